/*
 * Lists the dependency entries for the node named by nodeId; flow lists hold these.
 */
package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class DependencyNodeSpec {

    private String nodeId;

    private List<DependencySingleSpec> depends;
}
