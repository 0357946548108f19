/*
 * Converts a subflow between JSON text and a bean holding a name, a citable flag, an id, an
 * output, child nodes and dependencies. When reading, fastjson binds the scalar fields and
 * dependencies directly, and the node list is then rebuilt element by element through
 * NodeSingleSpec. Writing mirrors this by replacing the generic nodes output with the JSON that
 * NodeSingleSpec produces for each node.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;

import java.util.ArrayList;
import java.util.List;

public class SubflowSpec {
    private String name;
    private Boolean citable;
    private String id;
    private String output;
    private List<NodeSingleSpec> nodes;
    private List<DependencyNodeSpec> dependencies;

    public static SubflowSpec getSubflowSpec(String jsonStr){
        SubflowSpec subflowSpec = JSONObject.parseObject(jsonStr,SubflowSpec.class);
        // The text is parsed a second time as a generic object so the raw nodes array can be
        // walked; a nodes value that is not a JSON array makes the cast below throw.
        JSONObject obj = JSONObject.parseObject(jsonStr);
        // Any nodes bound by the line above are discarded, and a missing or empty nodes array
        // leaves an empty list rather than null.
        subflowSpec.setNodes(new ArrayList<>());
        if (obj.get("nodes") !=null && ((JSONArray) obj.get("nodes")).size()>0 ){
            ((JSONArray) obj.get("nodes")).forEach((node) -> {
                // Each element is turned back into text so that NodeSingleSpec applies its own
                // parsing, and input order is kept.
                subflowSpec.getNodes().add(NodeSingleSpec.getNodeSingleSpec(((JSONObject) node).toJSONString()));
            });
        }


       return subflowSpec;
    }


    public static JSONObject getSubflowSpecJson(SubflowSpec subflowSpec){
        JSONObject jsonObject = JSONObject.from(subflowSpec);
        // Only a non-empty list overrides the generic conversion, so null or empty nodes keep
        // whatever JSONObject.from produced.
        if (subflowSpec.getNodes()!=null&& !subflowSpec.getNodes().isEmpty()){
            jsonObject.put("nodes", new JSONArray());
            subflowSpec.getNodes().forEach((node) -> {
                ((JSONArray) jsonObject.get("nodes")).add(NodeSingleSpec.getNodeSingleSpecJson(node));
            });
        }

        return jsonObject;
    }

    public String getName() {
        return this.name;
    }

    public Boolean getCitable() {
        return this.citable;
    }

    public String getId() {
        return this.id;
    }

    public String getOutput() {
        return this.output;
    }

    public List<NodeSingleSpec> getNodes() {
        return this.nodes;
    }

    public List<DependencyNodeSpec> getDependencies() {
        return this.dependencies;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setCitable(final Boolean citable) {
        this.citable = citable;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setOutput(final String output) {
        this.output = output;
    }

    public void setNodes(final List<NodeSingleSpec> nodes) {
        this.nodes = nodes;
    }

    public void setDependencies(final List<DependencyNodeSpec> dependencies) {
        this.dependencies = dependencies;
    }
}
