/*
 * Presents a product search screen. It runs the main filtered search and alongside it loads ads, a
 * top ad, the stock shop, special prices, product status, a gift, a count and image marks, sending
 * each result to the search view. State lives on the presenter: firstPage limits the ad and top-ad
 * loads to the first page, topAd keeps the last top ad for later pages, and keyword with
 * queryParams carry query parameters from onCategorySelected into the next search of that type. Ad
 * prices and statuses are written into the ad beans after the list is first shown, and then the
 * list is shown again.
 */
package com.ch999.product.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.product.view.ProductSearchContract;
import com.blankj.utilcode.util.CollectionUtils;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.lib.statistics.StatisticsAgent;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.ch999.product.view.baseview.BaseSearchListActivity;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;

import okhttp3.Call;

import kotlin.jvm.functions.Function1;

public class ProductSearchPresenter implements ProductSearchContract.SearchPresenter {
    ProductSearchContract.ProductSearchView view;
    ProductSearchContract.ProductSearchModel model;
    Context context;
    private ProductSearchTopAdBean topAd;

    public ProductSearchPresenter(Context context, ProductSearchContract.ProductSearchView view, ProductSearchContract.ProductSearchModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
    }


    /**
     * Starts true. onSearchWithFilter clears it once it has loaded the ads and top ad. onViewReady
     * can set it back so the next type "1" search reloads them.
     */
    private boolean firstPage = true;

    @Override
    public void onViewReady(boolean firstPage) {
        this.firstPage = firstPage;
    }

    /**
     * 为广告商品异步补充特价、库存门店和商品状态。
     */
    private void fillAdvertisePrices(List<SearchAdvertiseBean> advertiseBeans,
                                     String storeId) {
        // Only ad products go into the comma-separated list. For ppids 12 and 34 the builder holds
        // "12,34,", and the substring below drops the trailing comma to give "12,34".
        StringBuilder ids = new StringBuilder();
        for (SearchAdvertiseBean bean : advertiseBeans) {
            if (bean.isAdvPro()) {
                ids.append(bean.getPpid());
                ids.append(",");
            }
        }
        // With no ad products there is no price, stock-shop or status request at all.
        if (ids.length() <= 0) {
            return;
        }
        String productIds = ids.substring(0, ids.length() - 1);

        model.requestSpecialPrices(productIds,
                new ResultCallback<ArrayList<SpaciaPriceEntity>>(context, new ResponseParser()) {
                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {

                    }

                    @Override
                    public void onSucc(Object data, @Nullable String message, @Nullable String s1, int id) {
                        boolean notifyRefresh = false;
                        ArrayList<SpaciaPriceEntity> priceEntityList = (ArrayList<SpaciaPriceEntity>) data;
                        // Each price entry is matched to the first ad product whose sku has the
                        // same ppid; the break stops at that one. The price entry's fill is then
                        // applied to that sku, so the beans in advertiseBeans change in place.
                        for (SpaciaPriceEntity priceBean : priceEntityList) {
                            for (SearchAdvertiseBean advertiseBean : advertiseBeans) {
                                if (advertiseBean.isAdvPro()
                                        && advertiseBean.getSku() != null
                                        && Objects.equals(advertiseBean.getSku().getPpid(),
                                        priceBean.getPpid())) {
                                    priceBean.fill(advertiseBean.getSku());
                                    notifyRefresh = true;
                                    break;
                                }
                            }
                        }
                        // 单次刷新：只在有数据更新时通知一次，避免多次触发
                        if (notifyRefresh) {
                            view.showAdvertise(advertiseBeans);
                        }
                    }
                });
        // onSearch names its first parameter storeId, but here it receives the product id list,
        // with the store id second. onSearch hands them to requestStockShop in that same order.
        onSearch(productIds, storeId);

        // Status is requested at the same time as prices and written into the same ad beans. The
        // ad list can therefore be shown up to three times: when it loads, after prices and after
        // statuses.
        loadProductStatus(productIds, productStatuses -> {
            applyProductStatus(advertiseBeans, productStatuses);
            return null;
        });
    }

    private void loadProductStatus(String productIds, Function1<List<ProducListSearchEntity.ProductBean
            .PorductListEntity.ProductStatusBean>, Unit> callback) {
        model.requestProductStatus(productIds,
                new ResultCallback<List<ProducListSearchEntity.ProductBean
                        .PorductListEntity.ProductStatusBean>>(context, new ResponseParser()) {

                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                        // A failed status request still calls the callback, with null.
                        // applyProductStatus returns at once on null, and handleStatusList
                        // forwards the null to the view.
                        callback.invoke(null);
                    }

                    @Override
                    public void onSucc(Object data, @Nullable String message, @Nullable String s1, int id) {
                        List<ProducListSearchEntity.ProductBean.PorductListEntity
                                .ProductStatusBean> statusBeanList = (List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>) data;
                        callback.invoke(statusBeanList);
                    }
                });
    }


    /**
     * Uses raw List parameters and casts them in the loops, so callers must pass ad beans and
     * status beans. Matching mirrors the price step: each status sets setProductStatusV2 on the
     * first ad sku with the same ppid. The list is shown once at the end, and only if something
     * matched.
     */
    private Unit applyProductStatus(List advertiseList,
                                    List statusList) {
        boolean notifyRefresh = false;
        if (statusList == null) {
            return null;
        }
        for (ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean statusBean : (List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>) statusList) {
            for (SearchAdvertiseBean advertiseBean : (List<SearchAdvertiseBean>) advertiseList) {
                if (advertiseBean.isAdvPro() && advertiseBean.getSku() != null && Objects.equals(advertiseBean.getSku().getPpid(), statusBean.getPpid())) {
                    advertiseBean.getSku().setProductStatusV2(statusBean);
                    notifyRefresh = true;
                    break;
                }
            }
        }
        if (notifyRefresh) {
            view.showAdvertise(advertiseList);
        }
        return null;
    }

    /**
     * Forwards the whole status list unchanged, including the null that a failed request produces.
     */
    private Unit handleStatusList(List statusList) {
        view.showProductStatus(statusList);
        return null;
    }


    @Override
    public void onSearch(String storeId, String t) {
        // A logged-out user gets no stock-shop request and no showStockShop call.
        if (!CommonUtils.isLogin()) {
            return;
        }
        model.requestStockShop(storeId,
                t,
                new ResultCallback<StockShopBean>(context, new ResponseParser()) {
                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                        // A failure still calls showStockShop, with null.
                        view.showStockShop(null);
                    }

                    @Override
                    public void onSucc(Object data, String message, String s1, int id) {
                        StockShopBean shopBean = (StockShopBean) data;
                        view.showStockShop(shopBean);
                    }
                });
    }


    /**
     * Query parameters parsed by onCategorySelected. onSearchWithFilter sends them only when the
     * filter's search type equals keyword.
     */
    private HashMap<String, String> queryParams = new HashMap<String, String>();
    /**
     * Set by onCategorySelected and compared with the filter's search type.
     */
    protected String keyword;

    @Override
    public void onSearchWithFilter(String searchName,
                                   String showDefault,
                                   String searchKey,
                                   int isAllProduct,
                                   ProSearchFilterBean searchFilterBean,
                                   boolean supportRollback,
                                   boolean customFilter,
                                   String extraFilter) {

        String searchType = searchFilterBean.getSearchType();
        HashMap<String, String> map = new HashMap<>();
        // Only when the stored keyword equals this search type is queryParams sent. Otherwise an
        // empty map goes out, so parameters from onCategorySelected apply only to searches of that
        // type.
        if(searchType.equals(keyword)){
            map = queryParams;
        }
        model.requestSearch(searchName,
                showDefault,
                searchKey,
                isAllProduct,
                searchFilterBean,
                map,
                customFilter,
                extraFilter,
                new JsonResponseCallback2<ProducListSearchEntity>(context) {
                    @Override
                    public void onSucc(ProducListSearchEntity data, String message, String msgCode, int msgStatus) {
                        // A null or empty result reports state false with the server's msgCode and
                        // stops there, skipping tracking and list updates.
                        if (null == data || data.isEmpty()) {
                            view.showSearchResultState(false, msgCode);
                            return;
                        }
                        // In rollback mode only showSearchResult runs: no filter label, no
                        // tracking, no list append. The ad handling after the request is skipped
                        // as well.
                        if (supportRollback) {
                            view.showSearchResult(data);
                            return;
                        }
                        // The label is built only when extraFilter is set. It is searchType, a
                        // dash, and the first dash-separated part of searchName, so type 1 with
                        // searchName phone-case gives 1-phone.
                        String filter = null;
                        if (!TextUtils.isEmpty(extraFilter)) {
                            String[] ss = searchName.split("-");
                            if (ss.length > 0) {
                                filter = searchType + "-" + ss[0];
                            }
                        }
                        // Statistics are sent only for all-product searches, labelled with
                        // showDefault and the total count.
                        if (isAllProduct == 1) {
                            trackSearchClick(
                                    showDefault,
                                    data.getProduct().getTotalCount());
                        }
                        view.showSearchPage(data, false, filter);
                        // The page is drawn first with the cache flag false. Its products are then
                        // appended, and the filter state is set from hasGift.
                        view.appendProductList(data.getProduct().getPorductList());
                        view.showFilterState(data.isHasGift());
                    }

                    @Override
                    public void onCache(ProducListSearchEntity data, String message, int what) {
                        super.onCache(data, message, what);
                        // Cached results are used only for all-product searches outside rollback
                        // mode. They are shown only through showSearchPage with the cache flag
                        // true, with no list append or tracking.
                        if (supportRollback || isAllProduct != 1) {
                            return;
                        }
                        if (null == data || data.isEmpty()) {
                            view.showSearchResultState(false, "");
                            return;
                        }

                        String filter = null;
                        if (!TextUtils.isEmpty(extraFilter)) {
                            String[] ss = searchName.split("-");
                            if (ss.length > 0) {
                                filter = searchType + "-" + ss[0];
                            }
                        }
                        view.showSearchPage(data, true, filter);
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors report state true with the exception message; empty results
                        // report false.
                        view.showSearchResultState(true, e.getMessage());
                    }
                });

        // This runs right after the request is sent, not when it returns. For search type "1", the
        // first page loads the ads and top ad, while later pages reuse the stored topAd. Any other
        // type shows no top ad.
        if (!supportRollback) {
            if("1".equals(searchFilterBean.getSearchType())){
                if(firstPage){
                    // The flag is cleared before the loads return, so a second search in the
                    // meantime shows topAd while it may still be null.
                    onViewReady(false);
                    // The filter's shopId becomes the store id that is later paired with the ad
                    // product ids in the stock-shop request.
                    loadAdvertiseList(showDefault, searchFilterBean.getShopId());
                    loadTopAd(showDefault);
                }else{
                    view.showTopAd(topAd);
                }
            }else{
                view.showTopAd(null);
            }
        }
    }

    private void loadAdvertiseList(String showDefault, String storeId) {
        model.requestAdvertise(showDefault,
                new ResultCallback<List<SearchAdvertiseBean>>(context, new ResponseParser()) {
                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {
                        view.showAdvertise(null);
                    }

                    @Override
                    public void onSucc(Object data, String s, String s1, int i) {
                        // The raw list is shown at once. Prices and statuses arrive later and show
                        // it again.
                        List<SearchAdvertiseBean> adList = (List<SearchAdvertiseBean>) data;
                        view.showAdvertise(adList);
                        fillAdvertisePrices(adList, storeId);
                    }
                });
    }

    private void loadTopAd(String searchKey) {
        model.requestTopAd(searchKey, new ResultCallback<ProductSearchTopAdBean>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                // Clearing topAd on failure keeps later pages from reusing a top ad from an
                // earlier search.
                topAd = null;
                view.showTopAd(null);
            }

            @Override
            public void onSucc(Object data, @Nullable String s, @Nullable String s1, int i) {
                topAd = (ProductSearchTopAdBean) data;
                if (topAd != null) {
                    // When tabs exist, the first one is marked selected before the view sees the
                    // ad.
                    if (CollectionUtils.isNotEmpty(topAd.getTabs())) {
                        topAd.getTabs().get(0).setSelected(true);
                    }
                }
                view.showTopAd(topAd);
            }
        });
    }

    private void trackSearchClick(String theme, int tCount) {
        // For theme phone and 120 results, the label is phone-120.
        String label = theme + "-" + tCount;
        StatisticsAgent.INSTANCE.onEvent("searchResult", label, "点击搜索");
    }

    @Override
    public void onPageChanged(String showDefault, int total, boolean supportRollback) {
        // supportRollback is not sent. It is echoed back with either the count or the error
        // message.
        model.requestCount(showDefault,
                total,
                new ResultCallback<Integer>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showKeywordState(e.getLocalizedMessage(), supportRollback);
                    }

                    @Override
                    public void onSucc(Object data, String msg, String msgCode, int id) {
                        view.showCartCount((Integer) data, supportRollback);
                    }
                });
    }


    @Override
    public void onSortChanged(String showDefault, boolean isAllProduct) {
        model.requestProductMarks(showDefault,
                new ResultCallback<ArrayList<ProductImageMarkBean>>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onSucc(Object data, String msg, String msgCode, int id) {
                        view.showProductMarks((ArrayList<ProductImageMarkBean>) data, isAllProduct);
                    }
                });
    }

    @Override
    public void onRefresh() {
        model.clearSelectedShop(new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int id) {

            }

            @Override
            public void onSucc(Object data, @Nullable String s, @Nullable String s1, int id) {

            }
        });
    }

    @Override
    public void onKeywordChanged(String keyword) {
        model.requestGift(
                keyword.replace(" ", ""),
                new ResultCallback<GiftEntity>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSucc(Object data, String msg, String msgCode, int id) {
                        GiftEntity entity = (GiftEntity) data;
                        // A gift is shown only when its price is above zero. Zero or negative
                        // prices show nothing.
                        if (entity.getPrice() > 0) {
                            view.showGift(entity);
                        }
                    }
                });
    }

    @Override
    public void onCategorySelected(String keyword, String brandId) {
        this.keyword=keyword;
        // Each call starts from an empty map, so parameters never carry over from an earlier
        // category.
        queryParams.clear();
        try {
            Uri uri = Uri.parse(brandId);
            // A non-hierarchical URI yields no names and leaves the map empty. The catch keeps a
            // parse failure inside this method, leaving queryParams with whatever was added before
            // it.
            Set<String> names = uri.isHierarchical() ? uri.getQueryParameterNames() : new HashSet<String>();
            for (final String name : names) {
                final String text = uri.getQueryParameter(name);
                // Names equal to BaseSearchListActivity.F or E are skipped. For each remaining
                // name, getQueryParameter supplies its first decoded value.
                if (BaseSearchListActivity.F.equals(name) || BaseSearchListActivity.E.equals(name)||queryParams.containsKey(name)) {
                    continue;
                }
                queryParams.put(name,text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBrandSelected(String brandId) {
        // The brandId value is sent to requestProductList, and the returned products are shown as
        // a list.
        model.requestProductList(brandId,
                new ResultCallback<ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>>(context, new ResponseParser()) {
                    @Override
                    public void onError(@NonNull Call call, @NonNull Exception e, int id) {

                    }

                    @Override
                    public void onSucc(Object data, @Nullable String message, @Nullable String message2, int id) {
                        view.showProductList((ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>) data);
                    }
                });
    }

    @Override
    public void onFilterSelected(String productIds, boolean fetchPrice, String s) {
        // Special prices and product status are requested for productIds on every call. fetchPrice
        // controls only the stock-shop request.
        model.requestSpecialPrices(productIds,
                new ResultCallback<ArrayList<SpaciaPriceEntity>>(context, new ResponseParser()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSucc(Object data, String msg, String msgCode, int id) {
                        ArrayList<SpaciaPriceEntity> priceEntityList = (ArrayList<SpaciaPriceEntity>) data;
                        view.showSpecialPrices(priceEntityList);
                    }
                });
        if (fetchPrice) {
            // Same argument order as in fillAdvertisePrices: product ids first, then s as the
            // store id.
            onSearch(productIds, s);
        }
        // Here statuses go to showProductStatus as one list, not into ad beans.
        loadProductStatus(productIds, productStatuses -> {
            handleStatusList(productStatuses);
            return null;
        });
    }
}
