/*
 * Loads product comments and comment ads, and submits comments, for a detail comment view. Comment
 * pages and submissions go through the contract's model. Ads go through a CommonApi that is
 * created on first use and reused afterwards. The constructor registers the presenter with the
 * view, and every request uses the context given at construction.
 */
package com.ch999.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import app.product.view.ProductDetailCommentContract;
import com.ch999.jiujibase.data.AdBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductDetailCommentDataEntity;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import okhttp3.Call;

public class ProductCommentPresenter implements ProductDetailCommentContract.DetailCommentContract.DetailCommentPresenter {

    private Context context;
    private ProductDetailCommentContract.DetailCommentContract.DetailCommentView view;
    private ProductDetailCommentContract.DetailCommentContract.DetailCommentModel model;
    private CommonApi requestModel;

    public ProductCommentPresenter(Context context, ProductDetailCommentContract.DetailCommentContract.DetailCommentView view, ProductDetailCommentContract.DetailCommentContract.DetailCommentModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void loadComments(String productId, String tag, int page, boolean fromCache, int pageSize, String sortType) {
        // A null or empty productId returns with no request and no view callback.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        model.requestComments(productId, tag, page, fromCache, pageSize, sortType, new ResultCallback<ProductDetailCommentDataEntity>(context, new ResponseParser()) {
            @Override
            public void onCache(Object data, int id) {
                super.onCache(data, id);
                ProductDetailCommentDataEntity result = (ProductDetailCommentDataEntity) data;
                if (result != null) {
                    // Cached data is shown only for page 1 and only when the caller asked for
                    // cache, flagged true. A cached page 2 or later is dropped.
                    if (result.getCurrentPage() == 1 && fromCache) {
                        view.showComments(result, true);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.toString());
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                // The network result carries the caller's fromCache value, so a page-1 load with
                // fromCache true reaches showComments twice, both times with true.
                view.showComments((ProductDetailCommentDataEntity) data, fromCache);
            }
        });
    }

    @Override
    public void loadCommentAds(ResultCallback<List<AdBean>> callback) {
        // Lazy creation: the CommonApi exists only once ads are first requested.
        if (requestModel == null) {
            requestModel = new CommonApi();
        }
        // The ad id is fixed here. The caller's callback receives the ads directly, so the
        // presenter never sees them.
        requestModel.getAdsByIds(context, "1202490886849654786", callback);
    }

    @Override
    public void submitComment(String comment, ResultCallback<String> callback) {
        model.requestCommentAction(comment, callback);
    }
}
