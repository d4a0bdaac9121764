/*
 * Loads the installment home data for the current user with one HTTP GET, sending the stored user
 * id and sign ticket. The caller's callback is typed to JiujiStageEntity. The Context held from
 * construction serves both the identity lookup and the request tag.
 */
package finance.installment;

import android.content.Context;

import com.ch999.finance.data.JiujiStageEntity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import finance.contract.JiujiStageContract;

public class JiujiStageCallbackImpl implements JiujiStageContract.JiujiStageCallback{
    private final Context context;

    public JiujiStageCallbackImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onStageResult(ResultCallback<JiujiStageEntity> resultCallback) {
        new HttpRequest().get().url("https://installment.example/api/installment/installmentOrder/getIndexData").addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }
}
