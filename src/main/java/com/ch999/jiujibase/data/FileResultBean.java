/*
 * A plain holder for one stored file's record, filled through its setters and read back field by
 * field; it does no checking, so any field may be null and fileSize is 0 until set.
 */
package com.ch999.jiujibase.data;

/** A file the file service stored: its id, full and relative path, name and size. */
public class FileResultBean {
    private String fid;
    private String filePath;
    private String fileRelativePath;
    private String fileName;
    /**
     * fileSize is a long, so sizes past the int range fit; nothing here states its unit.
     */
    private long fileSize;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
