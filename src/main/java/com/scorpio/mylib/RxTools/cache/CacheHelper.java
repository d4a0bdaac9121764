package com.scorpio.mylib.RxTools.cache;

import android.content.Context;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.Gson;

import java.io.File;

/** Answers kept on disk by key (e.g. a request URL), in the app's cache folder "rx_cache". */
public class CacheHelper {

    private final CacheDiskUtils cache;

    private CacheHelper(Context context) {
        cache = CacheDiskUtils.getInstance(new File(context.getApplicationContext().getCacheDir(), "rx_cache"));
    }

    public static CacheHelper getInstance(Context context) {
        return new CacheHelper(context);
    }

    /** The entry stored under key, or null. */
    public CacheEntity get(String key) {
        String value = cache.getString(key);
        return value == null ? null : new CacheEntity(value);
    }

    /** Stores a text as it is and any other object as JSON. */
    public void put(String key, Object value) {
        cache.put(key, value instanceof String ? (String) value : new Gson().toJson(value));
    }
}
