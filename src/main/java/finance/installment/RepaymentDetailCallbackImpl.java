/*
 * Fetches the repayment detail for one month by HTTP GET, sending the stored user id and sign
 * ticket with the year and month. The caller's callback receives a RepaymentDetailEntity. The
 * context field is assigned only in the constructor.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.RepaymentDetailContract;

public class RepaymentDetailCallbackImpl implements RepaymentDetailContract.RepaymentDetailCallback {

    private Context context;

    public RepaymentDetailCallbackImpl(Context context) {
        this.context = context;
    }


    @Override
    public void onDetailResult(String year, String month, ResultCallback<RepaymentDetailEntity> resultCallback) {
        // Year and month are sent exactly as given, with no padding or range check, so the caller
        // must format them the way the server expects.
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/paymentRecords/detail").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("repaymentDateY",year).addParam("repaymentDateM",month).tag(context).build().execute(resultCallback);

    }
}
