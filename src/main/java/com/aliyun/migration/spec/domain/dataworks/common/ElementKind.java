package com.aliyun.migration.spec.domain.dataworks.common;

/**
 * Names the kinds of element a spec can describe, each paired with the exact string used in the
 * JSON.
 */
public enum ElementKind {
    /**
     * CycleWorkflow
     */
    CYCLE_WORKFLOW("CycleWorkflow"),
    /**
     * ManualWorkflow
     */
    MANUAL_WORKFLOW("ManualWorkflow"),
    /**
     * Node
     */
    NODE("Node"),
    /**
     * Resource
     */
    RESOURCE("Resource");

    private String kind;

    ElementKind(String kind){
        this.kind = kind;
    }
    public String getKind(){
        return kind;
    }

    /**
     * The match is exact and case-sensitive, so "Node" gives NODE, while "node", null or any
     * unknown string gives null.
     */
    public static ElementKind getByKind(String kind){
        for (ElementKind elementKind:ElementKind.values()
             ) {
            if (elementKind.getKind().equals(kind)){
                return elementKind;
            }
        }
        return null;
    }

}
