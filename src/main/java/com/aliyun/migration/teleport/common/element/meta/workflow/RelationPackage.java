package com.aliyun.migration.teleport.common.element.meta.workflow;

import lombok.Getter;
import lombok.Setter;

/**
 * A dependency from one node or workflow to another.
 */
@Getter
@Setter
public class RelationPackage {

    private String from;

    private String to;

    private ReType reType;

    /**
     * The first word is the kind of "from" and the second the kind of "to". NODE_WORKFLOW runs
     * from a node to a workflow.
     */
    public enum ReType {
        NODE,
        WORKFLOW,
        NODE_WORKFLOW,
        WORKFLOW_NODE
    }
}
