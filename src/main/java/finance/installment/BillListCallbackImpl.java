/*
 * Loads every bill awaiting payment for the signed-in user, using the context given at
 * construction for BaseInfo and as the request tag.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.util.ArrayList;

import finance.contract.BillContract;

public class BillListCallbackImpl implements BillContract.BillListCallback {

    private final Context context;

    public BillListCallbackImpl(Context context) {
        this.context = context;
    }

    /** 全部账单，每期一条 */
    @Override
    public void onBillsLoaded(ResultCallback<ArrayList<AllBillEntity>> resultCallback) {
        // GET with only the user id and sign ticket; the endpoint is written out here rather than
        // taken from ApiUrls, so a host change must be made in this line too.
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/getAllWaitPay").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }
}
