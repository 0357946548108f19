/*
 * Checks that ElementKind lookup accepts only the exact JSON spelling; an enum-style name and null
 * both give null.
 */
package com.aliyun.migration.spec.domain.dataworks.common;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ElementKindTest {

    @Test
    void findsAKindByItsJsonStringOnly() {
        assertEquals(ElementKind.CYCLE_WORKFLOW, ElementKind.getByKind("CycleWorkflow"));
        assertEquals(ElementKind.RESOURCE, ElementKind.getByKind("Resource"));
        assertNull(ElementKind.getByKind("RESOURCE"));
        assertNull(ElementKind.getByKind(null));
    }
}
