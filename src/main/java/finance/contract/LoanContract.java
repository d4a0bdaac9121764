/*
 * Models a guaranteed loan flow: apply with card, guarantee and phone details, check the review,
 * query the amount, and cancel. Each presenter call pairs with a callback method that reports a
 * string through ResultCallback. The view shows the apply result, the check result, loan detail, a
 * status code, loading and errors.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 申请担保贷款。
 * 查询贷款审核结束
 * 查询贷款额度。
 * 取消申请。
 */

public interface LoanContract {

    // 贷款回调
    interface LoanCallback {
        void onApplyResult(Context context, String cardNum, String addGuar, String boundPhone, String cardPhone, String cardCcode, ResultCallback<String> result);
        void onCheckResult(Context context, String cardNum, ResultCallback<String> result);
        void onQueryResult(Context context, String billcyc, ResultCallback<String> result);
        /**
         * Takes a selection argument that cancelLoan does not have.
         */
        void onCancelResult(Context context, String billcyc, String selection, ResultCallback<String> result);
    }

    interface LoanView extends BaseView<LoanPresenter> {
        void showApplyResult(String data);
        void showLoanCheck(String data);
        void showLoanDetail(String data);
        void showStatus(String statusCode);
        void showLoading();
        void hideLoading();
        void showError(String message);
    }

    interface LoanPresenter extends BasePresenter {
        void applyLoan(Context context, String cardNum, String addGuar, String boundPhone, String cardPhone, String cardCcode);
        /**
         * Takes billcyc, while onCheckResult expects cardNum, so implementations have to supply
         * the value the callback needs.
         */
        void checkLoan(Context context, String billcyc);
        /**
         * queryType has no matching parameter in onQueryResult, which takes only billcyc.
         */
        void queryLoan(Context context, String billcyc, String queryType);
        void cancelLoan(Context context, String billcyc);
    }
}
