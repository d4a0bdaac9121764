/*
 * Two requests around the SMS check before installment payments: one asks whether the check is
 * needed, and the other submits the code the user received. No state is kept, and each call gets
 * the Context it uses for BaseInfo and as the tag.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.InstallmentContract;

public class InstallmentCallbackImpl implements InstallmentContract.InstallmentCallback {

    /** 分期前是否需要短信核验：答复的消息即状态 */
    @Override
    public void onLoadResult(Context context, ResultCallback<String> resultCallback) {
        // GET carrying only the sign-in fields; the caller reads the answer's message string to
        // decide.
        new HttpRequest().get().url(ApiUrls.needAllinCheckUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }

    /** 核对分期短信验证码 */
    @Override
    public void onSubmitResult(Context context, String code, ResultCallback<String> resultCallback) {
        // POST of the code as typed; no format or length check happens before sending.
        new HttpRequest().post().url(ApiUrls.checkAllinCodeUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("code", code).tag(context).build().execute(resultCallback);
    }
}
