package com.scorpio.baselib.http;

import android.os.Handler;
import android.os.Looper;

import com.scorpio.baselib.http.callback.HttpCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: sends it through the app's one OkHttpClient and hands the answer to the callback on the main
 * thread. An answer that is not HTTP 2xx, or that cannot be read, reaches onError; a cancelled call reaches
 * nothing. The common headers are taken when the request is built, so it carries the session it was made in.
 * The last accepted answer of the same request (method, URL, the user's token and body) is kept in memory and
 * handed to the callback as its cached copy before the network answer.
 */
public class RequestCall {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> CACHE = Collections.synchronizedMap(new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 100;
        }
    });

    private final Request request;
    private final String key;

    public RequestCall(Request request, String body) {
        Request.Builder signed = request.newBuilder();
        for (Map.Entry<String, String> e : HttpClient.commonHeaders().entrySet()) {
            if (request.header(e.getKey()) == null) signed.header(e.getKey(), e.getValue());
        }
        this.request = signed.build();
        this.key = request.method() + " " + request.url() + " " + this.request.header("Authorization") + (body == null ? "" : " " + body);
    }

    public Call execute(final HttpCallback<?> callback) {
        final Call call = HttpClient.getOkHttpClient().newCall(request);
        final String cached = CACHE.get(key);
        if (cached != null) MAIN.post(() -> {
            if (!call.isCanceled()) callback.deliver(call, cached, true, 0);
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) MAIN.post(() -> callback.onError(c, e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("request failed, response's code is: " + r.code());
                    body = r.body().string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                MAIN.post(() -> {
                    if (!c.isCanceled() && callback.deliver(c, body, false, 0)) CACHE.put(key, body);
                });
            }
        });
        return call;
    }

    public Call enqueue(HttpCallback<?> callback) {
        return execute(callback);
    }
}
