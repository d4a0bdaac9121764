package com.scorpio.mylib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File paths for pictures and content Uris.
 */
public class FileUtils {

    /** Path of a picture made by the app (the same place FileUtil.getFilePath names). */
    public static String getImagePath(Context context, String imgName) {
        return FileUtil.getFilePath(context, imgName);
    }

    /** A file for the Uri: the file itself for file:// Uris, else a copy in the cache; null on failure. */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        String name = "uri_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                String shown = new File(cursor.getString(0)).getName();
                if (!shown.isEmpty() && !".".equals(shown) && !"..".equals(shown)) {
                    name = shown;
                }
            }
        } catch (RuntimeException ignored) {
            // no name column: keep the made-up name
        }
        File copy = new File(FileUtil.getFilePath(context, name));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            return null;
        }
    }
}
