package com.scorpio.baselib.http.builder;

/** Builder of a form POST: params go to the form body. */
public class PostFormBuilder extends RequestBuilder {
    public PostFormBuilder() {
        super("POST", false);
    }
}
