package com.aliyun.migration.spec.domain.dataworks.resource;

import lombok.Getter;
import lombok.Setter;

/**
 * Storage a resource file lives in.
 */
@Getter
@Setter
public class StorageSpec {

    /**
     * The storage type is kept as the JSON string.
     */
    private String type;
}
