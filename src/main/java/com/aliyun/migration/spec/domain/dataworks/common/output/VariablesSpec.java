/*
 * Maps one variable between its JSON form, where nodeId and output sit in a nested node object and
 * a referenceVariable may be nested, and a flat bean. The reader binds top-level fields, then
 * lifts node.nodeId and node.output and re-reads any referenceVariable through
 * ReferenceVariableSpec. The writer nests those two fields back under node and delegates the
 * reference to ReferenceVariableSpec.getReferenceVariableSpecJson. OutputBatchSpec calls both
 * methods once per element of its variables list.
 */
package com.aliyun.migration.spec.domain.dataworks.common.output;

import com.alibaba.fastjson2.JSONObject;

/**
 * @ClassName: VariablesSpec
 */
public class VariablesSpec {
    private String name;
    private String inputName;
    private String artifactType;
    private String scope;
    private String type;
    private String value;
    private String id;
    private String nodeId;
    private String nodeOutputName;
    /**
     * Held as a parsed object; its JSON shape is handled by ReferenceVariableSpec rather than by
     * this class.
     */
    private ReferenceVariableSpec referenceVariable;

    public static VariablesSpec getVariablesSpec(String jsonStr) {
        VariablesSpec variablesSpec = JSONObject.parseObject(jsonStr, VariablesSpec.class);
        JSONObject obj = JSONObject.parseObject(jsonStr);
        // node must be a JSON object when present, or the casts below fail.
        if (obj.containsKey("node")) {
            // Each key is copied only when present, so unlike ReferenceVariableSpec a missing key
            // keeps what plain binding set, which is null unless the JSON also has that key at the
            // top level.
            if (((JSONObject) obj.get("node")).containsKey("nodeId")) {
                variablesSpec.setNodeId(((JSONObject) obj.get("node")).getString("nodeId"));
            }
            if (((JSONObject) obj.get("node")).containsKey("output")) {
                variablesSpec.setNodeOutputName(((JSONObject) obj.get("node")).getString("output"));
            }
        }
        // Re-reading through ReferenceVariableSpec replaces the plain-bound object, so the
        // reference's own node fields are flattened as well.
        if (obj.containsKey("referenceVariable"))
            variablesSpec.setReferenceVariable(ReferenceVariableSpec.getReferenceVariableSpec(((JSONObject) obj.get("referenceVariable")).toJSONString()));
        return variablesSpec;
    }

    public static JSONObject getVariablesSpecJson(VariablesSpec variablesSpec) {
        JSONObject jsonObject = JSONObject.from(variablesSpec);
        JSONObject nodeJsonObj = new JSONObject();
        nodeJsonObj.put("nodeId", variablesSpec.getNodeId());
        nodeJsonObj.put("output", variablesSpec.getNodeOutputName());
        // node is always written, e.g. nodeId n1 and output o1 give node:{nodeId:n1, output:o1};
        // with neither set it holds two nulls.
        jsonObject.put("node", nodeJsonObj);
        jsonObject.remove("nodeId");
        jsonObject.remove("nodeOutputName");
        // Without this replacement the reference would keep the flat nodeOutputName and
        // refTableName keys from JSONObject.from instead of the nested node shape.
        if (variablesSpec.getReferenceVariable() != null)
            jsonObject.put("referenceVariable",
                    (ReferenceVariableSpec.getReferenceVariableSpecJson(variablesSpec.getReferenceVariable())));
        return jsonObject;
    }

    public String getName() {
        return name;
    }

    public String getInputName() {
        return inputName;
    }

    public String getArtifactType() {
        return artifactType;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeOutputName() {
        return nodeOutputName;
    }

    public ReferenceVariableSpec getReferenceVariable() {
        return referenceVariable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public void setArtifactType(String artifactType) {
        this.artifactType = artifactType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeOutputName(String nodeOutputName) {
        this.nodeOutputName = nodeOutputName;
    }

    public void setReferenceVariable(ReferenceVariableSpec referenceVariable) {
        this.referenceVariable = referenceVariable;
    }
}
