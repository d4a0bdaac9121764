/*
 * Posts payment-info requests to the cut-pay service. addActivePayInfo sends a string of payment
 * ids and addAheadPayInfo sends one order id, and both type the result as PaySuccessEntity.
 * Neither adds the user id or sign ticket.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

public class CutPayRequest {
    public void addActivePayInfo(Context context, String paymentIds, ResultCallback<PaySuccessEntity> rC) {
        new HttpRequest().post().url("https://installment.example/api/cutpay/payInfo/addActivePayInfo").addParam("paymentIds",paymentIds).tag(context).build().execute(rC);
    }

    public void addAheadPayInfo(Context context, String orderId, ResultCallback<PaySuccessEntity> rC) {
        new HttpRequest().post().url("https://installment.example/api/cutpay/payInfo/addAheadPayInfo").addParam("orderId",orderId).tag(context).build().execute(rC);
    }
}
