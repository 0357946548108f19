/*
 * Stand-in for the outside type com.aliyun.dataworks.common.spec.domain.dw.types.LabelType,
 * which can't be had here. It holds only the members this library calls.
 */
package com.aliyun.dataworks.common.spec.domain.dw.types;

/**
 * Labels of file types.
 */
public enum LabelType {
    RESOURCE
}
