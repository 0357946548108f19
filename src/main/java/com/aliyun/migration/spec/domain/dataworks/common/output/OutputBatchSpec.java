/*
 * Converts between a JSON string and two lists, node outputs and variables. Node outputs map
 * straight to NodeOutputSpec beans, while each variable goes through VariablesSpec so its nested
 * node and referenceVariable objects are flattened on read and rebuilt on write.
 */
package com.aliyun.migration.spec.domain.dataworks.common.output;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OutputBatchSpec {
    private List<NodeOutputSpec> nodeOutputs;
    private List<VariablesSpec> variables;


    public static OutputBatchSpec getOutputBatchSpec(String jsonStr){
        OutputBatchSpec outputBatchSpec = new OutputBatchSpec();
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        // An absent key leaves the list null rather than empty; a present key must hold a JSON
        // array or the cast fails.
        if (jsonObject.containsKey("nodeOutputs"))
            outputBatchSpec.setNodeOutputs(((JSONArray)jsonObject.get("nodeOutputs")).toJavaList(NodeOutputSpec.class));
        if (jsonObject.containsKey("variables")) {
            // Each element is serialized back to text and handed to
            // VariablesSpec.getVariablesSpec, which reads the nested node object that plain
            // binding would miss.
            outputBatchSpec.setVariables(new ArrayList<>());
            ((JSONArray)jsonObject.get("variables")).forEach(v -> outputBatchSpec.getVariables().add(VariablesSpec.getVariablesSpec(((JSONObject)v).toJSONString())));
        }
        return outputBatchSpec;
    }

    public static JSONObject getOutputBatchSpecJson(OutputBatchSpec outputBatchSpec){
        JSONObject jsonObject = new JSONObject();
        // Null and empty lists are both left out, so an empty list written here reads back as
        // null.
        if (outputBatchSpec.getNodeOutputs()!=null && !outputBatchSpec.getNodeOutputs().isEmpty())
            jsonObject.put("nodeOutputs",JSONArray.from(outputBatchSpec.getNodeOutputs()));
        if (outputBatchSpec.getVariables()!=null && !outputBatchSpec.getVariables().isEmpty()) {
            jsonObject.put("variables",new JSONArray());
            // Each variable is converted by VariablesSpec so nodeId and output go back under a
            // nested node object.
            outputBatchSpec.getVariables().forEach(v -> ((JSONArray)jsonObject.get("variables")).add(VariablesSpec.getVariablesSpecJson(v)));
        }
        return jsonObject;
    }

    public List<NodeOutputSpec> getNodeOutputs() {
        return nodeOutputs;
    }

    public List<VariablesSpec> getVariables() {
        return variables;
    }

    public void setNodeOutputs(List<NodeOutputSpec> nodeOutputs) {
        this.nodeOutputs = nodeOutputs;
    }

    public void setVariables(List<VariablesSpec> variables) {
        this.variables = variables;
    }
}
