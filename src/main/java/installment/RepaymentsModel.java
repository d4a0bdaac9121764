/*
 * Fetches the signed-in user's summary of amounts awaiting repayment through one static request.
 */
package installment;

import android.content.Context;

import com.ch999.finance.data.RepaymentsEntity;
import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

public class RepaymentsModel {

    /** 待还汇总 */
    public static void queryRepayments(Context context, ResultCallback<RepaymentsEntity> resultCallback) {
        // GET with only the sign-in fields; the answer is read as one RepaymentsEntity.
        new HttpRequest().get().url(ApiUrls.repaymentsUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }
}
