/*
 * Payment actions on installments, each a POST with the signed-in user's id and sign ticket from
 * BaseInfo. repay and pay send the payment password with the request, while cancel sends only the
 * order. Nothing is stored between calls.
 */
package installment;

import android.content.Context;

import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

/**
 * 还款、白条付款、取消白条订单（凭支付密码）。
 */
public class TransactionModel {

    /** 还所选分期，金额须等于应还 */
    public void repay(Context context, String amount, String repayNo, String pwd, ResultCallback<String> resultCallback) {
        // repayNo goes out as paymentIds, the same field CurrentBillCallbackImpl fills with a
        // comma-joined id list; amount is passed as text unchanged.
        new HttpRequest().post().url(ApiUrls.payPaymentUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("paymentIds", repayNo).addParam("amount", amount).addParam("payPassword", pwd).tag(context).build().execute(resultCallback);
    }

    /** 确认白条订单，开始分期 */
    public void pay(Context context, String pwd, String orderNo, ResultCallback<String> resultCallback) {
        // orderNo is sent as orderId together with the password; the URL is inline rather than
        // from ApiUrls.
        new HttpRequest().post().url("https://installment.example/api/installment/installmentOrder/payOrder").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("orderId", orderNo).addParam("payPassword", pwd).tag(context).build().execute(resultCallback);
    }

    public void cancel(Context context, String orderNo, ResultCallback<String> resultCallback) {
        // Needs no password, only the order id; this URL is inline too.
        new HttpRequest().post().url("https://installment.example/api/installment/installmentOrder/cancel").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("orderId", orderNo).tag(context).build().execute(resultCallback);
    }
}
