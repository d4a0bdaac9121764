package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.GeocodeResult
import com.ch999.lib.map.core.data.RegeocodeResult

/**
 *  逆地址检索监听,地理编码查询结果回调接口
 */
interface GeocodeListener {

    /**
     * 地理编码查询回调方法，返回地理编码的结果
     * @param result  地理编码查询结果
     */
    fun onGeocodeResult(result: GeocodeResult)

    /**
     * 逆地理编码查询回调方法，返回逆地理编码的结果
     * @param result  逆地理编码查询结果
     */
    fun onRegeocodeResult(result: RegeocodeResult)
}
