/*
 * Maps one reference variable between JSON, where the output name and table name sit inside a
 * nested node object, and a flat bean holding them as top-level fields. The reader parses the text
 * twice, once into the bean and once as a tree to lift node.output and node.refTableName; the
 * writer reverses that by nesting the two fields again. VariablesSpec calls both methods for its
 * referenceVariable.
 */
package com.aliyun.migration.spec.domain.dataworks.common.output;

import com.alibaba.fastjson2.JSONObject;

/**
 * @ClassName: ReferenceVariableSpec
 */
public class ReferenceVariableSpec {
    private String name;
    private String artifactType;
    private String scope;
    private String type;
    private String value;
    private String nodeOutputName;
    private String refTableName;

    public static ReferenceVariableSpec getReferenceVariableSpec(String jsonStr){
        ReferenceVariableSpec referenceVariableSpec = JSONObject.parseObject(jsonStr,ReferenceVariableSpec.class);
        JSONObject obj = JSONObject.parseObject(jsonStr);
        if (obj.containsKey("node")) {
            // When node exists, both fields are overwritten, with null for a missing key, even if
            // a top-level refTableName was bound first; node must be an object and each value a
            // string, or the casts fail.
            referenceVariableSpec.setNodeOutputName((String)((JSONObject)obj.get("node")).getOrDefault("output",null));
            referenceVariableSpec.setRefTableName((String)((JSONObject)obj.get("node")).getOrDefault("refTableName",null));
        }
        return referenceVariableSpec;
    }

    public static JSONObject getReferenceVariableSpecJson(ReferenceVariableSpec referenceVariableSpec){
        JSONObject jsonObject = JSONObject.from(referenceVariableSpec);
        JSONObject nodeJsonObj = new JSONObject();
        nodeJsonObj.put("output",referenceVariableSpec.getNodeOutputName());
        nodeJsonObj.put("refTableName",referenceVariableSpec.getRefTableName());
        // node is always written, even when both values are null, e.g. name a with output o1
        // becomes {name:a, node:{output:o1, refTableName:null}}.
        jsonObject.put("node",nodeJsonObj);
        // Dropping the flat keys leaves only the nested shape that getReferenceVariableSpec reads.
        jsonObject.remove("nodeOutputName");
        jsonObject.remove("refTableName");
        return jsonObject;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setNodeOutputName(String nodeOutputName) {
        this.nodeOutputName = nodeOutputName;
    }

    public void setRefTableName(String refTableName) {
        this.refTableName = refTableName;
    }

    public String getName() {
        return name;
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

    public String getNodeOutputName() {
        return nodeOutputName;
    }

    public String getRefTableName() {
        return refTableName;
    }
}
