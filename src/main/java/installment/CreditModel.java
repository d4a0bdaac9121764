/*
 * Queries the signed-in user's credit status for a credit code, taking the Context per call for
 * BaseInfo and the request tag.
 */
package installment;

import android.content.Context;

import com.ch999.finance.data.CreditData;
import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

public class CreditModel {

    /** 授信状态与额度 */
    public void queryCredit(Context context, String creditCode, ResultCallback<CreditData> resultCallback) {
        // creditCode is passed through unchanged alongside the sign-in fields.
        new HttpRequest().get().url(ApiUrls.certificationUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("creditCode", creditCode).tag(context).build().execute(resultCallback);
    }
}
