/*
 * Pairs a multipart field name with the list of files sent under it. Both are null until their
 * setters run.
 */
package com.ralteto.lqgk.okhttp;

import java.io.File;
import java.util.List;

/**
 * Files sent under one multipart key.
 */
public class FileEntity {
    private String fileType;
    private List<File> files;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
