/*
 * Streams an HTTP response body into a file on OkHttp's worker thread, and posts every progress,
 * success or failure call onto the main looper. A resumed download sends a Range header but
 * appends only when the server answers 206; any other success rewrites the file from its start.
 */
package com.scorpio.mylib.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file off the main thread; the listener hears on the main thread.
 */
public class DownloadUtils {

    public interface DownloadListener {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFail(Exception e);
    }

    private static final OkHttpClient CLIENT = com.scorpio.baselib.http.HttpClient.getOkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** startBytes > 0 asks only for the rest of the file from that byte on and appends it. */
    public static void download(String url, DownloadListener listener, File file, long startBytes) {
        Request.Builder request = new Request.Builder().url(url);
        if (startBytes > 0) {
            request.header("Range", "bytes=" + startBytes + "-");
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancellation arrive here before any bytes are written.
                MAIN.post(() -> listener.onFail(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx code or a missing body goes to onFail through the catch below, the
                    // same way a write failure does.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A 200 answer to a Range request carries the whole file, so it overwrites the
                    // file rather than appending.
                    boolean append = startBytes > 0 && response.code() == 206;
                    // Example: startBytes 1000 and a 206 body of 3000 bytes give total 4000, with
                    // done starting at 1000; after 1000 more bytes the percent is 50.
                    long total = body.contentLength() + (append ? startBytes : 0);
                    long done = append ? startBytes : 0;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // An unknown length (-1) with no resume leaves total negative, so no
                            // progress is posted.
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                MAIN.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                    // Posted only after both streams close, so the file is complete when onSuccess
                    // runs.
                    MAIN.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    MAIN.post(() -> listener.onFail(e));
                }
            }
        });
    }
}
