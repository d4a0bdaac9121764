package com.ch999.user.model;

/** The answer of user/getLimitBlackInfo/v1: the notice of a time-limited restriction, empty when none. */
public class UserBlackListBean {
    private String text;

    public String getText() {
        return text;
    }
}
