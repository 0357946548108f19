/*
 * Command-line example that reads a spec JSON file, picks a reader by the document's kind field,
 * and prints what the document converts into. It then prints the same spec serialized back to
 * JSON. Manual workflows are turned into cycle workflow specs first, so both share one printing
 * path. Node documents print one converted workflow node per entry, and resource documents are
 * only read and written back.
 */
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.aliyun.migration.spec.domain.dataworks.CycleWorkflowMainSpec;
import com.aliyun.migration.spec.domain.dataworks.ManualWorkflowMainSpec;
import com.aliyun.migration.spec.domain.dataworks.NodeMainSpec;
import com.aliyun.migration.spec.domain.dataworks.common.ElementKind;
import com.aliyun.migration.spec.domain.dataworks.node.NodeSingleSpec;
import com.aliyun.migration.spec.domain.dataworks.resource.ResourceMainSpec;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Example caller: reads the spec document named on the command line, prints what it converts
 * into and the document written back.
 */
public class SpecExample {

    /**
     * args[0] must name a readable file; with no argument the array access throws before anything
     * is read.
     */
    public static void main(String[] args) throws Exception {
        String json = Files.readString(Path.of(args[0]));
        JSONObject document = JSONObject.parseObject(json);
        // The kind is matched by its exact JSON spelling such as "CycleWorkflow"; a missing or
        // unrecognized kind gives null.
        ElementKind kind = ElementKind.getByKind(document.getString("kind"));
        // Exiting here keeps a null kind out of the switch below, since switching on a null enum
        // throws a NullPointerException.
        if (kind == null) {
            System.err.println("Unknown document kind: " + document.get("kind"));
            System.exit(1);
        }
        // Each case parses the raw JSON string again with the reader for its kind; the JSONObject
        // above is only used to read the kind.
        switch (kind) {
            case CYCLE_WORKFLOW -> printCycleWorkflows(CycleWorkflowMainSpec.getWorkflowMainSpec(json));
            // Converting the manual spec to a cycle spec lets it reuse the workflow list and
            // write-back printing.
            case MANUAL_WORKFLOW -> printCycleWorkflows(ManualWorkflowMainSpec.toCycleWorkflowMainSpec(
                ManualWorkflowMainSpec.getManualWorkflowMainSpec(json)));
            case NODE -> {
                NodeMainSpec nodeMainSpec = NodeMainSpec.getNodeMainSpec(json);
                System.out.println("WorkflowNodes:");
                // Each node in the spec list is converted on its own and printed as a separate
                // JSON block.
                nodeMainSpec.getSpec().forEach(node -> print(NodeSingleSpec.getWorkflowNode(node)));
                System.out.println("Written back:");
                print(NodeMainSpec.getNodeMainSpecJson(nodeMainSpec));
            }
            case RESOURCE -> {
                System.out.println("Written back:");
                print(ResourceMainSpec.getResourceMainSpecJson(ResourceMainSpec.getResourceMainSpec(json)));
            }
        }
    }

    /**
     * Prints the converted workflow list first, then the spec written back from the same object.
     */
    private static void printCycleWorkflows(CycleWorkflowMainSpec spec) {
        System.out.println("Workflows:");
        print(CycleWorkflowMainSpec.getWorkflowList(spec));
        System.out.println("Written back:");
        print(CycleWorkflowMainSpec.getWorkflowMainSpecJson(spec));
    }

    /**
     * Every printed value goes through fastjson2 with pretty formatting, one println per value.
     */
    private static void print(Object value) {
        System.out.println(JSON.toJSONString(value, JSONWriter.Feature.PrettyFormat));
    }
}
