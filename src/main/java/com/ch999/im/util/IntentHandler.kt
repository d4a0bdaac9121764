/*
 * Contract for reading and writing chat launch parameters in an Android Bundle, with getIntentData
 * building the ChatIntentData view of them.
 */
package com.ch999.im.util

import android.os.Bundle
import com.ch999.lib.common.extension.parseIntOrNull

interface IntentHandler {

    fun getIntentData(bundle: Bundle?): ChatIntentData

    fun setScene(bundle: Bundle?, scene: Int?)

    fun setSceneByName(bundle: Bundle?, scene: String?) {
        // Hands the parsed value to setScene, so implementations only deal with the numeric form
        // of a scene.
        val sceneValue = scene.parseIntOrNull()
        setScene(bundle, sceneValue)
    }

    fun isSceneValid(scene: Int): Boolean

    fun setLastPagePath(bundle: Bundle?, lastPagePath: String?)

    fun setProductType(bundle: Bundle?, productType: Int?)

    fun setOrderInfo(bundle: Bundle?, orderId: Int?, orderType: String?)

    fun clear(bundle: Bundle?)
}
