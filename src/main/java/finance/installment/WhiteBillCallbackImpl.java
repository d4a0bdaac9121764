/*
 * Loads the current user's installment order list by HTTP GET with the stored user id and sign
 * ticket. The caller's callback is typed to an ArrayList of WhiteBillEntity.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.util.ArrayList;

import finance.contract.WhiteBillContract;

public class WhiteBillCallbackImpl implements WhiteBillContract.WhiteBillCallback {
    private final Context context;

    public WhiteBillCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onWhiteBillResult(ResultCallback<ArrayList<WhiteBillEntity>> resultCallback) {
        // statusCode is always sent as 0; this class has no way to request another status.
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/list").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("statusCode","0").tag(context).build().execute(resultCallback);
    }
}
