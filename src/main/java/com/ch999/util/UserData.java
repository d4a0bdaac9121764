/*
 * Carries the signed-in user's id, sign ticket, token, name and mobile from the sign-in answer,
 * readable through getters only.
 */
package com.ch999.util;

/** The signed-in user as the sign-in answer gives it. */
public class UserData {
    private String userId;
    private String signTicket;
    private String token;
    private String userName;
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public String getSignTicket() {
        return signTicket;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }
}
