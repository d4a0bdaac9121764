/*
 * Sends four coupon and number-card requests through HttpClient. Each passes the caller's
 * ResultCallback to execute, with the Context as tag. The temporary-coupon add/select and the
 * coupon list query both include canPointExchangeCoupon=1.
 */
package com.ch999.jiujibase.request;

import android.content.Context;

import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.model.ExchangeMemberCoupon;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpClient;

import common.ApiUrls;

public class CouponApi {


    /**
     * addCoupon is sent as addFlag. orderId, code and selectCode are passed as the strings given.
     */
    public void addOrSelectTmpCoupon(Context context, String orderId, String code, String selectCode, boolean addCoupon, ResultCallback<CouponBean> resultCallback){
        new HttpClient().post().url(ApiUrls.baseUrl()+"youhuima/addOrSelectTmpCoupon/v1")
                .addParam("orderId",orderId)
                .addParam("code",code)
                .addParam("selectCode",selectCode)
                .addBoolParam("addFlag",addCoupon)
                .addIntParam("canPointExchangeCoupon",1)
                .tag(context).build().execute(resultCallback);
    }
    
    public void queryCouponList(Context context,String cartType,String cartId ,String selectedCode,String newCode,String delivery,String area,String addressId,boolean useMemberInterest,int selectTradeInTheOld,int selectMaxPriceCoupon,String basketIds,ResultCallback<CouponBean> resultCallback){
        // GET in which the basketIds argument is sent under yearPackageInfo and cartType and
        // cartId under type and id. selectTradeInTheOld and selectMaxPriceCoupon pass through as
        // ints.
        new HttpClient().get().url(ApiUrls.baseUrl()+"order/queryYouHuiMaList/v2")
                .addParam("type",cartType)
                .addParam("id",cartId)
                .addParam("selectedCode",selectedCode)
                .addParam("newCode",newCode)
                .addParam("delivery",delivery)
                .addParam("area",area)
                .addParam("addressId",addressId)
                .addBoolParam("useMemberInterest",useMemberInterest)
                .addIntParam("selectTradeInTheOld",selectTradeInTheOld)
                .addIntParam("canPointExchangeCoupon",1)
                .addIntParam("selectMaxPriceCoupon",selectMaxPriceCoupon)
                .addParam("yearPackageInfo",basketIds)
                .tag(context).build().execute(resultCallback);
    }

    public void giveNumberCard(Context context,String cardId,ResultCallback<ShareInfo> resultCallback){
        // POST with cardId, and the response is parsed as ShareInfo.
        new HttpClient().post().url(ApiUrls.baseUrl()+"numberCard/give/v2")
                .addParam("cardId",cardId)
                .tag(context).build().execute(resultCallback);
    }

    public void exchangeMemberCoupon(Context context, String id, String from, ResultCallback<ExchangeMemberCoupon> resultCallback){
        // id and from are both sent as strings.
        new HttpClient().post().url(ApiUrls.baseUrl()+"pointsMall/userWelfare/exchangeMemberCoupon/v1")
                .addParam("id",id)
                .addParam("from",from)
                .tag(context).build().execute(resultCallback);
    }
}
