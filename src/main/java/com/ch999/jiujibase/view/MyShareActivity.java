package com.ch999.jiujibase.view;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** The share page; its bitmap helper makes the thumbnails of shared messages. */
public class MyShareActivity extends JiujiBaseActivity {

    /** The bitmap as PNG bytes at quality; recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, int quality, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        if (needRecycle) bitmap.recycle();
        return out.toByteArray();
    }
}
