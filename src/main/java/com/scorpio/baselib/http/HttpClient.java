package com.scorpio.baselib.http;

import android.content.Context;

import com.scorpio.baselib.http.builder.GetBuilder;
import com.scorpio.baselib.http.builder.PostFormBuilder;
import com.scorpio.baselib.http.builder.RequestBuilder;
import com.scorpio.mylib.http.RequestParams;

import java.io.IOException;
import java.util.Map;
import java.util.function.Supplier;

import app.http.logging.HttpLogger;
import config.HostConfig;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's HTTP client: builders of its requests, all sent by one OkHttpClient. When the host setting
 * (HostConfig.getHostOverride()) is set, every request goes to that host instead: scheme, host and port are
 * replaced, path and query kept.
 */
public class HttpClient {
    private static volatile OkHttpClient okHttpClient;
    private static volatile Supplier<RequestParams> commonHeaders;

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (HttpClient.class) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(HttpClient::toHost)
                            .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC))
                            .build();
                }
            }
        }
        return okHttpClient;
    }

    /** Headers sent with every request, asked for anew each time (e.g. RequestHeaders.buildHeaders). */
    public static void setCommonHeaders(Supplier<RequestParams> headers) {
        commonHeaders = headers;
    }

    /** The common headers as they are now (none before setCommonHeaders). */
    static Map<String, String> commonHeaders() {
        Supplier<RequestParams> headers = commonHeaders;
        return headers == null ? java.util.Collections.emptyMap() : headers.get().getHeaders();
    }

    private static Response toHost(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        String host = HostConfig.getHostOverride();
        if (host != null) {
            HttpUrl to = HttpUrl.get(host);
            request.url(chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build());
        }
        for (Map.Entry<String, String> e : commonHeaders().entrySet()) {
            if (chain.request().header(e.getKey()) == null) request.header(e.getKey(), e.getValue());
        }
        return chain.proceed(request.build());
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public RequestBuilder requestBuilder() {
        return get();
    }

    public RequestBuilder newBuilder() {
        return get();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public RequestBuilder postForm() {
        return post();
    }

    /** POST of a JSON body: the body given, else the params as one JSON object. */
    public RequestBuilder postJson() {
        return new RequestBuilder("POST", true);
    }

    public RequestBuilder postString() {
        return postJson();
    }

    public RequestBuilder postBody() {
        return postJson();
    }

    /** Cancels every queued or running request with this tag; their callbacks get nothing. */
    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) if (tag.equals(call.request().tag())) call.cancel();
    }

    public void cancel(Object tag) {
        cancelTag(tag);
    }

    public void cancelRequests(Context context) {
        cancelTag(context);
    }
}
