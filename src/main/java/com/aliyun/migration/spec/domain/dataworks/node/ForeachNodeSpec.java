/*
 * Maps a foreach loop node's JSON to a bean of inner nodes and dependency flow, and back again.
 * Parsing binds the bean, then rebuilds nodes by passing each element through
 * NodeSingleSpec.getNodeSingleSpec. Serialization starts from JSONObject.from and replaces nodes
 * with each node's getNodeSingleSpecJson output.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
public class ForeachNodeSpec {
    private List<NodeSingleSpec> nodes;
    private List<DependencyNodeSpec> flow;

    public static ForeachNodeSpec getForeachNodeSpec (String jsonStr) {
        ForeachNodeSpec foreachNodeSpec = JSONObject.parseObject(jsonStr, ForeachNodeSpec.class);
        //需要将内部节点重新解析
        JSONObject obj = JSONObject.parseObject(jsonStr);
        // A parsed spec always has a non-null node list, which the isEmpty check in
        // getForeachNodeSpecJson depends on.
        foreachNodeSpec.setNodes(new ArrayList<>());
        if (obj.get("nodes") != null && ((JSONArray) obj.get("nodes")).size() > 0) {
            ((JSONArray) obj.get("nodes")).forEach(
                    node -> foreachNodeSpec.getNodes().add(NodeSingleSpec.getNodeSingleSpec(((JSONObject)node).toJSONString())));
        }
        return foreachNodeSpec;
    }

    public static JSONObject getForeachNodeSpecJson(ForeachNodeSpec foreachNodeSpec) {
        JSONObject jsonObject = JSONObject.from(foreachNodeSpec);
        // An empty list keeps what JSONObject.from wrote for nodes; otherwise each inner node is
        // written through getNodeSingleSpecJson.
        if (!foreachNodeSpec.getNodes().isEmpty()) {
            jsonObject.put("nodes", new JSONArray());
            foreachNodeSpec.getNodes().forEach(
                    node -> ((JSONArray)jsonObject.get("nodes")).add(NodeSingleSpec.getNodeSingleSpecJson(node))
            );
        }
        return jsonObject;
    }

}
