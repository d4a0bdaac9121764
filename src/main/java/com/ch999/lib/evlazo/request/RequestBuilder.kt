/*
 * Declares a fluent request builder whose result is typed T and which also carries the parameter
 * and configuration members of RequestBase. Setters return RequestBuilder<T>, so calls can be
 * chained. Methods returning Unit break the chain. Results are delivered in three ways: through
 * callbacks (enqueue, execute, enqueueCallback), through suspend functions (await, awaitResult,
 * awaitSuccess, plus their deprecated wait forms), or through LiveData holders (bindLiveData,
 * observeAsResult).
 */
package com.ch999.lib.evlazo.request

import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.ch999.lib.evlazo.callback.CallbackAdapter
import com.ch999.lib.evlazo.callback.ErrorCallback
import com.ch999.lib.evlazo.callback.SimpleCallback
import com.ch999.lib.evlazo.callback.SuccessCallback
import com.ch999.lib.evlazo.response.GenericResponse
import evlazo.type.TypeProvider
import converter.ResponseBodyConverter
import executor.RequestExecutor
import java.io.File

interface RequestBuilder<T> : RequestBase {
    fun setRequestExecutor(requestExecutor: RequestExecutor): RequestBuilder<T>
    fun setMethod(method: String): RequestBuilder<T>
    fun setTag(tag: String): RequestBuilder<T>
    fun setUrl(url: String): RequestBuilder<T>
    fun addParam(key: String, value: Any): RequestBuilder<T>
    /**
     * Unlike addParam, both the key and the value may be null here, and setOptionalParam allows
     * only a null value.
     */
    fun putParam(key: String?, value: Any?): RequestBuilder<T>
    fun setOptionalParam(key: String, value: Any?): RequestBuilder<T>
    /**
     * Returns Unit, so it ends the builder chain, with success and failure going to separate
     * handlers.
     */
    fun enqueue(successCallback: SuccessCallback<T>, errorCallback: ErrorCallback)
    /**
     * R is bounded by GenericResponse<T>, so the callback is typed on a response type tied to this
     * builder's T rather than on T itself.
     */
    fun <R : GenericResponse<T>> execute(callback: CallbackAdapter<R>)
    fun enqueueCallback(callback: CallbackAdapter<T>)
    // Declares its own type parameter, independent of the builder's T
    fun <T> setCallbackGeneric(callback: CallbackAdapter<T>)
    /**
     * The ReplaceWith hint lets IDE quick-fixes rewrite old calls to await.
     */
    @Deprecated("use await instead", ReplaceWith("await"))
    suspend fun waitResponse(
        successCallback: SuccessCallback<T>? = null,
    ): T

    /**
     * Has no ErrorCallback parameter, and successCallback defaults to null, so it can be called
     * with no arguments.
     */
    suspend fun await(
        successCallback: SuccessCallback<T>? = null,
    ): T

    @Deprecated("use awaitResult instead", ReplaceWith("awaitResult"))
    suspend fun waitResult(
        successCallback: SuccessCallback<T>? = null,
        errorCallback: ErrorCallback? = null
    ): Result<T>

    /**
     * Returns Kotlin's Result<T>, so the caller can inspect a failure value as well as receive it
     * through errorCallback.
     */
    suspend fun awaitResult(
        successCallback: SuccessCallback<T>? = null,
        errorCallback: ErrorCallback? = null
    ): Result<T>

    @Deprecated("use awaitSuccess instead", ReplaceWith("awaitSuccess"))
    suspend fun waitSuccess(
        successCallback: SuccessCallback<T>? = null,
    ): Result<T>

    /**
     * Takes only a success callback, yet still returns Result<T>.
     */
    suspend fun awaitSuccess(
        successCallback: SuccessCallback<T>? = null,
    ): Result<T>

    fun setLoadingLiveData(loadingLiveData: MutableLiveData<Boolean>?): RequestBuilder<T>

    fun bindLiveData(liveData: MutableLiveData<T>)

    /**
     * Unlike bindLiveData, the holder is typed Result<T>, not T.
     */
    fun observeAsResult(liveData: MutableLiveData<Result<T>>)
    /**
     * The pairs allow null keys and values, matching putParam's nullability rather than
     * addParam's.
     */
    fun addParams(vararg params: Pair<String?, Any?>): RequestBuilder<T>
    fun setParam(key: String, value: Any?): RequestBuilder<T>
    fun setParams(params: Map<String, Any?>?): RequestBuilder<T>
    fun setHeaders(headers: Map<String, Any?>?): RequestBuilder<T>
    fun setCallbackAdapter(callback: SimpleCallback)
    /**
     * The overall, read, write and connect timeouts are set separately, and each takes
     * milliseconds.
     */
    fun setTimeoutMillis(timeoutMillis: Long): RequestBuilder<T>
    fun setReadTimeout(readTimeoutMillis: Long): RequestBuilder<T>
    fun setWriteTimeout(writeTimeoutMillis: Long): RequestBuilder<T>
    fun setConnectTimeout(connectTimeoutMillis: Long): RequestBuilder<T>
    fun setFile(file: File): RequestBuilder<T>
    fun setBody(body: Any?): RequestBuilder<T>
    fun setUri(context: Context, uri: Uri): RequestBuilder<T>
    /**
     * 上传文件
     */
    fun attachUri(context: Context, uri: Uri): RequestBuilder<T>
    fun setLoadingDialog(loadingDialog: Dialog?): RequestBuilder<T>
    fun setResponseBodyConverter(responseBodyConverter: ResponseBodyConverter): RequestBuilder<T>
    fun setTypeProvider(typeProvider: TypeProvider): RequestBuilder<T>
    fun disableCache(): RequestBuilder<T>
    fun setWriteCache(writeCache: Boolean): RequestBuilder<T>
    /**
     * Takes seconds, while the timeout setters take milliseconds.
     */
    fun setMaxCacheTime(maxCacheTimeSeconds: Long): RequestBuilder<T>
    fun clearCache(): RequestBuilder<T>
    fun setSuccessCallback(successCallback: SuccessCallback<T>): RequestBuilder<T>
    fun setErrorCallback(errorCallback: ErrorCallback): RequestBuilder<T>
}
