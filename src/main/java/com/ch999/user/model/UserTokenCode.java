package com.ch999.user.model;

/** The answer of member/getUserTokenCode/v3: the member code's token, shown as a QR code. */
public class UserTokenCode {
    private String token;

    public String getToken() {
        return token;
    }
}
