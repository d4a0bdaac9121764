/*
 * Sends the VIP-club requests in the same style as UserRequests. Each method builds an HttpHelper
 * call under UrlConfig.getUserUrl(), tags it and passes the decoded response to the caller's
 * callback, and the class keeps no state. Two methods choose between an older and a newer path
 * version by checking CommonUtils.useNewApi() each time they are called. Methods without a Context
 * tag their request with the top activity.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.user.model.ExchangeGoodsListEntity;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipClassEntity;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipAdInfoEntity;
import com.ch999.user.model.VipClubBean;
import com.scorpio.baselib.http.HttpHelper;

import config.UrlConfig;

public class VipClubRequests {

    public void getVipClub(Context context, ResultCallback<VipClubBean> callback) {
        String url = "vipClub/index/v4";
        // The flag is read on every call, so a change takes effect on the next request: true
        // selects v5, false keeps v4.
        if (CommonUtils.useNewApi()) {
            url = "vipClub/index/v5";
        }
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + url)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * The task list decodes into the nested VipClubBean.TaskInfoBean rather than a separate model.
     */
    public void getCenterTasks(Context context, ResultCallback<VipClubBean.TaskInfoBean> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "centerTask/getCenterTasks/v2")
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * content is sent as a form field; the reply decodes to a String.
     */
    public void addWish(Context context, String content, ResultCallback<String> callback) {
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "vipClub/addWish/v1")
                .addParam("content", content)
                .tag(context)
                .build()
                .execute(callback);

    }

    /**
     * POST with no parameters; nothing beyond the tag identifies the sign-in here.
     */
    public void signVipClub(Context context, ResultCallback<String> callback) {
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "vipClub/sign/v1")
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * No Context is passed in, so this request and the other Context-less ones below are tagged
     * with ActivityUtils.getTopActivity().
     */
    public void getGlorySystem(JsonResponseCallback2<UserGlorySystemBean> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "userUpgrade/getUserGlorySystem/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }


    /**
     * 兑换码
     *
     * @param context
     * @param type
     */
    public void exchangeCode(Context context, int type, ResultCallback<String> callback) {
        // The int is sent as an integer field named type, and no other identifier goes with it.
        new HttpHelper()
                .post()
                .url(UrlConfig.getUserUrl() + "vipClub/exchangeCode/v1")
                .addIntParam("type", type)
                .tag(context)
                .build()
                .execute(callback);
    }


    /**
     * Context-less, so it is tagged with the top activity; the reply decodes into
     * ExchangeGoodsListEntity.
     */
    public void getExchangeGoods(JsonResponseCallback2<ExchangeGoodsListEntity> callback) {
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "vipClub/getExchangeGoods/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    public void getVipAdInfo(JsonResponseCallback2<VipAdInfoEntity> callback) {
        String url = "vipClub/getAdInfoList/v2";
        // Same version switch as getVipClub: v3 when useNewApi() is true, otherwise v2.
        if (CommonUtils.useNewApi()) {
            url = "vipClub/getAdInfoList/v3";
        }
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + url)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    public void getMemberShipClass(JsonResponseCallback2<MemberShipClassEntity> callback) {
        // The path sits under pointsMall rather than vipClub, but the request uses the same base
        // URL and top-activity tag.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "pointsMall/userWelfare/partition/v1")
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }

    public void getWelfareProducts(Context context, int partitionId, int bizType, int page, JsonResponseCallback2<MemberShipProductListEntity> callback) {
        // -2 is the only bizType that sends an empty type value; any other number is sent as its
        // decimal text, so 5 becomes "5" and -2 becomes "". pageSize is fixed at 20, so page 3
        // asks for items 41 to 60.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "pointsMall/userWelfare/product/v1")
                .addIntParam("partitionId", partitionId)
                .addParam("type", bizType == -2 ? "" : String.valueOf(bizType))
                .addIntParam("page", page)
                .addIntParam("pageSize", 20)
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getVipStatus(Context context, ResultCallback<IphoneVipStatusBean> callback) {
        // GET with no parameters; the reply decodes into IphoneVipStatusBean.
        new HttpHelper()
                .get()
                .url(UrlConfig.getUserUrl() + "iphoneVip/buyVipStatus/v2")
                .tag(context)
                .build()
                .execute(callback);
    }
}
