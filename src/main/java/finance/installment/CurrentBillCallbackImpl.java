/*
 * Serves the current-bill screen with two requests. One lists the installments due in a billing
 * month, and the other asks what a chosen set of installments comes to. Both use the context held
 * since construction for the sign-in fields and as the tag.
 */
package finance.installment;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.CurrentBillContract;

public class CurrentBillCallbackImpl implements CurrentBillContract.CurrentBillCallback {

    private final Context context;

    public CurrentBillCallbackImpl(Context context) {
        this.context = context;
    }

    /** 某一账单期（yyyyMM）待还的分期 */
    @Override
    public void onBillResult(int billCycle, ResultCallback<CurrentBillEntity> resultCallback) {
        // billCycle is sent as an int, so a month such as 202403 goes out as that number; its
        // format is not checked here.
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/getMonthWatiPay").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addIntParam("billCycle", billCycle).tag(context).build().execute(resultCallback);
    }

    /** 所选分期的还款信息：应还金额 */
    @Override
    public void onRepayResult(String[] repayCode, ResultCallback<String> resultCallback) {
        // TextUtils.join turns the ids into one comma-separated field, e.g. {"12","15"} becomes
        // "12,15", sent under paymentIds.
        new HttpRequest().post().url("https://installment.example/api/installment/installmentOrder/payPaymentInfo").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("paymentIds", TextUtils.join(",", repayCode)).tag(context).build().execute(resultCallback);
    }
}
