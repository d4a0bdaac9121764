/*
 * A function object that builds a new MsgCenterRequest on each call.
 */
package com.ch999.msgcenter.viewmodel

import com.ch999.msgcenter.model.request.MsgCenterRequest

internal object RequestFactory : (() -> MsgCenterRequest) {
    override fun invoke(): MsgCenterRequest {
        return MsgCenterRequest()
    }
}
