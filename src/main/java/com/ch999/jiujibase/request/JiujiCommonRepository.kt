/*
 * Shared requests for basket count, page configuration and file upload. The basket count goes
 * through a private callback that stores success or failure data in a LiveData. Page configs go to
 * a ResultCallback through the network HttpClient. Uploads go through FileUploader, either with
 * the caller's token or through CommonApi's token URL.
 */
package com.ch999.jiujibase.request

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.DiyBasketData
import com.ch999.jiujibase.model.PageConfigBean
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.upload.library.FileUploader
import com.ch999.upload.library.UploadTokenBean
import com.google.gson.reflect.TypeToken
import config.HostConfig
import network.HttpClient
import okhttp3.Call

class JiujiCommonRepository : BaseRepository() {
    fun loadBasketCount(
        context: Context,
        liveData: MutableLiveData<BaseObserverData<DiyBasketData>>
    ) {
        com.scorpio.baselib.http.HttpClient().get()
            .url("$host/web/api/diy/basket/getBasketCount/v1")
            .tag(context)
            .build()
            .execute(BasketCountCallback(context, liveData))

    }

    /**
     * Assigns liveData.value, which LiveData requires on the main thread.
     */
    private class BasketCountCallback(
        context: Context,
        private val liveData: MutableLiveData<BaseObserverData<DiyBasketData>>
    ) : JsonResponseCallback2<DiyBasketData>(context) {
        override fun onSucc(response: DiyBasketData, extra: String?, extraMsg: String?, id: Int) {
            liveData.value = BaseObserverData.obtainSuccData(response)
        }

        override fun onError(call: Call, e: Exception, id: Int) {
            liveData.value = BaseObserverData.obtainFailData(e)
        }
    }

    fun loadPageConfigs(
        moduleId: String,
        pageId: String,
        callback: ResultCallback<List<PageConfigBean>>
    ) {

        // Uses HostConfig.getBaseUrl() rather than host, and the TypeToken keeps the List element
        // type for deserialization.
        HttpClient.request("${HostConfig.getBaseUrl()}pageContent/query/list/v1", object : TypeToken<List<PageConfigBean>>() {}.type)
            .param("moduleId", moduleId)
            .param("pageId", pageId).enqueue(callback)
    }

    fun uploadFiles(context: Context, fileUriMaps: LinkedHashMap<String, Uri>, bean: UploadTokenBean? = null, callback: FileUploader.UploadCallback) {
        // A non-null bean with a non-empty token counts as usable; a null bean or an empty token
        // gives false.
        val isAutoToken = !bean?.token.isNullOrEmpty()
        // Without a usable token the uploader fetches one from the token URL
        val uploader = FileUploader.Companion.builder(context).apply {
            if (!isAutoToken) {
                tokenUrl(CommonApi.getTokenUrl())
            }
        }.build()
        if (isAutoToken) {
            // bean!! holds because isAutoToken is true only when bean is non-null.
            uploader.uploadWithToken(bean!!, "mall", 0, fileUriMaps, callback)
        } else {
            uploader.upload("mall", fileUriMaps, callback)
        }
    }

}
