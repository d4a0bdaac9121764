/*
 * Loads and sends search gifts for a keyword through the single ApiConfig.searchGiftUrl endpoint,
 * choosing the operation with the act parameter. Each request carries the current time in
 * milliseconds, named t when loading and T when sending. The class keeps no state, and both calls
 * take their context per call.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.GiftEntity;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

import java.util.Date;

public class SearchGiftModel {

    /**
     * The loadSearchGift action with the keyword as word. The callback receives a GiftEntity.
     */
    public void loadSearchGift(Context context, String keyword, ResultCallback<GiftEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.searchGiftUrl)
                .params("act", "loadSearchGift")
                .params("word", keyword)
                .params("t", "" + new Date().getTime())
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The sendSearchGift action passes ruleId unchanged alongside the keyword. The callback
     * receives a String.
     */
    public void sendSearchGift(Context context, String keyword, String ruleId, ResultCallback<String> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.searchGiftUrl)
                .params("act", "sendSearchGift")
                .params("word", keyword)
                .params("ruleId", ruleId)
                .params("T", "" + new Date().getTime())
                .context(context)
                .build()
                .enqueue(callback);
    }
}
