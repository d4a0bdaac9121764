package com.ch999.jiujibase.util;

import android.content.Context;

import com.scorpio.baselib.http.callback.GenericsSerializator;

/**
 * Callback for the app's answer envelope {"code":0,"data":…,"msg":"","userMsg":""} (older ones carry "state" or
 * "stats" = 1 instead), validated by JsonResponseCallback's rules. onSucc gets the envelope's "data" parsed into T
 * (the serializers take it from the validated answer), the whole object as extraData and userMsg (else msg) as
 * extraMsg.
 */
public abstract class ResultCallback<T> extends JsonResponseCallback<T> {

    public ResultCallback(Context context, GenericsSerializator serializator) {
        super(context, serializator);
    }
}
