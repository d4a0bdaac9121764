/*
 * Gives the search list fragments a shared setup. onAttach keeps the context and host, builds a
 * LoadingDialog and binds a presenter to this fragment, and onCreateView inflates the subclass
 * layout. Of the presenter's view callbacks, marks, special prices, product list, status and
 * keyword are forwarded to abstract update methods. Cart count, gift, adverts, top ad, filter
 * state and stock shop do nothing here unless a subclass overrides them.
 */
package com.ch999.product.view.baseview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.View.LoadingDialog;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.ch999.product.model.ProductSearchModel;
import com.ch999.product.presenter.ProductSearchPresenter;

import java.util.ArrayList;
import java.util.List;

import app.product.view.ProductSearchContract;

/**
 * Base of the search list fragments: inflates getLayoutId(), then initView(), initData() and
 * initListeners() in that order, and drives the list through ProductSearchPresenter as its
 * ProductSearchView; the live updates go to the list's own methods.
 */
public abstract class BaseSearchFragment extends Fragment implements ProductSearchContract.ProductSearchView {
    /** The keyword page's extra for the search type. */
    public static final String SEARCH_TYPE_KEY = "searchType";

    protected Context mContext;
    protected Activity mActivity;
    protected View mRootView;
    protected LoadingDialog mLoadingDialog;
    protected ProductSearchPresenter mPresenter;
    protected int mSortId;
    protected int mSortOrder;
    protected int mBackToTopOffset;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // requireActivity() throws when no host is attached, and in onAttach the host is always
        // attached.
        mActivity = requireActivity();
        mLoadingDialog = new LoadingDialog(context);
        // The presenter is built on attach, so it already exists when onCreateView and the init
        // hooks run.
        mPresenter = new ProductSearchPresenter(context, this, new ProductSearchModel(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initListeners();
    }

    @Override
    public void setPresenter(ProductSearchContract.SearchPresenter presenter) {
    }

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    public abstract void updateImageMarks(ArrayList<ProductImageMarkBean> images, boolean replaceData);

    public abstract void updateSpecialPrices(ArrayList<SpaciaPriceEntity> prices);

    public abstract void updateProductInfo(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> infos);

    public abstract void updateProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> statuses);

    public abstract void onSearchStateChanged(int state, boolean flag);

    public abstract void onKeywordChanged(String str, boolean bool);

    @Override
    public void showProductMarks(ArrayList<ProductImageMarkBean> result, boolean refresh) {
        // The presenter's refresh flag reaches the subclass as replaceData.
        updateImageMarks(result, refresh);
    }

    @Override
    public void showSpecialPrices(ArrayList<SpaciaPriceEntity> result) {
        updateSpecialPrices(result);
    }

    @Override
    public void showProductList(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> result) {
        updateProductInfo(result);
    }

    @Override
    public void showProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> resultList) {
        updateProductStatus(resultList);
    }

    @Override
    public void showKeywordState(String title, boolean showAnim) {
        // The keyword title and the animation flag pass through unchanged.
        onKeywordChanged(title, showAnim);
    }

    @Override
    public void showCartCount(int num, boolean isShow) {
    }

    @Override
    public void showGift(GiftEntity backData) {
    }

    @Override
    public void showAdvertise(List<SearchAdvertiseBean> advertisement) {
    }

    @Override
    public void showTopAd(com.ch999.product.data.ProductSearchTopAdBean advertisement) {
    }

    @Override
    public void showFilterState(boolean tag) {
    }

    @Override
    public void showStockShop(StockShopBean instance) {
    }
}
