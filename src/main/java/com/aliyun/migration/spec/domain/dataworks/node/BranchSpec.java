package com.aliyun.migration.spec.domain.dataworks.node;

import com.alibaba.fastjson2.JSONObject;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * A branch node's branches: each leads to its output when its condition holds.
 */
@Getter
@Setter
public class BranchSpec {

    private List<BranchItemSpec> branches;

    /**
     * Reads one branch node's JSON into a BranchSpec.
     */
    public static BranchSpec getBranchSpec(String jsonStr) {
        return JSONObject.parseObject(jsonStr, BranchSpec.class);
    }

    /**
     * Written fields come out in name order: "output" before "when".
     */
    public static JSONObject getBranchSpecJson(BranchSpec branchSpec) {
        return JSONObject.from(branchSpec);
    }

    /**
     * One branch: its condition and the output it leads to.
     */
    @Getter
    @Setter
    public static class BranchItemSpec {

        /**
         * The condition is kept as text, such as "${a}==1".
         */
        private String when;

        /**
         * This output name is what a flow entry can depend on.
         */
        private String output;
    }
}
