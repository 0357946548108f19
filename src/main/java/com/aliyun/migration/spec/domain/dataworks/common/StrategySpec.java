/*
 * Holds run-control settings: timeout, instance, rerun and failure modes, rerun count and
 * interval, and recurrence type.
 */
package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class StrategySpec {

    private Integer timeout;

    private String instanceMode;

    private String rerunMode;

    private Integer rerunTimes;

    private Integer rerunInterval;

    private String failureStrategy;

    private String recurrenceType;

}
