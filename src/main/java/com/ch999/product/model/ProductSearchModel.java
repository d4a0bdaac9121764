/*
 * Implements the product-search model: the main paged search plus side requests for ads, special
 * prices, shop stock, uncached product data, gifts, counts, discount status, top ads and image
 * marks. Every request uses the context given to the constructor. The search URL is resolved once,
 * at construction, from a configurable path. The special-price, stock-shop and discount calls
 * attach the cached longitude/latitude only when LocationHelper reports location support, and send
 * an empty string otherwise.
 */
package com.ch999.product.model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.data.ProSearchFilterBean;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductImageMarkBean;
import com.ch999.product.data.ProductSearchTopAdBean;
import com.ch999.product.data.SearchAdvertiseBean;
import com.ch999.product.data.SpaciaPriceEntity;
import com.ch999.product.data.StockShopBean;
import com.scorpio.baselib.http.RequestHelper;
import com.scorpio.mylib.Tools.ToolUtils;

import api.ApiConfig;
import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.product.view.ProductSearchContract;

public class ProductSearchModel implements ProductSearchContract.ProductSearchModel {
    private final Context context;
    /**
     * Full search URL, fixed for the life of this object. A later change to KEY_SEARCH_API is not
     * seen until a new model is built.
     */
    private String searchUrl;

    public ProductSearchModel(Context context) {
        this.context = context;
        // A missing or empty KEY_SEARCH_API value falls back to the default v1 search path.
        // Otherwise the stored value is appended to the host as is, in the same way as the default
        // path.
        String search = AppConfig.getString("KEY_SEARCH_API", "");
        if (TextUtils.isEmpty(search)) {
            searchUrl = ApiConfig.getHost() + "/web/api/products/search/v1";
        } else {
            searchUrl = ApiConfig.getHost() + search;
        }
    }

    @Override
    public void requestAdvertise(String keyword, ResultCallback<List<SearchAdvertiseBean>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/search/getSearchAdvertise/v1")
                .params("keyword", keyword)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The ppids are sent as one string, position follows the location rule, and data carries the
     * current time in milliseconds on every call.
     */
    @Override
    public void requestSpecialPrices(String ppids, ResultCallback<ArrayList<SpaciaPriceEntity>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/nc/products/getSpecialPrice/v1")
                .params("ppids", ppids)
                .params("position", LocationHelper.isLocationSupported(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "")
                .params("data", "" + System.currentTimeMillis())
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * shopId is sent even when null or empty, unlike requestSearch, which leaves out an empty shop
     * id.
     */
    @Override
    public void requestStockShop(String ppids, String shopId, ResultCallback<StockShopBean> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/nc/products/getStockShop/v1")
                .params("ppids", ppids)
                .params("shopId", shopId)
                .params("position", LocationHelper.isLocationSupported(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "")
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The ppids string is sent under the name ids.
     */
    @Override
    public void requestProductList(String ppids, ResultCallback<ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/second/getSearchNotCache/v1")
                .params("ids", ppids)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The request map is filled in order: caller params, then filter fields, then shopId, so a
     * later key replaces an earlier one. For example, params holding cityId=1 and a filter city
     * "5" send cityId=5. The fixed fields coll, keyword, productId, page and screeningAct are
     * added after the map.
     */
    @Override
    public void requestSearch(String searchType, String keyword, String productIds, int page,
                              ProSearchFilterBean filterBean, HashMap<String, String> params,
                              boolean screeningAct, String shopId,
                              JsonResponseCallback2<ProducListSearchEntity> callback) {
        // Copying into a fresh map leaves the caller's params map unmodified, and a null params
        // map simply adds nothing.
        HashMap<String, String> cacheParams = new HashMap<>();
        if (params != null) {
            cacheParams.putAll(params);
        }
        if (filterBean != null) {
            if (!ToolUtils.isEmpty(filterBean.getPpid())) {
                cacheParams.put("ppid", filterBean.getPpid());
            }
            // getHspid is not null-checked, so a filter must return a non-null collection. The ids
            // are joined with a trailing comma: ["3","7"] becomes "3,7,".
            if (!filterBean.getHspid().isEmpty()) {
                StringBuilder specids = new StringBuilder();
                for (String spid : filterBean.getHspid()) {
                    specids.append(spid).append(",");
                }
                cacheParams.put("hspid", specids.toString());
            }
            if (!ToolUtils.isEmpty(filterBean.getCityId())) {
                cacheParams.put("cityId", filterBean.getCityId());
            }
            if (!ToolUtils.isEmpty(filterBean.getStockId())) {
                cacheParams.put("stockId", filterBean.getStockId());
            }
            // inStock and searchType are written whenever a filter is present, even if searchType
            // is null or empty.
            cacheParams.put("inStock", filterBean.getInStock() + "");
            cacheParams.put("searchType", filterBean.getSearchType());
        }
        // An empty or null shopId is left out of the map.
        if (!TextUtils.isEmpty(shopId)) {
            cacheParams.put("shopId", shopId);
        }
        // encode(false) is set only on this request; the other requests here keep the builder
        // default. screeningAct is sent as 1 for true and 0 for false.
        new RequestHelper()
                .post()
                .url(searchUrl)
                .encode(false)
                .params(cacheParams)
                .params("coll", searchType)
                .params("keyword", keyword)
                .params("productId", productIds)
                .params("page", page)
                .params("screeningAct", screeningAct ? 1 : 0)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Sends a GET with no parameters beyond the context.
     */
    @Override
    public void clearSelectedShop(ResultCallback<String> callback) {
        new RequestHelper()
                .get()
                .url(ApiConfig.getHost() + "/web/api/nc/products/clearSelectedShop/v1")
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Uses the handler endpoint with act loadSearchGift and the keyword as word. It has no
     * timestamp, unlike SearchGiftModel.loadSearchGift.
     */
    @Override
    public void requestGift(String keyword, ResultCallback<GiftEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/app/3_0/UserHandler.ashx")
                .params("act", "loadSearchGift")
                .params("word", keyword)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * cid is sent as an int together with searchType, and the callback expects a single Integer.
     */
    @Override
    public void requestCount(String searchType, int cid, ResultCallback<Integer> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/sc/category/search/mapping/v1")
                .params("searchType", searchType)
                .params("cid", cid)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Follows the same position rule as requestSpecialPrices, but without the timestamp.
     */
    @Override
    public void requestProductStatus(String ppids, ResultCallback<List<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/nc/products/getBestDiscount/v1")
                .params("ppids", ppids)
                .params("position", LocationHelper.isLocationSupported(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "")
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Sends only the keyword, with no version suffix on the path.
     */
    @Override
    public void requestTopAd(String keyword, ResultCallback<ProductSearchTopAdBean> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/search/getSearchTopAd")
                .params("keyword", keyword)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The ppids are sent under the name salfGoodIds.
     */
    @Override
    public void requestProductMarks(String ppids, ResultCallback<ArrayList<ProductImageMarkBean>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/salfGoods/getProductImageMark/v1")
                .params("salfGoodIds", ppids)
                .context(context)
                .build()
                .enqueue(callback);
    }
}
