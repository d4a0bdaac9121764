/*
 * Holds the id, path, byte size, duration and poster of one pending file, all fixed once in the
 * constructor; isUri tells a content-Uri path from a plain one by its prefix alone.
 */
package com.ch999.imjiuji.realm.object;

/** A file (image, video or voice) waiting to be uploaded and sent; filePath may be a content Uri. */
public class IMFileDataBean {
    private final String id;
    private final String filePath;
    private final long fsize;
    private final long duration;
    private final String poster;

    public IMFileDataBean(String id, String filePath, long fsize, long duration, String poster) {
        this.id = id;
        this.filePath = filePath;
        this.fsize = fsize;
        this.duration = duration;
        this.poster = poster;
    }

    public String getId() {
        return id;
    }

    public boolean isUri() {
        return filePath != null && filePath.startsWith("content://");
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFsize() {
        return fsize;
    }

    public long getDuration() {
        return duration;
    }

    public String getPoster() {
        return poster;
    }

    @Override
    public String toString() {
        // Prints id, path and size but leaves out duration and poster.
        return "IMFileDataBean{id=" + id + ", filePath=" + filePath + ", fsize=" + fsize + "}";
    }
}
