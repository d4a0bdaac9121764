/*
 * Links a consume payment to its screen. payConsume passes a bill id and an amount, both as
 * Strings. The callback delivers a ConsumePaymentEntity through ResultCallback, and the view shows
 * it.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.jiujibase.util.ResultCallback;

/**
 * 消费支付接口
 */
public interface ConsumePaymentContract {

    interface ConsumePaymentCallback {
        void onPaymentResult(String billId, String amount, ResultCallback<ConsumePaymentEntity> result);
    }

    interface ConsumePaymentView extends BaseView<ConsumePaymentPresenter> {
        void showConsumePayment(ConsumePaymentEntity data);
    }

    interface ConsumePaymentPresenter extends BasePresenter {
        void payConsume(String billId, String amount);
    }
}
