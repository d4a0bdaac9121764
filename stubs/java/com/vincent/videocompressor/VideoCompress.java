// Stand-in for VideoCompressor (com.vincent.videocompressor, served only by JitPack; its encoder needs the
// device's MediaCodec): a(in, out, listener) is the call the app makes (the library's compress-at-low-quality
// entry, under the short name the code calls). It writes the video to the output path unchanged (no re-encoding)
// on a background thread and reports start, progress, then success or failure on the main thread.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void a(String srcPath, String destPath, CompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            boolean ok;
            try {
                File dest = new File(destPath);
                if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
                Files.copy(new File(srcPath).toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean success = ok;
            main.post(() -> {
                if (success) {
                    listener.onProgress(100f);
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        }).start();
    }
}
