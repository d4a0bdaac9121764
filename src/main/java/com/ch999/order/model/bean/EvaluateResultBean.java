package com.ch999.order.model.bean;

/** The answer of submitting an evaluation: the evaluation's id (rewards and the five-star tags refer to it). */
public class EvaluateResultBean {
    private String evaluateId;

    public String getEvaluateId() {
        return evaluateId;
    }
}
