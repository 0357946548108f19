package com.aliyun.migration.spec.domain.dataworks.node;

import lombok.Getter;
import lombok.Setter;

/**
 * One input or output parameter of a component.
 */
@Getter
@Setter
public class ComponentParam {

    private String name;

    private String type;

    /**
     * Value and description pass through write-back unchanged.
     */
    private String value;

    private String description;
}
