/*
 * Receives the WeChat profile, stores it on the presenter as wxData, and starts HeadImageSaveTask.
 * Errors reach the view as a message.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.JsonSerializer;

import okhttp3.Call;

class WxUserInfoCallback extends JsonResponseCallback<WXData> {
    final WxTokenCallback tokenCallback;

    WxUserInfoCallback(WxTokenCallback tokenCallback, Context context, JsonSerializer serializer) {
        super(context, serializer);
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        tokenCallback.presenter.view.onMessage("微信授权失败 \n" + e.getMessage());
    }

    @Override
    public void onSucc(Object res, String msg, String code, int id) {
        // This must be set before the task starts, because doInBackground reads the head image URL
        // from wxData.
        tokenCallback.presenter.wxData = (WXData) res;
        new HeadImageSaveTask(this).execute();
    }
}
