package com.scorpio.baselib.http.callback;

/**
 * Callback that hands on the parsed data typed: onSucc(T, extraData, extraMsg, id); a cached copy of an earlier
 * answer of the same request comes first through onCache (both forms: the three-argument one calls the two-argument one).
 */
public abstract class ResponseCallback<T> extends HttpCallback<T> {

    public ResponseCallback() {
    }

    public ResponseCallback(GenericsSerializator serializator) {
        if (serializator != null) this.serializator = serializator;
    }

    public abstract void onSucc(T data, String extraData, String extraMsg, int id);

    public void onCache(T data, int id) {
    }

    public void onCache(T data, String extraData, int id) {
        onCache(data, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onParsed(Object data, boolean cache, int id) {
        if (cache) onCache((T) data, getExtraData(), id);
        else onSucc((T) data, getExtraData(), getExtraMsg(), id);
    }
}
