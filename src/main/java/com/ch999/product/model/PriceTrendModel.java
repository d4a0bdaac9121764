/*
 * Fetches price-trend data for one product, identified by ppid, and passes it to the callback.
 * Every request carries the context from the constructor.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

public class PriceTrendModel {

    private Context context;

    public PriceTrendModel(Context context) {
        this.context = context;
    }

    /**
     * The ppid is sent exactly as given, with no check for null or empty values.
     */
    public void loadPriceTrend(String ppid, ResultCallback<ProductPriceTrendEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "cc/products/productPriceTrend/v1")
                .params("ppid", ppid)
                .context(context)
                .build()
                .enqueue(callback);

    }
}
