/*
 * Mutable holder for two string values, type and uuid, set and read through plain accessors
 * without checks; anything unset reads back as null.
 */
package com.aliyun.migration.spec.domain.dataworks.common.metadata;

/**
 * @ClassName: ContainerSpec
 */
public class ContainerSpec {
    private String type;
    private String uuid;

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
