package com.scorpio.baselib.http.callback;

import java.lang.reflect.Type;

import evlazo.type.TypeResolver;
import okhttp3.Call;

/**
 * Root of the callbacks the request builders accept; it is also a serializer of its own. The request call hands
 * each answer to {@link #deliver} on the main thread: {@link #validateReponse} checks it and keeps the data to
 * parse ("error_msg_validate_onSuccess"), drops it ("error_msg_validate_onTruncated") or names the error (any
 * other text, passed to onError); the data is then parsed into the callback's type argument.
 */
public class HttpCallback<T> implements GenericsSerializator {
    public static final String VALIDATE_SUCCESS = "error_msg_validate_onSuccess";
    public static final String VALIDATE_TRUNCATED = "error_msg_validate_onTruncated";

    protected GenericsSerializator serializator = this;
    private String extraData;
    private String extraMsg;
    private String validateData;
    private int requestCode;

    /** Accepts the whole answer as data. */
    public String validateReponse(String response, int id) throws Exception {
        setValidateData(response);
        return VALIDATE_SUCCESS;
    }

    public void onError(Call call, Exception e, int id) {
    }

    /** Called with the parsed data of an accepted answer, cache telling a cached copy from the network one. */
    protected void onParsed(Object data, boolean cache, int id) {
    }

    /** Validates, parses and hands on one answer; true when it was accepted. A cached copy reports no error. */
    public boolean deliver(Call call, String response, boolean cache, int id) {
        Object data;
        try {
            String result = validateReponse(response, id);
            if (!VALIDATE_SUCCESS.equals(result)) {
                if (!cache && !VALIDATE_TRUNCATED.equals(result)) onError(call, new Exception(result), id);
                return false;
            }
            Type type = TypeResolver.INSTANCE.findTypeArgument(getClass(), 0, false);
            data = serializator.transform(validateData, type);
        } catch (Exception e) {
            if (!cache) onError(call, e, id);
            return false;
        }
        onParsed(data, cache, id);
        return true;
    }

    public String getExtraData() {
        return extraData;
    }

    protected void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    protected void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getValidateData() {
        return validateData;
    }

    protected void setValidateData(String validateData) {
        this.validateData = validateData;
    }

    public int getRequestCode() {
        return requestCode;
    }

    protected void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
