/*
 * Loads installment-stage data by asking the model to run the request with a callback, then routes
 * the outcome back: the parsed entity goes to showJiujiStage, and an error's localized message
 * goes to onFail. The constructor registers this presenter on the view, so the view can call
 * loadJiujiStage once it is built; onStart and onDestroy do nothing.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.JiujiStageEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

import finance.contract.JiujiStageContract;

public class JiujiStagePresenter implements JiujiStageContract.JiujiStagePresenter {

    private Context context;
    private JiujiStageContract.JiujiStageView view;
    private JiujiStageContract.JiujiStageCallback model;

    public JiujiStagePresenter(Context context, JiujiStageContract.JiujiStageView view, JiujiStageContract.JiujiStageCallback model) {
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
    public void loadJiujiStage() {
        model.onStageResult(new ResultCallback<JiujiStageEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                // data is cast to the entity type the callback was declared with.
                view.showJiujiStage((JiujiStageEntity) data);
            }
        });
    }
}
