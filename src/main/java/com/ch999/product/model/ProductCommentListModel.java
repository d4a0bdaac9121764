/*
 * Requests pages of product comments with tag, sort and content filters, and sends an up-vote for
 * a single review. Both calls use the context held from construction. Comment listing adds the
 * current time in milliseconds as t, but only when CommonUtils.needsRefresh reports true for the
 * TimeLastCommentProduct key.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import app.product.view.ProductDetailCommentContract;

public class ProductCommentListModel implements ProductDetailCommentContract.DetailCommentContract.DetailCommentModel {

    /**
     * Page size sent with every comment request, converted to the string "20".
     */
    public static final int PAGE_SIZE = 20;

    private Context context;

    public ProductCommentListModel(Context context) {
        this.context = context;
    }

    @Override
    public void requestComments(String productId, String commentTagCode, int sortType, boolean hasContent, int pageIndex, String commentTag, final ResultCallback<ProductDetailCommentDataEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // When needsRefresh is false the extra map stays empty, and merging it adds nothing to the
        // request.
        if (CommonUtils.needsRefresh("TimeLastCommentProduct")) {
            params.put("t", "" + System.currentTimeMillis());
        }
        // hasContent is sent as 1 for true and 2 for false. sortType goes out unchanged as
        // sortByTime, and commentTagCode is sent as type.
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "nc/products/proComments/v2")
                .params("productId", productId)
                .params("type", commentTagCode)
                .params("hasContent", hasContent ? 1 : 2)
                .params("sortByTime", sortType)
                .params("page", pageIndex)
                .params("pageSize", String.valueOf(PAGE_SIZE))
                .params("commentTag", commentTag)
                .params(params)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The reviewId is sent as id in a GET request.
     */
    @Override
    public void requestCommentAction(String reviewId, ResultCallback<String> callback) {
        new RequestHelper()
                .get()
                .url(ApiConfig.getApiUrl() + "reviews/upVote/v1")
                .params("id", reviewId)
                .context(context)
                .build()
                .enqueue(callback);
    }
}
