package com.ch999.lib.common.provider

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * The app's context and its screen in front, for code that has neither at hand.
 */
class JiujiContextProvider {
    companion object {
        /** The screen in front, or null when none is alive. */
        @JvmStatic
        fun currentActivity(): Activity? =
            ActivityUtils.getTopActivity()?.takeIf { ActivityUtils.isActivityAlive(it) }

        @JvmStatic
        fun getContext(): Context = Utils.getApp()
    }
}
