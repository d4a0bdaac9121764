/*
 * Fetches one payment's detail by order number. loadPaymentDetail takes the order number, the
 * callback yields a PaymentDetailEntity through ResultCallback, and the view shows the entity or a
 * detail-specific error message.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 交易明细接口
 */
public interface PaymentDetailContract {

    interface PaymentDetailCallback {
        void onDetailResult(String orderNo, ResultCallback<PaymentDetailEntity> result);
    }

    interface PaymentDetailView extends BaseView<PaymentDetailPresenter> {
        void showPaymentDetail(PaymentDetailEntity data);
        void showDetailError(String msg);
    }

    interface PaymentDetailPresenter extends BasePresenter {
        void loadPaymentDetail(String orderNo);
    }
}
