/*
 * Sends chat-screen reports: an entrance event goes through the statistics agent, and a consulted
 * product goes through the repository in a coroutine tied to the activity lifecycle.
 */
package com.ch999.imjiuji.activity.view.helper

import androidx.lifecycle.lifecycleScope
import com.ch999.im.util.ChatIntentData
import com.ch999.im.util.ImLogger
import com.ch999.im.util.ProductData
import com.ch999.imjiuji.activity.ChatParamProvider
import com.ch999.lib.common.extension.toSafeString
import com.ch999.lib.statistics.StatisticsAgent
import kotlinx.coroutines.launch

class IMChatReportHelper(paramProvider: ChatParamProvider) : IMChatBaseHelper(paramProvider) {

    fun reportChatEntrance(data: ChatIntentData) {
        // A null or empty type is sent as "default".
        val type = data.type
        StatisticsAgent.onEvent(
            "chatEntrance",
            "",
            "进入在线客服",
            extras = mapOf(
                "type" to (if (type.isNullOrEmpty()) "default" else type),
                "id" to data.id.toSafeString()
            )
        )
    }

    fun reportProduct(data: ProductData?) {
        // Without product data, nothing is logged or reported.
        data ?: return

        ImLogger.log("上报咨询商品 fromType=${data.fromType}, fromId=${data.fromId}")
        // Runs in the lifecycle scope, so the request is cancelled once the activity is destroyed.
        lifecycleScope.launch {
            repository.reportProduct(data.fromType, data.fromId)
        }
    }
}
