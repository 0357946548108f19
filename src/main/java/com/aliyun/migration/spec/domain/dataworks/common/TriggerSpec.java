package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

/**
 * Scheduling trigger, with its times and zone kept as the JSON gives them.
 */
@Getter
@Setter
public class TriggerSpec {

    private String type;

    private String cron;

    /**
     * Times stay strings here. Both "T" and space separators parse on conversion.
     */
    private String startTime;

    private String endTime;

    private String timezone;
}
