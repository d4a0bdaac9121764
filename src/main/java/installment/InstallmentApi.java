/*
 * Static requests for the signed-in user's credit application data: one reads what is on file, and
 * the other saves the form. Neither holds state; the Context passed in serves for BaseInfo and as
 * the tag.
 */
package installment;

import android.content.Context;

import com.ch999.finance.data.UserCreditInfoEntity;
import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

/**
 * 授信资料的读取与提交。
 */
public class InstallmentApi {

    public static void getUserCreditInfo(Context context, ResultCallback<UserCreditInfoEntity> resultCallback) {
        new HttpRequest().get().url(ApiUrls.userCreditInfoUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }

    public static void submitCreditInfo(Context context, String realName, String idCard, String marry, String education, String email, ResultCallback<String> resultCallback) {
        // Saves all five fields in one POST; marry and education go out as the strings given, so
        // their values are set by the caller.
        new HttpRequest().post().url(ApiUrls.saveCreditInfoUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("realName", realName).addParam("idCard", idCard).addParam("marry", marry).addParam("education", education).addParam("email", email).tag(context).build().execute(resultCallback);
    }
}
