package com.scorpio.baselib.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/** The app's HTTP client under another name (see HttpClient); its logger takes the client's log lines. */
public class HttpUtils extends HttpClient {
    public static HttpLoggingInterceptor.Logger logger = message -> Log.d("HttpUtils", message);
}
