package network

import com.ch999.lib.evlazo.EvlaZo
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.lib.evlazo.request.RequestBuilder
import java.lang.reflect.Type

/** Requests whose answer is read as a given type, the outcome handed on as one Result (see EvlaZo). */
object HttpClient {
    @JvmStatic
    fun request(url: String, type: Type) = Request(EvlaZo.request(type, url))

    class Request(private val builder: RequestBuilder<Any?>) {
        fun param(key: String, value: Any?) = apply { builder.setParam(key, value) }

        @Suppress("UNCHECKED_CAST")
        fun <T> enqueue(callback: ResultCallback<T>) =
            builder.enqueue({ callback.onResult(Result.success(it as T)) }, { callback.onResult(Result.failure(it)) })
    }
}
