package com.ch999.user.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.request.CommonApi
import com.ch999.user.model.CollectionsOrHistoriesData
import com.ch999.user.request.UserRequests
import com.scorpio.baselib.http.callback.ResponseParser

/**
 * Favourites and browsing history: one page of either list, deletes and clearing, and the cart count. The callbacks of this
 * package write their answers into the LiveData here; the screen observes them.
 */
class CollectionsOrHistoriesViewModel : ViewModel() {
    val collectionsOrHistoriesData = MutableLiveData<BaseObserverData<CollectionsOrHistoriesData>>()
    val operationResult = MutableLiveData<BaseObserverData<Boolean>>()
    val cartCountData = MutableLiveData<BaseObserverData<Int>>()

    private val request = UserRequests()

    fun loadCollections(context: Context, page: Int) =
        request.getMyCollections(context, page, PAGE_SIZE, CollectionsDataCallback(context, this, ResponseParser()))

    fun loadHistories(context: Context, page: Int) =
        request.getBrowsingHistory(context, page, PAGE_SIZE, HistoriesDataCallback(context, this, ResponseParser()))

    fun deleteCollection(context: Context, id: String) =
        request.deleteCollection(context, id, BooleanResultCallback(context, this, ResponseParser()))

    fun cleanCollections(context: Context) =
        request.cleanCollections(context, BooleanResultCallback(context, this, ResponseParser()))

    fun deleteHistory(context: Context, id: String) =
        request.deleteBrowsingHistory(context, id, BooleanStatusCallback(context, this, ResponseParser()))

    /** Several rows at once: their ids joined with commas. */
    fun deleteHistories(context: Context, ids: List<String>) =
        request.deleteBrowsingHistoryBatch(context, ids.joinToString(","), BooleanStatusCallback(context, this, ResponseParser()))

    fun cleanHistories(context: Context) =
        request.cleanBrowsingHistory(context, BooleanStatusCallback(context, this, ResponseParser()))

    /** The cart count (CommonApi.getUserInfo through UserInfoCallback). */
    fun loadCartCount(context: Context) = CommonApi().getUserInfo(context, UserInfoCallback(context, this, ResponseParser()))

    companion object {
        const val PAGE_SIZE = 20
    }
}
