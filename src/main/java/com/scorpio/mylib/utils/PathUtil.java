package com.scorpio.mylib.utils;

import android.content.Context;

import java.io.File;

/**
 * Directories of the app by type.
 */
public class PathUtil {

    /** The app's directory for type (an Environment.DIRECTORY_* name), created, ending with "/". */
    public static String getDirPath(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
