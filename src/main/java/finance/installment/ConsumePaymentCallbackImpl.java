/*
 * Fetches the repayment details of one purchase for the signed-in user; the context from the
 * constructor serves for BaseInfo and as the tag.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.ConsumePaymentContract;

public class ConsumePaymentCallbackImpl implements ConsumePaymentContract.ConsumePaymentCallback {

    private final Context context;

    public ConsumePaymentCallbackImpl(Context context) {
        this.context = context;
    }

    /** 一笔消费的还款情况 */
    @Override
    public void onPaymentResult(String orderId, String amount, ResultCallback<ConsumePaymentEntity> resultCallback) {
        // orderId and amount are both sent as the strings given, with no formatting; the URL is
        // inline rather than from ApiUrls, so it must be changed here if the host moves.
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/consumeRecords/detail").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("orderId", orderId).addParam("amount", amount).tag(context).build().execute(resultCallback);
    }
}
