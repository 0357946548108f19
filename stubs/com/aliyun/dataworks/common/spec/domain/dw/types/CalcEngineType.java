/*
 * Stand-in for the outside type com.aliyun.dataworks.common.spec.domain.dw.types.CalcEngineType,
 * which can't be had here. It holds only the members this library calls.
 */
package com.aliyun.dataworks.common.spec.domain.dw.types;

/**
 * Calculation engines that resource files belong to.
 */
public enum CalcEngineType {
    FLINK,
    EMR,
    ODPS,
    HADOOP_CDH
}
