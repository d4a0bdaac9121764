/*
 * Issues two GET requests to paths under ApiConfig's base URL and hands each parsed response
 * straight to the caller's ResultCallback. Nothing is stored on the presenter between calls.
 */
package com.ch999.product.presenter;

import android.content.Context;

import api.ApiConfig;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductCategoryHotSaleEntity;
import com.ch999.product.data.SpecialSale;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

public class HotSalePresenter {

    public void getSpecialSale(Context context, ResultCallback<SpecialSale> callback){
        String baseUrl = ApiConfig.getBaseUrl() + "/web/api/bargain/getSpecialSale/v1";
        new HttpClient().get()
                .url(baseUrl)
                .tag(context).build().execute(callback);
    }

    public void getHotProductConfig(Context context, String parentCid, String currentCid, ResultCallback<List<ProductCategoryHotSaleEntity>> callback){
        String url = ApiConfig.getBaseUrl() + "/web/api/category_diy/hot_product/diy_hot_confg/v1";
        new HttpClient().get()
                .url(url)
                .param("parentDiyId", parentCid)
                .param("cName", currentCid)
                .tag(context).build().execute(callback);
    }

}
