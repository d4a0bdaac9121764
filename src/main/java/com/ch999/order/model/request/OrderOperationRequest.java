/*
 * Sends the actions a user takes on one order: confirm, cancel check and cancel, guarantee check,
 * delete, cancel a not-limit arrival, rebuy and apply a coupon code. Each method builds one
 * request from its arguments against ApiConfig's base URL and passes the caller's callback to
 * execute. Nothing is stored between calls. Most calls post form parameters; checkCancelOrder
 * instead sends a JSON body, and checkGuarantee uses GET.
 */
package com.ch999.order.model.request;

import android.content.Context;

import com.ch999.jiujibase.data.OrderRebuyData;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.CancelOrderCheckBean;
import com.scorpio.baselib.http.HttpUtils;
import com.scorpio.mylib.Tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

import config.ApiConfig;

public class OrderOperationRequest {

    /**
     * This is the only static method here, so it can be called without an instance; sn is sent
     * under the key orderId.
     */
    public static void confirmOrder(Context context, String type, String sn, ResultCallback<String> callback) {
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/confirmOrder/v1")
                .addParams("type", type)
                .addParams("orderId", sn)
                .tag(context)
                .build()
                .execute(callback);

    }

    public void checkCancelOrder(Context context, String subId, String newType, ResultCallback<CancelOrderCheckBean> callback) {
        // The map is turned into a JSON body by json(), so subId and newType (sent as "type")
        // reach the server as JSON fields, not as form parameters.
        Map<String, String> map = new HashMap<>(1);
        map.put("subId", subId);
        map.put("type", newType);
        new HttpUtils().postString().url(ApiConfig.getBaseUrl() + "order/cancerCheck/v1")
                .json(map)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * This is a GET whose subId is sent under the key orderId, next to the IMEI; the result
     * arrives as ButtonsBean.ActionParamsBean.
     */
    public void checkGuarantee(Context context, String subId, String imei, ResultCallback<ButtonsBean.ActionParamsBean> callback) {
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "afterService/guarantee/check/v1")
                .addParams("orderId", subId)
                .addParams("imei", imei)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void deleteOrder(Context context, String sn, String business, String repairType, ResultCallback<String> callback) {
        Map<String,String> map = new HashMap<>();
        // repairType is optional: when it is null or empty the key is not sent at all. orderId and
        // business are added after the map in either case.
        if(!StringUtil.isEmpty(repairType)){
            map.put("repairType", repairType);
        }
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/delete/v1")
                .params(map)
                .addParams("orderId", sn)
                .addParams("business", business)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Nothing here checks the arguments; each is added to the form as given, with isMoveBasket as
     * a boolean parameter.
     */
    public void cancelOrder(Context context, String orderId, String reasonId, String type, String otherReason, boolean isMoveBasket, ResultCallback<String> callback) {
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/cancer/v1")
                .addParams("orderId", orderId)
                .addParams("reasonId", reasonId)
                .addParams("type", type)
                .addParams("otherReason", otherReason)
                .addBooleanParams("isMoveBasket", isMoveBasket)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Posts the record id and the basket id as two separate form fields, id and basketId.
     */
    public void cancelNoLimitArrive(Context context, String id, String basketId, ResultCallback<String> callback) {
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/notLimitationArrive/cancer/v1")
                .addParams("id", id)
                .addParams("basketId", basketId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Posts only the order id and hands the OrderRebuyData result to the callback; no local state
     * changes.
     */
    public void reBuyOrder(Context context, String orderId, ResultCallback<OrderRebuyData> callback) {
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "order/reBuy/v1")
                .addParams("orderId", orderId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * 使用优惠码
     */
    public void useOrderCoupon(Context context, String orderId, String code, ResultCallback<String> callback) {
        // The order id and the entered code go in one form post, and the outcome arrives as a
        // String in the callback.
        new HttpUtils().post().url(ApiConfig.getBaseUrl() + "youhuima/useOrderCoupon/v1")
                .addParams("orderId", orderId)
                .addParams("code", code)
                .tag(context)
                .build()
                .execute(callback);
    }

}
