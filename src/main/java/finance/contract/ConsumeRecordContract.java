/*
 * Serves two lists on one screen: consumption records and payment records. Each list has its own
 * presenter load call, callback method and view display method. Both loads take no arguments and
 * return ArrayLists through ResultCallback. showRecordError is the single error method for either
 * list.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.jiujibase.util.ResultCallback;

import java.util.ArrayList;

/**
 * 消费记录接口
 */
public interface ConsumeRecordContract {

    interface ConsumeRecordCallback {
        void onConsumeResult(ResultCallback<ArrayList<ConsumeRecordEntity>> result);
        void onPaymentResult(ResultCallback<ArrayList<PaymentRecordEntity>> result);
    }

    interface ConsumeRecordView extends BaseView<ConsumeRecordPresenter> {
        void showConsumeRecords(ArrayList<ConsumeRecordEntity> data);
        void showPaymentRecords(ArrayList<PaymentRecordEntity> data);
        void showRecordError(String msg);
    }

    interface ConsumeRecordPresenter extends BasePresenter {
        void loadConsumeRecords();
        void loadPaymentRecords();
    }
}
