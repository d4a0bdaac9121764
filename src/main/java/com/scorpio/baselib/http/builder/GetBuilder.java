package com.scorpio.baselib.http.builder;

/** Builder of a GET request: params go to the query. */
public class GetBuilder extends RequestBuilder {
    public GetBuilder() {
        super("GET", false);
    }
}
