/*
 * Sets out the add-bank-card flow. The presenter loads card info for a link and then binds the
 * card with its code, phone, verification code and bank code and name. The callback interface
 * performs the matching two requests and reports string results through ResultCallback. The view
 * shows the bind result, a loading state or an error.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 添加银行卡接口
 * 发送验证码接口
 */

public interface BankCardBindContract {

    // 添加银行卡回调
    interface BankCardBindCallback {
        void onCardInfoResult(Context context, String link, ResultCallback<String> result);
        /**
         * Every bind field is a String, and the result delivered is a plain String too.
         */
        void onBindResult(Context context, String link, String cardCode, String phone, String verifyCode, String bankCode, String bankName, ResultCallback<String> result);
    }

    interface BankCardBindView extends BaseView<BankCardBindPresenter> {
        void showBindResult(String data);
        void showLoading();
        void hideLoading();
        void showError(String message);
    }

    interface BankCardBindPresenter extends BasePresenter {
        void loadCardInfo(Context context, String link);
        void bindCard(Context context, String link, String cardCode, String phone, String verifyCode, String bankCode, String bankName);
    }
}
