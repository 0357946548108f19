/*
 * Holds one batch of cycle workflows plus a flow list of cross-workflow dependencies, converts it
 * to and from JSON, and turns batches into Workflow objects. Parsing lets fastjson2 bind the
 * fields, then rebuilds each workflow through CycleWorkflowSingleSpec's own parser. Serializing
 * mirrors that and writes the type as its kind string. getWorkflowList merges batches, builds the
 * workflows, then turns each flow entry's depends into relations on the child workflow. Outputs
 * are matched by id, using the caller's output-id maps as prior context; when flow is non-empty,
 * this batch's outputs are added back to those maps.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;
import com.aliyun.migration.spec.domain.dataworks.node.NodeSingleSpec;
import com.aliyun.migration.teleport.common.element.meta.workflow.RelationPackage;
import com.aliyun.migration.teleport.common.element.meta.workflow.Workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class CycleWorkflowBatchSpec {
    private String name;
    private String id;
    private ElementKind type;
    private String owner;
    /**
     * Each entry is parsed and serialized through CycleWorkflowSingleSpec, not plain bean binding.
     */
    private List<CycleWorkflowSingleSpec> workflows;
    /**
     * Each entry's nodeId is matched against built workflow ids, and its depends name output ids
     * that the workflow waits on.
     */
    private List<DependencyNodeSpec> flow;

    /**
     * Parses the string twice: bean binding fills the scalar fields, and the second parse rebuilds
     * workflows element by element. If the "workflows" key is absent, the bound value is kept as
     * is.
     */
    public static CycleWorkflowBatchSpec getCycleWorkflowBatchSpec(String jsonStr) {
        CycleWorkflowBatchSpec cycleWorkflowBatchSpec = JSONObject.parseObject(jsonStr, CycleWorkflowBatchSpec.class);
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        if (jsonObject.containsKey("workflows")) {
            // A fresh list replaces the bound one, so the custom-parsed entries are not appended
            // after the bound ones.
            cycleWorkflowBatchSpec.setWorkflows(new ArrayList<>());
            ((JSONArray) jsonObject.get("workflows")).forEach(workflow -> {
                cycleWorkflowBatchSpec.getWorkflows().add(CycleWorkflowSingleSpec.getCycleWorkflowSingleSpec(((JSONObject) workflow).toJSONString()));
            });
        }
        return cycleWorkflowBatchSpec;
    }

    /**
     * Precondition: getType() must be non-null, since its kind is read unconditionally below.
     */
    public static JSONObject getCycleWorkflowBatchSpecJson(CycleWorkflowBatchSpec cycleWorkflowBatchSpec) {
        JSONObject jsonObject = JSONObject.from(cycleWorkflowBatchSpec);
        // With null or empty workflows, the key keeps whatever JSONObject.from produced.
        if (cycleWorkflowBatchSpec.getWorkflows() != null && !cycleWorkflowBatchSpec.getWorkflows().isEmpty()) {
            JSONArray workflowsArray = new JSONArray();
            cycleWorkflowBatchSpec.getWorkflows().forEach(workflow -> {
                workflowsArray.add(CycleWorkflowSingleSpec.getCycleWorkflowSingleSpecJson(workflow));
            });
            jsonObject.put("workflows", workflowsArray);
        }
        // Overwrites the bean form of the type with its kind string.
        jsonObject.put("type", cycleWorkflowBatchSpec.getType().getKind());
        return jsonObject;
    }

    /**
     * Merges every batch's workflows and flow entries into one unnamed temporary batch, skipping
     * null or empty lists. This lets a flow entry in one batch resolve outputs of workflows in
     * another. Example: batch A has workflow W1 with a node output o1, and batch B has a flow
     * entry for W2 depending on o1. After merging, W2 gets a relation from that node.
     */
    public static List<Workflow> getWorkflowList(List<CycleWorkflowBatchSpec> cycleWorkflowBatchSpecList, Map<String, String> extraNodeOutputIdMap, Map<String, String> extraWorkflowOutputIdMap) {
        CycleWorkflowBatchSpec spec = new CycleWorkflowBatchSpec();
        spec.setWorkflows(new ArrayList<>());
        spec.setFlow(new ArrayList<>());
        cycleWorkflowBatchSpecList.forEach(cycleWorkflowBatchSpec -> {
            if (cycleWorkflowBatchSpec.getWorkflows() != null && !cycleWorkflowBatchSpec.getWorkflows().isEmpty()) {
                spec.getWorkflows().addAll(cycleWorkflowBatchSpec.getWorkflows());
            }
            if (cycleWorkflowBatchSpec.getFlow() != null && !cycleWorkflowBatchSpec.getFlow().isEmpty()) {
                spec.getFlow().addAll(cycleWorkflowBatchSpec.getFlow());
            }
        });
        return getWorkflowList(spec, extraNodeOutputIdMap, extraWorkflowOutputIdMap);
    }

    /**
     * Same as the merging variant, with no prior output ids.
     */
    public static List<Workflow> getWorkflowList(List<CycleWorkflowBatchSpec> cycleWorkflowBatchSpecList) {
        return getWorkflowList(cycleWorkflowBatchSpecList, null, null);
    }

    /**
     * Builds the workflows first, then adds the flow relations to those built objects. Without
     * flow entries, the maps are neither read beyond the build call nor written.
     */
    public static List<Workflow> getWorkflowList(CycleWorkflowBatchSpec cycleWorkflowBatchSpec, Map<String, String> extraNodeOutputIdMap, Map<String, String> extraWorkflowOutputIdMap) {
        List<Workflow> result = CycleWorkflowSingleSpec.getWorkflowList(cycleWorkflowBatchSpec.getWorkflows(), extraNodeOutputIdMap, extraWorkflowOutputIdMap);
        if (cycleWorkflowBatchSpec.getFlow() != null && !cycleWorkflowBatchSpec.getFlow().isEmpty()) {
            // Null maps become local empty maps so lookups and the final putAll need no null
            // checks.
            if (extraNodeOutputIdMap == null) {
                extraNodeOutputIdMap = new HashMap<>();
            }
            if (extraWorkflowOutputIdMap == null) {
                extraWorkflowOutputIdMap = new HashMap<>();
            }
            // Working copies start from the caller's ids, then gain this batch's. For the same
            // output id, this batch's owner overwrites a prior one.
            Map<String, String> mxWfOutputIdMap = new HashMap<>(), mxNodeOutputIdMap = new HashMap<>();
            mxWfOutputIdMap.putAll(extraWorkflowOutputIdMap);
            mxNodeOutputIdMap.putAll(extraNodeOutputIdMap);
            Map<String, Workflow> mxWfIdMap = new HashMap<>();
            if (CollectionUtils.isNotEmpty(cycleWorkflowBatchSpec.getWorkflows())) {
                for (CycleWorkflowSingleSpec wfSpec : cycleWorkflowBatchSpec.getWorkflows()) {
                    // Workflow-level outputs map output data to the workflow id.
                    if (wfSpec.getOutputs() != null && CollectionUtils.isNotEmpty(wfSpec.getOutputs().getNodeOutputs())) {
                        wfSpec.getOutputs().getNodeOutputs().forEach(nodeOutput -> {
                            mxWfOutputIdMap.put(nodeOutput.getData(), wfSpec.getId());
                        });
                    }
                    if (CollectionUtils.isNotEmpty(wfSpec.getNodes())) {
                        // Node outputs map output data to the owning node id.
                        for (NodeSingleSpec nodeSpec : wfSpec.getNodes()) {
                            if (nodeSpec.getOutputs() != null && CollectionUtils.isNotEmpty(nodeSpec.getOutputs().getNodeOutputs())) {
                                nodeSpec.getOutputs().getNodeOutputs().forEach(nodeOutput -> {
                                    mxNodeOutputIdMap.put(nodeOutput.getData(), nodeSpec.getId());
                                });
                            }
                        }
                    }
                }
            }
            // Indexes built workflows by id. With duplicate ids, the last one wins.
            result.forEach(wf -> {
                mxWfIdMap.put(wf.getWorkflowId(), wf);
            });
            cycleWorkflowBatchSpec.getFlow().forEach(flow -> {
                // Flow entries whose nodeId is not a workflow built here add nothing.
                if (mxWfIdMap.containsKey(flow.getNodeId())) {
                    Workflow childWf = mxWfIdMap.get(flow.getNodeId());
                    if (childWf.getNodeRelations() == null) {
                        childWf.setNodeRelations(new ArrayList<>());
                    }
                    flow.getDepends().forEach(depend -> {
                        // Node outputs are checked first, so an output id present in both maps
                        // yields a NODE_WORKFLOW relation. Example: output o1 maps to node N1,
                        // giving a relation from N1 to this workflow. An output found in neither
                        // map adds no relation.
                        if (mxNodeOutputIdMap.containsKey(depend.getOutput())) {
                            String parentNodeId = mxNodeOutputIdMap.get(depend.getOutput());
                            RelationPackage relationPackage = new RelationPackage();
                            relationPackage.setFrom(parentNodeId);
                            relationPackage.setTo(childWf.getWorkflowId());
                            relationPackage.setReType(RelationPackage.ReType.NODE_WORKFLOW);
                            childWf.getNodeRelations().add(relationPackage);

                        } else if (mxWfOutputIdMap.containsKey(depend.getOutput())) {
                            String parentWfId = mxWfOutputIdMap.get(depend.getOutput());
                            RelationPackage relationPackage = new RelationPackage();
                            relationPackage.setFrom(parentWfId);
                            relationPackage.setTo(childWf.getWorkflowId());
                            relationPackage.setReType(RelationPackage.ReType.WORKFLOW);
                            childWf.getNodeRelations().add(relationPackage);
                        }
                    });
                }
            });
            // Copies every output id seen in this batch back into the caller's maps, so later
            // calls that pass the same maps can resolve dependencies on this batch. A null map was
            // replaced above by a local one that is then discarded.
            extraNodeOutputIdMap.putAll(mxNodeOutputIdMap);
            extraWorkflowOutputIdMap.putAll(mxWfOutputIdMap);
        }
        return result;
    }

    /**
     * Uses no prior output ids, and this batch's outputs are not reported to any caller map.
     */
    public static List<Workflow> getWorkflowList(CycleWorkflowBatchSpec cycleWorkflowBatchSpec) {
        return getWorkflowList(cycleWorkflowBatchSpec, null, null);
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setType(final ElementKind type) {
        this.type = type;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setWorkflows(final List<CycleWorkflowSingleSpec> workflows) {
        this.workflows = workflows;
    }

    public void setFlow(final List<DependencyNodeSpec> flow) {
        this.flow = flow;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public ElementKind getType() {
        return this.type;
    }

    public String getOwner() {
        return this.owner;
    }

    public List<CycleWorkflowSingleSpec> getWorkflows() {
        return this.workflows;
    }

    public List<DependencyNodeSpec> getFlow() {
        return this.flow;
    }
}
