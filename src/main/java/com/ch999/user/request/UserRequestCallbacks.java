/*
 * Groups the callback interfaces that request code reports results through. The plain ones deliver
 * an untyped data object, a message, or a code with either data or an error text. Two extend
 * BaseResultView for the user-center screen. UserCenterDataCallback has one method per piece of
 * that screen's data, so each part can be delivered on its own. The recommend and black-list
 * results may arrive as null.
 */
package com.ch999.user.request;

import androidx.annotation.Nullable;

import com.ch999.baseres.BaseResultView;
import com.ch999.jiujibase.model.UserCenterRecommendBean;
import com.ch999.user.model.NewUserCenterData;
import com.ch999.user.model.UserBlackListBean;
import com.ch999.user.model.UserCenterMedalData;
import com.ch999.user.model.UserTokenCode;

import java.util.List;

public class UserRequestCallbacks {

    public interface UserRequestCallback {
        void onSuccess(Object data);

        void onMessage(String message);

        void onFailure(int code, String message);

        /**
         * Pairs an int code with an untyped Object, so the receiver must cast data to whatever
         * type the sender agreed on for that code.
         */
        void onResult(int code, Object data);

    }

    /** 只回调 message 的成功（无 data） */
    public interface MessageCallback {
        void onDone();

        void showMessage(String message);
    }

    /** 携带 code + data 的成功/失败 */
    public interface CodeResultCallback {
        void onResult(int code, Object data);

        void onFail(int code, String message);
    }

    public interface ValueCallback {
        void onSuccess(Object data);
        void onMessage(String message);
    }

    public interface ResultErrorCallback {
        void onResult(int type, Object data);

        void onFail(int errCode, String errMsg);

    }


    public interface UserCenterCallback extends BaseResultView {
        void onDataLoaded(Object data);

        @Override
        void onSucc(Object data);

        @Override
        void onFail(String message);
    }

    public interface UserCenterDataCallback extends BaseResultView {
        void onUserCenterLoaded(NewUserCenterData data, boolean noNetwork);

        void onTokenLoaded(UserTokenCode token);

        void onRecommendLoaded(@Nullable UserCenterRecommendBean recommend);

        void onCheckResult(Boolean aBoolean);

        void onErrorMessage(String message);

        void onOrderInfoLoaded(List<NewUserCenterData.IndexOrderInfoBean> indexOrderInfo);

        /**
         * Receives the raw Throwable, while onErrorMessage gets only text.
         */
        void onRequestError(Throwable throwable);

        void onBlackListLoaded(@Nullable UserBlackListBean blackListBean);

        void onMedalLoaded(UserCenterMedalData medalData);
    }
}
