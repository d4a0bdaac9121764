/*
 * Fetches the signed-in user's credit privileges as a raw string, leaving any parsing to the
 * caller.
 */
package installment;

import android.content.Context;

import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

public class CreditPrivilegesModel {

    public void queryPrivileges(Context context, ResultCallback<String> resultCallback) {
        // GET with only the user id and sign ticket, tagged with the given context.
        new HttpRequest().get().url(ApiUrls.creditPrivilegeUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }
}
