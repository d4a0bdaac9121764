package com.scorpio.baselib.http.callback;

/**
 * Callback that hands on the parsed data untyped: onSucc(data, extraData, extraMsg, id). A cached copy of an
 * earlier answer of the same request comes first through onCache (both forms: the three-argument one calls the
 * two-argument one).
 */
public abstract class GenericsCallback<T> extends HttpCallback<T> {

    public GenericsCallback(GenericsSerializator serializator) {
        if (serializator != null) this.serializator = serializator;
    }

    public abstract void onSucc(Object data, String extraData, String extraMsg, int id);

    public void onCache(Object data, int id) {
    }

    public void onCache(Object data, String extraData, int id) {
        onCache(data, id);
    }

    @Override
    protected void onParsed(Object data, boolean cache, int id) {
        if (cache) onCache(data, getExtraData(), id);
        else onSucc(data, getExtraData(), getExtraMsg(), id);
    }
}
