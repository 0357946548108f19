/*
 * Parses a cycle workflow spec from JSON, writes it back to JSON with node dependencies rebuilt,
 * and converts lists of specs into Workflow objects linked by relations.
 * getCycleWorkflowSingleSpec re-parses nodes, inputs and outputs through their own spec factories.
 * getCycleWorkflowSingleSpecJson turns each node's input outputs into "Normal" dependency entries
 * and merges them with the declared dependencies through mergeDependenciesMain and
 * mergeDependencies. getWorkflowList first maps every workflow-level and node-level output string
 * to its owner id across the whole list, then builds each Workflow with getWorkflow and resolves
 * every dependency output into a relation.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import com.aliyun.migration.spec.domain.dataworks.common.DependencySingleSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ScriptSpec;
import com.aliyun.migration.spec.domain.dataworks.common.StrategySpec;
import com.aliyun.migration.spec.domain.dataworks.common.TriggerSpec;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;
import com.aliyun.migration.spec.domain.dataworks.common.output.OutputBatchSpec;
import com.aliyun.migration.spec.domain.dataworks.node.NodeSingleSpec;
import com.aliyun.migration.teleport.common.element.meta.workflow.RelationPackage;
import com.aliyun.migration.teleport.common.element.meta.workflow.Workflow;
import com.aliyun.migration.teleport.common.element.meta.workflow.WorkflowNode;
import com.aliyun.migration.teleport.common.element.meta.workflow.WorkflowTrigger;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CycleWorkflowSingleSpec {
    private static final Logger log = LoggerFactory.getLogger(CycleWorkflowSingleSpec.class);

    private String id;
    private String name;
    private String owner;
    private String description;
    private ScriptSpec script;
    private TriggerSpec trigger;
    private StrategySpec strategy;
    private MetadataSpec metadata;
    private Boolean citable;
    /**
     * Each nodeOutputs data string here is a key that other workflows can depend on;
     * getWorkflowList maps it to this workflow's id, and getWorkflow reads the "_out" entries for
     * MigrationOriginalId.
     */
    private OutputBatchSpec inputs;
    private OutputBatchSpec outputs;
    private List<NodeSingleSpec> nodes;
    /**
     * Each entry names a target node by nodeId and lists the output strings it depends on.
     * getWorkflowList resolves these strings to producer ids, and getCycleWorkflowSingleSpecJson
     * merges them with the dependencies derived from node inputs.
     */
    private List<DependencyNodeSpec> dependencies;


    /**
     * Fastjson binds the plain fields first; nodes, inputs and outputs are then replaced from the
     * raw JSONObject through their own factories. When "inputs" or "outputs" is present, it must
     * hold an object, because a null value fails at toJSONString.
     */
    public static CycleWorkflowSingleSpec getCycleWorkflowSingleSpec(String jsonStr) {
        CycleWorkflowSingleSpec cycleWorkflowSingleSpec = JSONObject.parseObject(jsonStr, CycleWorkflowSingleSpec.class);
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);

        //nodes字段
        if (jsonObject.containsKey("nodes")) {
            // A present but empty "nodes" array leaves an empty list rather than null. Any nodes
            // bound by the first parse are discarded here.
            cycleWorkflowSingleSpec.setNodes(new ArrayList<>());
            if (CollectionUtils.isNotEmpty((JSONArray) jsonObject.get("nodes"))) {
                ((JSONArray) jsonObject.get("nodes")).forEach(node -> {
                    cycleWorkflowSingleSpec.getNodes().add(NodeSingleSpec.getNodeSingleSpec(((JSONObject) node).toJSONString()));
                });
            }
        }

        //inputs字段
        if (jsonObject.containsKey("inputs")) {
            cycleWorkflowSingleSpec.setInputs(OutputBatchSpec.getOutputBatchSpec(((JSONObject) jsonObject.get("inputs")).toJSONString()));
        }

        //outputs字段
        if (jsonObject.containsKey("outputs")) {
            cycleWorkflowSingleSpec.setOutputs(OutputBatchSpec.getOutputBatchSpec(((JSONObject) jsonObject.get("outputs")).toJSONString()));
        }

        return cycleWorkflowSingleSpec;
    }

    /**
     * This method changes the spec passed in: every node's inputs is set to null. A second call on
     * the same spec therefore no longer sees the input-derived dependencies. The "dependencies"
     * and "nodes" keys from the plain serialization are overwritten only when the rebuilt lists
     * are non-empty.
     */
    public static JSONObject getCycleWorkflowSingleSpecJson(CycleWorkflowSingleSpec cycleWorkflowSingleSpec) {
        JSONObject jsonObject = JSONObject.from(cycleWorkflowSingleSpec);

        List<DependencyNodeSpec> dependenciesFromInputs =new ArrayList<>();
        if (CollectionUtils.isNotEmpty(cycleWorkflowSingleSpec.getNodes())) {
            cycleWorkflowSingleSpec.getNodes().forEach(node -> {
                // One entry is made per node even when it has no inputs; such an entry has an
                // empty depends list. For example, node "n1" with input outputs ["p.a_out"] gives
                // {nodeId "n1", depends [{type "Normal", output "p.a_out"}]}.
                DependencyNodeSpec dependencyNodeSpec = new DependencyNodeSpec();
                dependencyNodeSpec.setNodeId(node.getId());
                dependencyNodeSpec.setDepends(new ArrayList<>());
                if (ObjectUtils.isNotEmpty(node.getInputs()) && CollectionUtils.isNotEmpty(node.getInputs().getNodeOutputs())) {
                    node.getInputs().getNodeOutputs().forEach(nodeOutput -> {
                        DependencySingleSpec dependencySingleSpec = new DependencySingleSpec();
                        dependencySingleSpec.setType("Normal");
                        dependencySingleSpec.setOutput(nodeOutput.getData());
                        dependencyNodeSpec.getDepends().add(dependencySingleSpec);
                    });
                }
                dependenciesFromInputs.add(dependencyNodeSpec);

                // The inputs are cleared after being moved into the dependency entry, so the node
                // JSON built below no longer carries them.
                node.setInputs(null);
            });
        }

        // The input-derived list is the main side. Declared dependencies with the same nodeId have
        // their outputs added to it, and declared dependencies with no match are appended.
        List<DependencyNodeSpec> mergedDependencies=mergeDependenciesMain(dependenciesFromInputs,cycleWorkflowSingleSpec.getDependencies());
        if (!CollectionUtils.isEmpty(mergedDependencies)){
            jsonObject.put("dependencies", JSONArray.from(mergedDependencies));
        }

        if (!CollectionUtils.isEmpty(cycleWorkflowSingleSpec.getNodes())) {
            JSONArray nodesArray=new JSONArray();
            cycleWorkflowSingleSpec.getNodes().forEach(node->nodesArray.add(NodeSingleSpec.getNodeSingleSpecJson(node)));
            jsonObject.put("nodes",nodesArray);
        }

        // A missing inputs or outputs is written as an empty JSON object rather than left absent
        // or null.
        if (cycleWorkflowSingleSpec.getInputs()!=null){
            jsonObject.put("inputs",OutputBatchSpec.getOutputBatchSpecJson(cycleWorkflowSingleSpec.getInputs()));
        }else {
            jsonObject.put("inputs",new JSONObject());
        }

        if (cycleWorkflowSingleSpec.getOutputs()!=null){
            jsonObject.put("outputs",OutputBatchSpec.getOutputBatchSpecJson(cycleWorkflowSingleSpec.getOutputs()));
        }else {
            jsonObject.put("outputs",new JSONObject());
        }

        return jsonObject;
    }

    /**
     * 合并dependencies中多个主任务内的多个依赖项
     */
    public static List<DependencyNodeSpec> mergeDependenciesMain(List<DependencyNodeSpec> mainDependencies, List<DependencyNodeSpec> subDependencies) {
        // The method returns one of its arguments, not a copy. When both lists are non-empty,
        // mainDependencies is changed in place. For example, main [{n1:[a]}] and sub
        // [{n1:[b]},{n2:[c]}] give [{n1:[a,b]},{n2:[c]}]. Each subDependency must have a non-null
        // nodeId.
        if (CollectionUtils.isEmpty(mainDependencies)) {
            return subDependencies;
        }

        if (CollectionUtils.isEmpty(subDependencies)) {
            return mainDependencies;
        }

        for (DependencyNodeSpec subDependency : subDependencies) {
            boolean isExist = false;
            for (DependencyNodeSpec mainDependency : mainDependencies) {
                if (subDependency.getNodeId().equals(mainDependency.getNodeId())) {
                    isExist = true;
                    mainDependency.setDepends(mergeDependencies(mainDependency.getDepends(), subDependency.getDepends()));
                    break;
                }
            }
            if (!isExist) {
                mainDependencies.add(subDependency);
            }
        }

        return mainDependencies;
    }

    /**
     * 合并dependencies中多个子任务内的多个依赖项
     */
    public static List<DependencySingleSpec> mergeDependencies(List<DependencySingleSpec> mainDependencies, List<DependencySingleSpec> subDependencies) {
        // Outputs are matched by string equality, and subDependencies are appended to the main
        // list as the loop runs. So with main [y] and sub [x, x], the first x is added and the
        // second x is then found and skipped. Duplicates already in the main list are kept.
        if (CollectionUtils.isEmpty(mainDependencies)) {
            return subDependencies;
        }
        if (CollectionUtils.isEmpty(subDependencies)) {
            return mainDependencies;
        }
        for (DependencySingleSpec subDependency : subDependencies) {
            boolean isExist = false;
            for (DependencySingleSpec mainDependency : mainDependencies) {
                if (subDependency.getOutput().equals(mainDependency.getOutput())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mainDependencies.add(subDependency);
            }
        }
        return mainDependencies;
    }


    /**
     * Script is required here: a null script throws. Strategy, when present, is read only when
     * metadata is non-null.
     */
    public static Workflow getWorkflow(CycleWorkflowSingleSpec cycleWorkflowSingleSpec) {
        Workflow workflow = new Workflow();
        workflow.setWorkflowId(cycleWorkflowSingleSpec.getId());
        workflow.setWorkflowName(cycleWorkflowSingleSpec.getName());

        workflow.setOwner(cycleWorkflowSingleSpec.getOwner());
        workflow.setDescription(cycleWorkflowSingleSpec.getDescription());

        // script属性填充
        workflow.setCategoryValue(cycleWorkflowSingleSpec.getScript().getPath());
        if (cycleWorkflowSingleSpec.getScript().getParameters() != null
                && !cycleWorkflowSingleSpec.getScript().getParameters().isEmpty()) {
            workflow.setParamMap(new HashMap<>());
            cycleWorkflowSingleSpec.getScript().getParameters().forEach(parameter -> {
                workflow.getParamMap().put(parameter.getName(), parameter.getValue());
            });
        }

        // trigger属性填充
        WorkflowTrigger workflowTrigger = new WorkflowTrigger();
        if (cycleWorkflowSingleSpec.getTrigger() != null) {
            if (cycleWorkflowSingleSpec.getTrigger().getType() != null) {
                workflowTrigger.setType(cycleWorkflowSingleSpec.getTrigger().getType());
            }

            if (cycleWorkflowSingleSpec.getTrigger().getCron() != null) {
                workflowTrigger.setCron(cycleWorkflowSingleSpec.getTrigger().getCron());
            }

            if (cycleWorkflowSingleSpec.getTrigger().getStartTime() != null) {
                // The text must be in the form yyyy-MM-ddTHH:mm:ss. Every "T" is replaced before
                // parsing, and any other layout, such as one with a zone offset or fractional
                // seconds, throws DateTimeParseException, which is not caught here.
                String startTime = cycleWorkflowSingleSpec.getTrigger().getStartTime();
                //将时间中的T替换为空格
                startTime = startTime.replaceAll("T", " ");
                //目标时间格式为yyyy-MM-dd HH:mm:ss
                workflowTrigger.setStartTime(LocalDateTime.parse(startTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            }

            if (cycleWorkflowSingleSpec.getTrigger().getEndTime() != null) {
                String endTime = cycleWorkflowSingleSpec.getTrigger().getEndTime();
                //将时间中的T替换为空格
                endTime = endTime.replaceAll("T", " ");
                //目标时间格式为yyyy-MM-dd HH:mm:ss
                workflowTrigger.setEndTime(LocalDateTime.parse(endTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            }

            if (cycleWorkflowSingleSpec.getTrigger().getTimezone() != null) {
                // ZoneId.of throws DateTimeException for an unknown or malformed id. The error is
                // logged and Asia/Shanghai is used instead, so a bad timezone never stops the
                // conversion.
                try {
                    workflowTrigger.setTimezone(ZoneId.of(cycleWorkflowSingleSpec.getTrigger().getTimezone()));
                } catch (DateTimeException e) {
                    //时区无效时使用Asia/Shanghai
                    log.error("无效的时区 ID: {}", cycleWorkflowSingleSpec.getTrigger().getTimezone(), e);
                    workflowTrigger.setTimezone(ZoneId.of("Asia/Shanghai"));
                }
            }
        }
        workflowTrigger.setWorkflowName(cycleWorkflowSingleSpec.getName());
        workflowTrigger.setWorkflowId(cycleWorkflowSingleSpec.getId());

        workflow.setTriggers(List.of(workflowTrigger));

        // A new map is created on every call. The resource group keys are put even when their
        // values are null.
        workflow.setCustomProperties(new HashMap<>());
        if(cycleWorkflowSingleSpec.getMetadata()!=null){
            if(cycleWorkflowSingleSpec.getMetadata().getProject()!=null){
                workflow.getCustomProperties().put("resource.group.identifier",cycleWorkflowSingleSpec.getMetadata().getProject().getDefaultSchedulerResourceGroupIdentifier());
                workflow.getCustomProperties().put("di.resource.group.identifier",cycleWorkflowSingleSpec.getMetadata().getProject().getDefaultDiResourceGroupIdentifier());
            }

            if (cycleWorkflowSingleSpec.getStrategy()!=null && cycleWorkflowSingleSpec.getStrategy().getInstanceMode()!=null){
                // The match is exact and case-sensitive: "T+1" maps to T_PLUS_1 and "Immediately"
                // maps to IMMEDIATELY. Any other value adds no instance.mode key.
                switch (cycleWorkflowSingleSpec.getStrategy().getInstanceMode()){
                    case "T+1":
                        workflow.getCustomProperties().put("instance.mode", WorkflowNode.InstanceMode.T_PLUS_1.name());
                        break;
                    case "Immediately":
                        workflow.getCustomProperties().put("instance.mode", WorkflowNode.InstanceMode.IMMEDIATELY.name());
                        break;
                    default:
                        break;
                }
            }
        }

        //将node抽出转换为WorkflowNode
        workflow.setWorkflowNodes(new ArrayList<>());
        if (cycleWorkflowSingleSpec.getNodes() != null && cycleWorkflowSingleSpec.getNodes().size() > 0) {
            cycleWorkflowSingleSpec.getNodes().forEach(node -> {
                // Each converted node is stamped with this workflow's id and name, so the nodes do
                // not depend on NodeSingleSpec to set them.
                WorkflowNode workflowNode = NodeSingleSpec.getWorkflowNode(node);
                workflowNode.setWorkflowId(cycleWorkflowSingleSpec.getId());
                workflowNode.setWorkflowName(cycleWorkflowSingleSpec.getName());
                workflow.getWorkflowNodes().add(workflowNode);
            });
        }

        //从以_out结尾的output中截取原始id
        if (cycleWorkflowSingleSpec.getOutputs()!=null
                && cycleWorkflowSingleSpec.getOutputs().getNodeOutputs()!=null
                && !cycleWorkflowSingleSpec.getOutputs().getNodeOutputs().isEmpty()){
            cycleWorkflowSingleSpec.getOutputs().getNodeOutputs().forEach(nodeOutput->{
                if (nodeOutput.getData().endsWith("_out")){
                    // The id is the text after the first "." up to the "_out" suffix, so
                    // "proj.123_out" gives "123". With no dot, indexOf returns -1 and the text
                    // starts at 0, so "abc_out" gives "abc". When several outputs end in "_out",
                    // the last one wins.
                    workflow.getCustomProperties().put("MigrationOriginalId",nodeOutput.getData().substring(nodeOutput.getData().indexOf(".")+1,nodeOutput.getData().length()-4));
                }
            });
        }

        return workflow;
    }

    /**
     * The two passes let a dependency resolve to a workflow or node that appears later in the
     * list. For example, W1 outputs "p.W1_out" and W2 has a dependency for node N2 on it; this
     * gives a relation from W1 to N2 of type WORKFLOW_NODE. The supplied maps seed the lookup, and
     * when they are non-null they receive every indexed output.
     */
    public static List<Workflow> getWorkflowList(List<CycleWorkflowSingleSpec> wfSpecList, Map<String,String> extraNodeOutputIdMap,Map<String,String> extraWorkflowOutputIdMap) {
        List<Workflow> workflowList = new ArrayList<>();
        if (extraNodeOutputIdMap == null){
            extraNodeOutputIdMap = new HashMap<>();
        }
        if (extraWorkflowOutputIdMap == null){
            extraWorkflowOutputIdMap = new HashMap<>();
        }
        // Working copies keep the seed entries. An output string seen again later in the list
        // overwrites the earlier owner.
        Map<String,String> mxWfOutputIdMap = new HashMap<>();
        Map<String,String> mxNodeOutputIdMap = new HashMap<>();
        mxWfOutputIdMap.putAll(extraWorkflowOutputIdMap);
        mxNodeOutputIdMap.putAll(extraNodeOutputIdMap);
        if (CollectionUtils.isNotEmpty(wfSpecList)) {
            for (CycleWorkflowSingleSpec wfSpec : wfSpecList) {
                //整个工作流生成的output
                if (wfSpec.getOutputs() != null
                    && wfSpec.getOutputs().getNodeOutputs() != null
                    && !wfSpec.getOutputs().getNodeOutputs().isEmpty()) {
                    wfSpec.getOutputs().getNodeOutputs().forEach(nodeOutput -> {
                        mxWfOutputIdMap.put(nodeOutput.getData(), wfSpec.getId());
                    });
                }
                //节点输出
                if (CollectionUtils.isNotEmpty(wfSpec.getNodes())) {
                    for (NodeSingleSpec nodeSpec : wfSpec.getNodes()) {
                        if (nodeSpec.getOutputs() != null
                            && nodeSpec.getOutputs().getNodeOutputs() != null
                            && !nodeSpec.getOutputs().getNodeOutputs().isEmpty()) {
                            nodeSpec.getOutputs().getNodeOutputs().forEach(nodeOutput -> {
                                mxNodeOutputIdMap.put(nodeOutput.getData(), nodeSpec.getId());
                            });
                        }
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(wfSpecList)) {
            for (CycleWorkflowSingleSpec wfSpec : wfSpecList) {
                Workflow wf = getWorkflow(wfSpec);
                wf.setNodeRelations(new ArrayList<>());
                if (CollectionUtils.isNotEmpty(wfSpec.getDependencies())) {
                    for (DependencyNodeSpec dependSpec : wfSpec.getDependencies()) {
                        String targetId = dependSpec.getNodeId();
                        dependSpec.getDepends().forEach(depend -> {
                            // Workflow-level outputs are checked before node-level ones. An output
                            // found in neither map produces no relation and is silently skipped.
                            // Each dependency's depends list must be non-null.
                            if (mxWfOutputIdMap.containsKey(depend.getOutput())) {
                                String sourceId = mxWfOutputIdMap.get(depend.getOutput());
                                RelationPackage relationPackage = new RelationPackage();
                                relationPackage.setFrom(sourceId);
                                relationPackage.setTo(targetId);
                                relationPackage.setReType(RelationPackage.ReType.WORKFLOW_NODE);
                                wf.getNodeRelations().add(relationPackage);
                            } else if (mxNodeOutputIdMap.containsKey(depend.getOutput())) {
                                String sourceId = mxNodeOutputIdMap.get(depend.getOutput());
                                RelationPackage relationPackage = new RelationPackage();
                                relationPackage.setFrom(sourceId);
                                relationPackage.setTo(targetId);
                                relationPackage.setReType(RelationPackage.ReType.NODE);
                                wf.getNodeRelations().add(relationPackage);
                            }
                        });
                    }
                }
                workflowList.add(wf);
                //将新的节点输出叠加到老的输出map
                extraWorkflowOutputIdMap.putAll(mxWfOutputIdMap);
                extraNodeOutputIdMap.putAll(mxNodeOutputIdMap);
            }
        }
        return workflowList;
    }

    /**
     * This overload has no prior outputs, so only dependencies on outputs within this list become
     * relations.
     */
    public static List<Workflow> getWorkflowList(List<CycleWorkflowSingleSpec> wfSpecList) {
        return getWorkflowList(wfSpecList,null,null);
    }
    // 以下是get、set方法

    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setScript(final ScriptSpec script) {
        this.script = script;
    }

    public void setTrigger(final TriggerSpec trigger) {
        this.trigger = trigger;
    }

    public void setStrategy(final StrategySpec strategy) {
        this.strategy = strategy;
    }

    public void setMetadata(final MetadataSpec metadata) {
        this.metadata = metadata;
    }

    public void setCitable(final Boolean citable) {
        this.citable = citable;
    }

    public void setInputs(final OutputBatchSpec inputs) {
        this.inputs = inputs;
    }

    public void setOutputs(final OutputBatchSpec outputs) {
        this.outputs = outputs;
    }

    public void setNodes(final List<NodeSingleSpec> nodes) {
        this.nodes = nodes;
    }

    public void setDependencies(final List<DependencyNodeSpec> dependencies) {
        this.dependencies = dependencies;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getDescription() {
        return this.description;
    }

    public ScriptSpec getScript() {
        return this.script;
    }

    public TriggerSpec getTrigger() {
        return this.trigger;
    }

    public StrategySpec getStrategy() {
        return this.strategy;
    }

    public MetadataSpec getMetadata() {
        return this.metadata;
    }

    public Boolean getCitable() {
        return this.citable;
    }

    public OutputBatchSpec getInputs() {
        return this.inputs;
    }

    public OutputBatchSpec getOutputs() {
        return this.outputs;
    }

    public List<NodeSingleSpec> getNodes() {
        return this.nodes;
    }

    public List<DependencyNodeSpec> getDependencies() {
        return this.dependencies;
    }
}
