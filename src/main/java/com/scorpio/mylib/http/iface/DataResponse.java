package com.scorpio.mylib.http.iface;

/** Outcome of a request handed on by a request class: the parsed data, or the error message. */
public interface DataResponse {
    void onSucc(Object response);

    void onFail(String error);
}
