/*
 * Holds one uploaded file's entry from the service's data object. FileUploader fills it with Gson,
 * which matches JSON keys to these field names. Unknown keys are ignored, and absent ones leave
 * null, or 0 for size.
 */
package com.ch999.upload.library;

/** What the file service answers for an uploaded file. */
public class FileUploadResult {
    private String fid;
    private String fileUrl;
    private String fileRelativePath;
    private String fileName;
    private long size;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileRelativePath() {
        return fileRelativePath;
    }

    public void setFileRelativePath(String fileRelativePath) {
        this.fileRelativePath = fileRelativePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
