/*
 * Declares the contract between a VIP presenter and its view. VipPresenterActions lists the loads
 * and actions a presenter offers, most of them taking the Context to use for the request. VipView
 * lists the callbacks through which results, loading state and error states come back.
 */
package com.ch999.user.request;

import android.content.Context;

import com.ch999.user.model.IphoneVipData;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipClubBean;
import com.ch999.user.model.VipShowBean;

import java.util.List;

public interface VipRequestContracts {
    interface VipPresenterActions {
        void loadGlorySystem();
        void cancelRequests(Context context);
        void loadVipAdInfo(Context context);
        void loadVipClub(Context context);
        void signInVipClub(Context context);
        void loadVipStatus(Context context);
        void loadIphoneVip(Context context);
        /**
         * The int is named goodsId here, while VipClubRequests.exchangeCode names its int type.
         */
        void exchangeCode(Context context, int goodsId);
        void addWish(Context context, String wishContent);
    }

    interface VipView {

        void onMedalLoaded(UserCenterMedalData medalData);
        /**
         * The noNetwork flag comes before the data here and in both iPhone VIP callbacks.
         */
        void onGlorySystemLoaded(boolean noNetwork, UserGlorySystemBean glorySystemBean);
        void onVipClubLoaded(List<VipShowBean> listCrowdAd, VipClubBean vipClubBean);
        void onTasksLoaded();
        void onIphoneVipLoaded(boolean noNetwork, IphoneVipData iphoneVipData);
        void onIphoneVipStatus(boolean noNetwork, IphoneVipStatusBean iphoneVipStatusBean);
        void onResult(int code, Object data);
        /**
         * Reports pass or fail with a message, unlike onResult, which carries a code and untyped
         * data.
         */
        void onStatusResult(boolean success, String errMsg);
        void showLoading();
        void hideLoading();
        void onError(String errorTips);
        void onLoginRequired();
        void onNoNetwork();
        void onEmpty();
        void onLoadFinished();
    }
}
