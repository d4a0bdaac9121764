/*
 * Queries the order's pay state through OrderApi.payCallback, passing the pay type as text and two
 * empty strings. It then hands isPaid and the state text to the view's onPayResult; errors go to
 * onFail. The constructor casts the view to Context, so an implementation that is not a Context
 * throws ClassCastException when the checker is built.
 */
package com.ch999.payment.view;

import android.content.Context;

import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResultParser;

import app.cart.net.OrderApi;
import okhttp3.Call;

/** Asks the server whether an order is paid and tells the cashier (onPayResult). */
public class PaymentStatusChecker {

    private final BasePaymentView view;
    private final Context context;

    public PaymentStatusChecker(BasePaymentView view) {
        this.view = view;
        this.context = (Context) view;
    }

    public void check(String orderNo, int payType) {
        new OrderApi(context).payCallback(String.valueOf(payType), orderNo, "", "",
                new ResultCallback<OrderPayStateEntity>(context, new ResultParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        OrderPayStateEntity state = (OrderPayStateEntity) data;
                        view.onPayResult(state.isPaid(), state.getText());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.onFail(e.getMessage());
                    }
                });
    }
}
