/*
 * Handles the reply to the pay-password check started from the settings screen. On success it
 * opens the "payPassword" route with a "flag" of 1 when a password exists and 0 when not. On error
 * it shows the exception message as a toast.
 */
package com.ch999.user.view;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.os.Bundle;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.HttpCallback;
import com.scorpio.mylib.Routers.Router;

import okhttp3.Call;

class PayPasswordCallback extends ResultCallback<Boolean> {
    /**
     * Supplies the context used for both the toast and the routing.
     */
    final UserSettingFragment fragment;

    PayPasswordCallback(final UserSettingFragment fragment, Context context, HttpCallback callback) {
        super(context, callback);
        this.fragment = fragment;
    }

    @Override
    public void onError(@NotNull Call call, @NotNull Exception e, int id) {
        ToastHelper.showToast(fragment.context, e.getMessage());
    }

    @Override
    public void onSucc(@NotNull Object res, @Nullable String msg, @Nullable String info, int code) {
        Bundle bundle = new Bundle();
        Boolean hasPassword = (Boolean) res;
        // The result is cast and unboxed, so the reply must carry a non-null boolean.
        if (!hasPassword) {
            bundle.putInt("flag", 0);
        } else {
            bundle.putInt("flag", 1);
        }
        new Router.RouterBuilder().withBundle(bundle).withUrl("payPassword").withContext(fragment.context).go();
    }
}
