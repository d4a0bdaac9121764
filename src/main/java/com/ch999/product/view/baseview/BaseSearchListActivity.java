package com.ch999.product.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ch999.View.LoadingDialog;
import com.ch999.baseres.BaseActivity;
import com.ch999.product.model.ProductSearchModel;
import com.ch999.product.presenter.ProductSearchPresenter;

import app.product.view.ProductSearchContract;

/**
 * Base of the search result screens: sets the layout, then findViewById(), initData() and setUp()
 * in that order, and drives the screen through ProductSearchPresenter as its ProductSearchView.
 * Opened by "app/native/productList?coll=…&keyword=…&searchType=…": the query names are the keys.
 */
public abstract class BaseSearchListActivity extends BaseActivity implements ProductSearchContract.ProductSearchView {
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_CATE = "coll";
    public static final String KEY_SEARCH_TYPE = "searchType";
    /** Fixes the list style (1 list, 2 grid) against the server's. */
    public static final String KEY_STYLE = "style";
    /** The link's query names the presenter keeps out of its extra search parameters. */
    public static final String F = KEY_CATE;
    public static final String E = KEY_KEYWORD;
    public static final int SEARCH_MODE_KEYWORD = 0;
    public static final int SEARCH_MODE_COLL = 1;
    /** Whether the search sends the keyword (keyword mode) or only the coll. */
    public static int searchMode = SEARCH_MODE_KEYWORD;

    protected Context context;
    protected Context activityContext;
    protected Activity hostActivity;
    protected ProductSearchPresenter presenter;
    protected LoadingDialog dialog;
    protected int spanCount = 2;
    protected int sortType;
    protected int sortOrder;
    protected int upButtonOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = activityContext = hostActivity = this;
        dialog = new LoadingDialog(this);
        presenter = new ProductSearchPresenter(this, this, new ProductSearchModel(this));
        setContentView(getLayoutId());
        findViewById();
        initData();
        setUp();
    }

    @Override
    public void setPresenter(ProductSearchContract.SearchPresenter presenter) {
    }

    public abstract int getLayoutId();

    /** Finds the views; runs before initData(). */
    public abstract void findViewById();

    protected abstract void initData();

    protected abstract void setUp();
}
