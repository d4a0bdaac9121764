package com.ch999.jiujibase.view;

import config.AppConfig;

/** The "delivery in more than two hours" option of the home page's city request. */
public class MoreTwoHourConfig {
    public static final String KEY_ENABLED = "KEY_MORE_TWO_HOUR";

    public static class Helper {
        public static boolean isEnabled() {
            return AppConfig.getBoolean(KEY_ENABLED, false);
        }
    }
}
