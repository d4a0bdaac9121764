package com.ch999.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.scorpio.mylib.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picked picture (its file path), made small enough to upload.
 */
public class ImageData {

    private final String path;

    public ImageData(String path) {
        this.path = path;
    }

    /**
     * Scales the picture down to fit maxWidth x maxHeight (never up), saves it as JPEG under
     * fileName in the app's cache (FileUtil.getFilePath) and returns that path; null when the
     * picture cannot be read or written.
     */
    public String compress(Context context, int maxWidth, int maxHeight, String fileName) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        String out = FileUtil.getFilePath(context, fileName);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
