/*
 * Handles the pay-password flow against ApiConfig's base URL. onPlanResult issues a GET to the
 * verification endpoint, and onConfirmResult posts the SMS code with the old and new pay
 * passwords. Neither call sends the member id or sign ticket.
 */
package finance.installment;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import config.ApiConfig;
import finance.contract.RepaymentPlanContract;

public class RepaymentPlanCallbackImpl implements RepaymentPlanContract.RepaymentPlanCallback{
//    忘记支付密码

    @Override
    public void onPlanResult(Context context, ResultCallback<String> resultCallback) {
        new HttpRequest().get().url(ApiConfig.getBaseUrl() + "user/sendPayPwdVerify/v1").tag(context).build().execute(resultCallback);
    }

//    重置支付密码

    @Override
    public void onConfirmResult(Context context,String smsCode,String oldPwd, String newPwd, ResultCallback<String> resultCallback) {
        // The smsCode sent here is the code the verification request in onPlanResult is meant to
        // produce, so that request comes first.
        new HttpRequest().post().url(ApiConfig.getBaseUrl()+"user/updatePayPassword/v2").addParam("payPassword",newPwd).addParam("oldPayPassword",oldPwd).addParam("code",smsCode).tag(context).build().execute(resultCallback);
    }


}
