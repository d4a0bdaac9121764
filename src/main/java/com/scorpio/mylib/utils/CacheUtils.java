package com.scorpio.mylib.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directories.
 */
public class CacheUtils {

    /** Deletes everything in the internal and external cache directories. */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
