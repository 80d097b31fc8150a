/*
 * Plain Jackson-bound holder for one file entry of a document resource, read and written through
 * its getters and setters with no logic of its own; DocumentResource keeps a list of these.
 */
package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DocFileItem {

    /**
     * A raw List, so Jackson fills it with its default element types (strings, numbers or maps)
     * and callers must cast each element they read.
     */
    @JsonProperty
    private List                    fileNames;
    @JsonProperty
    private Integer                 fileSize;
    @JsonProperty
    private String                  path;
    @JsonProperty
    private String                  type;

    public List getFileNames() {
        return fileNames;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public void setFileNames(List fileNames) {
        this.fileNames = fileNames;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

}
