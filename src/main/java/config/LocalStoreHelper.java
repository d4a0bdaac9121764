package config;

import android.text.TextUtils;

/** The store the user is shopping at, kept in AppConfig under "localStoreId". */
public class LocalStoreHelper {

    private static final String KEY_LOCAL_STORE_ID = "localStoreId";

    /** The store id, or null when none is chosen. */
    public static String localStoreId() {
        String id = AppConfig.getString(KEY_LOCAL_STORE_ID, "");
        return TextUtils.isEmpty(id) ? null : id;
    }
}
