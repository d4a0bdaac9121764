/*
 * Sends the cashier's HTTP calls and reports each answer to the BasePaymentView. Every request
 * uses the inner Callback, so every failure reaches view.onFail with the exception's message, and
 * only the success handling differs per call. The detail goes to onPaymentDetailLoaded with a
 * payToken, and a password pay goes to onPaySuccess. An online wallet order leads straight to
 * loadPayData, a WeChat order to the WeChat SDK, an instalment to the link it returns, and a
 * pay-link lookup to onPayFailed. The activity is needed for WeChat and routing.
 */
package com.ch999.payment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ch999.jiujibase.util.LinkRouter;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.payment.model.bean.PaymentDetailData;
import com.ch999.payment.view.BasePaymentView;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.baselib.http.callback.ResultParser;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import config.ApiConfig;
import config.AppConfig;
import config.WxConstants;
import okhttp3.Call;

/**
 * The cashier's requests: the payment detail of an order, coins and balance paid with the pay password, the
 * pay orders of the outside wallets (WeChat, the online wallet, instalments) and the chosen method. No wallet
 * app is on the device: after handing over, the order's state at the server decides (loadPayData).
 */
public class PaymentPresenter {

    /**
     * Static, so it is built once when the class loads; a base URL that ApiConfig changes later is
     * not picked up.
     */
    private static final String URL = ApiConfig.getBaseUrl() + "payment/";

    private final Activity activity;
    /**
     * Tags the requests of pay, weChatPay and requestPayUrl; the other calls tag with the context
     * passed to them.
     */
    private final Context context;
    private final BasePaymentView view;

    public PaymentPresenter(Activity activity, Context context, BasePaymentView view) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }

    /** Fails on the view with the error's text. */
    private abstract class Callback<T> extends ResultCallback<T> {
        Callback(Context context) {
            super(context, new ResultParser());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // getMessage() can be null for some exceptions, and that null is passed on as it is.
            view.onFail(e.getMessage());
        }
    }

    /** coin and balance: the amounts the switches ask to use (0 when off). */
    public void loadPaymentDetail(Context context, int payType, String orderNo, double price, double coin, double balance) {
        new HttpClient().get().url(URL + "detail/v1")
                .addParam("orderId", orderNo)
                .addParam("type", payType)
                .addParam("price", price)
                .addParam("coin", coin)
                .addParam("balance", balance)
                .tag(context).build()
                .execute(new Callback<PaymentDetailData>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        // The payToken is read from the raw answer's data object, next to the
                        // parsed detail; when there is no data object, the view gets null.
                        JSONObject answer = JSON.parseObject(extraData).getJSONObject("data");
                        view.onPaymentDetailLoaded((PaymentDetailData) data, answer == null ? null : answer.getString("payToken"));
                    }
                });
    }

    public void payWithPassword(Context context, String orderNo, double coin, double balance, String password) {
        new HttpClient().post().url(URL + "balancePay/v1")
                .addParam("orderId", orderNo)
                .addParam("coin", coin)
                .addParam("balance", balance)
                .addParam("payPwd", password)
                .addParam("payToken", AppConfig.getString("payToken", ""))
                .tag(context).build()
                .execute(new Callback<String>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        view.onPaySuccess(extraMsg);
                    }
                });
    }

    /** The online wallet: its pay order is made, then the order's state is checked. */
    public void pay(boolean newPay, String orderNo, Double amount, String channel, int payType, int crowdId, Intent intent) {
        new HttpClient().post().url(URL + "pay/v1")
                .addParam("orderId", orderNo)
                .addParam("price", amount)
                .addParam("channel", channel)
                .addParam("type", payType)
                .addParam("crowdId", crowdId)
                .tag(context).build()
                .execute(new Callback<String>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        // No wallet app is opened here: once the pay order is made, the view
                        // checks the order's state itself.
                        view.loadPayData();
                    }
                });
    }

    public void weChatPay(String orderNo, Double amount, int payType, int crowdId) {
        new HttpClient().post().url(URL + "wechatPay/v1")
                .addParam("orderId", orderNo)
                .addParam("price", amount)
                .addParam("type", payType)
                .addParam("crowdId", crowdId)
                .tag(context).build()
                .execute(new Callback<JSONObject>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        sendWeChatPay((JSONObject) data);
                    }
                });
    }

    public void weChatPayNew(Context context, String orderNo, int payType, String totalPrice) {
        // Double.valueOf throws NumberFormatException for text that is not a number, such as an
        // empty totalPrice, before any request is sent; crowdId is always 0.
        weChatPay(orderNo, Double.valueOf(totalPrice), payType, 0);
    }

    /** Hands the pay order to WeChat; its answer comes back on the bus (PAY_* codes). */
    private void sendWeChatPay(JSONObject order) {
        PayReq req = new PayReq();
        req.appId = WxConstants.APP_ID;
        // A key missing from the answer leaves that field of the request null.
        req.partnerId = order.getString("partnerId");
        req.prepayId = order.getString("prepayId");
        req.packageValue = order.getString("packageValue");
        req.nonceStr = order.getString("nonceStr");
        req.timeStamp = order.getString("timeStamp");
        req.sign = order.getString("sign");
        // sendReq returns false when WeChat does not take the request, and then the order's state
        // is checked at once instead of waiting for WeChat's answer.
        if (!WXAPIFactory.createWXAPI(activity, WxConstants.APP_ID).sendReq(req)) view.loadPayData();
    }

    /** An instalment pay: its page opens with the chosen stage. */
    public void installmentPay(Context context, boolean newPay, String payType, String totalPrice, String orderNo,
                               String freeRate, String num, Intent intent) {
        new HttpClient().post().url(URL + "installmentPay/v1")
                .addParam("orderId", orderNo)
                .addParam("price", totalPrice)
                .addParam("type", payType)
                .addParam("freeRate", freeRate)
                .addParam("fenQiNum", num)
                .tag(context).build()
                .execute(new Callback<String>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        // The answer's data is taken as a link and opened through LinkRouter.
                        LinkRouter.INSTANCE.routeToUrl(activity, (String) data);
                    }
                });
    }

    /** Asks the method's pay link; the view opens it (onPayFailed). */
    public void requestPayUrl(int paymentId, String url) {
        // url is used whole as the request address, not under URL.
        new HttpClient().get().url(url)
                .addParam("paymentId", paymentId)
                .tag(context).build()
                .execute(new Callback<String>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        view.onPayFailed((String) data);
                    }
                });
    }

    /** Keeps the chosen method for the order's next detail. */
    public void selectPayment(Context context, int paymentId) {
        new HttpClient().post().url(URL + "select/v1")
                .addParam("paymentId", paymentId)
                .tag(context).build()
                .execute(new Callback<String>(context) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        view.onDataChanged(data);
                    }
                });
    }
}
