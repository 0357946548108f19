/*
 * Plain holder for the record of one asynchronous job. It holds the job id, the API name, the
 * status, the kind and id of the element acted on, the job type and an error message, with only
 * getters and setters.
 */
package com.aliyun.migration.spec.domain.dataworks;

public class DwNewideAsyncJobLog {
    private String jobId;
    private String apiName;
    private JobStatus jobStatus;
    private ElementType elementType;
    private String elementId;
    private JobType jobType;
    private String errorMsg;

    public enum ElementType {
        NODE,
        WORKFLOW
    }

    /**
     * FAIL and FAILED are distinct constants, so a check for failure against only one of them
     * misses the other.
     */
    public enum JobStatus {
        SUCCESS,
        FAIL,
        FAILED,
        CANCEL,
        RUNNING
    }

    /**
     * CANCEL here is a job type and is a separate constant from JobStatus.CANCEL; the two are
     * never equal.
     */
    public enum JobType {
        CREATE,
        UPDATE,
        CANCEL
    }

    // get set 方法

    public String getJobId() {
        return this.jobId;
    }

    public String getApiName() {
        return this.apiName;
    }

    public JobStatus getJobStatus() {
        return this.jobStatus;
    }

    public ElementType getElementType() {
        return this.elementType;
    }

    public String getElementId() {
        return this.elementId;
    }

    public JobType getJobType() {
        return this.jobType;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public void setJobId(final String jobId) {
        this.jobId = jobId;
    }

    public void setApiName(final String apiName) {
        this.apiName = apiName;
    }

    public void setJobStatus(final JobStatus jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setElementType(final ElementType elementType) {
        this.elementType = elementType;
    }

    public void setElementId(final String elementId) {
        this.elementId = elementId;
    }

    public void setJobType(final JobType jobType) {
        this.jobType = jobType;
    }

    public void setErrorMsg(final String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
