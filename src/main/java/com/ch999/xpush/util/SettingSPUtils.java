package com.ch999.xpush.util;

import config.AppConfig;

/** Settings of the push service: the device's push registration id, kept in the app's settings. */
public class SettingSPUtils {
    private static final String KEY_PUSH_REF_ID = "push_ref_id";
    private static final SettingSPUtils INSTANCE = new SettingSPUtils();

    public static SettingSPUtils getInstance() {
        return INSTANCE;
    }

    /** The push registration id; empty while the device has none. */
    public String getPushRefId() {
        return AppConfig.getString(KEY_PUSH_REF_ID, "");
    }
}
