package com.ch999.lib.map.core.interfaces

import android.location.Location

/**
 * Feeds locations to the map. The listener given to activate may be null, and so may each
 * delivered location.
 */
interface LocationSource {
    /**
     * 图2D地图SDK获取Location通知消息
     */
    interface OnLocationChangedListener {
        /**
         * 位置发生改变后，会调用此方法
         * @param location 位置信息
         */
        fun onLocationChanged(location: Location?)
    }

    /**
     * 激活定位
     * @param listener 定位回调
     */
    fun activate(listener: OnLocationChangedListener?)

    /**
     * 停止定位
     */
    fun deactivate()
}
