/*
 * JUnit tests for node spec documents and for converting single nodes into WorkflowNode objects.
 * The first test reads a document using every nested node part and checks it writes back under the
 * hyphenated JSON keys and reads back unchanged. The rest pass single node JSON through the
 * convert helper. They check how names, modes, runtime settings, data-integration content,
 * subprocess and component nodes map onto WorkflowNode.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONObject;
import com.aliyun.migration.spec.domain.dataworks.NodeMainSpec;
import com.aliyun.migration.teleport.common.element.meta.workflow.WorkflowNode;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class NodeSpecTest {

    /**
     * Uses the one-argument getWorkflowNode; convertsANodeIntoAWorkflowNode passes true as a
     * second argument instead.
     */
    static WorkflowNode convert(String nodeJson) {
        return NodeSingleSpec.getWorkflowNode(NodeSingleSpec.getNodeSingleSpec(nodeJson));
    }

    @Test
    void readsAndWritesBackANodeDocumentWithNestedParts() {
        String document = """
            {"version":"1.1.0","kind":"Node","spec":{"nodes":[
              {"id":"loop","do-while":{"nodes":[{"id":"body","script":{"content":"echo 1"}}],"while":{"id":"end"}}},
              {"id":"each","for-each":{"nodes":[{"id":"item","outputs":{"nodeOutputs":[{"data":"p.item_out"}]}}]}},
              {"id":"sub","subflow":{"id":"child","output":"p.child_out","nodes":[{"id":"inner"}]}},
              {"id":"route","branch":{"branches":[{"when":"${a}==1","output":"p.yes"}]}},
              {"id":"merge","join":{"logic":{"expression":"a and b"},"resultStatus":"SUCCESS"}},
              {"id":"comp","component":{"id":"c1","name":"tpl","inputs":[{"name":"in","type":"string","value":"x"}],
                "outputs":[{"name":"out","description":"result"}]}},
              {"id":"hub","param-hub":{"variables":[{"name":"v","type":"Constant","value":"1"}]},
               "inputs":{"variables":[{"name":"flag","node":{"nodeId":"loop","output":"p.loop_out"},
                 "referenceVariable":{"name":"r","node":{"output":"p.ref_out","refTableName":"t"}}}]}}],
             "flow":[{"nodeId":"sub","depends":[{"type":"Normal","output":"p.yes"}]}]}}
            """;
        // The flow is read as node dependencies: sub waits on p.yes, the output declared by
        // route's branch.
        NodeMainSpec spec = NodeMainSpec.getNodeMainSpec(document);
        assertEquals("p.yes", spec.getFlow().get(0).getDepends().get(0).getOutput());

        JSONObject written = NodeMainSpec.getNodeMainSpecJson(spec);
        assertEquals("Node", written.getString("kind"));
        var nodes = written.getJSONObject("spec").getJSONArray("nodes");
        // Only the seven top-level nodes are listed; nested nodes stay inside their parent part.
        assertEquals(7, nodes.size());
        JSONObject doWhile = nodes.getJSONObject(0).getJSONObject("do-while");
        assertEquals("echo 1", doWhile.getJSONArray("nodes").getJSONObject(0).getJSONObject("script").getString("content"));
        assertEquals("end", doWhile.getJSONObject("while").getString("id"));
        // The do-while part is written under its hyphenated key only, with no "dowhile" key beside
        // it.
        assertNull(nodes.getJSONObject(0).get("dowhile"));
        assertEquals("p.item_out", nodes.getJSONObject(1).getJSONObject("for-each").getJSONArray("nodes").getJSONObject(0)
            .getJSONObject("outputs").getJSONArray("nodeOutputs").getJSONObject(0).getString("data"));
        JSONObject subflow = nodes.getJSONObject(2).getJSONObject("subflow");
        assertEquals("p.child_out", subflow.getString("output"));
        assertEquals("inner", subflow.getJSONArray("nodes").getJSONObject(0).getString("id"));
        // The branch fields come out with output before when, and the exact string compare relies
        // on that order.
        assertEquals("{\"branches\":[{\"output\":\"p.yes\",\"when\":\"${a}==1\"}]}", nodes.getJSONObject(3).getJSONObject("branch").toJSONString());
        assertEquals("a and b", nodes.getJSONObject(4).getJSONObject("join").getJSONObject("logic").getString("expression"));
        JSONObject component = nodes.getJSONObject(5).getJSONObject("component");
        assertEquals("x", component.getJSONArray("inputs").getJSONObject(0).getString("value"));
        assertEquals("result", component.getJSONArray("outputs").getJSONObject(0).getString("description"));
        JSONObject hub = nodes.getJSONObject(6);
        assertEquals("1", hub.getJSONObject("param-hub").getJSONArray("variables").getJSONObject(0).getString("value"));
        JSONObject variable = hub.getJSONObject("inputs").getJSONArray("variables").getJSONObject(0);
        // Absent fields, such as the referenced node's nodeId, are left out of the written JSON
        // rather than written as null.
        assertEquals("{\"nodeId\":\"loop\",\"output\":\"p.loop_out\"}", variable.getJSONObject("node").toJSONString());
        assertEquals("{\"output\":\"p.ref_out\",\"refTableName\":\"t\"}",
            variable.getJSONObject("referenceVariable").getJSONObject("node").toJSONString());

        // the written nodes and flow read back to the same nodes and flow
        NodeMainSpec reread = NodeMainSpec.getNodeMainSpec(written.toJSONString());
        assertEquals("p.yes", reread.getFlow().get(0).getDepends().get(0).getOutput());
        JSONObject again = NodeMainSpec.getNodeMainSpecJson(reread);
        // Comparing the whole nodes array after a second read and write shows the round trip
        // changes none of the kept fields.
        assertEquals(nodes, again.getJSONObject("spec").getJSONArray("nodes"));
    }

    @Test
    void convertsANodeIntoAWorkflowNode() {
        NodeSingleSpec node = NodeSingleSpec.getNodeSingleSpec("""
            {"id":"n1","name":"sql","owner":"u1","description":"d","timeout":30,"instanceMode":"T+1","rerunMode":"Denied",
             "recurrence":"Pause","rerunTimes":2,"rerunInterval":60000,"datasource":{"name":"odps_first","type":"odps"},
             "script":{"path":"biz/sql","content":"SELECT 1;","runtime":{"command":"ODPS_SQL","cu":"0.5","container":{"imageId":"img-1"}},
               "parameters":[{"name":"bizdate","value":"$[yyyymmdd]"},{"name":"-","value":" "}]},
             "trigger":{"type":"Scheduler","cron":"00 05 00 * * ?","startTime":"2024-01-01 00:00:00",
               "endTime":"2025-01-01 00:00:00","timezone":"Asia/Tokyo"},
             "runtimeResource":{"resourceGroup":"sched_rg"},
             "inputs":{"variables":[{"name":"flag","node":{"nodeId":"n0","output":"p.n0_out"}}]},
             "outputs":{"nodeOutputs":[{"data":"p.n1_out"}]}}
            """);
        // Converted with the two-argument form, passing true.
        WorkflowNode workflowNode = NodeSingleSpec.getWorkflowNode(node, true);

        assertEquals("n1", workflowNode.getNodeId());
        assertEquals("sql", workflowNode.getNodeName());
        // The node type is taken from the script runtime command.
        assertEquals("ODPS_SQL", workflowNode.getNodeType());
        assertEquals("u1", workflowNode.getOwner());
        assertEquals("d", workflowNode.getDescription());
        // dbType is the datasource type, while the datasource name goes into the custom
        // properties.
        assertEquals("odps", workflowNode.getDbType());
        assertEquals("SELECT 1;", workflowNode.getScript());
        // The script path becomes the category value and the script content becomes the script.
        assertEquals("biz/sql", workflowNode.getCategoryValue());
        assertEquals(30, workflowNode.getTimeout());
        // Only bizdate reaches the param map; the parameter named "-" with a blank value does not.
        assertEquals(Map.of("bizdate", "$[yyyymmdd]"), workflowNode.getParamMap());
        assertEquals("Scheduler", workflowNode.getTrigger().getType());
        assertEquals("00 05 00 * * ?", workflowNode.getTrigger().getCron());
        assertEquals(LocalDateTime.of(2024, 1, 1, 0, 0), workflowNode.getTrigger().getStartTime());
        assertEquals(LocalDateTime.of(2025, 1, 1, 0, 0), workflowNode.getTrigger().getEndTime());
        assertEquals(ZoneId.of("Asia/Tokyo"), workflowNode.getTrigger().getTimezone());
        // The spec spellings "T+1", "Denied" and "Pause" map to T_PLUS_1, ALL_DENIED and PAUSE.
        assertEquals(WorkflowNode.InstanceMode.T_PLUS_1, workflowNode.getInstanceMode());
        assertEquals(WorkflowNode.RerunMode.ALL_DENIED, workflowNode.getRerunMode());
        assertEquals(WorkflowNode.Recurrence.PAUSE, workflowNode.getState());
        Map<String, Object> properties = new HashMap<>(workflowNode.getCustomProperties());
        // Input variables are stored as a JSON string under context.input, each as name, source
        // nodeId and nodeOutputName. The entry is removed from the copy so the rest compares as a
        // plain map.
        assertEquals("[{\"name\":\"flag\",\"nodeId\":\"n0\",\"nodeOutputName\":\"p.n0_out\"}]", properties.remove("context.input"));
        // Rerun times and interval keep their integer values, and MigrationOriginalId holds the
        // spec node id.
        assertEquals(Map.of("datasource", "odps_first", "auto.rerun.times", 2, "auto.rerun.interval.millis", 60000,
            "MigrationOriginalId", "n1"), properties);
        // Combines the resource group, the runtime's cu as workflow.schedule.cu and the container
        // image id.
        assertEquals(Map.of("resource.group.identifier", "sched_rg", "workflow.schedule.cu", "0.5",
            "resource.group.image.id", "img-1"), workflowNode.getRuntimeResource());
    }

    @Test
    void modesOutsideTheKnownValuesStayUnset() {
        String node = """
            {"id":"n","instanceMode":"%s","rerunMode":"%s","recurrence":"%s","script":{"runtime":{"command":"ODPS_SQL"}},"runtimeResource":{}}
            """;
        // "Immediately", "FailureAllowed" and "Skip" map to IMMEDIATELY, FAILURE_ALLOWED and SKIP;
        // "Allowed" maps to ALL_ALLOWED.
        WorkflowNode known = convert(String.format(node, "Immediately", "FailureAllowed", "Skip"));
        assertEquals(WorkflowNode.InstanceMode.IMMEDIATELY, known.getInstanceMode());
        assertEquals(WorkflowNode.RerunMode.FAILURE_ALLOWED, known.getRerunMode());
        assertEquals(WorkflowNode.Recurrence.SKIP, known.getState());
        assertEquals(WorkflowNode.RerunMode.ALL_ALLOWED, convert(String.format(node, "", "Allowed", "Normal")).getRerunMode());

        // Matching is exact: lower-case "t+1" and unlisted words leave each mode null instead of
        // choosing a default.
        WorkflowNode unknown = convert(String.format(node, "t+1", "Sometimes", "Later"));
        assertNull(unknown.getInstanceMode());
        assertNull(unknown.getRerunMode());
        assertNull(unknown.getState());
        // An empty recurrence maps to NORMAL, while an unknown word such as "Later" gives null.
        assertEquals(WorkflowNode.Recurrence.NORMAL, convert(String.format(node, "", "", "")).getState());
    }

    @Test
    void diNodeTakesResourceGroupAndDatasourcesFromItsContent() {
        // The data-integration content is built as a JSON string and placed in the script, so
        // conversion parses it from the content.
        String content = JSONObject.parseObject("""
            {"extend":{"resourceGroup":"di_rg","cu":"2"},"steps":[
              {"category":"reader","stepType":"mysql","parameter":{"connection":[{"datasource":"a"},{"table":"t"},{"datasource":"b"}]}},
              {"category":"writer","stepType":"odps","parameter":{"datasource":"w"}},
              {"category":"reader"}]}
            """).toJSONString();
        JSONObject node = JSONObject.parseObject("""
            {"id":"di","datasource":{"name":"own","type":"own"},"script":{"runtime":{"command":"di"}},"runtimeResource":{"resourceGroup":"g"}}
            """);
        node.getJSONObject("script").put("content", content);

        WorkflowNode workflowNode = convert(node.toJSONString());
        // dbType joins each step's stepType in step order with commas; the third step has no
        // stepType and adds nothing.
        assertEquals("mysql,odps", workflowNode.getDbType());
        // Within a step, connection datasources are joined by a space, skipping the table-only
        // entry, and steps are joined by a comma. The node's own datasource name is not used.
        assertEquals("a b,w", workflowNode.getCustomProperties().get("datasource"));
        // The node's resource group g stays the scheduling group, while extend's resourceGroup and
        // cu become the data-integration group and workflow.di.cu.
        assertEquals(Map.of("resource.group.identifier", "g", "di.resource.group.identifier", "di_rg", "workflow.di.cu", "2"),
            workflowNode.getRuntimeResource());
    }

    @Test
    void subProcessNodeRunsItsSubflow() {
        String node = """
            {"id":"s","script":{"content":"x","runtime":{"command":"SUB_PROCESS"}},"runtimeResource":{},"subflow":{"id":"child"%s}}
            """;
        // For a SUB_PROCESS node whose subflow has no output, the script becomes the subflow id.
        assertEquals("child", convert(String.format(node, "")).getScript());
        // With an output, the script is the text between the dot and the trailing _out:
        // proj.origin_7_out gives origin_7.
        assertEquals("origin_7", convert(String.format(node, ",\"output\":\"proj.origin_7_out\"")).getScript());
        // Any other command keeps the script content and ignores the subflow.
        assertEquals("x", convert(String.format(node.replace("SUB_PROCESS", "ODPS_SQL"), "")).getScript());
    }

    @Test
    void componentSqlNodeCarriesItsComponent() {
        WorkflowNode workflowNode = convert("""
            {"id":"c","script":{"runtime":{"command":"COMPONENT_SQL"}},"runtimeResource":{},
             "component":{"id":"c1","name":"tpl","inputs":[{"name":"in","value":"1"}]}}
            """);
        // The component is stored as a JSON string under the component property, in name, id,
        // inputs order, with absent input fields left out.
        assertEquals("{\"name\":\"tpl\",\"id\":\"c1\",\"inputs\":[{\"name\":\"in\",\"value\":\"1\"}]}",
            workflowNode.getCustomProperties().get("component"));
    }
}
