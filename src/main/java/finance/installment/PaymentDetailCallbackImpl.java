/*
 * Requests the detail of one installment order by HTTP GET, sending the current user's id and sign
 * ticket along with the given order id. The caller's callback is typed to PaymentDetailEntity. The
 * constructor's Context supplies the stored identity and tags the request.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.PaymentDetailContract;

public class PaymentDetailCallbackImpl implements PaymentDetailContract.PaymentDetailCallback {
    private final Context context;

    public PaymentDetailCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onDetailResult(String orderId, ResultCallback<PaymentDetailEntity> resultCallback) {
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/detail").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("orderId",orderId).tag(context).build().execute(resultCallback);
    }
}
