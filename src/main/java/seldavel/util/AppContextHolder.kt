/*
 * Holds one application Context set by the first init call; later calls are ignored, and reading
 * it before init throws RuntimeException.
 */
package seldavel.util

import android.content.Context

/**
 * 此类是用于存放整个 App 通用的ApplicationContext对象
 */
object AppContextHolder {
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        if (appContext != null) {
            return
        }
        appContext = context.applicationContext
    }

    fun getAppContext(): Context = appContext
        ?: throw RuntimeException("Please call [EasyAndroid.init(context)] first")
}
