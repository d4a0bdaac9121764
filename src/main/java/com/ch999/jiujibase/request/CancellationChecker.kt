package com.ch999.jiujibase.request

import exception.RequestException
import java.util.concurrent.CancellationException

object CancellationChecker {
    // True when a request failure was caused by cancellation
    fun isCancellation(throwable: Throwable?): Boolean {
        // A bare CancellationException, or one nested deeper, returns false.
        return throwable is RequestException && throwable.cause is CancellationException
    }
}
