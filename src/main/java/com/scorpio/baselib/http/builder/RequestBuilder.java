/*
 * Setters only store values, the last one for a key winning; build() alone decides where params
 * go, makes an OkHttp Request of url, params, headers, tag and body, and wraps it in a
 * RequestCall, which adds the shared headers and sends it. build() also hands RequestCall the body
 * text, which joins its cache key.
 */
package com.scorpio.baselib.http.builder;

import android.app.Activity;
import android.content.Context;

import com.scorpio.baselib.http.RequestCall;
import com.scorpio.baselib.http.callback.GenericsSerializator;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds one request of the app's HTTP client; the several spellings of a setter are the same setter. Params go
 * to the query of a GET, to the form of a POST, and to a JSON body when the request is JSON and has no body of
 * its own (a body of its own sends them in the query). A body that is not a String is sent as its JSON. Params
 * whose value is null are left out.
 */
public class RequestBuilder {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Compared with "GET" exactly in build(), so only that spelling gets a request with no body.
     */
    private final String method;
    /**
     * True sends the params as a JSON body on a non-GET request even when no body is set;
     * GetBuilder and PostFormBuilder pass false.
     */
    private final boolean json;
    /**
     * Insertion-ordered, so query and form fields keep the order they were added; adding a key
     * again replaces its value in place, and a null value leaves any earlier value standing.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    /**
     * RequestCall adds a common header only when no header of that name is here, so these take
     * precedence over the shared ones.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;
    private Object tag;
    private Object body;
    private boolean encode = true;

    public RequestBuilder(String method, boolean json) {
        this.method = method;
        this.json = json;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Tag of the request, for cancelling all requests of a page at once. */
    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder context(Context context) {
        return tag(context);
    }

    public RequestBuilder attach(Activity activity) {
        return tag(activity);
    }

    public RequestBuilder addParam(String key, Object value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        return addParam(key, value);
    }

    public RequestBuilder params(String key, Object value) {
        return addParam(key, value);
    }

    public RequestBuilder addParams(String key, String value) {
        return addParam(key, value);
    }

    public RequestBuilder addIntParam(String key, int value) {
        return addParam(key, value);
    }

    public RequestBuilder intParam(String key, int value) {
        return addParam(key, value);
    }

    public RequestBuilder paramInt(String key, int value) {
        return addParam(key, value);
    }

    public RequestBuilder addIntParams(String key, int value) {
        return addParam(key, value);
    }

    public RequestBuilder addBoolParam(String key, boolean value) {
        return addParam(key, value);
    }

    public RequestBuilder addBooleanParam(String key, boolean value) {
        return addParam(key, value);
    }

    public RequestBuilder booleanParam(String key, boolean value) {
        return addParam(key, value);
    }

    public RequestBuilder boolParam(String key, boolean value) {
        return addParam(key, value);
    }

    public RequestBuilder addBooleanParams(String key, boolean value) {
        return addParam(key, value);
    }

    public RequestBuilder params(Map<String, ?> map) {
        // A null map adds nothing; each entry goes through addParam, so null values are skipped
        // here too.
        if (map != null) for (Map.Entry<String, ?> e : map.entrySet()) addParam(e.getKey(), e.getValue());
        return this;
    }

    public RequestBuilder addParams(Map<String, ?> map) {
        return params(map);
    }

    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestBuilder body(Object body) {
        this.body = body;
        return this;
    }

    public RequestBuilder jsonBody(Object body) {
        return body(body);
    }

    public RequestBuilder json(Object body) {
        return body(body);
    }

    public RequestBuilder bodyObject(Object body) {
        return body(body);
    }

    public RequestBuilder requestBody(Object body) {
        return body(body);
    }

    public RequestBuilder content(String body) {
        return body(body);
    }

    public RequestBuilder bodyString(String body) {
        return body(body);
    }

    /** False sends the params as they are, without URL-encoding them. */
    public RequestBuilder encode(boolean encode) {
        this.encode = encode;
        return this;
    }

    public RequestCall build() {
        // url must be set before build(); HttpUrl.get rejects anything that is not an http or
        // https URL.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        // A set body makes the request JSON whatever the json flag says.
        boolean jsonBody = json || body != null;
        String text = null;
        RequestBody requestBody = null;
        // GET is kept out because OkHttp refuses a body on GET; there a set body is not sent at
        // all and the params go to the query.
        if (!"GET".equals(method) && jsonBody) {
            Object content = body != null ? body : params;
            // A Map body {a=1} becomes {"a":1}; with no body and json true the params map itself
            // is serialized; a String body goes out unchanged.
            text = content instanceof String ? (String) content : GenericsSerializator.GSON.toJson(content);
            requestBody = RequestBody.create(text, JSON);
        } else if (!"GET".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (encode) form.add(e.getKey(), String.valueOf(e.getValue()));
                else form.addEncoded(e.getKey(), String.valueOf(e.getValue()));
            }
            requestBody = form.build();
            // The map's toString, e.g. "{a=1, b=x}", is the body text in RequestCall's cache key,
            // so two forms with the same params share a cached answer.
            text = params.toString();
        }
        // Reached for every GET and for a non-GET with its own body: a POST with body "x" and
        // param a=1 sends "x" to the URL with ?a=1.
        if (requestBody == null || body != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (encode) httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                else httpUrl.addEncodedQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(httpUrl.build()).method(method, requestBody).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) request.addHeader(e.getKey(), e.getValue());
        // text is null for a GET, so its cache key rests on method, full URL with query, and the
        // Authorization header.
        return new RequestCall(request.build(), text);
    }
}
