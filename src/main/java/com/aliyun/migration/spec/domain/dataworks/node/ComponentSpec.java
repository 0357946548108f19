/*
 * Converts a component description between JSON text and a bean holding its name, id, description,
 * owner, input and output parameter lists and metadata. getComponentSpec binds the bean and then
 * rebuilds inputs and outputs as ComponentParam lists from the raw JSON tree. getComponentSpecJson
 * writes back name, id, description and owner, plus inputs and outputs when they are set; metadata
 * is not included in its output.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
public class ComponentSpec {
    private String name;
    private String id;
    private String description;
    private String owner;
    private List<ComponentParam> inputs;
    private List<ComponentParam> outputs;
    private MetadataSpec metadata;

    public static ComponentSpec getComponentSpec(String jsonStr){
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        ComponentSpec componentSpec = JSONObject.parseObject(jsonStr, ComponentSpec.class);
        // The lists are re-read from the parsed tree and converted element by element to
        // ComponentParam, replacing what the bean parse set. A missing key leaves the field as the
        // bean parse left it.
        if (jsonObject.containsKey("inputs")){
            componentSpec.setInputs(((JSONArray)jsonObject.get("inputs")).toJavaList(ComponentParam.class));
        }
        if (jsonObject.containsKey("outputs")){
            componentSpec.setOutputs(((JSONArray)jsonObject.get("outputs")).toJavaList(ComponentParam.class));
        }
        return componentSpec;
    }

    public static JSONObject getComponentSpecJson(ComponentSpec componentSpec){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", componentSpec.getName());
        jsonObject.put("id", componentSpec.getId());
        jsonObject.put("description", componentSpec.getDescription());
        jsonObject.put("owner", componentSpec.getOwner());
        // Null lists are left out rather than written as null, so an absent key parses back as
        // absent.
        if (componentSpec.getInputs() != null){
            jsonObject.put("inputs", JSONArray.from(componentSpec.getInputs()));
        }
        if (componentSpec.getOutputs() != null){
            jsonObject.put("outputs", JSONArray.from(componentSpec.getOutputs()));
        }
        return jsonObject;
    }
}
