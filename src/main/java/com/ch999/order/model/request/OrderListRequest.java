/*
 * Issues the network reads behind an order list screen: evaluation-center pages, the paged order
 * list, an entrance menu, a member order list, and a call that opens dynamics. The class holds no
 * fields. Each method builds one HTTP request against ApiConfig's base URL and hands the caller's
 * callback to execute, so results arrive through that callback rather than a return value. Only
 * openDynamics does more: it shows a loading dialog over the top activity and closes it when the
 * request ends.
 */
package com.ch999.order.model.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.View.LoadingDialog;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.bean.MyOrderListEntity;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.model.bean.OrderMoreMenuBean;
import com.monkeylu.seldavel.safe.SafeDialogUtils;
import com.scorpio.baselib.http.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;
import config.ApiConfig;

public class OrderListRequest {


    /**
     * Fetches one page of the evaluation center; tabs, pageNo and pageSize are sent as integer
     * query parameters without any range check.
     */
    public void getEvaluateCenter(Context context, int tabs, int pageNo, int pageSize, ResultCallback<NewMyOrderData> resultCallback) {
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/evaluate_center/v2")
                .addIntParams("tabs", tabs)
                .addIntParams("pageNo", pageNo)
                .addIntParams("pageSize", pageSize)
                .tag(context)
                .build()
                .execute(resultCallback);
    }

    /**
     * Paged order query whose user id is read from BaseInfo at call time, not taken as a
     * parameter. Numbers become strings by concatenation, so pageNo 2 is sent as "2".
     */
    public void getOrderList(Context context, String business, String orderId, int tabs, int orderLinkFlag, String imei, int pageNo, int pageSize, int queryHistoryOrder, ResultCallback<NewMyOrderData> resultCallback) {
        Map<String,String> map = new HashMap<>();
        map.put("userid",BaseInfo.getInstance(context).getInfo().getUserId());
        map.put("pageNo",pageNo+"");
        map.put("pageSize",pageSize+"");
        map.put("business",business);
        map.put("tabs",tabs+"");
        map.put("queryHistoryOrder",queryHistoryOrder+"");
        // -1 means "no link flag": the key is then left out of the query instead of being sent as
        // "-1".
        if (orderLinkFlag != -1){
            map.put("orderLinkFlag",orderLinkFlag+"");
        }
        // TextUtils.isEmpty is true for null as well as "", so a missing order id or IMEI drops
        // the key entirely.
        if (!TextUtils.isEmpty(orderId)) {
            map.put("orderId",orderId);
        }
        if (!TextUtils.isEmpty(imei)) {
            map.put("imei",imei);
        }


        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/list/v3")
                .params(map)
                .tag(context)
                .build()
                .execute(resultCallback);
    }

    public void getOrderEntranceInfo(Context context,JsonResponseCallback2<List<OrderMoreMenuBean>> callback) {
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "order/getOrderEntranceInfo/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getMemberOrderList(Context context, ResultCallback<MyOrderListEntity> callback) {
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "member/getOrderList/v3")
                .addParams("userid", BaseInfo.getInstance(context).getInfo().getUserId())
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Shows a loading dialog on the current top activity, asks the server to open dynamics and
     * reports the Boolean answer to cb. A failed request is reported as false, so cb cannot tell a
     * refusal from a network error.
     */
    public void openDynamics(Function1<Boolean, Void> cb) {
        LoadingDialog loadingDialog = new LoadingDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
        SafeDialogUtils.INSTANCE.show(loadingDialog);
        new HttpUtils().get().url(ApiConfig.getBaseUrl() + "dynamics/open/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(new JsonResponseCallback2<Boolean>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
                    @Override
                    public void onSucc(Boolean ret, @Nullable String msg, @Nullable String code, int id) {
                        // cb runs before the dialog is dismissed, so any UI it starts still sees
                        // the dialog on screen.
                        cb.invoke(ret);
                        SafeDialogUtils.INSTANCE.dismiss(loadingDialog);
                    }

                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                        // The error is folded into false, and the dialog is dismissed on this path
                        // too, so it does not stay open after a failure.
                        cb.invoke(false);
                        SafeDialogUtils.INSTANCE.dismiss(loadingDialog);
                    }
                });
    }
}
