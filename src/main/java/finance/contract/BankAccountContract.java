/*
 * Groups the three roles of the bank account screen. The view drives the presenter, which loads
 * bank info, sends an SMS code and binds a card. The callback interface declares the matching data
 * calls, and each one delivers its outcome through a ResultCallback parameter instead of a return
 * value. The view then shows the bank data, branch, bank number, a loading state or an error.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.UserBankData;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 查询银行数据
 * 银行绑定接口
 * 发送验证码接口
 */

public interface BankAccountContract {

    // 银行信息回调
    interface BankAccountCallback {
        void onBankInfoResult(ResultCallback<UserBankData> result);
        /**
         * smsType travels with name, card number and phone, so one method can serve more than one
         * kind of SMS code.
         */
        void onSmsResult(String name, String cardNum, String smsType, String phone, ResultCallback<String> result);
        void onBindResult(String name, String cardNum, String phone, String smsCode, String cardPhone, ResultCallback<String> result);
    }

    /**
     * BaseView is parameterized with the presenter type, which ties this view to
     * BankAccountPresenter.
     */
    interface BankAccountView extends BaseView<BankAccountPresenter> {
        void showBankInfo(UserBankData data);
        void showBranch(String branch);
        void showBankNumber(String number);
        void showLoading();
        void hideLoading();
        void showError(String message);
    }

    interface BankAccountPresenter extends BasePresenter {
        void loadBankInfo(Context context);
        void sendSmsCode(Context context, String name, String cardNum, String phone, String smsType);
        /**
         * These parameters do not match onBindResult's name, cardNum, phone, smsCode and
         * cardPhone. Any implementation has to map them from one list to the other.
         */
        void bindBankCard(Context context, String phone, String eachphone, String bankid, String bankmobile, String code);
    }
}
