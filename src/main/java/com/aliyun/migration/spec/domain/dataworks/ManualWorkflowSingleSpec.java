/*
 * Reads a manual workflow from JSON and converts it into the cycle workflow batch form.
 * getManualWorkflowSingleSpec binds the plain fields directly, then rebuilds the node list one
 * element at a time through NodeSingleSpec. toCycleWorkflowBatchSpec wraps that result as the
 * single workflow of a new batch. It copies name, id and owner to both levels and hands the manual
 * flow to the inner workflow as its dependencies.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;
import com.aliyun.migration.spec.domain.dataworks.common.ScriptSpec;
import com.aliyun.migration.spec.domain.dataworks.common.StrategySpec;
import com.aliyun.migration.spec.domain.dataworks.common.TriggerSpec;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;
import com.aliyun.migration.spec.domain.dataworks.common.output.OutputBatchSpec;
import com.aliyun.migration.spec.domain.dataworks.node.NodeSingleSpec;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.List;

@Setter
@Getter
public class ManualWorkflowSingleSpec {

    private String name;

    private String id;

    private ElementKind type;

    private String owner;

    private StrategySpec strategy;

    private List<NodeSingleSpec> nodes;

    private List<DependencyNodeSpec> flow;

    public static ManualWorkflowSingleSpec getManualWorkflowSingleSpec(String jsonStr) {
        ManualWorkflowSingleSpec manualWorkflowSingleSpec = JSONObject.parseObject(jsonStr, ManualWorkflowSingleSpec.class);
        // The input is parsed a second time as a tree, so the raw nodes array can be read element
        // by element; when the key exists, the nodes bound on the line above are replaced.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        // Without a "nodes" key the list stays as the binding left it; with the key, a null or
        // empty value still yields an empty list.
        if (jsonObject.containsKey("nodes")) {
            manualWorkflowSingleSpec.setNodes(new ArrayList<>());
            if (CollectionUtils.isNotEmpty((JSONArray) jsonObject.get("nodes"))) {
                ((JSONArray) jsonObject.get("nodes")).forEach(node -> {
                    manualWorkflowSingleSpec.getNodes()
                        .add(NodeSingleSpec.getNodeSingleSpec(((JSONObject) node).toJSONString()));
                });
            }
        }
        return manualWorkflowSingleSpec;
    }

    /**
     * Only name, id, type and owner go onto the batch itself; everything else is carried by the
     * one inner workflow.
     */
    public static CycleWorkflowBatchSpec toCycleWorkflowBatchSpec(
        ManualWorkflowSingleSpec manualWorkflowSingleSpec) {
        CycleWorkflowBatchSpec cycleWorkflowBatchSpec = new CycleWorkflowBatchSpec();
        cycleWorkflowBatchSpec.setName(manualWorkflowSingleSpec.getName());
        cycleWorkflowBatchSpec.setId(manualWorkflowSingleSpec.getId());
        cycleWorkflowBatchSpec.setType(manualWorkflowSingleSpec.getType());
        cycleWorkflowBatchSpec.setOwner(manualWorkflowSingleSpec.getOwner());
        // The batch gets an empty flow, because the manual workflow's flow becomes the inner
        // workflow's dependencies instead.
        cycleWorkflowBatchSpec.setFlow(new ArrayList<>());
        // List.of gives a one-element list that cannot be modified, so a caller must copy it
        // before adding more workflows.
        cycleWorkflowBatchSpec.setWorkflows(
            List.of(toCycleWorkflowSingleSpec(manualWorkflowSingleSpec)));
        return cycleWorkflowBatchSpec;
    }

    /**
     * Builds the inner workflow: identity fields, strategy, nodes and flow come from the manual
     * spec, and the other parts start as empty objects or fixed values.
     */
    private static CycleWorkflowSingleSpec toCycleWorkflowSingleSpec(
        ManualWorkflowSingleSpec manualWorkflowSingleSpec) {
        CycleWorkflowSingleSpec cycleWorkflowSingleSpec = new CycleWorkflowSingleSpec();
        cycleWorkflowSingleSpec.setId(manualWorkflowSingleSpec.getId());
        cycleWorkflowSingleSpec.setName(manualWorkflowSingleSpec.getName());
        cycleWorkflowSingleSpec.setOwner(manualWorkflowSingleSpec.getOwner());
        cycleWorkflowSingleSpec.setDescription(null);
        cycleWorkflowSingleSpec.setScript(new ScriptSpec());
        cycleWorkflowSingleSpec.setTrigger(new TriggerSpec());
        // A new TriggerSpec is created first so that its type can be set to "Manual", which marks
        // the converted workflow as manually run.
        cycleWorkflowSingleSpec.getTrigger().setType("Manual");
        cycleWorkflowSingleSpec.setStrategy(manualWorkflowSingleSpec.getStrategy());
        cycleWorkflowSingleSpec.setMetadata(new MetadataSpec());
        cycleWorkflowSingleSpec.setCitable(false);
        cycleWorkflowSingleSpec.setInputs(new OutputBatchSpec());
        cycleWorkflowSingleSpec.setOutputs(new OutputBatchSpec());
        cycleWorkflowSingleSpec.setNodes(manualWorkflowSingleSpec.getNodes());
        cycleWorkflowSingleSpec.setDependencies(manualWorkflowSingleSpec.getFlow());
        return cycleWorkflowSingleSpec;
    }

}
