/*
 * Reads quota orders for the signed-in user: the list, and one order's details by id. The class
 * keeps no state; each method takes the Context used for BaseInfo and as the tag.
 */
package installment;

import android.content.Context;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.util.List;

/**
 * 额度订单及其详情。
 */
public class CapitalModel {

    public void queryCapitals(Context context, ResultCallback<List<CapitalData>> resultCallback) {
        // GET with the sign-in fields only; the answer is read as a list of CapitalData.
        new HttpRequest().get().url(ApiUrls.quotaOrderListUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }

    public void queryCapitalDetail(Context context, String id, ResultCallback<CapitalDetailData> resultCallback) {
        // Adds the order id as a string to the same sign-in fields and expects one
        // CapitalDetailData.
        new HttpRequest().get().url(ApiUrls.quotaOrderDetailUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("id", id).tag(context).build().execute(resultCallback);
    }
}
