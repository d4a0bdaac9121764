package com.scorpio.mylib.utils;

import android.content.Context;

import com.blankj.utilcode.util.CacheDiskUtils;

import java.io.File;
import java.io.Serializable;

/** Serializable objects kept on disk by key, in the app's cache folder "object_cache". */
public class ObjectCache {

    private final CacheDiskUtils cache;

    private ObjectCache(Context context) {
        cache = CacheDiskUtils.getInstance(new File(context.getApplicationContext().getCacheDir(), "object_cache"));
    }

    public static ObjectCache get(Context context) {
        return new ObjectCache(context);
    }

    /** The object stored under key, or null. */
    public Object getObject(String key) {
        return cache.getSerializable(key);
    }

    /** Stores a Serializable object; null (or an object that can't be stored) removes the key. */
    public void putObject(String key, Object value) {
        if (value instanceof Serializable) {
            cache.put(key, (Serializable) value);
        } else {
            cache.remove(key);
        }
    }
}
