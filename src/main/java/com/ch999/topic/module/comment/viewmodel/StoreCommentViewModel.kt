/*
 * Fetches one page of branch comments for an area code through CommentRepository and publishes the
 * outcome into commentInfo as a Kotlin Result. Each loadComments call replaces the previous value,
 * so observers receive pages one at a time rather than an accumulated list.
 */
package com.ch999.topic.module.comment.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.topic.module.comment.model.data.StoreCommentListData
import repository.CommentRepository
import okhttp3.Call

class StoreCommentViewModel(
    private val repository: CommentRepository = CommentRepository()
): ViewModel() {
    //网点评论列表数据
    var commentInfo: MutableLiveData<Result<StoreCommentListData>> = MutableLiveData()

    fun loadComments(context: Context, currentPage: Int, size: Int, areaCode: String, xtenant: String?) {
        val params = mutableMapOf<String, String>()
        params["current"] = currentPage.toString()
        params["size"] = size.toString()
        params["areaCode"] = areaCode
        // xtenant is sent only when it is non-null and non-empty; otherwise the key is left out of
        // the request map.
        if (!xtenant.isNullOrEmpty()) {
            params["xtenant"] = xtenant
        }
        repository.getStoreCommentList(params, object : JsonResponseCallback2<StoreCommentListData>(context) {

            override fun onSucc(response: StoreCommentListData, extra: String?, extraMsg: String?, id: Int) {
                commentInfo.value = Result.success(response)
            }

            // Failures are wrapped instead of thrown, so observers read success and error from the
            // same LiveData.
            override fun onError(call: Call, e: Exception, id: Int) {
                commentInfo.value = Result.failure(e)
            }
        })
    }
}
