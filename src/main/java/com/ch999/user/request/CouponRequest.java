/*
 * Wraps the coupon endpoints under the host's /web/api/ path. Each method builds a new HttpClient
 * request, tags it with the caller's context so HttpClient.cancelTag can drop it, and hands the
 * response straight to the supplied callback for parsing. The list and check calls are
 * parameterless GETs. Cancelling an exchange uses a form POST with the coupon's id and rule code,
 * while cancelling a member exchange sends a body map holding only the coupon code. Adding a prize
 * code posts the code the user entered.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.AddCouponResultBean;
import com.ch999.user.model.ExchangeCouponListBean;
import com.ch999.user.model.MemberExchangeCouponBean;
import com.ch999.user.model.MyCouponListBean;
import com.ch999.user.model.RecommendCouponBean;
import com.ch999.user.model.ServiceCouponBean;
import com.ch999.user.model.UnionCouponListBean;
import com.ch999.user.model.UnionPermissionData;
import com.scorpio.baselib.http.HttpClient;

import config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public class CouponRequest {

    /**
     * Read from ApiConfig once in the constructor, so a host change after construction does not
     * reach an existing instance.
     */
    private final String baseUrl;

    public CouponRequest() {
        this.baseUrl = ApiConfig.getHostUrl() + "/web/api/";
    }

    /**
     * No query parameters are sent; the user is not passed in, so identification is left to
     * HttpClient.
     */
    public void listMyCoupons(Context context, ResultCallback<MyCouponListBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "youhuima/getYouHuiMaList/v3")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void listMemberExchangeCoupons(Context context, ResultCallback<MemberExchangeCouponBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "youhuima/listMemberExchangeCoupon/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getRecommendCoupons(Context context, ResultCallback<RecommendCouponBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "youhuima/getRecommendYouHuiMaList")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void listServiceCoupons(Context context, ResultCallback<ServiceCouponBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "exchangeCode/serviceCodeList/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void listExchangeCoupons(Context context, ResultCallback<ExchangeCouponListBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "exchangeCode/prizeExchangeCodeList/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void listUnionCoupons(Context context, ResultCallback<UnionCouponListBean> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "exchangeCode/unionCouponList/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void checkUnionCoupon(Context context, ResultCallback<UnionPermissionData> callback) {
        new HttpClient()
                .get()
                .url(baseUrl + "exchangeCode/checkUnionCoupon/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The coupon must be non-null; its id goes as an integer form field and its rule code as a
     * string field.
     */
    public void cancelExchangeCoupon(Context context,
                                     MyCouponListBean.ListBean.IntegralCoupon coupon,
                                     ResultCallback<String> callback) {
        new HttpClient()
                .post()
                .url(baseUrl + "pointsMall/cancelExchangeCoupon/v1")
                .addIntParam("id", coupon.getId())
                .addParam("ruleCode", coupon.getRuleCode())
                .tag(context)
                .build()
                .execute(callback);
    }

    public void cancelMemberExchangeCoupon(Context context,
                                           MyCouponListBean.ListBean.IntegralCoupon coupon,
                                           ResultCallback<String> callback) {
        // postBody sends this map as the request body rather than as form fields, and only the
        // coupon code is included.
        Map<String, String> params = new HashMap<>();
        params.put("couponMa", coupon.getCouponMa());
        new HttpClient()
                .postBody()
                .url(baseUrl + "memberPointExchangeCoupon/cancel/v1")
                .body(params)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The code is sent exactly as given, with no trimming or empty check here.
     */
    public void addExchangeCode(Context context, String code, ResultCallback<AddCouponResultBean> callback) {
        new HttpClient()
                .post()
                .url(baseUrl + "exchangeCode/addPrizeCode/v2")
                .addParam("code", code)
                .tag(context)
                .build()
                .execute(callback);
    }

}
