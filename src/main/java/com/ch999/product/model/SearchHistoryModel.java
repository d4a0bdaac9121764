/*
 * Keeps the local search history in a Realm table through ProductRealmOperation, and calls search
 * endpoints for hot and history terms, page content modules, history deletion and keyword
 * recommendations. loadSearchHistory reads the saved keys sorted by searchTime descending and
 * caches them in searchHistory. saveSearchKey checks that cache to drop an existing row before
 * saving the key with a new time, so duplicates are removed only for keys present at the last
 * load.
 */
package com.ch999.product.model;

import android.content.Context;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.product.data.AdAndRankEntity;
import com.ch999.product.data.ImmediateSearchEntity;
import com.ch999.product.data.PageContentListEntity;
import com.ch999.product.data.ProductRealmOperation;
import com.ch999.product.data.ProductSearchHistoryEntity;
import com.ch999.product.data.SearchHostoryEntity;
import com.scorpio.baselib.http.RequestHelper;
import com.scorpio.mylib.http.iface.DataResponse;

import api.ApiConfig;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryModel {

    /**
     * Holds the keys from the last loadSearchHistory. It starts empty and is not updated by
     * saveSearchKey, saveHistoryList or deletions.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();

    /**
     * Empties the whole table for the given Realm class; the context argument is not used.
     */
    public void clearTable2(Context context, Class clazz) {
        ProductRealmOperation.getInstance().clearTable(clazz);
    }

    public void deleteSearchHistory(Context context, String keywords) {
        ProductRealmOperation.getInstance().deleteSearchHistoryFromTable(keywords);
    }

    /**
     * Calls callback.onSucc directly on the calling thread, with an empty list when the table has
     * no rows.
     */
    public void loadSearchHistory(Context context, DataResponse callback) {
        RealmResults<ProductSearchHistoryEntity> data = ProductRealmOperation.getInstance()
                .findAll(ProductSearchHistoryEntity.class, "searchTime", Sort.DESCENDING);
        List<String> result = new ArrayList<>();
        for (ProductSearchHistoryEntity entity : data) {
            result.add(entity.getSearchKey());
        }
        BaseInfo.getInstance(context).getInfo();
        // Replaces the cache rather than appending to it, so it matches this read exactly.
        searchHistory.clear();
        searchHistory.addAll(result);
        callback.onSucc(result);
    }

    /**
     * historyList is sent as one string named history, in whatever format the caller builds.
     */
    public void loadHotAndHistorySearch(Context context, String historyList, String searchType, JsonResponseCallback2<SearchHostoryEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/search/hotAndHistorySearch/v1")
                .params("history", historyList)
                .params("searchType", searchType)
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Sends no context, unlike loadSecondhandHomeContent. The m-search moduleId selects the
     * content.
     */
    public void loadSearchPageContent(JsonResponseCallback2<AdAndRankEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/pageContent/query/list/v1")
                .params("moduleId", "m-search")
                .build()
                .enqueue(callback);
    }

    /**
     * Uses the same endpoint as loadSearchPageContent, with the secondhand-home module.
     */
    public void loadSecondhandHomeContent(Context context, JsonResponseCallback2<PageContentListEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/pageContent/query/list/v1")
                .params("moduleId", "secondhand-home")
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * Uses the same endpoint with the secondhand-detail module, again without a context.
     */
    public void loadSecondhandDetailContent(JsonResponseCallback2<AdAndRankEntity> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/pageContent/query/list/v1")
                .params("moduleId", "secondhand-detail")
                .build()
                .enqueue(callback);
    }

    /**
     * Sends the keys as a JSON request body through postJson, not as form parameters.
     */
    public void deleteHistoryList(Context context, List<String> historyList, ResultCallback<String> callback) {
        new RequestHelper()
                .postJson()
                .requestBody(historyList)
                .url(ApiConfig.getHost() + "/web/api/search/deleteHistory/v2")
                .context(context)
                .build()
                .enqueue(callback);
    }

    /**
     * The count parameter is fixed at 10 for every call.
     */
    public void recommendSearch(Context context, String keyword, String searchType, JsonResponseCallback2<ArrayList<ImmediateSearchEntity>> callback) {
        new RequestHelper()
                .post()
                .url(ApiConfig.getHost() + "/web/api/search/recommendSearch/v2")
                .params("keyword", keyword)
                .params("count", 10)
                .params("searchType", searchType)
                .context(context)
                .build()
                .enqueue(callback);

    }

    /**
     * Converts each key to an entity and inserts them all in one insertAll call, without
     * consulting searchHistory.
     */
    public void saveHistoryList(Context context, ArrayList<String> list) {
        List<ProductSearchHistoryEntity> entities = new ArrayList<>();
        for (String searchKey : list) {
            entities.add(new ProductSearchHistoryEntity(searchKey));
        }
        ProductRealmOperation.getInstance().insertAll(entities);
    }

    /**
     * Deletes and then saves. For example, after a load returned ["phone"], saving "phone" removes
     * the old row and stores it again with the current time in milliseconds.
     */
    public void saveSearchKey(Context context, String keywords) {
        ProductSearchHistoryEntity history = new ProductSearchHistoryEntity();
        ProductRealmOperation realmOp = ProductRealmOperation.getInstance();
        if (searchHistory.contains(keywords)) {
            realmOp.deleteSearchHistoryFromTable(keywords);
        }
        history.setSearchKey(keywords);
        history.setSearchTime(String.valueOf(new Date().getTime()));
        realmOp.save(history);
    }
}
