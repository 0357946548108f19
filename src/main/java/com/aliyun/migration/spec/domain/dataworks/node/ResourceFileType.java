/*
 * Enumerates resource file kinds. Each kind is tied to a numeric code, a calculation engine, the
 * RESOURCE label, a list of accepted file extensions and a file type text. of looks a constant up
 * by its name text, and logs an error and returns null when nothing matches.
 */
package com.aliyun.migration.spec.domain.dataworks.node;

import com.aliyun.dataworks.common.spec.domain.dw.types.CalcEngineType;
import com.aliyun.dataworks.common.spec.domain.dw.types.LabelType;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ResourceFileType {
    /**
     * FLINK_JAR uses code -1, unlike the positive codes of the other constants.
     */
    FLINK_JAR(-1, "FLINK_JAR", CalcEngineType.FLINK,
        LabelType.RESOURCE, List.of(".jar"), "Jar"),
    EMR_JAR(231, "EMR_JAR", CalcEngineType.EMR,
        LabelType.RESOURCE, List.of(".jar"), "Jar"),
    /**
     * getExtension returns the stored list itself: these empty ArrayLists accept changes, while
     * List.of lists throw UnsupportedOperationException.
     */
    EMR_FILE(232, "EMR_FILE", CalcEngineType.EMR,
        LabelType.RESOURCE, new ArrayList<>(), "File"),
    ODPS_FILE(15, "ODPS_FILE", CalcEngineType.ODPS,
        LabelType.RESOURCE, new ArrayList<>(), "File"),
    /**
     * Archive accepts several suffixes, including the two-part .tar.gz.
     */
    ODPS_ARCHIVE(14, "ODPS_ARCHIVE", CalcEngineType.ODPS,
        LabelType.RESOURCE, List.of(".zip", ".tgz", ".tar.gz", ".tar"), "Archive"),
    ODPS_JAR(13, "ODPS_JAR", CalcEngineType.ODPS,
        LabelType.RESOURCE, List.of(".jar"), "Jar"),
    ODPS_PYTHON(12, "ODPS_PYTHON", CalcEngineType.ODPS,
        LabelType.RESOURCE, List.of(".py"), "Python"),
    CDH_JAR(274, "CDH_JAR", CalcEngineType.HADOOP_CDH,
        LabelType.RESOURCE, List.of(".jar"), "Jar"),
    CDH_FILE(275, "CDH_FILE", CalcEngineType.HADOOP_CDH,
        LabelType.RESOURCE, new ArrayList<>(), "File"),
    ;

    private static final Logger log = LoggerFactory.getLogger(ResourceFileType.class);
    private final Integer code;
    private final String name;
    private final CalcEngineType calcEngineType;
    private final LabelType labelType;
    private final List<String> extension;
    private final String fileType;

    ResourceFileType(int code, String name, CalcEngineType calcEngineType, LabelType labelType, List<String> extension, String fileType) {
        this.code = code;
        this.name = name;
        this.calcEngineType = calcEngineType;
        this.labelType = labelType;
        this.extension = extension;
        this.fileType = fileType;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public CalcEngineType getCalcEngineType() {
        return calcEngineType;
    }

    public LabelType getLabelType() {
        return labelType;
    }

    public List<String> getExtension() {
        return extension;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * Matches either the name field or the enum constant name. In every constant shown these are
     * equal, so both checks find the same constant. A null or unknown name returns null after an
     * error log, so callers must check the result.
     */
    public static ResourceFileType of(String name) {
        for (ResourceFileType resourceFileType : ResourceFileType.values()) {
            if (resourceFileType.getName().equals(name)) {
                return resourceFileType;
            } else if (resourceFileType.name().equals(name)) {
                return resourceFileType;
            }
        }
        log.error("ResourceFileType not found: {}", name);
        return null;
    }

}
