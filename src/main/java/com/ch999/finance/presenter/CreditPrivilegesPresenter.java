/*
 * Presenter that loads credit privileges for a BaseResultView through a CreditPrivilegesModel it
 * creates. On success it ignores the parsed object and parses the msg string itself with GsonUtils
 * into CreditPrivilegesData before passing the result to view.onSucc.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.ch999.baseres.BaseResultView;
import com.ch999.finance.data.CreditPrivilegesData;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import installment.CreditPrivilegesModel;

import okhttp3.Call;

public class CreditPrivilegesPresenter {

    private Context context;
    private BaseResultView view;
    private CreditPrivilegesModel model;

    public CreditPrivilegesPresenter(Context context, BaseResultView view) {
        this.context = context;
        this.view = view;
        model = new CreditPrivilegesModel();
    }

    public void loadPrivileges() {
        model.queryPrivileges(context, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                // msg must hold JSON whose fields match CreditPrivilegesData; fields that do not
                // appear in msg stay at their defaults.
                CreditPrivilegesData data = GsonUtils.fromJson(msg, CreditPrivilegesData.class);
                view.onSucc(data);
            }
        });
    }

}
