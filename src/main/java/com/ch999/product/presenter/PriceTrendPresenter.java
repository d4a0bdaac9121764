/*
 * Loads a product's price trend through a PriceTrendModel built with the constructor's context,
 * and reports the outcome to a MultiResultView. The caller's type value is never sent with the
 * request. It is handed back unchanged on both success and failure, so a view running several
 * requests through one presenter can tell which one returned.
 */
package com.ch999.product.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.ch999.product.model.PriceTrendModel;
import com.ch999.product.view.baseview.MultiResultView;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;

public class PriceTrendPresenter {
    private Context context;
    private MultiResultView view;
    private PriceTrendModel model;

    public PriceTrendPresenter(Context context, MultiResultView view) {
        this.context = context;
        model = new PriceTrendModel(context);
        this.view = view;
    }

    public void loadPriceTrend(int type, String productId) {
        model.loadPriceTrend(productId, new ResultCallback<ProductPriceTrendEntity>(context, new ResponseParser() ){
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failure carries the exception's localized message, next to the same type the
                // success path would report.
                view.onFail(type, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                view.onSuccess(type, data);
            }
        });
    }
}
