package com.aliyun.migration.teleport.common.element.meta.workflow;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Map;

/**
 * A workflow handed on to a migration: its triggers, properties, nodes and relations.
 */
@Getter
@Setter
public class Workflow {

    private String workflowId;

    private String workflowName;

    private String owner;

    private String description;

    /**
     * Taken from the script's path.
     */
    private String categoryValue;

    /**
     * Null, not empty, when the script has no parameters.
     */
    private Map<String, String> paramMap;

    private List<WorkflowTrigger> triggers;

    private Map<String, Object> customProperties;

    private List<WorkflowNode> workflowNodes;

    /**
     * Relations that end at this workflow or its nodes, including ones that come from other
     * workflows.
     */
    private List<RelationPackage> nodeRelations;
}
