package com.aliyun.migration.spec.domain.dataworks.common;

import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Map;

/**
 * Script of a node or workflow: its path, content, runtime settings and parameters.
 */
@Getter
@Setter
public class ScriptSpec {

    private String path;

    private String content;

    /**
     * The "command" entry sets the node type. "cu" and the container "imageId" go into the runtime
     * resources.
     */
    private Map<String, Object> runtime;

    /**
     * A parameter named "-" is left out of the converted paramMap.
     */
    private List<ScriptParameterSpec> parameters;

    /**
     * One named script parameter.
     */
    @Getter
    @Setter
    public static class ScriptParameterSpec {

        private String name;

        private String value;
    }
}
