/*
 * Plain bean for one file resource entry, holding its name, id, type, script, datasource,
 * metadata, runtime resource and file location. ResourceMainSpec fills it by binding each
 * spec.fileResources element through fastjson and writes it back with JSONObject.from. The
 * accessor names here therefore decide the JSON keys in both directions.
 */
package com.aliyun.migration.spec.domain.dataworks.resource;

import com.aliyun.migration.spec.domain.dataworks.common.DatasourceSpec;
import com.aliyun.migration.spec.domain.dataworks.common.RuntimeResourceSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ScriptSpec;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;

public class ResourceSpec {
    private String name;
    private String id;
    private ScriptSpec script;
    /**
     * Type is a free string, and nothing here checks its value against a known set.
     */
    private String type;
    private DatasourceSpec datasource;
    private MetadataSpec metadata;
    private RuntimeResourceSpec runtimeResource;
    /**
     * Its JSON key is fileSpec, taken from the accessor names, and it is null when the input entry
     * has no such key.
     */
    private FileSpec fileSpec;

    public void setName(final String name) {
        this.name = name;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setScript(final ScriptSpec script) {
        this.script = script;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setDatasource(final DatasourceSpec datasource) {
        this.datasource = datasource;
    }

    public void setMetadata(final MetadataSpec metadata) {
        this.metadata = metadata;
    }

    public void setRuntimeResource(final RuntimeResourceSpec runtimeResource) {
        this.runtimeResource = runtimeResource;
    }

    public void setFileSpec(final FileSpec fileSpec) {
        this.fileSpec = fileSpec;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public ScriptSpec getScript() {
        return this.script;
    }

    public String getType() {
        return this.type;
    }

    public DatasourceSpec getDatasource() {
        return this.datasource;
    }

    public MetadataSpec getMetadata() {
        return this.metadata;
    }

    public RuntimeResourceSpec getRuntimeResource() {
        return this.runtimeResource;
    }

    public FileSpec getFileSpec() {
        return this.fileSpec;
    }
}
