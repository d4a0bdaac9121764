/*
 * Base for chat helpers: it forwards parameter access to the provider and takes its lifecycle from
 * the provider's activity.
 */
package com.ch999.imjiuji.activity.view.helper

import androidx.lifecycle.LifecycleOwner
import com.ch999.imjiuji.activity.ChatParamProvider
import com.ch999.imjiuji.activity.model.repository.ChatRepository

/**
 * Helper 基类，委托参数提供者，并以其 Activity 作为生命周期来源。
 */
open class IMChatBaseHelper(protected val paramProvider: ChatParamProvider) : ChatParamProvider by paramProvider,
    LifecycleOwner by paramProvider.activity {

    /**
     * Each helper instance constructs its own repository.
     */
    protected val repository: ChatRepository = ChatRepository()
}
