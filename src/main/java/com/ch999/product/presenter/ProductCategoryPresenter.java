/*
 * Drives a category screen through its contract. The constructor stores model and view and
 * registers itself with the view via setPresenter. loadCategories calls requestChildCategory and
 * gives the result to showChildCategory. loadChildCategory calls requestCategories and shows the
 * full list, with a loading indicator around the request.
 */
package com.ch999.product.presenter;

import android.content.Context;

import app.product.view.ProductCategoryContract;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.ProductCategoryEntity;
import com.ch999.product.model.CategoryModel;
import com.ch999.product.view.fragment.ProductCategoryFragment;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductCategoryPresenter implements ProductCategoryContract.CategoryPresenter {
    private final ProductCategoryContract.CategoryView view;
    private final ProductCategoryContract.CategoryModel model;

    /**
     * Takes the concrete ProductCategoryFragment and CategoryModel but stores them as contract
     * interfaces, so the rest of the class only uses contract methods.
     */
    public ProductCategoryPresenter(ProductCategoryFragment view, CategoryModel model) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCategories(Context context) {
        model.requestChildCategory(context, new ResultCallback<ProductCategoryEntity.ProductChildEntity>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                // The data is cast to the child-entity type the callback was declared with before
                // it is shown.
                ProductCategoryEntity.ProductChildEntity entity = (ProductCategoryEntity.ProductChildEntity) data;
                view.showChildCategory(entity);
            }
        });
    }

    /**
     * Calls showLoading before the request and hideLoading on cache, success and error alike. A
     * cached list may appear first and then be replaced by the network result.
     */
    @Override
    public void loadChildCategory(Context context) {
        view.showLoading();
        model.requestCategories(context, new ResultCallback<List<ProductCategoryEntity>>(context, new ResponseParser()) {
            @Override
            public void onCache(Object data, int id) {
                super.onCache(data, id);
                // The callback is typed as List but the data is cast to ArrayList. The parser must
                // produce an ArrayList, or this cast throws ClassCastException.
                view.showCategories((ArrayList<ProductCategoryEntity>) data);
                view.hideLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();

            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                // Same cast as in onCache. The network list replaces whatever the cached copy
                // showed.
                view.showCategories((ArrayList<ProductCategoryEntity>) data);
                view.hideLoading();
            }
        });
    }


}
