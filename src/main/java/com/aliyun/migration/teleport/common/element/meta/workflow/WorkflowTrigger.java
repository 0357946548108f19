package com.aliyun.migration.teleport.common.element.meta.workflow;

import lombok.Getter;
import lombok.Setter;

import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * When a workflow or node runs: trigger type, cron, time window and zone.
 */
@Getter
@Setter
public class WorkflowTrigger {

    private String type;

    private String cron;

    private LocalDateTime startTime;

    private LocalDateTime endTime;

    /**
     * Asia/Shanghai is used when the spec's zone is not a valid zone id.
     */
    private ZoneId timezone;

    /**
     * The id and name of the workflow that owns this trigger.
     */
    private String workflowId;

    private String workflowName;
}
