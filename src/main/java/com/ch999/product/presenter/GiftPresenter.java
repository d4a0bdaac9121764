/*
 * Wraps a SearchGiftModel, created in the constructor, for two gift requests whose outcome is
 * reported through a BaseResultView. loadGift looks up a gift by keyword and reports only failure:
 * it logs the error and shows a fixed message. sendGift posts a link and code and reports only
 * success, also with a fixed message. Both requests use the context given at construction.
 */
package com.ch999.product.presenter;

import android.content.Context;

import com.ch999.baseres.BaseResultView;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.model.SearchGiftModel;
import com.scorpio.baselib.http.callback.ResponseParser;
import com.scorpio.mylib.Tools.Logger;

import okhttp3.Call;

public class GiftPresenter {
    private Context context;
    private BaseResultView view;
    private SearchGiftModel model;

    public GiftPresenter(Context context, BaseResultView view) {
        this.context = context;
        this.view = view;
        model = new SearchGiftModel();
    }

    public void loadGift(String keyword) {
        model.loadSearchGift(context, keyword, new ResultCallback<GiftEntity>(context, new ResponseParser() ){
            @Override
            public void onError(Call call, Exception e, int id) {
                // The log keeps the exception text, which the user-facing message below does not
                // include.
                Logger.log("loadSearchGift==" + e.getLocalizedMessage());

                view.onFail("红包已经失踪了ㄟ( ▔, ▔ )ㄏ");
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {

            }
        });
    }

    public void sendGift(String link, String code) {
        model.sendSearchGift(context, link, code, new ResultCallback<String>(context, new ResponseParser() ){
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                view.onSucc("发送成功");
            }
        });
    }
}
