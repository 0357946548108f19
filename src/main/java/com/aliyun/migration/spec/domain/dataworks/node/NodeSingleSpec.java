/*
 * Holds one workflow node's spec as parsed from JSON and converts it in two directions: to and
 * from JSON, and into a WorkflowNode. getNodeSingleSpec binds plain fields by bean mapping, then
 * rebuilds nested sections whose JSON keys are hyphenated or need their own factories.
 * getNodeSingleSpecJson reverses that and writes the same hyphenated keys back. getWorkflowNode
 * uses the script runtime's command as the node type, and that type selects extra handling for DI,
 * sub-process and component SQL nodes. Those steps fill customProperties and runtimeResource as
 * string-keyed maps, and the method also sets inputs on the passed node when they are null.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONObject;
import com.aliyun.dataworks.common.spec.domain.dw.types.CodeProgramType;
import com.aliyun.migration.spec.domain.dataworks.common.DatasourceSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ParamHubSpec;
import com.aliyun.migration.spec.domain.dataworks.common.RuntimeResourceSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ScriptSpec;
import com.aliyun.migration.spec.domain.dataworks.common.TriggerSpec;
import com.aliyun.migration.spec.domain.dataworks.common.metadata.MetadataSpec;
import com.aliyun.migration.spec.domain.dataworks.common.output.OutputBatchSpec;
import com.aliyun.migration.spec.domain.dataworks.common.output.VariablesSpec;
import com.aliyun.migration.teleport.common.element.meta.workflow.WorkflowNode;
import com.aliyun.migration.teleport.common.element.meta.workflow.WorkflowTrigger;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields mirror the node JSON; plain ones are filled by fastjson bean binding, and nested
 * hyphen-keyed ones are filled by getNodeSingleSpec.
 */
public class NodeSingleSpec {

    private static final Logger log = LoggerFactory.getLogger(NodeSingleSpec.class);
    /**
     * Scheduling state as text, mapped to WorkflowNode.Recurrence in getWorkflowNode.
     */
    private String recurrence;

    private String id;
    private String name;
    private String owner;
    private String description;
    private Integer timeout;
    /**
     * Expected as "T+1" or "Immediately"; any other value, including null, leaves the WorkflowNode
     * instance mode unset.
     */
    private String instanceMode;
    /**
     * Expected as "Allowed", "Denied" or "FailureAllowed", which map to ALL_ALLOWED, ALL_DENIED
     * and FAILURE_ALLOWED; any other value leaves rerun mode unset.
     */
    private String rerunMode;
    private Integer rerunTimes;
    /**
     * Copied unchanged into the auto.rerun.interval.millis custom property.
     */
    private Integer rerunInterval;
    private ScriptSpec script;
    private TriggerSpec trigger;
    private RuntimeResourceSpec runtimeResource;
    private MetadataSpec metadata;
    private DatasourceSpec datasource;
    /**
     * Read from and written to the "do-while" key, not the bean name, by the two JSON methods.
     */
    private DowhileNodeSpec dowhile;
    /**
     * Read from and written to the "for-each" key by the two JSON methods.
     */
    private ForeachNodeSpec foreach;
    private SubflowSpec subflow;
    private BranchSpec branch;
    /**
     * Neither JSON method handles this section separately, so it goes only through bean binding.
     */
    private JoinSpec join;
    private ComponentSpec component;
    /**
     * Input variables become the context.input custom property; getWorkflowNode replaces a null
     * value with an empty OutputBatchSpec.
     */
    private OutputBatchSpec inputs;
    /**
     * Each output whose data ends in _out supplies the MigrationOriginalId custom property.
     */
    private OutputBatchSpec outputs;
    /**
     * Read from and written to the "param-hub" key by the two JSON methods.
     */
    private ParamHubSpec paramHub;

    /**
     * Parses nodeStr twice: once into the bean for plain fields, and once as a tree. From the
     * tree, each nested section present is rebuilt from its own JSON text by that type's factory,
     * replacing whatever bean binding set. Hyphenated keys such as "do-while" and "param-hub" only
     * reach their fields this way. Each present key must hold a JSON object, because its value is
     * cast to JSONObject before toJSONString. Absent keys leave the field as bean binding left it.
     */
    public static NodeSingleSpec getNodeSingleSpec(String nodeStr) {
        NodeSingleSpec nodeSingleSpec = JSONObject.parseObject(nodeStr, NodeSingleSpec.class);
        JSONObject jsonObject = JSONObject.parseObject(nodeStr);

        if (jsonObject.containsKey("inputs")) {
            nodeSingleSpec.setInputs(OutputBatchSpec.getOutputBatchSpec(((JSONObject) jsonObject.get("inputs")).toJSONString()));
        }
        if (jsonObject.containsKey("outputs")) {
            nodeSingleSpec.setOutputs(OutputBatchSpec.getOutputBatchSpec(((JSONObject) jsonObject.get("outputs")).toJSONString()));
        }
        if (jsonObject.containsKey("do-while")) {
            nodeSingleSpec.setDowhile(DowhileNodeSpec.getDowhileNodeSpec(((JSONObject) jsonObject.get("do-while")).toJSONString()));
        }
        if (jsonObject.containsKey("for-each")) {
            nodeSingleSpec.setForeach(ForeachNodeSpec.getForeachNodeSpec(((JSONObject) jsonObject.get("for-each")).toJSONString()));
        }
        if (jsonObject.containsKey("subflow")) {
            nodeSingleSpec.setSubflow(SubflowSpec.getSubflowSpec(((JSONObject) jsonObject.get("subflow")).toJSONString()));
        }
        if (jsonObject.containsKey("branch")) {
            nodeSingleSpec.setBranch(BranchSpec.getBranchSpec(((JSONObject) jsonObject.get("branch")).toJSONString()));
        }
        if (jsonObject.containsKey("component")) {
            nodeSingleSpec.setComponent(ComponentSpec.getComponentSpec(((JSONObject) jsonObject.get("component")).toJSONString()));
        }
        if (jsonObject.containsKey("param-hub")) {
            nodeSingleSpec.setParamHub(ParamHubSpec.getParamHubSpec(((JSONObject) jsonObject.get("param-hub")).toJSONString()));
        }
        return nodeSingleSpec;
    }

    /**
     * Inverse of getNodeSingleSpec: serialises the bean, then overwrites each nested section with
     * its type's own JSON form. inputs and outputs are always written, as an empty object when
     * null. The other sections are written only when set.
     */
    public static JSONObject getNodeSingleSpecJson(NodeSingleSpec nodeSingleSpec) {
        JSONObject jsonObject = JSONObject.from(nodeSingleSpec);

        if (nodeSingleSpec.getInputs() != null) {
            jsonObject.put("inputs", OutputBatchSpec.getOutputBatchSpecJson(nodeSingleSpec.getInputs()));
        } else {
            jsonObject.put("inputs", new JSONObject());
        }
        if (nodeSingleSpec.getOutputs() != null) {
            jsonObject.put("outputs", OutputBatchSpec.getOutputBatchSpecJson(nodeSingleSpec.getOutputs()));
        } else {
            jsonObject.put("outputs", new JSONObject());
        }
        if (nodeSingleSpec.getDowhile() != null) {
            // Written under the hyphenated key that getNodeSingleSpec reads; the bean-named copy
            // is dropped so the section appears only once.
            jsonObject.put("do-while", DowhileNodeSpec.getDowhileNodeSpecJson(nodeSingleSpec.getDowhile()));
            // 移除 dowhile
            jsonObject.remove("dowhile");
        }
        if (nodeSingleSpec.getForeach() != null) {
            // Same pattern as do-while: the hyphenated key replaces the bean-named one.
            jsonObject.put("for-each", ForeachNodeSpec.getForeachNodeSpecJson(nodeSingleSpec.getForeach()));
            // 移除 foreach
            jsonObject.remove("foreach");
        }
        // subflow, branch and component keep their bean names, so each put replaces the bean form
        // in place.
        if (nodeSingleSpec.getSubflow() != null) {
            jsonObject.put("subflow", SubflowSpec.getSubflowSpecJson(nodeSingleSpec.getSubflow()));
        }
        if (nodeSingleSpec.getBranch() != null) {
            jsonObject.put("branch", BranchSpec.getBranchSpecJson(nodeSingleSpec.getBranch()));
        }
        if (nodeSingleSpec.getComponent() != null) {
            jsonObject.put("component", ComponentSpec.getComponentSpecJson(nodeSingleSpec.getComponent()));
        }
        if (nodeSingleSpec.getParamHub() != null) {
            // Same pattern as do-while: the hyphenated key replaces the bean-named one.
            jsonObject.put("param-hub", ParamHubSpec.getParamHubSpecJson(nodeSingleSpec.getParamHub()));
            // 移除 paramHub
            jsonObject.remove("paramHub");
        }

        return jsonObject;
    }

    /**
     * Builds a scheduler WorkflowNode from this spec. It requires script and runtimeResource to be
     * set, and the script runtime must hold a command string. That string becomes the node type
     * and steers the DI, sub-process and component SQL branches below. Each step writes into the
     * two maps created first, and later steps can overwrite earlier values such as datasource and
     * script. As a side effect, a null inputs on the passed node is replaced with an empty
     * OutputBatchSpec.
     */
    public static WorkflowNode getWorkflowNode(NodeSingleSpec node) {
        WorkflowNode workflowNode = new WorkflowNode();
        // Both maps are created up front because every later step adds to them through
        // get().put().
        workflowNode.setCustomProperties(new HashMap<>());
        workflowNode.setRuntimeResource(new HashMap<>());
        workflowNode.setNodeName(node.getName());
        workflowNode.setNodeId(node.getId());
        // The cast assumes the command value is a String; the type checks further down call
        // methods on it, so it must not be null.
        workflowNode.setNodeType((String)node.getScript().getRuntime().get("command"));

        workflowNode.setOwner(node.getOwner());
        workflowNode.setDescription(node.getDescription());
        // For DI nodes both values are overwritten later from the script's steps.
        if (node.getDatasource() != null) {
            workflowNode.setDbType(node.getDatasource().getType());
            workflowNode.getCustomProperties().put("datasource", node.getDatasource().getName());
        }
        // 初始化 sql 或者 shell 语句
        workflowNode.setScript(node.getScript().getContent());
        workflowNode.setDescription(node.getDescription());
        // A fresh WorkflowNode may have no map yet, and the parameter loop below needs one.
        if (workflowNode.getParamMap() == null) {
            workflowNode.setParamMap(new HashMap<>());
        }
        if (node.getScript() != null && node.getScript().getParameters() != null
            && !node.getScript().getParameters().isEmpty()) {
            for (final ScriptSpec.ScriptParameterSpec parameter : node.getScript().getParameters()) {
                // A parameter named "-" with a single-space value is skipped and not copied into
                // paramMap. Every other pair is copied, and a repeated name keeps its last value.
                if (StringUtils.equals(parameter.getName(), "-") && StringUtils.equals(parameter.getValue(), " ")) {
                    continue;
                }
                workflowNode.getParamMap().put(parameter.getName(), parameter.getValue());
            }
        }


        // 设置节点调度触发器
        WorkflowTrigger nodeTrigger = new WorkflowTrigger();
        // Each trigger field is copied only when set, so a missing trigger still yields an empty
        // WorkflowTrigger rather than null.
        if (node.getTrigger() != null) {
            if (node.getTrigger().getType() != null) {
                nodeTrigger.setType(node.getTrigger().getType());
            }
            if (node.getTrigger().getCron() != null) {
                nodeTrigger.setCron(node.getTrigger().getCron());
            }
            if (node.getTrigger().getStartTime() != null) {
                // Times must match the pattern yyyy-MM-dd HH:mm:ss exactly; otherwise
                // LocalDateTime.parse throws DateTimeParseException and no node is returned.
                nodeTrigger.setStartTime(
                    LocalDateTime.parse(node.getTrigger().getStartTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                );
            }
            if (node.getTrigger().getEndTime() != null) {
                nodeTrigger.setEndTime(
                    LocalDateTime.parse(node.getTrigger().getEndTime(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                );
            }
            if (node.getTrigger().getTimezone() != null) {
                // ZoneId.of throws for an unknown zone id, which also aborts the conversion.
                nodeTrigger.setTimezone(ZoneId.of(node.getTrigger().getTimezone()));
            }
        }

        OutputBatchSpec inputs = node.getInputs();
        if (inputs != null) {
            List<VariablesSpec> variables = inputs.getVariables();
            // Variables are stored as a JSON array string; an empty or null list adds nothing.
            if (CollectionUtils.isNotEmpty(variables)) {
                workflowNode.getCustomProperties()
                    .put("context.input", JSONObject.toJSONString(variables));
            }
        } else {
            // Mutates the caller's spec, so later code and callers see a non-null inputs.
            node.setInputs(new OutputBatchSpec());
        }

        workflowNode.setTrigger(nodeTrigger);
        workflowNode.setTimeout(node.getTimeout());
        if (StringUtils.equals(node.getInstanceMode(), "T+1")) {
            workflowNode.setInstanceMode(WorkflowNode.InstanceMode.T_PLUS_1);
        } else if (StringUtils.equals(node.getInstanceMode(), "Immediately")) {
            workflowNode.setInstanceMode(WorkflowNode.InstanceMode.IMMEDIATELY);
        }

        if (StringUtils.equals(node.getRerunMode(), "Allowed")) {
            workflowNode.setRerunMode(WorkflowNode.RerunMode.ALL_ALLOWED);
        } else if (StringUtils.equals(node.getRerunMode(), "Denied")) {
            workflowNode.setRerunMode(WorkflowNode.RerunMode.ALL_DENIED);
        } else if (StringUtils.equals(node.getRerunMode(), "FailureAllowed")) {
            workflowNode.setRerunMode(WorkflowNode.RerunMode.FAILURE_ALLOWED);
        }

        // Null or empty maps to NORMAL. A non-empty value other than "Normal", "Skip" or "Pause"
        // leaves the state unset.
        if (StringUtils.isEmpty(node.getRecurrence())) {
            workflowNode.setState(WorkflowNode.Recurrence.NORMAL);
        } else {
            if (StringUtils.equals(node.getRecurrence(), "Normal")) {
                workflowNode.setState(WorkflowNode.Recurrence.NORMAL);
            } else if (StringUtils.equals(node.getRecurrence(), "Skip")) {
                workflowNode.setState(WorkflowNode.Recurrence.SKIP);
            } else if (StringUtils.equals(node.getRecurrence(), "Pause")) {
                workflowNode.setState(WorkflowNode.Recurrence.PAUSE);
            }
        }

        // auto.rerun.times
        workflowNode.getCustomProperties().put("auto.rerun.times", node.getRerunTimes());
        // Both rerun values are stored as they are, including null, which HashMap accepts.
        workflowNode.getCustomProperties().put("auto.rerun.interval.millis", node.getRerunInterval());

        // 设置 workflowNode 的 runtimeResource resource.group.identifier
        workflowNode.getRuntimeResource().put("resource.group.identifier", node.getRuntimeResource().getResourceGroup());
        // Compute units are optional; when present the value is cast, so it must be a String.
        if (node.getScript() != null && node.getScript().getRuntime() != null
            && node.getScript().getRuntime().containsKey("cu")) {
            workflowNode.getRuntimeResource().put("workflow.schedule.cu", (String)node.getScript().getRuntime().get("cu"));
        }
        // imageId is copied under resource.group.image.id from whichever map form holds it. Any
        // other container type, or a missing key, adds nothing.
        if (node.getScript() != null && node.getScript().getRuntime() != null
            && node.getScript().getRuntime().containsKey("container")) {
            // 先判断下 node.getScript().getRuntime().get("container") 是 JsonObject 还是 LinkedHashMap
            if (node.getScript().getRuntime().get("container") instanceof JSONObject && ((JSONObject)node.getScript().getRuntime().get("container")).containsKey("imageId")) {
                workflowNode.getRuntimeResource().put("resource.group.image.id", ((JSONObject)node.getScript().getRuntime().get("container")).getString("imageId"));
            } else if(node.getScript().getRuntime().get("container") instanceof LinkedHashMap && ((LinkedHashMap) node.getScript().getRuntime().get("container")).containsKey("imageId")){
                workflowNode.getRuntimeResource().put("resource.group.image.id", (String) ((LinkedHashMap) node.getScript().getRuntime().get("container")).get("imageId"));
            }
        }

        // Compared case-insensitively with the DI constant's enum name, while the later checks use
        // getName() with exact case. For DI nodes the script content is parsed as JSON with
        // optional extend and steps sections.
        if (workflowNode.getNodeType().equalsIgnoreCase(CodeProgramType.DI.name())) {
            // A null result skips both sections below, leaving the datasource strings empty.
            JSONObject jsonObject = JSONObject.parseObject(node.getScript().getContent());
            // 配置 di 节点资源组信息
            if (jsonObject != null && jsonObject.containsKey("extend")) {
                // extend must be an object. Its values go under DI-specific keys, separate from
                // resource.group.identifier and workflow.schedule.cu.
                if (jsonObject.getJSONObject("extend").containsKey("resourceGroup")) {
                    String resourceGroup = jsonObject.getJSONObject("extend").getString("resourceGroup");
                    workflowNode.getRuntimeResource().put("di.resource.group.identifier", resourceGroup);
                }
                if (jsonObject.getJSONObject("extend").containsKey("cu")) {
                    String cu = jsonObject.getJSONObject("extend").getString("cu");
                    workflowNode.getRuntimeResource().put("workflow.di.cu", cu);
                }
            }
            // 配置 di 节点数据源信息
            String sourceDatasource = "";
            // These start as empty strings, not null, so the joins below give "," when no reader
            // or writer step is found.
            String targetDatasource = "";
            String sourceDatasourceType = "";
            String targetDatasourceType = "";

            if (jsonObject != null && jsonObject.containsKey("steps")) {
                // Each step is cast to JSONObject, and steps without parameter are skipped.
                // Readers and writers are told apart by category. With several of one kind the
                // last one's values win, except that reader connection datasources are appended to
                // what is already there.
                for (Object step : jsonObject.getJSONArray("steps")) {
                    JSONObject stepObj = (JSONObject)step;
                    if (!stepObj.containsKey("parameter")) {
                        continue;
                    }
                    JSONObject parameter = stepObj.getJSONObject("parameter");
                    if (stepObj.containsKey("category") && stepObj.getString("category").equals("reader")) {
                        sourceDatasourceType = stepObj.containsKey("stepType") ? stepObj.getString("stepType") : "";
                        // A direct datasource takes precedence over the connection list.
                        if (parameter.containsKey("datasource")) {
                            sourceDatasource = parameter.containsKey("datasource") ? parameter.getString("datasource") : "";
                        } else if (parameter.containsKey("connection")) {
                            for (Object connection : parameter.getJSONArray("connection")) {
                                JSONObject connectionObj = (JSONObject) connection;
                                if (connectionObj.containsKey("datasource")) {
                                    if (StringUtils.isEmpty(sourceDatasource)) {
                                        sourceDatasource = connectionObj.getString("datasource");
                                    } else {
                                        // Joined with single spaces: connections naming ds1 then
                                        // ds2 give "ds1 ds2".
                                        sourceDatasource = sourceDatasource + " " + connectionObj.getString("datasource");
                                    }
                                }
                            }
                        }
                    } else if (
                        stepObj.containsKey("category") && stepObj.getString("category").equals("writer")
                    ) {
                        targetDatasourceType = stepObj.containsKey("stepType") ? stepObj.getString("stepType") : "";
                        // Writers read only parameter.datasource; a writer connection list is not
                        // consulted.
                        targetDatasource = parameter.containsKey("datasource") ? parameter.getString("datasource") : "";
                    }
                }
            }

            // Replaces dbType and the datasource property from the datasource spec with
            // reader,writer pairs. For example, stepTypes a and b give "a,b", and with no matching
            // steps both become ",".
            workflowNode.setDbType(sourceDatasourceType + "," + targetDatasourceType);
            workflowNode.getCustomProperties()
                .put("datasource", sourceDatasource + "," + targetDatasource);
        }

        // A sub-process node's script becomes a reference rather than code. The subflow id is used
        // first; if the subflow output ends in _out, a name taken from it overrides the id.
        if (workflowNode.getNodeType().equals(CodeProgramType.SUB_PROCESS.getName())) {
            if (node.getSubflow() != null && !StringUtils.isEmpty(node.getSubflow().getId())) {
                workflowNode.setScript(node.getSubflow().getId());
            }
            if (node.getSubflow() != null && !StringUtils.isEmpty(node.getSubflow().getOutput())
                && node.getSubflow().getOutput().endsWith("_out")) {
                String output = node.getSubflow().getOutput();
                // Keeps the text after the first dot, minus the four-character _out suffix:
                // "proj.abc_out" gives "abc". With no dot, indexOf returns -1 so the cut starts at
                // 0, and "abc_out" also gives "abc".
                workflowNode.setScript(output.substring(output.indexOf(".") + 1, output.length() - 4));
            }
        }

        if (workflowNode.getNodeType().equals(CodeProgramType.COMPONENT_SQL.getName())) {
            if (node.getComponent() != null) {
                if (workflowNode.getCustomProperties() == null) {
                    workflowNode.setCustomProperties(new HashMap<>());
                }
                // The component spec is stored as its JSON string, only for component SQL nodes
                // that have a component set.
                workflowNode.getCustomProperties().put("component", ComponentSpec.getComponentSpecJson(node.getComponent()).toJSONString());
            }
        }

        // 兼容 MigrationOriginalId
        if (node.getOutputs() != null && node.getOutputs().getNodeOutputs() != null && !node.getOutputs().getNodeOutputs().isEmpty()) {
            // Applies the same _out trimming as for sub-processes. When several outputs end in
            // _out, each overwrites the key, so the last one wins; getData() must be non-null for
            // every output.
            node.getOutputs().getNodeOutputs().forEach(nodeOutput -> {
                if (nodeOutput.getData().endsWith("_out")) {
                    workflowNode.getCustomProperties().put("MigrationOriginalId", nodeOutput.getData().substring(nodeOutput.getData().indexOf(".") + 1, nodeOutput.getData().length() - 4));
                }
            });
        }

        return workflowNode;
    }

    /**
     * Same conversion, plus the script path as the category value when needCategoryValue is true;
     * null counts as false.
     */
    public static WorkflowNode getWorkflowNode(NodeSingleSpec node, Boolean needCategoryValue) {
        WorkflowNode workflowNode = getWorkflowNode(node);
        if (needCategoryValue != null && needCategoryValue) {
            workflowNode.setCategoryValue(node.getScript().getPath());
        }
        return workflowNode;
    }

    public void setRecurrence(final String recurrence) {
        this.recurrence = recurrence;
    }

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

    public void setTimeout(final Integer timeout) {
        this.timeout = timeout;
    }

    public void setInstanceMode(final String instanceMode) {
        this.instanceMode = instanceMode;
    }

    public void setRerunMode(final String rerunMode) {
        this.rerunMode = rerunMode;
    }

    public void setRerunTimes(final Integer rerunTimes) {
        this.rerunTimes = rerunTimes;
    }

    public void setRerunInterval(final Integer rerunInterval) {
        this.rerunInterval = rerunInterval;
    }

    public void setScript(final ScriptSpec script) {
        this.script = script;
    }

    public void setTrigger(final TriggerSpec trigger) {
        this.trigger = trigger;
    }

    public void setRuntimeResource(final RuntimeResourceSpec runtimeResource) {
        this.runtimeResource = runtimeResource;
    }

    public void setMetadata(final MetadataSpec metadata) {
        this.metadata = metadata;
    }

    public void setDatasource(final DatasourceSpec datasource) {
        this.datasource = datasource;
    }

    public void setDowhile(final DowhileNodeSpec dowhile) {
        this.dowhile = dowhile;
    }

    public void setForeach(final ForeachNodeSpec foreach) {
        this.foreach = foreach;
    }

    public void setSubflow(final SubflowSpec subflow) {
        this.subflow = subflow;
    }

    public void setBranch(final BranchSpec branch) {
        this.branch = branch;
    }

    public void setJoin(final JoinSpec join) {
        this.join = join;
    }

    public void setComponent(final ComponentSpec component) {
        this.component = component;
    }

    /**
     * Also called by getWorkflowNode with an empty spec when inputs is null.
     */
    public void setInputs(final OutputBatchSpec inputs) {
        this.inputs = inputs;
    }

    public void setOutputs(final OutputBatchSpec outputs) {
        this.outputs = outputs;
    }

    public void setParamHub(final ParamHubSpec paramHub) {
        this.paramHub = paramHub;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public String getInstanceMode() {
        return instanceMode;
    }

    public String getRerunMode() {
        return rerunMode;
    }

    public Integer getRerunTimes() {
        return rerunTimes;
    }

    public Integer getRerunInterval() {
        return rerunInterval;
    }

    public ScriptSpec getScript() {
        return script;
    }

    public TriggerSpec getTrigger() {
        return trigger;
    }

    public RuntimeResourceSpec getRuntimeResource() {
        return runtimeResource;
    }

    public MetadataSpec getMetadata() {
        return metadata;
    }

    public DatasourceSpec getDatasource() {
        return datasource;
    }

    public DowhileNodeSpec getDowhile() {
        return dowhile;
    }

    public ForeachNodeSpec getForeach() {
        return foreach;
    }

    public SubflowSpec getSubflow() {
        return subflow;
    }

    public BranchSpec getBranch() {
        return branch;
    }

    public JoinSpec getJoin() {
        return join;
    }

    public ComponentSpec getComponent() {
        return component;
    }

    public OutputBatchSpec getInputs() {
        return inputs;
    }

    public OutputBatchSpec getOutputs() {
        return outputs;
    }

    public ParamHubSpec getParamHub() {
        return paramHub;
    }
}
