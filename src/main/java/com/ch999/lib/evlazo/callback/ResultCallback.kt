package com.ch999.lib.evlazo.callback

/** Receives the outcome of a request as one Result. */
fun interface ResultCallback<T> {
    fun onResult(result: Result<T>)
}
