/*
 * Handles a transfer between repayment cards in two steps. loadTransferInfo fetches details for a
 * card code, then submitTransfer sends that card code together with a phone number. The callback
 * interface mirrors these two calls and returns strings through ResultCallback. The view shows the
 * result, a loading state, and either a general or a transfer-specific error.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 还款卡间转账接口。
 * 提交转账信息。
 */

public interface BankTransferContract {

    /**
     * This is the request layer: each method hands its outcome to the ResultCallback instead of
     * returning it.
     */
    interface BankTransferCallback {
        void onInfoResult(Context context, String cardCode, ResultCallback<String> result);

        void onTransferResult(Context context, String cardCode, String phoneNum, ResultCallback<String> result);
    }

    interface BankTransferView extends BaseView<BankTransferPresenter> {
        void showTransferResult(String data);

        void showLoading();

        void hideLoading();

        void showError(String message);
        void showTransferError(String msg);
    }

    interface BankTransferPresenter extends BasePresenter {
        // 加载还款卡间转账信息
        void loadTransferInfo(Context context, String cardCode);

        // 提交转账信息
        void submitTransfer(Context context, String cardCode, String phoneNum);
    }
}
