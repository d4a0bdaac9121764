/*
 * Implements the category contract's model by posting to two category endpoints: one for the full
 * category list and one for a single child-category entity. Neither request sends parameters, and
 * each result goes straight to the caller's callback.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductCategoryEntity;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

import java.util.List;

import app.product.view.ProductCategoryContract;

public class CategoryModel implements ProductCategoryContract.CategoryModel {
    /**
     * Unlike most models here, the URL is the host plus a full path, not getApiUrl plus a relative
     * path.
     */
    @Override
    public void requestCategories(Context context, ResultCallback<List<ProductCategoryEntity>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/products/category/v3")
                .context(context)
                .build().enqueue(callback);
    }

    @Override
    public void requestChildCategory(Context context, ResultCallback<ProductCategoryEntity.ProductChildEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/nc/category/commonUse/v1")
                .context(context)
                .build().enqueue(callback);
    }
}
