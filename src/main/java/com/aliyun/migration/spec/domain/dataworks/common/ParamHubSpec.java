/*
 * Converts a parameter hub between JSON and its list of variables. Reading builds each variable
 * through VariablesSpec's own reader; writing serializes the list directly with JSONArray.from.
 */
package com.aliyun.migration.spec.domain.dataworks.common;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.output.VariablesSpec;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
public class ParamHubSpec {

    private List<VariablesSpec> variables;

    public static ParamHubSpec getParamHubSpec(String jsonStr) {
        ParamHubSpec paramHubSpec = new ParamHubSpec();
        // The list is created before parsing, so a missing "variables" key still leaves an empty
        // list rather than null.
        paramHubSpec.setVariables(new ArrayList<>());
        JSONObject obj = JSONObject.parseObject(jsonStr);
        if (obj.containsKey("variables")) {
            ((JSONArray) obj.get("variables")).forEach(v -> {
                paramHubSpec.getVariables()
                    .add(VariablesSpec.getVariablesSpec(((JSONObject) v).toJSONString()));
            });
        }
        return paramHubSpec;
    }

    public static JSONObject getParamHubSpecJson(ParamHubSpec paramHubSpec) {
        JSONObject jsonObject = new JSONObject();
        // A null list and an empty list both produce "variables": [], so the key is always present
        // in the output.
        if (paramHubSpec.getVariables() != null && !paramHubSpec.getVariables().isEmpty()) {
            jsonObject.put("variables", JSONArray.from(paramHubSpec.getVariables()));
        } else {
            jsonObject.put("variables", new JSONArray());
        }
        return jsonObject;
    }
}
