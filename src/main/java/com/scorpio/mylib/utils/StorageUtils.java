package com.scorpio.mylib.utils;

import android.content.Context;

import java.io.File;

/**
 * Named storage directories of the app.
 */
public class StorageUtils {

    /** The directory name under the app's files directory (external when there is one), created, ending with "/". */
    public static String getStorageDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
