/*
 * Mutable data-class carrier of chat launch parameters.
 */
package com.ch999.im.util

data class IMIntentDataImpl(
    override var scene: Int,
    override val fromType: String,
    override val fromId: String,
    override var lastPagePath: String?,
    override var orderData: OrderData? = null,
    override var productData: ProductData? = null
) : ChatIntentData {

    /**
     * Recomputed on each read, so it tracks later changes to scene.
     */
    override val isDefaultScene: Boolean
        get() = IntentScene.isDefault(scene)
}
