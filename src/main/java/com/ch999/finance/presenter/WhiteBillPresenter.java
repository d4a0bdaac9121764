/*
 * Loads the bill list through the model and, on success, passes it to the view's showWhiteBills,
 * cast to the list type the callback was declared with. The constructor registers this presenter
 * on the view; onStart and onDestroy do nothing. Only a successful reply produces a call on the
 * view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;

import okhttp3.Call;

import finance.contract.WhiteBillContract;

public class WhiteBillPresenter implements WhiteBillContract.WhiteBillPresenter {

    /**
     * Used only to build the ResultCallback.
     */
    private Context context;
    private final WhiteBillContract.WhiteBillView view;
    private final WhiteBillContract.WhiteBillCallback model;

    public WhiteBillPresenter(Context context, WhiteBillContract.WhiteBillView view, WhiteBillContract.WhiteBillCallback model) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadWhiteBills() {
        model.onWhiteBillResult(new ResultCallback<ArrayList<WhiteBillEntity>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showWhiteBills((ArrayList<WhiteBillEntity>) data);
            }
        });
    }
}
