/*
 * Lombok bean holding one converted workflow node, filled from a node spec, with three enums for
 * how it is instanced, rerun and scheduled.
 */
package com.aliyun.migration.teleport.common.element.meta.workflow;

import lombok.Getter;
import lombok.Setter;

import java.util.Map;

/**
 * One node of a workflow, with its script, trigger, scheduling modes and resources.
 */
@Getter
@Setter
public class WorkflowNode {

    private String nodeId;

    private String nodeName;

    private String nodeType;

    private String owner;

    private String description;

    private String dbType;

    private String script;

    private String categoryValue;

    private String workflowId;

    private String workflowName;

    private Integer timeout;

    private WorkflowTrigger trigger;

    private Map<String, Object> customProperties;

    private Map<String, String> runtimeResource;

    private Map<String, String> paramMap;

    private InstanceMode instanceMode;

    private RerunMode rerunMode;

    /**
     * Filled from the spec's "recurrence" value, for example "Pause" becomes PAUSE.
     */
    private Recurrence state;

    public enum InstanceMode {
        /**
         * The spec value "T+1" maps here; an unknown spelling leaves the field null.
         */
        T_PLUS_1,
        IMMEDIATELY
    }

    public enum RerunMode {
        ALL_ALLOWED,
        ALL_DENIED,
        FAILURE_ALLOWED
    }

    public enum Recurrence {
        NORMAL,
        SKIP,
        PAUSE
    }
}
