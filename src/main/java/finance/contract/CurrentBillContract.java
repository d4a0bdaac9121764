/*
 * Runs the current bill screen. loadBill asks for the bill of an integer bill cycle, and repay
 * submits repayment codes. The callback returns a CurrentBillEntity or a string result. The view
 * can show the bill, the repay result, an empty state or an error.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 当期账单接口
 */
public interface CurrentBillContract {

    interface CurrentBillCallback {
        void onBillResult(int billCycle, ResultCallback<CurrentBillEntity> result);
        void onRepayResult(String[] repayCode, ResultCallback<String> result);
    }

    interface CurrentBillView extends BaseView<CurrentBillPresenter> {
        void showCurrentBill(CurrentBillEntity data);
        void showRepayResult(String data);
        void showEmpty();
        void showBillError(String msg);
    }

    interface CurrentBillPresenter extends BasePresenter {
        void loadBill(int billCycle);
        /**
         * Takes an array, so several repayment codes can be passed in one call.
         */
        void repay(String[] repayCode);
    }
}
