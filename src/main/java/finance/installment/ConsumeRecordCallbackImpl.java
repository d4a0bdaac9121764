/*
 * Fetches two lists for the current user by HTTP GET: consume records and payment records. Each
 * list is typed by the ArrayList callback the caller supplies. The Context kept from the
 * constructor is used for the user id and sign ticket lookup and as the request tag in both
 * methods.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.util.ArrayList;

import finance.contract.ConsumeRecordContract;

public class ConsumeRecordCallbackImpl implements ConsumeRecordContract.ConsumeRecordCallback {
    private final Context context;

    public ConsumeRecordCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onConsumeResult(ResultCallback<ArrayList<ConsumeRecordEntity>> resultCallback) {
        // The user id and ticket are read from BaseInfo on every call, so a request made after the
        // stored info changes uses the new values. Here the ticket is passed as is, not
        // URL-encoded.
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/consumeRecords").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }

    @Override
    public void onPaymentResult(ResultCallback<ArrayList<PaymentRecordEntity>> resultCallback) {
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/paymentRecords").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }
}
