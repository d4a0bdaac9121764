package com.ch999.product.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ch999.commonUI.ToastHelper;
import com.ch999.product.R;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.ch999.product.helper.ProductSearchHelper;
import com.ch999.product.helper.RecommendViewHolder;
import com.ch999.product.view.baseview.BaseViewSearchNewListActivity;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import routes.RouteModule;
import routes.Routes;

/**
 * The search results, opened by "app/native/productList?coll=…&keyword=…&searchType=…" (from the
 * keyword page and links): a coll opens the category and filters it names, a keyword
 * searches it, and the link's other parameters go with the search. ProductSearchPresenter answers
 * through ProductSearchView; each answer is handed to the list screen's own methods.
 */
@RouteModule("product")
@Routes({"app/native/productList"})
public class ProductListActivity extends BaseViewSearchNewListActivity implements RecommendViewHolder.ScreeningListener {

    /** The link's search type and list style are read before the list adapter is made with them. */
    @Override
    public void findViewById() {
        String type = getIntent().getStringExtra(KEY_SEARCH_TYPE);
        if (!TextUtils.isEmpty(type)) {
            searchFilter.setSearchType(type);
            searchType = initialSearchType = type;
        }
        String style = getIntent().getStringExtra(KEY_STYLE);
        if (!TextUtils.isEmpty(style)) {
            setLayoutStyle("2".equals(style) ? 1 : 0);
        }
        super.findViewById();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String coll = getIntent().getStringExtra(KEY_CATE);
        String keyword = getIntent().getStringExtra(KEY_KEYWORD);
        String id = getIntent().getStringExtra("productId");
        if (!TextUtils.isEmpty(coll)) {
            restoreColl(new ArrayList<>(Arrays.asList(coll.split("-"))));
        }
        if (!TextUtils.isEmpty(keyword) || TextUtils.isEmpty(coll)) {
            restoreState(getCollParts(), keyword == null ? "" : keyword, id == null ? "" : id);
        }
        // the link's other query parameters go with the searches of its type
        String link = getIntent().getStringExtra(Router.KEY_RAW_URL);
        if (!TextUtils.isEmpty(link)) presenter.onCategorySelected(searchType, link);
        // the keyword's red packet
        if (!TextUtils.isEmpty(keyword)) presenter.onKeywordChanged(keyword);
        searchWithParams(true, false, false);
    }

    /** A page of results: page 1 also brings the filters, sorts and promo rows. */
    private void showPage(ProducListSearchEntity data) {
        ProducListSearchEntity.ProductBean product = data.getProduct();
        setMaxPage(product.getMaxPage());
        if (product.getCurrentPage() <= 1) {
            showSearchData(data, false);
            showFilters(false, data.getSearchTypes(), data.getScreening() == null ? new ArrayList<>() : data.getScreening(),
                    data.getModelList() == null ? null : new ArrayList<>(data.getModelList()), false);
            // a keyword search's coll is rebuilt from the screenings: the sort in use goes back in
            applySortToColl(sortType, sortOrder);
            renderSortBar(data.getSort());
            renderActivityFilter(data.getScreeningActivity());
            showAdvertisements(data.getAdvertisements());
            showSecondDiscount(data.getSecondDiscountGood());
            showImageScreens(data.getImageScreen());
        }
        showLeaderBoard(product, data.getLeaderBoard(), data.getLayout());
        if (product.getCurrentPage() <= 1) {
            // the strip of the other kind of goods for the keyword, at the row the layout names
            recommendSearchAdapter.clearRecommendViews();
            if (!TextUtils.isEmpty(searchKeyword) && data.getLayout() != null) {
                new ProductSearchHelper(this, recommendSearchAdapter, searchType, data.getLayout(), this)
                        .loadRecommendList(false, searchKeyword, null);
            }
        }
    }

    /** As the listener's default: the strip picks no screening value. */
    @Override
    public void onValueSelected(ProducListSearchEntity.ScreeningBean.ValueBean bean) {
    }

    /** A tap on the strip searches its kind of goods. */
    @Override
    public void onSearchType(String type) {
        searchFilter.setSearchType(type);
        if (applyPendingTypeChange()) {
            searchWithParams(true, false, true);
        }
    }

    @Override
    public void showSearchPage(ProducListSearchEntity storeResult, boolean showAnim, String xPath) {
        showPage(storeResult);
    }

    @Override
    public void showSearchResult(ProducListSearchEntity searchData) {
        showPage(searchData);
    }

    /** Live data of the products just shown: prices and status (new goods), prices and marks (second-hand). */
    @Override
    public void appendProductList(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> result) {
        StringBuilder ids = new StringBuilder();
        for (ProducListSearchEntity.ProductBean.PorductListEntity item : result) {
            String id = "3".equals(searchType) ? item.getId() : item.getPpid();
            if (!TextUtils.isEmpty(id)) ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        if (ids.length() == 0) return;
        if ("1".equals(searchType)) {
            presenter.onFilterSelected(ids.toString(), false, searchFilter.getShopId());
            // the nearest store holding each (signed in)
            presenter.onSearch(ids.toString(), searchFilter.getShopId());
        } else if ("3".equals(searchType)) {
            presenter.onBrandSelected(ids.toString());
            presenter.onSortChanged(ids.toString(), false);
        }
    }

    @Override
    public void showSearchResultState(boolean b, String centerColor) {
        if (b && !TextUtils.isEmpty(centerColor)) ToastHelper.showToast(this, centerColor);
        onSearchFailed(false);
    }

    /** The category of the new search type (onPageChanged, the type switch): searched from there. */
    @Override
    public void showCartCount(int num, boolean isShow) {
        searchByCategory(num, isShow);
    }

    @Override
    public void showKeywordState(String title, boolean showAnim) {
        searchByCategory(0, showAnim);
    }

    @Override
    public void showProductStatus(List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean> resultList) {
        updateProductStatus(resultList);
    }

    @Override
    public void showProductMarks(ArrayList<ProductImageMarkBean> result, boolean refresh) {
        setMainImageMarks(result, refresh);
    }

    @Override
    public void showGift(GiftEntity backData) {
        ToastHelper.showToast(this, "搜索红包 ¥" + backData.getPrice());
    }

    @Override
    public void showAdvertise(List<SearchAdvertiseBean> advertisement) {
        recommendSearchAdapter.insertAdvertises(advertisement);
    }

    @Override
    public void showSpecialPrices(ArrayList<SpaciaPriceEntity> result) {
        setSpecialPrices(result);
    }

    /** The results carry no gift mark of their own. */
    @Override
    public void showFilterState(boolean tag) {
    }

    @Override
    public void showStockShop(StockShopBean instance) {
        recommendSearchAdapter.applyStockShop(instance == null ? null : instance.getList());
    }

    @Override
    public void showProductList(ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity> result) {
        updateProductPrices(result);
    }

    @Override
    public String getKeyword() {
        return getCollString();
    }

    @Override
    public void showPageCount(int page) {
        changeSort(page);
    }

    @Override
    public void showScrollPosition(int pointX, int pointY) {
        applySortToColl(pointX, pointY);
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        onSearchFailed(isLoading);
    }

    /** Recommendations in place of matches: says so above the list. */
    @Override
    protected void showGuessLikeState(boolean isGuessLike) {
        TextView analyzer = findViewById(R.id.tv_analyzer);
        if (isGuessLike && analyzer.getVisibility() != View.VISIBLE) {
            analyzer.setText("没有找到相关商品，为您推荐");
            analyzer.setVisibility(View.VISIBLE);
        }
    }
}
