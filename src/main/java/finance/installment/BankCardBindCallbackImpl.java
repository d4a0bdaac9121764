/*
 * Backs card re-binding with two requests: looking up which bank a card number belongs to, and
 * binding the card with a verification code. It holds no state, and each call takes the Context it
 * uses for BaseInfo and as the tag.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.BankCardBindContract;

public class BankCardBindCallbackImpl implements BankCardBindContract.BankCardBindCallback {

    /** 卡号所属银行 */
    @Override
    public void onCardInfoResult(Context context, String cardNo, ResultCallback<String> resultCallback) {
        // Only the card number is sent, under bankNo, with no sign-in fields.
        new HttpRequest().get().url(ApiUrls.getBankNameUrl).addParam("bankNo", cardNo).tag(context).build().execute(resultCallback);
    }

    /** 换绑：凭验证码把还款卡换成这张卡 */
    @Override
    public void onBindResult(Context context, String name, String idCard, String cardNo, String bankCode, String phone, String code, ResultCallback<String> resultCallback) {
        // Same bind endpoint as the plain binding flow, but this one also sends bankCode and sets
        // isDefault to "1" on every call.
        new HttpRequest().post().url(ApiUrls.bindBankUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("realName", name).addParam("idCard", idCard).addParam("cardNo", cardNo).addParam("bankCode", bankCode).addParam("phone", phone).addParam("code", code).addParam("isDefault", "1").tag(context).build().execute(resultCallback);
    }
}
