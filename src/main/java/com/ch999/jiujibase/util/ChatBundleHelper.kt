package com.ch999.jiujibase.util

import android.os.Bundle

/** Puts what the chat needs to know of the order the user asks about into its bundle. */
object ChatBundleHelper {
    const val ORDER_TYPE_KEY = "orderType"

    @JvmStatic
    fun putOrderInfo(bundle: Bundle, orderId: Long, orderType: Int?) {
        bundle.putString(ChatNavigator.ORDER_ID_KEY, orderId.toString())
        orderType?.let { bundle.putInt(ORDER_TYPE_KEY, it) }
    }
}
