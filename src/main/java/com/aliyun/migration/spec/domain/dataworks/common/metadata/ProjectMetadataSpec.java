/*
 * Mutable holder for project settings: string identifiers, names and resource group identifiers,
 * one primitive flag and two optional integer retry values. Every member is a plain getter or
 * setter with no validation or conversion, so the class only carries values between whatever code
 * fills and reads it.
 */
package com.aliyun.migration.spec.domain.dataworks.common.metadata;

public class ProjectMetadataSpec {
    private String mode;
    private String projectId;
    private String projectIdentifier;
    private String projectName;
    private String projectOwnerId;
    /**
     * Primitive, so it reads false until set and can never be null, unlike the Integer fields
     * below.
     */
    private boolean simple;
    private String tenantId;
    /**
     * Stored as an opaque string; nothing here parses or interprets it.
     */
    private String securityInfo;
    private String defaultDiResourceGroupIdentifier;
    private String defaultSchedulerResourceGroupIdentifier;
    /**
     * Boxed Integer, so null means unset; no range is enforced, so zero or negative values pass
     * through as given.
     */
    private Integer schedulerMaxRetryTimes;
    private Integer schedulerRetryInterval;

    public String getMode() {
        return mode;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectIdentifier() {
        return projectIdentifier;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectOwnerId() {
        return projectOwnerId;
    }

    /**
     * Uses the is-prefix getter allowed for a primitive boolean, so bean tools see the property as
     * simple.
     */
    public boolean isSimple() {
        return simple;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getSecurityInfo() {
        return securityInfo;
    }

    public String getDefaultDiResourceGroupIdentifier() {
        return defaultDiResourceGroupIdentifier;
    }

    public String getDefaultSchedulerResourceGroupIdentifier() {
        return defaultSchedulerResourceGroupIdentifier;
    }

    /**
     * Returns null when never set; a caller unboxing the result to int would get a
     * NullPointerException.
     */
    public Integer getSchedulerMaxRetryTimes() {
        return schedulerMaxRetryTimes;
    }

    public Integer getSchedulerRetryInterval() {
        return schedulerRetryInterval;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectIdentifier(String projectIdentifier) {
        this.projectIdentifier = projectIdentifier;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectOwnerId(String projectOwnerId) {
        this.projectOwnerId = projectOwnerId;
    }

    public void setSimple(boolean simple) {
        this.simple = simple;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSecurityInfo(String securityInfo) {
        this.securityInfo = securityInfo;
    }

    public void setDefaultDiResourceGroupIdentifier(String defaultDiResourceGroupIdentifier) {
        this.defaultDiResourceGroupIdentifier = defaultDiResourceGroupIdentifier;
    }

    public void setDefaultSchedulerResourceGroupIdentifier(String defaultSchedulerResourceGroupIdentifier) {
        this.defaultSchedulerResourceGroupIdentifier = defaultSchedulerResourceGroupIdentifier;
    }

    public void setSchedulerMaxRetryTimes(Integer schedulerMaxRetryTimes) {
        this.schedulerMaxRetryTimes = schedulerMaxRetryTimes;
    }

    public void setSchedulerRetryInterval(Integer schedulerRetryInterval) {
        this.schedulerRetryInterval = schedulerRetryInterval;
    }
}
