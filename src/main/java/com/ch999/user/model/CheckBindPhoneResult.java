package com.ch999.user.model;

/** The answer of user/checkBindByPhone: whether the mobile holds an account. */
public class CheckBindPhoneResult {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
