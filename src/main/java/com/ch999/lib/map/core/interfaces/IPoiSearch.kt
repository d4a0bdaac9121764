package com.ch999.lib.map.core.interfaces

import com.ch999.lib.map.core.data.PoiSearchQuery

/**
 * POI搜索
 */
interface IPoiSearch {

    /**
     * POI搜索
     * @param params 搜索参数
     * @param listener 搜索结果监听
     */
    fun doSearch(params: PoiSearchQuery, listener: PoiSearchListener)

}
