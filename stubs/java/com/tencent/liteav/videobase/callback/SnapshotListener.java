/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * receives a snapshot of the rendered picture.
 */
package com.tencent.liteav.videobase.callback;

import android.graphics.Bitmap;

public interface SnapshotListener {
    /** bitmap is null when no frame has been rendered yet. */
    void onSnapshot(Bitmap bitmap);
}
