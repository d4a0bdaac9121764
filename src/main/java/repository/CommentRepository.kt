/*
 * Sends each entry of params as a request parameter of a GET to store/commentList/v1 under
 * ApiUrls.baseUrl(), and hands the answer to the callback parsed as StoreCommentListData.
 */
package repository

import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.topic.module.comment.model.data.StoreCommentListData
import com.scorpio.baselib.http.HttpClient
import common.ApiUrls

/** A store's comment list, a page at a time. */
class CommentRepository {

    fun getStoreCommentList(params: MutableMap<String, String>, callback: JsonResponseCallback2<StoreCommentListData>) {
        val builder = HttpClient().get().url(ApiUrls.baseUrl() + "store/commentList/v1")
        params.forEach { (k, v) -> builder.param(k, v) }
        builder.build().execute(callback)
    }
}
