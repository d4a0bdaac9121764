package com.scorpio.baselib.http;

/** The app's HTTP client under another name (see HttpClient). */
public class HttpHelper extends HttpClient {
}
