/*
 * Generates a repayment plan and confirms a merged update. loadPlan takes only a Context, and its
 * callback returns a string. The view shows the plan as an Object, a confirmation message, a
 * loading state, and either a general or a plan-specific error.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 生成还款计划。
 * 确认合并更新。
 */

public interface RepaymentPlanContract {

    interface RepaymentPlanCallback {
        void onPlanResult(Context context, ResultCallback<String> result);

        /**
         * Takes cardCode, cardcode and ifamount, while confirmPlan passes billNum, upid and
         * upcardcode, so the arguments do not carry over name for name.
         */
        void onConfirmResult(Context context, String cardCode, String cardcode, String ifamount, ResultCallback<String> result);
    }

    interface RepaymentPlanView extends BaseView<RepaymentPlanPresenter> {
        void showPlan(Object data);
        void showLoading();
        void hideLoading();
        void showError(String message);
        void showPlanError(String msg);
        void showConfirmResult(String msg);
    }

    interface RepaymentPlanPresenter extends BasePresenter {
        // 生成还款计划
        void loadPlan(Context context);
        // 确认合并更新
        void confirmPlan(Context context, String billNum, String upid, String upcardcode);
    }
}
