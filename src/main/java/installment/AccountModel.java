/*
 * Two requests for the signed-in user, an identity check by id card number and the in-store
 * payment code. Both use the context from the constructor for BaseInfo and as the tag.
 */
package installment;

import android.content.Context;

import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

/**
 * 实名核验与付款码。
 */
public class AccountModel {

    private final Context context;

    public AccountModel(Context context) {
        this.context = context;
    }

    /** 核验身份证号，答复的消息即核验结果 */
    public void queryDetail(String account, ResultCallback<String> resultCallback) {
        // The account argument is sent as idCard, so the caller passes the id card number under
        // that name.
        new HttpRequest().post().url(ApiUrls.checkIdentityUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("idCard", account).tag(context).build().execute(resultCallback);
    }

    /** 到店付款码，答复的消息即付款码 */
    public void querySummary(ResultCallback<String> resultCallback) {
        // GET with only the sign-in fields; nothing is cached here, so each call asks again.
        new HttpRequest().get().url(ApiUrls.getQrCodeUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }
}
