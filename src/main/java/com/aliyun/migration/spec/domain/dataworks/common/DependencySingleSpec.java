/*
 * One dependency entry: its type, the output it refers to and a table name.
 */
package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DependencySingleSpec {

    private String type;

    private String output;

    private String refTableName;
}
