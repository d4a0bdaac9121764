package com.ch999.lib.evlazo

import com.ch999.lib.evlazo.request.EvlaZoRequest
import com.ch999.lib.evlazo.request.RequestBuilder
import java.lang.reflect.Type

/** Starts requests whose answer is read as the given type (see EvlaZoRequest). */
object EvlaZo {
    fun <T> request(type: Type, url: String): RequestBuilder<T> = EvlaZoRequest(type, url)

    fun <T> request(clazz: Class<T>, url: String): RequestBuilder<T> = EvlaZoRequest(clazz, url)

    fun <T> post(clazz: Class<T>, url: String): RequestBuilder<T> = request(clazz, url).setMethod("POST")
}
