package com.ch999.baseres;

/**
 * A view that a request answers: the result, or the failure message.
 */
public interface BaseResultView {
    void onSucc(Object result);

    void onFail(String message);
}
