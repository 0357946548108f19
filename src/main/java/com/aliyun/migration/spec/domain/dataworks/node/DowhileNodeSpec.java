/*
 * Maps a do-while loop node's JSON to a bean of inner nodes, dependency flow and the loop's end
 * node, and back again. Parsing binds the bean, then rebuilds nodes by passing each element
 * through NodeSingleSpec.getNodeSingleSpec. It also reads the JSON key "while" into whileEndNode.
 * Serialization reverses both steps and renames whileEndNode back to "while".
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Setter
@Getter
public class DowhileNodeSpec {
    private List<NodeSingleSpec> nodes;
    private List<DependencyNodeSpec> flow;
    private NodeSingleSpec whileEndNode;

    public static DowhileNodeSpec getDowhileNodeSpec(String jsonStr) {
        DowhileNodeSpec dowhileNodeSpec = JSONObject.parseObject(jsonStr, DowhileNodeSpec.class);
        //需要将内部节点重新解析
        JSONObject obj = JSONObject.parseObject(jsonStr);
        // A parsed spec always gets a non-null node list, even when the JSON has none, so
        // getDowhileNodeSpecJson can call isEmpty on it.
        dowhileNodeSpec.setNodes(new ArrayList<>());
        if (obj.get("nodes") != null && ((JSONArray) obj.get("nodes")).size() > 0) {
            ((JSONArray) obj.get("nodes")).forEach(
                    node -> dowhileNodeSpec.getNodes().add(
                            NodeSingleSpec.getNodeSingleSpec(((JSONObject) node).toJSONString())));
        }
        if (obj.containsKey("while")) {
            dowhileNodeSpec.setWhileEndNode(
                    NodeSingleSpec.getNodeSingleSpec(((JSONObject) obj.get("while")).toJSONString()));
        }
        return dowhileNodeSpec;
    }

    public static JSONObject getDowhileNodeSpecJson(DowhileNodeSpec dowhileNodeSpec) {
        JSONObject jsonObject = JSONObject.from(dowhileNodeSpec);
        // An empty list keeps whatever JSONObject.from produced for nodes. A non-empty list is
        // rebuilt so each inner node goes through getNodeSingleSpecJson.
        if (!dowhileNodeSpec.getNodes().isEmpty()) {
            jsonObject.put("nodes", new JSONArray());
            dowhileNodeSpec.getNodes().forEach(
                    node -> ((JSONArray) jsonObject.get("nodes")).add(
                            NodeSingleSpec.getNodeSingleSpecJson(node))
            );
        }
        if (dowhileNodeSpec.getWhileEndNode() != null) {
            // The bean property name is dropped, so the end node appears only under the key
            // "while", which is the key the parser reads.
            jsonObject.remove("whileEndNode");
            jsonObject.put("while",
                    NodeSingleSpec.getNodeSingleSpecJson(dowhileNodeSpec.getWhileEndNode()));
        }
        return jsonObject;
    }
}
