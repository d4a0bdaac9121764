package com.ch999.lib.map.core.interfaces

/**
 * 结果筛选接口
 */
interface ResultFilter {

    /**
     * 满足条件
     */
    fun accept(item: MapItem?): Boolean
}
