package com.ch999.im.util

/** What the chat screen was opened with (IntentHandler reads it from the screen's bundle). */
interface ChatIntentData {
    var scene: Int
    val fromType: String
    val fromId: String
    var lastPagePath: String?
    var orderData: OrderData?
    var productData: ProductData?
    val isDefaultScene: Boolean

    /** the entrance type and id that are reported: the fromType and fromId */
    val type: String? get() = fromType
    val id: Any? get() = fromId

    /** the default scene forces the welcome with its quick menus */
    val showWelcome: Boolean get() = isDefaultScene
}

/** An order the chat is about. */
data class OrderData(val orderId: Int, val orderType: String?)

/** A product the chat is about, and the entrance it came from. */
data class ProductData(val fromType: String, val fromId: String, val productId: String, val productType: String?)

object IntentScene {
    const val DEFAULT = 0

    fun isDefault(scene: Int) = scene == DEFAULT
}
