/*
 * Mutable holder for one node output: a data string, an artifact type, a referenced table name and
 * a nullable Boolean flag. OutputBatchSpec reads and writes lists of it through plain bean
 * binding, with no custom mapping.
 */
package com.aliyun.migration.spec.domain.dataworks.common.output;

/**
 * @ClassName: NodeOutputSpec
 */

public class NodeOutputSpec {

    private String data;
    private String artifactType;
    private String refTableName;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the value was absent.
     */
    private Boolean isDefault;

    public void setData(String data) {
        this.data = data;
    }

    public void setArtifactType(String artifactType) {
        this.artifactType = artifactType;
    }

    public void setRefTableName(String refTableName) {
        this.refTableName = refTableName;
    }

    public void setIsDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public String getData() {
        return data;
    }

    public String getArtifactType() {
        return artifactType;
    }

    public String getRefTableName() {
        return refTableName;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }
}
