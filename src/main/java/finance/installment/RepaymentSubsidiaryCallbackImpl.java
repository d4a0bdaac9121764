/*
 * Fetches the item list behind one month's repayment detail by HTTP GET. It sends the current
 * user's id and sign ticket with the year and month as repaymentDateY and repaymentDateM, and the
 * caller's callback is typed to an ArrayList of RepaymentSubsidiaryEntity. The endpoint path
 * extends RepaymentDetailCallbackImpl's path with item.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.util.ArrayList;

import finance.contract.RepaymentSubsidiaryContract;

public class RepaymentSubsidiaryCallbackImpl implements RepaymentSubsidiaryContract.RepaymentSubsidiaryCallback {
    private final Context context;

    public RepaymentSubsidiaryCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onSubsidiaryResult(String year, String month, ResultCallback<ArrayList<RepaymentSubsidiaryEntity>> resultCallback) {
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/paymentRecords/detail/item").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("repaymentDateY",year).addParam("repaymentDateM",month).tag(context).build().execute(resultCallback);
    }
}
