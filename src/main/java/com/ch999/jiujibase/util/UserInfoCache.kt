/*
 * Keeps one BaseUserInfoData in ObjectCache under a fixed key, so each save replaces the previous
 * entry.
 */
package com.ch999.jiujibase.util

import android.content.Context
import com.ch999.jiujibase.data.BaseUserInfoData
import com.scorpio.mylib.utils.ObjectCache

object UserInfoCache {

    private const val BASE_USER_INFO_KEY = "baseUserInfoKey"

    @JvmStatic
    fun getBaseUserInfo(context: Context): BaseUserInfoData? {
        val obj = ObjectCache.get(context).getObject(BASE_USER_INFO_KEY)
        // Returns null when nothing is stored or the stored object has another type.
        return obj as? BaseUserInfoData
    }

    @JvmStatic
    fun saveBaseUserInfo(context: Context, userInfoData: BaseUserInfoData?) {
        ObjectCache.get(context).putObject(BASE_USER_INFO_KEY, userInfoData)
    }

}
