/*
 * Holds two unrelated GET requests, both taking the Context per call instead of storing it.
 * onShopsResult asks the installment service for a QR code for the current user, sending the
 * URL-encoded sign ticket and the user id. onRefreshResult loads a shop list from the configured
 * shop list URL.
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

import config.ApiConfig;
import finance.contract.NearShopContract;

public class NearShopCallbackImpl implements NearShopContract.NearShopCallback {

    @Override
    public void onShopsResult(Context context, ResultCallback<String> resultCallback) {
        Map<String, String> m = new HashMap<>();
        try {
            // If encoding threw, the map would lack signTicket and the request would still be
            // sent.
            m.put("signTicket", URLEncoder.encode(BaseInfo.getInstance(context).getInfo().getSignTicket(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        m.put("ch999MemberID", BaseInfo.getInstance(context).getInfo().getUserId());

        new HttpRequest().get().url("https://installment.example/api/installment/installmentUser/getQrCode").params(m).tag(context).build().execute(resultCallback);
    }

    @Override
    public void onRefreshResult(Context context, ResultCallback<String> resultCallback) {
        // The shop query sends no user id or ticket. It is keyed on the stored city id and lng-lat
        // string, with the distance always 50.
        new HttpRequest().get().url(ApiConfig.SHOP_LIST_URL).addParam("act", "loadlist").addIntParam("cityid", BaseInfo.getInstance(context).getInfo().getCityId()).addParam("latlon", BaseInfo.getInstance(context).getInfo().getLngLatStr()).addIntParam("distance", 50).tag(context).build().execute(resultCallback);

    }
}
