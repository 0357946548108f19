/*
 * JUnit tests for reading cycle workflow spec documents, writing them back and converting them
 * into Workflow objects with relations. Most tests share the CYCLE fixture, and relations are
 * compared as "from>to:type" strings. One test shows the output-to-id maps that let a later
 * conversion call resolve outputs declared in an earlier one. Others cover dependency merging,
 * splitting a flow into a second batch and the manual workflow conversion.
 */
package com.aliyun.migration.spec.domain.dataworks;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.common.DependencyNodeSpec;
import com.aliyun.migration.teleport.common.element.meta.workflow.RelationPackage;
import com.aliyun.migration.teleport.common.element.meta.workflow.Workflow;
import com.aliyun.migration.teleport.common.element.meta.workflow.WorkflowTrigger;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class CycleWorkflowSpecTest {

    /** Two workflows: wf1 (n1 -> n2) and wf2 (n3 after wf1), wf2 after n1 and wf1 in the batch flow. */
    static final String CYCLE = """
        {"version":"1.1.0","kind":"CycleWorkflow","spec":{"name":"b","id":"b1","type":"CycleWorkflow","workflows":[
          {"id":"wf1","name":"one","owner":"u1","description":"d1",
           "script":{"path":"biz/wf1","parameters":[{"name":"bizdate","value":"$[yyyymmdd]"}]},
           "trigger":{"type":"Scheduler","cron":"00 00 01 * * ?","startTime":"2024-01-01T00:00:00",
             "endTime":"2025-01-01 00:00:00","timezone":"Asia/Tokyo"},
           "strategy":{"instanceMode":"T+1"},
           "metadata":{"project":{"defaultDiResourceGroupIdentifier":"di_rg","defaultSchedulerResourceGroupIdentifier":"sched_rg"}},
           "outputs":{"nodeOutputs":[{"data":"p.wf1_out"}]},
           "nodes":[
             {"id":"n1","name":"a","script":{"runtime":{"command":"ODPS_SQL"}},"runtimeResource":{"resourceGroup":"g"},
              "outputs":{"nodeOutputs":[{"data":"p.n1_out"}]}},
             {"id":"n2","name":"b","script":{"runtime":{"command":"ODPS_SQL"}},"runtimeResource":{"resourceGroup":"g"},
              "inputs":{"nodeOutputs":[{"data":"p.n1_out"}]}}],
           "dependencies":[{"nodeId":"n2","depends":[{"type":"Normal","output":"p.n1_out"}]}]},
          {"id":"wf2","name":"two","script":{"path":"biz/wf2"},"trigger":{"timezone":"Mars/Olympus"},
           "nodes":[{"id":"n3","name":"c","script":{"runtime":{"command":"ODPS_SQL"}},"runtimeResource":{"resourceGroup":"g"}}],
           "dependencies":[{"nodeId":"n3","depends":[{"type":"Normal","output":"p.wf1_out"}]}]}],
         "flow":[{"nodeId":"wf2","depends":[{"type":"Normal","output":"p.n1_out"},{"type":"Normal","output":"p.wf1_out"}]}]}}
        """;

    /**
     * Keeps the converter's relation order, so a whole relation list can be checked with one
     * assertEquals.
     */
    static List<String> relations(Workflow workflow) {
        return workflow.getNodeRelations().stream()
            .map(r -> r.getFrom() + ">" + r.getTo() + ":" + r.getReType())
            .collect(Collectors.toList());
    }

    @Test
    void readsAndWritesBackWithNodeInputsAsDependencies() {
        // Read and written back with no conversion in between; the write-back moves node inputs
        // into the dependency list.
        CycleWorkflowMainSpec spec = CycleWorkflowMainSpec.getWorkflowMainSpec(CYCLE);
        JSONObject json = CycleWorkflowMainSpec.getWorkflowMainSpecJson(spec);

        assertEquals("CycleWorkflow", json.getString("kind"));
        JSONObject batch = json.getJSONObject("spec");
        assertEquals("CycleWorkflow", batch.getString("type"));
        assertEquals("wf2", batch.getJSONArray("flow").getJSONObject(0).getString("nodeId"));
        JSONObject wf1 = batch.getJSONArray("workflows").getJSONObject(0);
        assertEquals("p.wf1_out", wf1.getJSONObject("outputs").getJSONArray("nodeOutputs").getJSONObject(0).getString("data"));
        assertEquals("bizdate", wf1.getJSONObject("script").getJSONArray("parameters").getJSONObject(0).getString("name"));
        // every node gets an entry; n2's input and its own dependency on the same output merge into one
        JSONArray dependencies = wf1.getJSONArray("dependencies");
        assertEquals(2, dependencies.size());
        assertEquals("n1", dependencies.getJSONObject(0).getString("nodeId"));
        // n1 has neither inputs nor a declared dependency, yet its entry is present with an empty
        // depends array.
        assertEquals(0, dependencies.getJSONObject(0).getJSONArray("depends").size());
        JSONArray n2Depends = dependencies.getJSONObject(1).getJSONArray("depends");
        assertEquals(1, n2Depends.size());
        assertEquals("p.n1_out", n2Depends.getJSONObject(0).getString("output"));
        JSONObject n2 = wf1.getJSONArray("nodes").getJSONObject(1);
        // n2's inputs come out as an empty object, so its input now lives only in the dependencies
        // list.
        assertEquals(new JSONObject(), n2.getJSONObject("inputs"));

        // what was written reads back the same way
        JSONObject again = CycleWorkflowMainSpec.getWorkflowMainSpecJson(CycleWorkflowMainSpec.getWorkflowMainSpec(json.toJSONString()));
        // A second read and write gives the same dependencies, so moving inputs into dependencies
        // does not add entries on each round.
        assertEquals(dependencies, again.getJSONObject("spec").getJSONArray("workflows").getJSONObject(0).getJSONArray("dependencies"));
    }

    @Test
    void convertsWorkflowsWithTheirRelations() {
        List<Workflow> workflows = CycleWorkflowMainSpec.getWorkflowList(CycleWorkflowMainSpec.getWorkflowMainSpec(CYCLE));

        assertEquals(2, workflows.size());
        Workflow wf1 = workflows.get(0), wf2 = workflows.get(1);
        assertEquals("one", wf1.getWorkflowName());
        assertEquals("u1", wf1.getOwner());
        assertEquals("d1", wf1.getDescription());
        // The script path becomes the category value and the script parameters become the param
        // map.
        assertEquals("biz/wf1", wf1.getCategoryValue());
        assertEquals(Map.of("bizdate", "$[yyyymmdd]"), wf1.getParamMap());
        assertEquals(1, wf1.getTriggers().size());
        WorkflowTrigger trigger = wf1.getTriggers().get(0);
        assertEquals("Scheduler", trigger.getType());
        assertEquals("00 00 01 * * ?", trigger.getCron());
        // The start time written with a 'T' and the end time written with a space both parse into
        // LocalDateTime.
        assertEquals(LocalDateTime.of(2024, 1, 1, 0, 0), trigger.getStartTime());
        assertEquals(LocalDateTime.of(2025, 1, 1, 0, 0), trigger.getEndTime());
        assertEquals(ZoneId.of("Asia/Tokyo"), trigger.getTimezone());
        // Each trigger records the id of the workflow it belongs to.
        assertEquals("wf1", trigger.getWorkflowId());
        // Properties gather the project's scheduler and data-integration resource groups, and the
        // instance mode with "T+1" spelled T_PLUS_1. They also hold the source workflow id under
        // MigrationOriginalId.
        assertEquals(Map.of("resource.group.identifier", "sched_rg", "di.resource.group.identifier", "di_rg",
            "instance.mode", "T_PLUS_1", "MigrationOriginalId", "wf1"), wf1.getCustomProperties());
        assertEquals(List.of("n1", "n2"), wf1.getWorkflowNodes().stream().map(n -> n.getNodeId()).collect(Collectors.toList()));
        // Nodes take their workflow's name and id.
        assertEquals("one", wf1.getWorkflowNodes().get(1).getWorkflowName());
        assertEquals("wf1", wf1.getWorkflowNodes().get(1).getWorkflowId());

        assertEquals(List.of("n1>n2:NODE"), relations(wf1));
        // In order: n3 depends on wf1's output (WORKFLOW_NODE), then the batch flow gives wf2 on
        // n1 (NODE_WORKFLOW) and wf2 on wf1 (WORKFLOW). Flow relations land on the workflow the
        // flow entry names.
        assertEquals(List.of("wf1>n3:WORKFLOW_NODE", "n1>wf2:NODE_WORKFLOW", "wf1>wf2:WORKFLOW"), relations(wf2));
    }

    @Test
    void badTimeZoneFallsBackToShanghai() {
        Workflow wf2 = CycleWorkflowMainSpec.getWorkflowList(CycleWorkflowMainSpec.getWorkflowMainSpec(CYCLE)).get(1);
        // Mars/Olympus is not a valid zone id, so wf2's trigger falls back to Asia/Shanghai
        // instead of failing.
        assertEquals(ZoneId.of("Asia/Shanghai"), wf2.getTriggers().get(0).getTimezone());
        // wf2's script lists no parameters, so its param map stays null rather than empty.
        assertNull(wf2.getParamMap());
    }

    @Test
    void writtenBackDocumentWithANodeWithoutOutputsConvertsAgain() {
        // In the written document n2 and n3 declare no outputs and n2's input has moved to
        // dependencies, yet wf2's relations come out the same.
        String written = CycleWorkflowMainSpec.getWorkflowMainSpecJson(CycleWorkflowMainSpec.getWorkflowMainSpec(CYCLE)).toJSONString();
        List<Workflow> workflows = CycleWorkflowMainSpec.getWorkflowList(CycleWorkflowMainSpec.getWorkflowMainSpec(written));
        assertEquals(List.of("wf1>n3:WORKFLOW_NODE", "n1>wf2:NODE_WORKFLOW", "wf1>wf2:WORKFLOW"), relations(workflows.get(1)));
    }

    @Test
    void outputMapsCarryOutputsToTheNextCall() {
        String second = """
            {"kind":"CycleWorkflow","spec":{"type":"CycleWorkflow","workflows":[{"id":"wf9","script":{},
              "nodes":[{"id":"n9","script":{"runtime":{"command":"ODPS_SQL"}},"runtimeResource":{}}],
              "dependencies":[{"nodeId":"n9","depends":[{"output":"p.n1_out"},{"output":"p.wf1_out"}]}]}],
             "flow":[{"nodeId":"wf9","depends":[{"output":"p.n3_missing"},{"output":"p.wf1_out"}]}]}}
            """;
        // The first call fills both maps and the second reads them; keys are output names, values
        // the id of the node or workflow that declared the output.
        Map<String, String> nodeOutputs = new HashMap<>(), workflowOutputs = new HashMap<>();

        CycleWorkflowMainSpec.getWorkflowList(List.of(CycleWorkflowMainSpec.getWorkflowMainSpec(CYCLE)), nodeOutputs, workflowOutputs);
        // Only declared outputs are registered: n1's node output goes to the node map and wf1's
        // workflow-level output to the workflow map.
        assertEquals(Map.of("p.n1_out", "n1"), nodeOutputs);
        assertEquals(Map.of("p.wf1_out", "wf1"), workflowOutputs);

        List<Workflow> next = CycleWorkflowMainSpec.getWorkflowList(List.of(CycleWorkflowMainSpec.getWorkflowMainSpec(second)), nodeOutputs, workflowOutputs);
        // n9's dependencies resolve p.n1_out to n1 and p.wf1_out to wf1 through maps from the
        // first call. In the flow, p.n3_missing is in neither map and yields no relation.
        assertEquals(List.of("n1>n9:NODE", "wf1>n9:WORKFLOW_NODE", "wf1>wf9:WORKFLOW"), relations(next.get(0)));
    }

    @Test
    void mergesDependenciesByNodeAndOutput() {
        List<DependencyNodeSpec> main = JSONArray.parseArray("""
            [{"nodeId":"n1","depends":[{"output":"o1"}]}]""", DependencyNodeSpec.class);
        List<DependencyNodeSpec> sub = JSONArray.parseArray("""
            [{"nodeId":"n1","depends":[{"output":"o1"},{"output":"o2"}]},{"nodeId":"n2","depends":[{"output":"o3"}]}]""",
            DependencyNodeSpec.class);

        // Entries merge by nodeId and depends by output: o1 appears in both and is kept once, o2
        // is appended, and n2 exists only in sub so it is added whole.
        List<DependencyNodeSpec> merged = CycleWorkflowSingleSpec.mergeDependenciesMain(main, sub);
        assertEquals("[{\"depends\":[{\"output\":\"o1\"},{\"output\":\"o2\"}],\"nodeId\":\"n1\"},"
            + "{\"depends\":[{\"output\":\"o3\"}],\"nodeId\":\"n2\"}]", JSONArray.from(merged).toJSONString());
        // With an empty main list the sub list itself is returned, not a copy; likewise a null
        // main depends list returns the sub depends list as is.
        assertSame(sub, CycleWorkflowSingleSpec.mergeDependenciesMain(List.of(), sub));
        assertSame(sub.get(1).getDepends(), CycleWorkflowSingleSpec.mergeDependencies(null, sub.get(1).getDepends()));
    }

    @Test
    void manualWorkflowBecomesAWorkflowWithAManualTrigger() {
        String manual = """
            {"version":"1.1.0","kind":"ManualWorkflow","spec":{"id":"m","name":"manual","type":"ManualWorkflow","owner":"u2",
              "strategy":{"instanceMode":"Immediately"},
              "nodes":[{"id":"m1","script":{"runtime":{"command":"DIDE_SHELL"}},"runtimeResource":{},"outputs":{"nodeOutputs":[{"data":"p.m1_out"}]}},
                       {"id":"m2","script":{"runtime":{"command":"DIDE_SHELL"}},"runtimeResource":{}}],
              "flow":[{"nodeId":"m2","depends":[{"type":"Normal","output":"p.m1_out"}]}]}}
            """;
        // The manual spec is wrapped as a cycle spec whose single workflow is built from the
        // manual spec's own fields.
        CycleWorkflowMainSpec cycle = ManualWorkflowMainSpec.toCycleWorkflowMainSpec(ManualWorkflowMainSpec.getManualWorkflowMainSpec(manual));

        List<Workflow> workflows = CycleWorkflowMainSpec.getWorkflowList(cycle);
        assertEquals(1, workflows.size());
        Workflow workflow = workflows.get(0);
        assertEquals("manual", workflow.getWorkflowName());
        assertEquals("u2", workflow.getOwner());
        // The manual workflow gets a Manual trigger, and "Immediately" becomes IMMEDIATELY; with
        // no project metadata no resource group properties are added.
        assertEquals("Manual", workflow.getTriggers().get(0).getType());
        assertEquals(Map.of("instance.mode", "IMMEDIATELY"), workflow.getCustomProperties());
        assertEquals(2, workflow.getWorkflowNodes().size());
        // The flow entry for m2 resolves p.m1_out to m1 and yields a NODE relation inside the
        // single workflow.
        assertEquals(List.of("m1>m2:NODE"), relations(workflow));

        JSONObject written = CycleWorkflowMainSpec.getWorkflowMainSpecJson(cycle);
        // Writing back keeps the ManualWorkflow kind, while the workflow inside carries the Manual
        // trigger.
        assertEquals("ManualWorkflow", written.getString("kind"));
        assertEquals("Manual", written.getJSONObject("spec").getJSONArray("workflows").getJSONObject(0)
            .getJSONObject("trigger").getString("type"));

        // a manual workflow without a strategy converts too, with no instance mode
        CycleWorkflowMainSpec noStrategy = ManualWorkflowMainSpec.toCycleWorkflowMainSpec(ManualWorkflowMainSpec
            .getManualWorkflowMainSpec(manual.replace("\"strategy\":{\"instanceMode\":\"Immediately\"},", "")));
        // Without a strategy the custom properties are an empty map, not null.
        assertEquals(Map.of(), CycleWorkflowMainSpec.getWorkflowList(noStrategy).get(0).getCustomProperties());
    }

    @Test
    void batchListsMergeSoAFlowResolvesOutputsOfAnotherBatch() {
        // Splits the fixture into one batch without its flow and a second batch holding only that
        // flow.
        CycleWorkflowBatchSpec batch = CycleWorkflowMainSpec.getWorkflowMainSpec(CYCLE).getSpec();
        CycleWorkflowBatchSpec flowOnly = new CycleWorkflowBatchSpec();
        flowOnly.setFlow(batch.getFlow());
        batch.setFlow(null);

        // The flow in the second batch still resolves outputs declared in the first and yields the
        // same three relations on wf2 as when both were one batch.
        List<Workflow> workflows = CycleWorkflowBatchSpec.getWorkflowList(List.of(batch, flowOnly));
        assertEquals(List.of("wf1>n3:WORKFLOW_NODE", "n1>wf2:NODE_WORKFLOW", "wf1>wf2:WORKFLOW"), relations(workflows.get(1)));
        // wf1 keeps its n1>n2 relation as a NODE relation.
        assertEquals(RelationPackage.ReType.NODE, workflows.get(0).getNodeRelations().get(0).getReType());
    }
}
