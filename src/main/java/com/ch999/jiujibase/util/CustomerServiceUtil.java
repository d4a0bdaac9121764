package com.ch999.jiujibase.util;

import config.AppConfig;

/** Settings of the customer-service chat, kept in AppConfig. */
public class CustomerServiceUtil {

    private static final String KEY_SHOW_WELCOME_INFO = "showWelcomeInfo";

    /** Whether the chat greets the user with the welcome info (not while a consultation is open). */
    public static void setShowWelcomeInfo(boolean show) {
        AppConfig.putBoolean(KEY_SHOW_WELCOME_INFO, show);
    }
}
