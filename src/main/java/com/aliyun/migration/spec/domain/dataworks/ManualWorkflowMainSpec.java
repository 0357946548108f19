/*
 * Top-level wrapper of a manual workflow spec, holding the metadata, version, kind and inner spec.
 * getManualWorkflowMainSpec builds it from JSON, and toCycleWorkflowMainSpec converts it into a
 * CycleWorkflowMainSpec so manual workflows can take the same path as cycle workflows.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;

public class ManualWorkflowMainSpec {
    private MetadataSpec metadata;
    private String version;
    private ElementKind kind;
    private ManualWorkflowSingleSpec spec;

    /**
     * Metadata, version and kind are passed across as the same object references. Only the inner
     * spec is converted, through ManualWorkflowSingleSpec.toCycleWorkflowBatchSpec.
     */
    public static CycleWorkflowMainSpec toCycleWorkflowMainSpec(ManualWorkflowMainSpec manualWorkflowMainSpec) {
        CycleWorkflowMainSpec cycleWorkflowMainSpec = new CycleWorkflowMainSpec();

        cycleWorkflowMainSpec.setMetadata(manualWorkflowMainSpec.getMetadata());
        cycleWorkflowMainSpec.setVersion(manualWorkflowMainSpec.getVersion());
        cycleWorkflowMainSpec.setKind(manualWorkflowMainSpec.getKind());
        cycleWorkflowMainSpec.setSpec(ManualWorkflowSingleSpec.toCycleWorkflowBatchSpec(manualWorkflowMainSpec.getSpec()));

        return cycleWorkflowMainSpec;
    }

    /**
     * Fastjson binds the top-level fields, then the inner spec is re-parsed from the raw JSON by
     * its own factory, replacing whatever was bound. The "spec" key is required: if it is absent
     * or null, toJSONString throws NullPointerException.
     */
    public static ManualWorkflowMainSpec getManualWorkflowMainSpec(String jsonStr) {
        ManualWorkflowMainSpec manualWorkflowMainSpec = JSONObject.parseObject(jsonStr, ManualWorkflowMainSpec.class);
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);

        //spec字段
        manualWorkflowMainSpec.setSpec(ManualWorkflowSingleSpec.getManualWorkflowSingleSpec(((JSONObject) jsonObject.get("spec")).toJSONString())
        );

        return manualWorkflowMainSpec;
    }

    // set get方法

    public void setMetadata(final MetadataSpec metadata) {
        this.metadata = metadata;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setKind(final ElementKind kind) {
        this.kind = kind;
    }

    public void setSpec(final ManualWorkflowSingleSpec spec) {
        this.spec = spec;
    }

    public MetadataSpec getMetadata() {
        return this.metadata;
    }

    public String getVersion() {
        return this.version;
    }

    public ElementKind getKind() {
        return this.kind;
    }

    public ManualWorkflowSingleSpec getSpec() {
        return this.spec;
    }
}
