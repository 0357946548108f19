/*
 * Holds the path of a file and where it is stored as a plain bean that ResourceSpec carries, with
 * no behaviour beyond its accessors.
 */
package com.aliyun.migration.spec.domain.dataworks.resource;

public class FileSpec {

    /**
     * 文件路径
     */
    private String path;

    /**
     * 存储
     */
    private StorageSpec storage;

    public String getPath() {
        return this.path;
    }

    public StorageSpec getStorage() {
        return this.storage;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public void setStorage(final StorageSpec storage) {
        this.storage = storage;
    }
}
