/*
 * Top-level cycle workflow document: metadata, version and kind wrapping one batch spec. Parsing
 * binds the scalar fields, then rebuilds the "spec" object through CycleWorkflowBatchSpec.
 * Serializing swaps in that class's JSON for spec and writes kind as its kind string. The list
 * form of getWorkflowList unwraps each document's batch and hands them all to the merging batch
 * conversion, so dependencies can cross documents.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;
import com.aliyun.migration.teleport.common.element.meta.workflow.Workflow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CycleWorkflowMainSpec {
    private MetadataSpec metadata;
    private String version;
    private ElementKind kind;
    private CycleWorkflowBatchSpec spec;

    /**
     * The bound spec is replaced by CycleWorkflowBatchSpec's own parse, which rebuilds its
     * workflows. The "spec" key must hold a JSON object for the cast.
     */
    public static CycleWorkflowMainSpec getWorkflowMainSpec(String jsonStr) {
        CycleWorkflowMainSpec cycleWorkflowMainSpec = JSONObject.parseObject(jsonStr, CycleWorkflowMainSpec.class);
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        cycleWorkflowMainSpec.setSpec(CycleWorkflowBatchSpec.getCycleWorkflowBatchSpec(((JSONObject) jsonObject.get("spec")).toJSONString()));
        return cycleWorkflowMainSpec;
    }

    /**
     * Precondition: getSpec() must be non-null and carry a type, and getKind() must be non-null,
     * as both are dereferenced.
     */
    public static JSONObject getWorkflowMainSpecJson(CycleWorkflowMainSpec cycleWorkflowMainSpec) {
        JSONObject jsonObject = JSONObject.from(cycleWorkflowMainSpec);
        jsonObject.put("spec", CycleWorkflowBatchSpec.getCycleWorkflowBatchSpecJson(cycleWorkflowMainSpec.getSpec()));
        jsonObject.put("kind", cycleWorkflowMainSpec.getKind().getKind());
        return jsonObject;
    }

    public static List<Workflow> getWorkflowList(List<CycleWorkflowMainSpec> cycleWorkflowMainSpecList, Map<String, String> extraNodeOutputIdMap, Map<String,String> extraWorkflowOutputIdMap) {
        // A null or empty list returns a new empty list and leaves the caller's maps untouched.
        if (cycleWorkflowMainSpecList != null && !cycleWorkflowMainSpecList.isEmpty()) {
            List<CycleWorkflowBatchSpec> specList = new ArrayList<>();
            // Each document adds its batch spec, in list order, to one list that is converted as a
            // single merged batch.
            cycleWorkflowMainSpecList.forEach(workflowMainSpec -> {
                specList.add(workflowMainSpec.getSpec());
            });
            return CycleWorkflowBatchSpec.getWorkflowList(specList, extraNodeOutputIdMap, extraWorkflowOutputIdMap);
        }
        return new ArrayList<>();
    }

    public static List<Workflow> getWorkflowList(List<CycleWorkflowMainSpec> cycleWorkflowMainSpecList) {
        return getWorkflowList(cycleWorkflowMainSpecList, null, null);
    }

    /**
     * Converts one document's batch with no prior output ids, so its outputs are not reported
     * back.
     */
    public static List<Workflow> getWorkflowList(CycleWorkflowMainSpec cycleWorkflowMainSpec) {
        return CycleWorkflowBatchSpec.getWorkflowList(cycleWorkflowMainSpec.getSpec());
    }

    public void setMetadata(final MetadataSpec metadata) {
        this.metadata = metadata;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setKind(final ElementKind kind) {
        this.kind = kind;
    }

    public void setSpec(final CycleWorkflowBatchSpec spec) {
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

    public CycleWorkflowBatchSpec getSpec() {
        return this.spec;
    }
}
