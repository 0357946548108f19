package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

/**
 * Datasource a node or resource uses: its name and type.
 */
@Getter
@Setter
public class DatasourceSpec {

    /**
     * The name becomes the node's "datasource" property, and the type becomes its dbType.
     */
    private String name;

    private String type;
}
