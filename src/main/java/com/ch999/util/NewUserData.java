/*
 * Holds the account that a registration or third-party bind returns, nested under data as user id,
 * sign ticket and token.
 */
package com.ch999.util;

/** The account a registration or a third-party bind answers with. */
public class NewUserData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;
        private String signTicket;
        private String token;

        public String getUserId() {
            return userId;
        }

        public String getSignTicket() {
            return signTicket;
        }

        public String getToken() {
            return token;
        }
    }
}
