package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.InputTipsQuery

/**
 * Input tips query; results come back through the listener, not a return value.
 */
interface IInputTipsQuery {

    /**
     * POI智能提示
     * @param params 提示参数
     * @param listener 提示结果监听
     */
    fun query(params: InputTipsQuery, listener: PoiResultListener)

}
