/*
 * Sends the two HTTP POST requests of a phone verification step. onInfoResult asks the server to
 * send a code to the given phone, and onTransferResult submits the code the user entered for that
 * same phone. Each call builds a new form map from the current user's stored sign ticket and user
 * id, read at call time, and passes the caller's ResultCallback to execute.
 */
package finance.installment;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import finance.contract.BankTransferContract;

public class BankTransferCallbackImpl implements BankTransferContract.BankTransferCallback {

    @Override
    public void onInfoResult(Context context, String phone, ResultCallback<String> resultCallback) {
        Map<String, String> m = new HashMap<>();
        try {
            // The ticket is URL-encoded before it goes into the form. Java must support UTF-8, but
            // if encoding did throw, the request would go out without signTicket.
            m.put("signTicket",   URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        m.put("ch999MemberID",  BaseInfo.getInstance(context).getInfo().getUserId());
        m.put("telephone",  phone);
        m.put("type",  "1");
        //发送验证码
        new HttpRequest().post().url("https://installment.example/api/installment/installmentUser/sendValiCode").params(m).tag(context).build().execute(resultCallback);

    }

    @Override
    public void onTransferResult(Context context, String phone, String valiCode, ResultCallback<String> resultCallback) {
        Map<String, String> m = new HashMap<>();
        try {
            m.put("signTicket",  URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        m.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());
        m.put("telephone",  phone);
        // The identity fields match the send request, but the entered code takes the place of the
        // fixed type field.
        m.put("code",  valiCode);

        //提交验证码
        new HttpRequest().post().url("https://installment.example/api/installment/installmentUser/checkValiCode").params(m).tag(context).build().execute(resultCallback);
    }
}
