package com.ch999.imjiuji.utils

import com.blankj.utilcode.util.ActivityUtils

/** Names the app's pages for the chat's entrance report. */
object PathUtils {
    /** the class name of the page on top, or null without one */
    @JvmStatic
    fun currentPath(): String? = ActivityUtils.getTopActivity()?.javaClass?.name
}
