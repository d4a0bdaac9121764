/*
 * Receives the WeChat user info, stores it as the presenter's wxData and starts AvatarSaveTask,
 * which reads the head image URL from it; errors go to profileView as in the token step.
 */
package com.ch999.user.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.JsonResponseCallback;
import com.ch999.util.WXData;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import okhttp3.Call;

class WxLoginUserInfoCallback extends JsonResponseCallback<WXData> {
    final WxLoginCallback wxLoginCallback;

    WxLoginUserInfoCallback(WxLoginCallback wxLoginCallback, Context context, ResponseSerializer serializer) {
        super(context, serializer);
        this.wxLoginCallback = wxLoginCallback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        wxLoginCallback.presenter.profileView.onMessage("微信授权失败 \n" + e.getMessage());
    }

    @Override
    public void onSucc(Object data, String s, String s1, int i) {
        // Must be assigned before execute, because the task reads wxData on its worker thread.
        wxLoginCallback.presenter.wxData = (WXData) data;
        new AvatarSaveTask(this).execute();
    }
}
