/*
 * Stand-in for the outside type com.aliyun.dataworks.common.spec.domain.dw.types.CodeProgramType,
 * which can't be had here. It holds only the members this library calls.
 */
package com.aliyun.dataworks.common.spec.domain.dw.types;

/**
 * Node program types; the name is the command a node's script.runtime.command carries.
 */
public enum CodeProgramType {
    DI,
    SUB_PROCESS,
    COMPONENT_SQL;

    public String getName() {
        return name();
    }
}
