/*
 * Sends the requests of the bank card binding flow for the signed-in user. One request fetches the
 * holder's identity details, one checks a card and asks for a code to its phone, and one binds the
 * card with that code. Each request reads the user id and sign ticket from BaseInfo through the
 * context held since construction. It hands its answer only to the given callback, and nothing in
 * this class checks that onSmsResult ran before onBindResult.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.UserBankData;
import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.BankAccountContract;

public class BankAccountCallbackImpl implements BankAccountContract.BankAccountCallback {

    /**
     * Used both to look up the signed-in user in BaseInfo and as the request tag.
     */
    private final Context context;

    public BankAccountCallbackImpl(Context context) {
        this.context = context;
    }

    /** 绑卡人的实名信息 */
    @Override
    public void onBankInfoResult(ResultCallback<UserBankData> resultCallback) {
        // The sign-in fields are read from BaseInfo at call time, so a sign-in that changes after
        // construction is picked up.
        new HttpRequest().get().url(ApiUrls.getBankInfoUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }

    /** 校验卡信息并向预留手机发验证码 */
    @Override
    public void onSmsResult(String name, String cardNum, String phone, String smsType, ResultCallback<String> resultCallback) {
        // POST of holder name, card number and phone; smsType is passed through unchanged as the
        // type field.
        new HttpRequest().post().url(ApiUrls.validateBankInfoUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("realName", name).addParam("cardNo", cardNum).addParam("phone", phone).addParam("type", smsType).tag(context).build().execute(resultCallback);
    }

    /** 凭验证码绑卡 */
    @Override
    public void onBindResult(String name, String cardNum, String phone, String idCard, String smsCode, ResultCallback<String> resultCallback) {
        // Repeats the card fields of the code request and adds the id card number and the code;
        // nothing here checks they match the earlier call.
        new HttpRequest().post().url(ApiUrls.bindBankUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("realName", name).addParam("cardNo", cardNum).addParam("phone", phone).addParam("idCard", idCard).addParam("code", smsCode).tag(context).build().execute(resultCallback);
    }
}
