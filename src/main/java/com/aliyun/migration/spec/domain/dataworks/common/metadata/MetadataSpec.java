/*
 * Mutable holder of string identifiers plus two nested objects, a ProjectMetadataSpec and a
 * ContainerSpec, each reached through plain getters and setters. No value is checked, copied or
 * derived, so anything never set reads back as null and the nested objects are shared by reference
 * with whoever passed them in.
 */
package com.aliyun.migration.spec.domain.dataworks.common.metadata;

public class MetadataSpec {
    /**
     * tenantId and projectId also exist on ProjectMetadataSpec; nothing here keeps the two copies
     * in step.
     */
    private String tenantId;
    private String projectId;
    private String uuid;
    private String owner;
    private String ownerName;
    /**
     * Kept as a raw string; no date format is parsed or enforced here.
     */
    private String createTime;
    /**
     * Holds the very object passed to the setter, so later changes made through the caller's
     * reference show up here too.
     */
    private ProjectMetadataSpec project;
    private ContainerSpec container;
    private String version;
    private String schedulerNodeId;

    public String getTenantId() {
        return tenantId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getOwner() {
        return owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ProjectMetadataSpec getProject() {
        return project;
    }

    public ContainerSpec getContainer() {
        return container;
    }

    public String getVersion() {
        return version;
    }

    public String getSchedulerNodeId() {
        return schedulerNodeId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setProject(ProjectMetadataSpec project) {
        this.project = project;
    }

    public void setContainer(ContainerSpec container) {
        this.container = container;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSchedulerNodeId(String schedulerNodeId) {
        this.schedulerNodeId = schedulerNodeId;
    }
}
