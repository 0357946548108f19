/*
 * Holds a resource group name plus two id fields, with Lombok accessors.
 */
package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RuntimeResourceSpec {

    private String resourceGroup;

    private String id;

    private String resourceGroupId;
}
