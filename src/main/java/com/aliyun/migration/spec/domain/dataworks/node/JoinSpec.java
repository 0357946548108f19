/*
 * Bean for a join node's settings: a logic expression and a result status string.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class JoinSpec {
    private JoinLogicSpec logic;
    private String resultStatus;

    @Setter
    @Getter
    public class JoinLogicSpec {
        private String expression;
    }
}
