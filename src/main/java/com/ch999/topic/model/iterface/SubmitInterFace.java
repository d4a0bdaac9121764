package com.ch999.topic.model.iterface;

/** A view that a submit or list request answers: the result, or the failure message. */
public interface SubmitInterFace {
    void isSucc(Object result);

    void isFail(String message);
}
