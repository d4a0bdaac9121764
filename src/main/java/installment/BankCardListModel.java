/*
 * Manages the signed-in user's saved bank cards: listing them, unbinding one and making one the
 * default. Each call takes the Context used for BaseInfo and the tag, and cards are named by card
 * number only.
 */
package installment;

import android.content.Context;

import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpRequest;

import java.util.List;

import finance.contract.BankCardListContract;

public class BankCardListModel implements BankCardListContract.BankCardListCallback {

    @Override
    public void onCardsResult(Context context, ResultCallback<List<BankCardEntity>> resultCallback) {
        // GET of the user's bound cards; the callback receives them as a list of BankCardEntity.
        new HttpRequest().get().url(ApiUrls.userBankListUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).tag(context).build().execute(resultCallback);
    }

    @Override
    public void onUnbindResult(Context context, String cardNum, ResultCallback<String> resultCallback) {
        // POST with cardNo; nothing here reloads the list afterwards, so onCardsResult must be
        // called again to see the change.
        new HttpRequest().post().url(ApiUrls.unbindBankUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("cardNo", cardNum).tag(context).build().execute(resultCallback);
    }

    @Override
    public void onDefaultResult(Context context, String cardNum, ResultCallback<String> resultCallback) {
        // Same fields as unbinding but sent to the default-card endpoint; the card that was
        // default before is not sent.
        new HttpRequest().post().url(ApiUrls.setDefaultBankUrl).addParam("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId()).addParam("signTicket", BaseInfo.getInstance(context).getInfo().getSignTicket()).addParam("cardNo", cardNum).tag(context).build().execute(resultCallback);
    }
}
