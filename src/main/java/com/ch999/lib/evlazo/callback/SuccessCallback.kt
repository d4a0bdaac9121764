package com.ch999.lib.evlazo.callback

/** Receives the data of a successful request. */
fun interface SuccessCallback<T> {
    fun onSuccess(data: T)
}
