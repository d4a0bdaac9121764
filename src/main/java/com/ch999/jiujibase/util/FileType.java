package com.ch999.jiujibase.util;

/**
 * The groups of files the app stores, each in its own directory under the storage root.
 */
public enum FileType {
    IMAGE("image/"),
    VIDEO("video/"),
    AUDIO("audio/"),
    FILE("file/");

    private final String storagePath;

    FileType(String storagePath) {
        this.storagePath = storagePath;
    }

    /** Directory under the storage root, with a trailing slash. */
    public String getStoragePath() {
        return storagePath;
    }
}
