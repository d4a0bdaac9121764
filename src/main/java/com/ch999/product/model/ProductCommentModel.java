/*
 * Backs the comment-reply contract: it pages the replies of one review, sends a new reply, sends a
 * request for a reply id, and fetches a single reply by review and reply id. Each method takes its
 * context per call instead of storing it. The paging and single-reply requests add a timestamp t
 * when CommonUtils.needsRefresh reports true for TimeLastCommentProduct, the same key the comment
 * list uses.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.product.data.ProductCommentReplyEntity;
import com.scorpio.baselib.http.RequestHelper;

import api.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import app.product.view.CommentReplyContract;

public class ProductCommentModel implements CommentReplyContract.CommentReplyModel {

    /**
     * Twenty replies per page. It is sent here as an int, while the comment list sends its page
     * size as a string.
     */
    public static final int PAGE_SIZE = 20;

    @Override
    public void loadReplyList(Context context, String reviewId, String productId, int page, ResultCallback<ProductCommentReplyEntity> callback) {
        Map<String, String> params = new HashMap<>();
        // The t parameter is the current time in milliseconds. Without a refresh the map stays
        // empty.
        if (CommonUtils.needsRefresh("TimeLastCommentProduct")) {
            params.put("t", "" + System.currentTimeMillis());
        }

        // The page is passed through unchanged, so the starting index is whatever the caller uses.
        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "reviews/getByReviewId/v2")
                .params("id", reviewId)
                .params("productId", productId)
                .params("page", page)
                .params("pageSize", PAGE_SIZE)
                .params(params)
                .context(context)
                .build().enqueue(callback);
    }

    /**
     * The reply text travels as a GET parameter named content, alongside the review id.
     */
    @Override
    public void submitReply(Context context, String reviewId, String content, ResultCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> callback) {
        new RequestHelper()
                .get()
                .url(ApiConfig.getApiUrl() + "reviews/commitReply/v1")
                .params("id", reviewId)
                .params("content", content)
                .context(context)
                .build().enqueue(callback);
    }

    /**
     * The replyId is sent under the name id with no other parameters.
     */
    @Override
    public void deleteReply(Context context, String replyId, ResultCallback<String> callback) {
        new RequestHelper()
                .get()
                .url(ApiConfig.getApiUrl() + "reviews/upVote/v1")
                .params("id", replyId)
                .context(context)
                .build().enqueue(callback);
    }

    /**
     * Posts both ids plus the optional t, and hands one ListBean reply to the callback.
     */
    @Override
    public void updateReply(Context context, String reviewId, String replyId, ResultCallback<ProductCommentReplyEntity.ReviewReplyBean.ListBean> callback) {
        Map<String, String> params = new HashMap<>();
        if (CommonUtils.needsRefresh("TimeLastCommentProduct")) {
            params.put("t", "" + System.currentTimeMillis());
        }

        new RequestHelper()
                .post()
                .url(ApiConfig.getApiUrl() + "reviews/getByReviewReplyId/v1")
                .params("reviewId", reviewId)
                .params("replyId", replyId)
                .params(params)
                .context(context)
                .build().enqueue(callback);
    }
}
