/*
 * Forwards log calls to an optional hook, and does nothing while logger is unset.
 */
package com.ch999.im.util

object ImLogger {

    var logger: ((msg: Any?) -> Unit)? = null

    @JvmStatic
    fun log(any: Any?) {
        logger?.invoke(any)
    }
}
