/*
 * Round-trips a two-resource JSON document through ResourceMainSpec: parses it, checks the entry
 * count and the first entry's storage type, then writes it back and requires equality with the
 * input.
 */
package com.aliyun.migration.spec.domain.dataworks.resource;

import com.alibaba.fastjson2.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ResourceMainSpecTest {

    @Test
    void readsAndWritesBackAResourceDocument() {
        String document = """
            {"version":"1.1.0","kind":"Resource","spec":{"fileResources":[
              {"name":"udf.jar","id":"r1","type":"ODPS_JAR","script":{"path":"res/udf.jar","runtime":{"command":"ODPS_JAR"}},
               "datasource":{"name":"odps_first","type":"odps"},"runtimeResource":{"resourceGroup":"g"},
               "fileSpec":{"path":"oss://b/udf.jar","storage":{"type":"oss"}}},
              {"name":"clean.py","id":"r2","type":"ODPS_PYTHON"}]}}
            """;
        ResourceMainSpec spec = ResourceMainSpec.getResourceMainSpec(document);
        assertEquals(2, spec.getSpec().size());
        // Only r1 carries a fileSpec, so index 0 is the entry to read.
        assertEquals("oss", spec.getSpec().get(0).getFileSpec().getStorage().getType());

        JSONObject written = ResourceMainSpec.getResourceMainSpecJson(spec);
        // Parsed objects are compared, so whitespace and key order don't matter.
        assertEquals(JSONObject.parseObject(document), written);
    }
}
