/*
 * The setters only record state in the fields below and return the same builder. Nothing is built
 * or sent until a terminal call (enqueue, execute, the callback setters that send, the LiveData
 * binders or await) resolves the type to read the answer as and calls send. send builds the
 * request with buildRequest, gets a Call from the executor, and routes every outcome through one
 * finish step, including a request that could not be built. Since state is read at send time, each
 * terminal call sends a fresh request with whatever was set before it.
 */
package com.ch999.lib.evlazo.request

import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ch999.lib.evlazo.callback.CallbackAdapter
import com.ch999.lib.evlazo.callback.ErrorCallback
import com.ch999.lib.evlazo.callback.SimpleCallback
import com.ch999.lib.evlazo.callback.SuccessCallback
import com.ch999.lib.evlazo.response.GenericResponse
import com.google.gson.JsonParser
import com.scorpio.baselib.http.HttpClient
import com.scorpio.baselib.http.callback.GenericsSerializator.GSON
import converter.ResponseBodyConverter
import evlazo.type.ParamTypeProvider
import evlazo.type.TypeProvider
import exception.RequestException
import executor.RequestExecutor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.source
import java.io.File
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The request behind RequestBuilder, sent by the app's one OkHttpClient (so the host setting applies). Without a
 * method set it is a GET, or a POST when it has a body or files. Params go to the query of a GET and of a request
 * with a body (sent as JSON unless a String), to the form of a POST, to the parts of an upload; null values are
 * left out. The answer is read as the builder's type (or the callback's, see TypeProvider): an envelope with a
 * "code" succeeds on 0 with its "data" and fails with its userMsg (else msg); an answer read as a
 * GenericResponse, or without "code", is read whole. Outcomes reach the callbacks on the main thread; failures
 * are RequestExceptions.
 */
class EvlaZoRequest<T>(override val type: Type?, private var url: String) : RequestBuilder<T> {
    /**
     * The default executor asks client() when the request is sent, so timeouts set later on the
     * builder still apply.
     */
    private var executor = RequestExecutor { client().newCall(it) }
    private var method: String? = null
    private var tag: String? = null
    /**
     * Insertion order is kept, so query, form and multipart fields go out in the order they were
     * set.
     */
    private val params = LinkedHashMap<String, Any?>()
    private val headers = LinkedHashMap<String, String>()
    private var body: Any? = null
    private val parts = ArrayList<Pair<String, RequestBody>>()
    private var loadingLiveData: MutableLiveData<Boolean>? = null
    private var loadingDialog: Dialog? = null
    private var converter = ResponseBodyConverter(::convert)
    private var typeProvider: TypeProvider = ParamTypeProvider()
    private var successCallback: SuccessCallback<T>? = null
    private var errorCallback: ErrorCallback? = null
    /**
     * Call, read, write and connect timeouts in milliseconds, in that order; 0 or less keeps the
     * shared client's value.
     */
    private var timeouts = LongArray(4)
    private val cacheControl = CacheControl.Builder()
    /**
     * Only after a cache setter has run is a Cache-Control header put on the request; otherwise
     * none is added.
     */
    private var cacheSet = false

    override fun setRequestExecutor(requestExecutor: RequestExecutor) = apply { executor = requestExecutor }
    override fun setMethod(method: String) = apply { this.method = method }
    override fun setTag(tag: String) = apply { this.tag = tag }
    override fun setUrl(url: String) = apply { this.url = url }
    /**
     * addParam keeps the value as given. putParam skips a null key and, like setParam, removes the
     * key on a null value. setOptionalParam only adds non-null values and otherwise leaves an
     * existing entry alone.
     */
    override fun addParam(key: String, value: Any) = apply { params[key] = value }
    override fun putParam(key: String?, value: Any?) = apply { if (key != null) setParam(key, value) }
    override fun setOptionalParam(key: String, value: Any?) = apply { if (value != null) params[key] = value }
    override fun setParam(key: String, value: Any?) = apply { if (value == null) params.remove(key) else params[key] = value }
    override fun addParams(vararg params: Pair<String?, Any?>) = apply { params.forEach { putParam(it.first, it.second) } }
    override fun setParams(params: Map<String, Any?>?) = apply { this.params.clear(); params?.forEach { setParam(it.key, it.value) } }
    override fun setHeaders(headers: Map<String, Any?>?) = apply {
        this.headers.clear()
        headers?.forEach { (k, v) -> if (v != null) this.headers[k] = v.toString() }
    }
    override fun setTimeoutMillis(timeoutMillis: Long) = apply { timeouts[0] = timeoutMillis }
    override fun setReadTimeout(readTimeoutMillis: Long) = apply { timeouts[1] = readTimeoutMillis }
    override fun setWriteTimeout(writeTimeoutMillis: Long) = apply { timeouts[2] = writeTimeoutMillis }
    override fun setConnectTimeout(connectTimeoutMillis: Long) = apply { timeouts[3] = connectTimeoutMillis }
    /**
     * A single file replaces any earlier files or Uris, while attachUri appends, so several parts
     * can be sent.
     */
    override fun setFile(file: File) = apply {
        parts.clear()
        parts += file.name to file.asRequestBody(OCTET)
    }
    override fun setBody(body: Any?) = apply { this.body = body }
    override fun setUri(context: Context, uri: Uri) = apply {
        parts.clear()
        attachUri(context, uri)
    }
    override fun attachUri(context: Context, uri: Uri) = apply { parts += (uri.lastPathSegment ?: "file") to UriBody(context, uri) }
    override fun setLoadingLiveData(loadingLiveData: MutableLiveData<Boolean>?) = apply { this.loadingLiveData = loadingLiveData }
    override fun setLoadingDialog(loadingDialog: Dialog?) = apply { this.loadingDialog = loadingDialog }
    override fun setResponseBodyConverter(responseBodyConverter: ResponseBodyConverter) = apply { converter = responseBodyConverter }
    override fun setTypeProvider(typeProvider: TypeProvider) = apply { this.typeProvider = typeProvider }
    override fun disableCache() = apply { cacheSet = true; cacheControl.noCache().noStore() }
    override fun setWriteCache(writeCache: Boolean) = apply { if (!writeCache) { cacheSet = true; cacheControl.noStore() } }
    override fun setMaxCacheTime(maxCacheTimeSeconds: Long) = apply {
        cacheSet = true
        cacheControl.maxStale(maxCacheTimeSeconds.toInt(), TimeUnit.SECONDS)
    }
    /**
     * Empties the shared client's cache at once, if it has one, for every request that uses it and
     * not for this request only.
     */
    override fun clearCache() = apply { client().cache?.evictAll() }
    override fun setSuccessCallback(successCallback: SuccessCallback<T>) = apply { this.successCallback = successCallback }
    /**
     * Callbacks stored by these two setters fire for every send, before the callbacks given to the
     * terminal call.
     */
    override fun setErrorCallback(errorCallback: ErrorCallback) = apply { this.errorCallback = errorCallback }

    @Suppress("UNCHECKED_CAST")
    override fun enqueue(successCallback: SuccessCallback<T>, errorCallback: ErrorCallback) {
        send(typeProvider.resolveParam(this)) { r -> r.fold({ successCallback.onSuccess(it as T) }, errorCallback::onError) }
    }

    override fun <R : GenericResponse<T>> execute(callback: CallbackAdapter<R>) = setCallbackGeneric(callback)

    override fun enqueueCallback(callback: CallbackAdapter<T>) = enqueue(callback, callback)

    @Suppress("UNCHECKED_CAST")
    override fun <T> setCallbackGeneric(callback: CallbackAdapter<T>) {
        // The type is resolved from the callback object's class rather than from this builder's
        // type.
        send(typeProvider.resolveClass(callback.javaClass)) { r -> r.fold({ callback.onSuccess(it as T) }, callback::onError) }
    }

    override fun setCallbackAdapter(callback: SimpleCallback) {
        send(typeProvider.resolveParam(this)) { r -> r.fold(callback::onSuccess, callback::onError) }
    }

    /**
     * Failures leave the LiveData unchanged, though a stored error callback still fires.
     */
    override fun bindLiveData(liveData: MutableLiveData<T>) = enqueue({ liveData.value = it }, {})

    override fun observeAsResult(liveData: MutableLiveData<Result<T>>) =
        enqueue({ liveData.value = Result.success(it) }, { liveData.value = Result.failure(it) })

    /**
     * Suspends until finish delivers the result: success resumes with the data after the optional
     * callback, and failure resumes by throwing the RequestException. When the request could not
     * be built, send returns null but has already posted the failure, so the coroutine still
     * resumes.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun await(successCallback: SuccessCallback<T>?): T = suspendCancellableCoroutine { cont ->
        val call = send(typeProvider.resolveParam(this)) { r ->
            r.fold({ successCallback?.onSuccess(it as T); cont.resume(it as T) }, cont::resumeWithException)
        }
        // Cancelling the coroutine cancels the OkHttp call; a null call leaves nothing to cancel.
        cont.invokeOnCancellation { call?.cancel() }
    }

    override suspend fun awaitResult(successCallback: SuccessCallback<T>?, errorCallback: ErrorCallback?): Result<T> =
        try {
            Result.success(await(successCallback))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine's cancellation does not become a failed
            // Result.
            throw e
        } catch (e: Throwable) {
            // Failures from send are already RequestExceptions; anything else is wrapped so that
            // callers see one type.
            val failure = e as? RequestException ?: RequestException(e)
            // This callback comes in addition to any stored error callback, which has already
            // fired in finish.
            errorCallback?.onError(failure)
            Result.failure(failure)
        }

    override suspend fun awaitSuccess(successCallback: SuccessCallback<T>?) = awaitResult(successCallback, null)

    @Deprecated("use await instead", replaceWith = ReplaceWith("await"))
    override suspend fun waitResponse(successCallback: SuccessCallback<T>?) = await(successCallback)

    @Deprecated("use awaitResult instead", replaceWith = ReplaceWith("awaitResult"))
    override suspend fun waitResult(successCallback: SuccessCallback<T>?, errorCallback: ErrorCallback?) =
        awaitResult(successCallback, errorCallback)

    @Deprecated("use awaitSuccess instead", replaceWith = ReplaceWith("awaitSuccess"))
    override suspend fun waitSuccess(successCallback: SuccessCallback<T>?) = awaitSuccess(successCallback)

    /** Sends the request; done gets the answer read as type, on the main thread. Null when it could not be built. */
    @Suppress("UNCHECKED_CAST")
    private fun send(type: Type, done: (Result<Any?>) -> Unit): Call? {
        // The start and the finish are posted to the same main Handler, which keeps their order,
        // so the loading dialog is shown before it is dismissed, even when building fails at once.
        MAIN.post { loadingLiveData?.value = true; loadingDialog?.show() }
        val finish = { result: Result<Any?> ->
            MAIN.post {
                loadingLiveData?.value = false
                loadingDialog?.dismiss()
                result.fold({ successCallback?.onSuccess(it as T) }, { errorCallback?.onError(it) })
                done(result)
            }
            Unit
        }
        val call = try {
            // buildRequest can throw, e.g. on a malformed URL passed to toHttpUrl; that becomes a
            // failed result instead of an exception to the caller.
            executor.newCall(buildRequest())
        } catch (e: Exception) {
            finish(Result.failure(RequestException(e)))
            return null
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = finish(Result.failure(RequestException(e)))

            // runCatching turns anything thrown while reading or converting into a failure, such
            // as a non-zero envelope code, and the recover step rewraps it as a RequestException.
            // use closes the response either way.
            override fun onResponse(call: Call, response: Response) = finish(runCatching {
                response.use {
                    // A non-2xx status fails even when the body would parse, e.g. a 500 becomes an
                    // IOException naming code 500.
                    if (!it.isSuccessful) throw IOException("request failed, response's code is: ${it.code}")
                    converter.convert(it.body!!.string(), type)
                }
            }.recoverCatching { throw RequestException(it) })
        })
        return call
    }

    private fun buildRequest(): Request {
        // Example: with no method set, a body or a file gives POST, and only params gives GET.
        val method = method ?: if (body != null || parts.isNotEmpty()) "POST" else "GET"
        val values = params.filterValues { it != null }.mapValues { it.value.toString() }
        // A method other than GET with no parts and no body sends the params as a form.
        val requestBody = when {
            method == "GET" -> null
            // Multipart: params go in as plain fields, and every file or Uri goes under the field
            // name "file" with its own file name.
            parts.isNotEmpty() -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                values.forEach { (k, v) -> addFormDataPart(k, v) }
                parts.forEach { (name, part) -> addFormDataPart("file", name, part) }
            }.build()
            // A String body is sent as it is, anything else as Gson JSON, and both are labelled as
            // JSON.
            body != null -> (body as? String ?: GSON.toJson(body)).toRequestBody(JSON)
            else -> FormBody.Builder().apply { values.forEach { (k, v) -> add(k, v) } }.build()
        }
        val httpUrl = url.toHttpUrl().newBuilder()
        // Params go to the query for GET and also alongside a body. E.g. a POST with body {"a":1}
        // and param k=v goes to url?k=v with the JSON body, while multipart and form requests keep
        // params in the body only.
        if (method == "GET" || body != null) values.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
        return Request.Builder().url(httpUrl.build()).method(method, requestBody).tag(tag).apply {
            headers.forEach { (k, v) -> header(k, v) }
            if (cacheSet) cacheControl(cacheControl.build())
        }.build()
    }

    /**
     * With no positive timeout the shared client is used as it is. Otherwise a derived client
     * overrides only the positive ones, e.g. a 5000 ms read timeout alone leaves the call, write
     * and connect timeouts as the shared client has them.
     */
    private fun client() = HttpClient.getOkHttpClient().let { base ->
        if (timeouts.all { it <= 0 }) base else base.newBuilder().apply {
            if (timeouts[0] > 0) callTimeout(timeouts[0], TimeUnit.MILLISECONDS)
            if (timeouts[1] > 0) readTimeout(timeouts[1], TimeUnit.MILLISECONDS)
            if (timeouts[2] > 0) writeTimeout(timeouts[2], TimeUnit.MILLISECONDS)
            if (timeouts[3] > 0) connectTimeout(timeouts[3], TimeUnit.MILLISECONDS)
        }.build()
    }

    private fun convert(body: String, type: Type): Any? {
        val raw = (type as? ParameterizedType)?.rawType ?: type
        val json = JsonParser.parseString(body)
        // A GenericResponse type takes the whole JSON, envelope included, and is not failed here
        // on a non-zero code.
        if (raw is Class<*> && GenericResponse::class.java.isAssignableFrom(raw)) return GSON.fromJson<Any?>(json, type)
        val envelope = json.takeIf { it.isJsonObject }?.asJsonObject?.takeIf { it.has("code") }
        // Example: {"code":5,"userMsg":"","msg":"busy"} fails with the message busy, since an
        // empty userMsg falls back to msg. A non-numeric code throws here and so fails the request
        // too.
        if (envelope != null && envelope["code"].asInt != 0) {
            val userMsg = envelope["userMsg"]?.takeIf { it.isJsonPrimitive }?.asString
            throw IOException(if (userMsg.isNullOrEmpty()) envelope["msg"]?.takeIf { it.isJsonPrimitive }?.asString else userMsg)
        }
        // An object without code, or an answer that is not an object, is read whole.
        val data = if (envelope != null) envelope["data"] else json
        return when {
            // A missing or JSON-null data yields null, whatever the type.
            data == null || data.isJsonNull -> null
            // For String, a primitive gives its text and any other JSON its serialised form, e.g.
            // data {"a":1} yields the text {"a":1}.
            type == String::class.java -> if (data.isJsonPrimitive) data.asString else data.toString()
            else -> GSON.fromJson<Any?>(data, type)
        }
    }

    /** Upload part read from a content Uri while it is sent. */
    private class UriBody(private val context: Context, private val uri: Uri) : RequestBody() {
        override fun contentType(): MediaType? = context.contentResolver.getType(uri)?.toMediaType() ?: OCTET

        override fun writeTo(sink: BufferedSink) {
            // Opens a fresh stream on each write and closes it after copying, so the body can be
            // written again if the call is retried.
            context.contentResolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
        }
    }

    private companion object {
        val MAIN = Handler(Looper.getMainLooper())
        val JSON = "application/json; charset=utf-8".toMediaType()
        val OCTET = "application/octet-stream".toMediaType()
    }
}
