/*
 * Stand-in for the Tencent LiteAV live SDK (not served; its native engine cannot run on the JVM):
 * the view the player renders into. The stand-in renders no picture and draws no debug log.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    /** The texture view rendered into, when the player was handed one. */
    protected TextureView mVideoView;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    /** Wraps a surface view that the caller already holds. */
    public TXCloudVideoView(SurfaceView view) {
        super(view.getContext());
    }

    public void showLog(boolean show) {
        // No debug overlay in the stand-in.
    }
}
