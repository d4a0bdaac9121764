package com.ch999.lib.evlazo.callback

/** Receives the failure of a request (a RequestException). */
fun interface ErrorCallback {
    fun onError(throwable: Throwable)
}
