package com.ch999.jiujibase.selectphone.util

import com.ch999.baseres.BaseView

/**
 * 检查配置相关的接口
 */
interface CheckConfigTimer : BaseView {
    
    /**
     * 检查配置时间
     */
    var checkConfigTime: Long

    /**
     * 重置检查配置
     */
    fun resetCheckConfig()
}
