package com.ch999.msgcenter.model.request

import android.content.Context
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.ResponseParser

/** The message centre's callback: the app's answer envelope, "data" parsed into T. */
abstract class NewEditionMsgCenterCallback<T>(context: Context?, parser: ResponseParser?) :
    ResultCallback<T>(context, parser)
