/*
 * Fetches nearby shops through the model and feeds the results to a view that gets this presenter
 * from the constructor. loadNearShops receives the shop list as a JSON string and parses it here
 * into NearShopData objects. refreshNearShops issues a different model request and, on success,
 * passes the server's message to showShopError. Network errors and parse failures both end in
 * showError with the exception's localized message.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.ch999.finance.data.NearShopData;
import com.ch999.jiujibase.util.ResultCallback;
import com.google.gson.reflect.TypeToken;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import finance.contract.NearShopContract;
import okhttp3.Call;

public class NearShopPresenter implements NearShopContract.NearShopPresenter {

    private NearShopContract.NearShopView view;
    private NearShopContract.NearShopCallback model;

    public NearShopPresenter(NearShopContract.NearShopView view, NearShopContract.NearShopCallback model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadNearShops(Context context) {
        // This path calls the model's onRefreshResult, while refreshNearShops below calls
        // onShopsResult.
        model.onRefreshResult(context, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                // Any exception from parsing, such as malformed JSON or data that is not a String,
                // is caught here so it reaches the view as an error instead of escaping the
                // network callback.
                try {
                    List<NearShopData> shops = (List<NearShopData>) GsonUtils.fromJson
                            ((String) data, new TypeToken<ArrayList<NearShopData>>() {
                            }.getType());
                    view.showNearShops(shops);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void refreshNearShops(Context context) {
        model.onShopsResult(context, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String result, int id) {
                view.showShopError(msg);
            }
        });
    }
}
