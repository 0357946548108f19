/*
 * Reads a node document from JSON and writes it back, with nodes and flow nested under a "spec"
 * object rather than kept at the top level. getNodeMainSpec binds version and kind directly. It
 * then rebuilds the nodes through NodeSingleSpec and binds the flow entries as DependencyNodeSpec
 * objects. getNodeMainSpecJson reverses this for the nodes.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;
import com.aliyun.migration.spec.domain.dataworks.node.NodeSingleSpec;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@Setter
@Getter
public class NodeMainSpec {

    private String version;

    private ElementKind kind;

    private List<NodeSingleSpec> spec;

    private List<DependencyNodeSpec> flow;

    public static NodeMainSpec getNodeMainSpec(String jsonStr) {

        NodeMainSpec nodeMainSpec = JSONObject.parseObject(jsonStr, NodeMainSpec.class);
        // The tree is needed because nodes and flow sit inside "spec", so the input must carry a
        // "spec" object for the casts below to work.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);

        // Both lists are reset to empty before filling, so after this method neither spec nor flow
        // is null, whatever the binding produced.
        nodeMainSpec.setSpec(new ArrayList<>());
        if (((JSONObject) jsonObject.get("spec")).containsKey("nodes") && CollectionUtils.isNotEmpty(
            (JSONArray) ((JSONObject) jsonObject.get("spec")).get("nodes"))) {
            ((JSONArray) ((JSONObject) jsonObject.get("spec")).get("nodes")).forEach(node -> {
                nodeMainSpec.getSpec()
                    .add(NodeSingleSpec.getNodeSingleSpec(((JSONObject) node).toJSONString()));
            });
        }

        nodeMainSpec.setFlow(new ArrayList<>());
        if (((JSONObject) jsonObject.get("spec")).containsKey("flow") && CollectionUtils.isNotEmpty(
            (JSONArray) ((JSONObject) jsonObject.get("spec")).get("flow"))) {
            ((JSONArray) ((JSONObject) jsonObject.get("spec")).get("flow")).forEach(depend -> {
                // Flow entries are bound directly by fastjson, unlike nodes, which go through
                // NodeSingleSpec's own reader.
                nodeMainSpec.getFlow().add(JSONObject.parseObject(((JSONObject) depend).toJSONString(), DependencyNodeSpec.class));
            });
        }

        return nodeMainSpec;
    }

    /**
     * Writes the nodes back under "spec.nodes" through getNodeSingleSpecJson. The new spec object
     * replaces the serialized one, and the "flow" moves into it beside the nodes. If spec is empty,
     * the default serialization is kept.
     */
    public static JSONObject getNodeMainSpecJson(NodeMainSpec nodeMainSpec) {
        JSONObject jsonObject = JSONObject.from(nodeMainSpec);
        if (nodeMainSpec.getSpec() != null && nodeMainSpec.getSpec().size() > 0) {
            JSONArray nodesArray = new JSONArray();
            nodeMainSpec.getSpec().forEach(node -> {
                nodesArray.add(
                    NodeSingleSpec.getNodeSingleSpecJson(node));
            });
            JSONObject specJson = new JSONObject();
            specJson.put("nodes", nodesArray);
            specJson.put("flow", jsonObject.remove("flow"));
            jsonObject.put("spec", specJson);
        }
        // This runs on both branches and replaces the default form of the enum with its string
        // value; for example, NODE is written as "Node".
        jsonObject.put("kind", nodeMainSpec.getKind().getKind());
        return jsonObject;
    }
}
