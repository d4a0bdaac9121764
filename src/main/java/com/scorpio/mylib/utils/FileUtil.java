package com.scorpio.mylib.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps files it makes (pictures to upload and the like).
 */
public class FileUtil {

    /** Path of fileName in the app's cache directory (external when there is one). */
    public static String getFilePath(Context context, String fileName) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
