/*
 * Implements IntentHandler over a Bundle: getIntentData reads the chat launch extras into an
 * IMIntentDataImpl, and the setters write the same keys back. Numbers are read with
 * get(...).toString(), so a value stored as a string or as a number parses alike, while the
 * setters store strings. getIntentData also records the conversation type in this object's shared
 * state, and isInternalConsultingChatting reads it, so it reflects the latest parse from any
 * caller.
 */
package parser

import android.os.Bundle
import com.ch999.im.util.ChatIntentData
import com.ch999.im.util.ConversationTypes
import com.ch999.im.util.IMIntentDataImpl
import com.ch999.im.util.IntentHandler
import com.ch999.im.util.IntentScene
import com.ch999.im.util.OrderData
import com.ch999.im.util.ProductData
import com.ch999.jiujibase.util.ChatNavigator
import com.ch999.lib.common.extension.parseIntOrNull
import scene.SceneHelper

/**
 * Reads and writes the chat screen's launch bundle (the keys ChatNavigator writes). A product card is asked for
 * when fromId is given without an order.
 */
object IntentParser : IntentHandler {
    private const val KEY_LAST_PAGE_PATH = "lastPagePath"
    private const val KEY_PRODUCT_TYPE = "productType"
    private const val KEY_ORDER_TYPE = "orderType"

    /** the conversation kind of the chat parsed last */
    private var conversationType = 0

    fun parse(bundle: Bundle?): ChatIntentData = getIntentData(bundle)

    /** whether the chat parsed last is a customer's chat with a group of staff */
    fun isInternalConsultingChatting(): Boolean = ConversationTypes.isInternalConsulting(conversationType)

    override fun getIntentData(bundle: Bundle?): ChatIntentData {
        // When the key is missing or its text holds no int, 0 is used; a stored "3" or 3 both give
        // 3.
        conversationType = bundle?.get(ChatNavigator.TYPE_KEY)?.toString().parseIntOrNull() ?: 0
        // The scene falls back to IntentScene.DEFAULT in the same way.
        val scene = bundle?.get(SceneHelper.KEY_SCENE)?.toString().parseIntOrNull() ?: IntentScene.DEFAULT
        val fromType = bundle?.getString(ChatNavigator.FROM_TYPE_KEY) ?: ""
        val fromId = bundle?.getString(ChatNavigator.FROM_ID_KEY) ?: ""
        // orderId stays null unless the value parses as an int, and only then is an OrderData
        // built.
        val orderId = bundle?.get(ChatNavigator.ORDER_ID_KEY)?.toString().parseIntOrNull()
        val order = orderId?.let { OrderData(it, bundle?.getString(KEY_ORDER_TYPE)) }
        // A product is built only when there is no order and fromId is non-empty; fromId fills
        // both id slots, and the product type falls back to fromType when absent.
        val product = if (order == null && fromId.isNotEmpty()) {
            ProductData(fromType, fromId, fromId, bundle?.get(KEY_PRODUCT_TYPE)?.toString() ?: fromType)
        } else null
        return IMIntentDataImpl(scene, fromType, fromId, bundle?.getString(KEY_LAST_PAGE_PATH), order, product)
    }

    override fun setScene(bundle: Bundle?, scene: Int?) {
        // Nothing is written for a null or negative scene, so the bundle keeps its previous value.
        if (scene != null && isSceneValid(scene)) bundle?.putString(SceneHelper.KEY_SCENE, scene.toString())
    }

    override fun isSceneValid(scene: Int): Boolean = scene >= 0

    override fun setLastPagePath(bundle: Bundle?, lastPagePath: String?) {
        bundle?.putString(KEY_LAST_PAGE_PATH, lastPagePath)
    }

    override fun setProductType(bundle: Bundle?, productType: Int?) {
        // A null productType stores a null string under the key rather than removing it.
        bundle?.putString(KEY_PRODUCT_TYPE, productType?.toString())
    }

    override fun setOrderInfo(bundle: Bundle?, orderId: Int?, orderType: String?) {
        bundle?.putString(ChatNavigator.ORDER_ID_KEY, orderId?.toString())
        bundle?.putString(KEY_ORDER_TYPE, orderType)
    }

    override fun clear(bundle: Bundle?) {
        // Removes the keys the setters write; TYPE_KEY, FROM_TYPE_KEY and FROM_ID_KEY are left in
        // place.
        listOf(SceneHelper.KEY_SCENE, KEY_LAST_PAGE_PATH, KEY_PRODUCT_TYPE, ChatNavigator.ORDER_ID_KEY, KEY_ORDER_TYPE)
            .forEach { bundle?.remove(it) }
    }
}
