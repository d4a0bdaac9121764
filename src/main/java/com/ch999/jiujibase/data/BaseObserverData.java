/*
 * Instances come from the static factories. On failure only msg is set, so data is null and code
 * is 0. The extra/key/code factory calls obtainSuccMsg, which calls obtainSuccData, so its result
 * is also a success with null data and cache false. No factory sets id; callers set it, and may
 * replace data, msg and extra, through the setters.
 */
package com.ch999.jiujibase.data;

/** Outcome of a request as a LiveData value: success with data (perhaps from the cache) or failure with a message. */
public class BaseObserverData<T> {
    /**
     * False by default, so a bare new instance reads as a failure.
     */
    private boolean succ;
    private boolean cache;
    private T data;
    private String msg;
    private String extra;
    private String key;
    private int code;
    private int id;

    public static <T> BaseObserverData<T> obtainSuccData(T data) {
        return obtainSuccData(data, false);
    }

    /**
     * isCache marks data that came from the cache; the one-argument form passes false.
     */
    public static <T> BaseObserverData<T> obtainSuccData(T data, boolean isCache) {
        BaseObserverData<T> result = new BaseObserverData<>();
        result.succ = true;
        result.data = data;
        result.cache = isCache;
        return result;
    }

    /** Success carrying an answer's extra data and message, tagged with a key and code of the caller's. */
    public static <T> BaseObserverData<T> obtainSuccData(String extra, String extraMsg, String key, int code) {
        BaseObserverData<T> result = obtainSuccMsg(extraMsg);
        result.extra = extra;
        result.key = key;
        result.code = code;
        return result;
    }

    public static <T> BaseObserverData<T> obtainSuccMsg(String msg) {
        // This is a success whose getData returns null, so an observer that reads data must check
        // for it.
        BaseObserverData<T> result = obtainSuccData(null);
        result.msg = msg;
        return result;
    }

    public static <T> BaseObserverData<T> obtainFailData(String msg) {
        BaseObserverData<T> result = new BaseObserverData<>();
        result.msg = msg;
        return result;
    }

    public static <T> BaseObserverData<T> obtainFailData(Throwable e) {
        // A null throwable, or one with no message, gives a failure whose msg is null.
        return obtainFailData(e == null ? null : e.getMessage());
    }

    public boolean isSucc() {
        return succ;
    }

    public boolean isCache() {
        return cache;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public int getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
