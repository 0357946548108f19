/*
 * Tests the lookup tables: EndPoint by region or host name, CodeProgramTypeIdMap ids per endpoint
 * with a Hangzhou fallback, and ResourceFileType by constant name.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.aliyun.dataworks.common.spec.domain.dw.types.CalcEngineType;
import com.aliyun.dataworks.common.spec.domain.dw.types.LabelType;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class LookupTest {

    @Test
    void resolvesAnEndpointFromAnyOfItsNamesAndFallsBackToHangzhou() {
        assertEquals(EndPoint.CN_BEIJING, EndPoint.getEndPoint("cn-beijing"));
        assertEquals(EndPoint.CN_SHENZHEN, EndPoint.getEndPoint("dataworks.cn-shenzhen.aliyuncs.com"));
        assertEquals(EndPoint.CN_SHANGHAI, EndPoint.getEndPoint("dataworks-vpc.cn-shanghai.aliyuncs.com"));
        assertEquals(EndPoint.AP_SOUTHEAST_1, EndPoint.getEndPoint("新加坡"));
        // A blank name and an upper-case region name both fall back to CN_HANGZHOU, so matching is
        // case-sensitive.
        assertEquals(EndPoint.CN_HANGZHOU, EndPoint.getEndPoint(" "));
        assertEquals(EndPoint.CN_HANGZHOU, EndPoint.getEndPoint("CN-BEIJING"));
    }

    @Test
    void looksUpAnIdPerEndpointWithTheHangzhouFallback() {
        CodeProgramTypeIdMap ids = new CodeProgramTypeIdMap(null);
        ids.add(EndPoint.CN_BEIJING, 10);
        // Before any CN_HANGZHOU id exists, an endpoint without its own id gives null.
        assertNull(ids.getId(EndPoint.CN_SHANGHAI));

        // The map replaces Beijing's earlier 10 with 11 and adds the Hangzhou id. Afterwards
        // Shanghai and the unknown name "nowhere" both get Hangzhou's 20.
        ids.add(Map.of(EndPoint.CN_HANGZHOU, 20, EndPoint.CN_BEIJING, 11));
        assertEquals(11, ids.getId("cn-beijing"));
        assertEquals(20, ids.getId(EndPoint.CN_SHANGHAI));
        assertEquals(20, ids.getId("nowhere"));
    }

    @Test
    void looksUpAResourceFileTypeByName() {
        ResourceFileType archive = ResourceFileType.of("ODPS_ARCHIVE");
        assertEquals(14, archive.getCode());
        assertEquals(CalcEngineType.ODPS, archive.getCalcEngineType());
        assertEquals(LabelType.RESOURCE, archive.getLabelType());
        assertEquals(List.of(".zip", ".tgz", ".tar.gz", ".tar"), archive.getExtension());
        assertEquals("Archive", archive.getFileType());
        assertEquals(CalcEngineType.HADOOP_CDH, ResourceFileType.of("CDH_FILE").getCalcEngineType());
        // The name must match the constant exactly; lower case and null give null.
        assertNull(ResourceFileType.of("odps_archive"));
        assertNull(ResourceFileType.of(null));
    }
}
