/*
 * Keeps demo-machine settings in AppConfig, caches one ShowPlayNewBean per ppid and auto-mode, and
 * launches the matching show-play screen. Each cache entry is stored as JSON along with a
 * caller-supplied date and the infoVersion current when it was saved. needReplaceData compares the
 * entry's date with today and its version with infoVersion. updateVersions and resetVersions
 * change stored versions so that entries stop matching. The stored new-version flag decides both
 * which activity startShowPlay opens and which activity isShowing asks.
 */
package com.ch999.product.helper

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.GsonUtils
import com.ch999.product.data.ShowPlayNewBean
import com.ch999.product.data.ShowPlayNewBeanCache
import com.ch999.product.view.activity.ShowPlayActivity
import com.ch999.product.view.activity.ShowPlayNewActivity
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.Tools.LogUtil
import config.AppConfig
import java.text.SimpleDateFormat
import java.util.Date

object ShowPlayHelper {

    // Cached entries are keyed "ppid|isAuto"; a lowered version makes the entry count as outdated
    private fun updateCacheVersion(
        map: Map<String, String>,
        key: String,
        isReset: Boolean
    ): ShowPlayNewBeanCache? {
        // Returns null when the key is absent, so callers rewrite only entries that already exist.
        // The changed cache is not saved here; the caller must serialize it back into the map and
        // call putMap.
        if (null != map && map.containsKey(key)) {
            val cache = GsonUtils.fromJson(map[key], ShowPlayNewBeanCache::class.java)
            // A reset forces -1; otherwise the version drops by one. For example, stored 3 becomes
            // 2, which no longer equals an infoVersion of 3.
            if (isReset) {
                cache.version = -1
            } else {
                cache.version = cache.version.minus(1)
            }
            log("演示机规格：更新本地缓存版本${key} 到 ${cache.version}")
            return cache
        }
        return null
    }

    private const val KEY_IS_NEW_VERSION = "SHOW_PLAY_IS_NEW_VERSION"

    fun setNewVersion(isNewVersion: Boolean) {
        AppConfig.putBoolean(KEY_IS_NEW_VERSION, isNewVersion)
    }

    private fun isNewVersion(): Boolean {
        return AppConfig.getBoolean(KEY_IS_NEW_VERSION, false)
    }

    private const val KEY_SHOP_ID = "SHOWPLAYSHOPID"

    fun getShopId(): String {
        return AppConfig.getString(KEY_SHOP_ID, "")
    }

    fun setShopId(shopId: String?) {
        AppConfig.putString(KEY_SHOP_ID, shopId)
    }

    private const val KEY_PRODUCT_PPID = "SHOWPLAYPRODUCTPPID"

    fun getProductPpid(): String {
        return AppConfig.getString(KEY_PRODUCT_PPID, "")
    }

    fun setProductPpid(productPpid: String?) {
        AppConfig.putString(KEY_PRODUCT_PPID, productPpid)
    }

    fun getShowPlayPpid(): String {
        return AppConfig.getString("SHOWPLAYPPID", "")
    }

    fun setShowPlayPpid(ppid: String?) {
        AppConfig.putString("SHOWPLAYPPID", ppid)
    }

    private const val KEY_IMEI = "SHOWPLAYIMEI"

    fun getImei(): String {
        return AppConfig.getString(KEY_IMEI, "")
    }

    fun setImei(productPpid: String?) {
        AppConfig.putString(KEY_IMEI, productPpid)
    }

    private const val KEY_AREA = "SHOWPLAYAREA"

    fun getArea(): String {
        return AppConfig.getString(KEY_AREA, "")
    }

    fun setArea(area: String?) {
        AppConfig.putString(KEY_AREA, area)
    }

    private const val KEY_SHOW_PLAY_INFO = "SHOW_PLAY_INFO"

    fun saveShowPlayBean(date: String, ppid: String?, isAuto: Boolean, bean: ShowPlayNewBean) {
        // Without a ppid no key can be built, so nothing is stored.
        if (ppid.isNullOrEmpty()) {
            return
        }
        // Reads the whole map, changes one entry and writes the whole map back; an existing entry
        // for the same ppid and mode is overwritten.
        val map = AppConfig.getMap(KEY_SHOW_PLAY_INFO) ?: HashMap<String, String>()
        // Stamping the current infoVersion keeps the entry fresh until infoVersion changes or
        // updateVersions lowers the stored copy. needReplaceData compares date with a yyyy-MM-dd
        // string, so only a date in that form can match.
        val cache = ShowPlayNewBeanCache(date, infoVersion, bean)
        map["${ppid}|$isAuto"] = GsonUtils.toJson(cache)
        log("演示机规格：新增或覆盖${ppid}|$isAuto, 储存后记录${map}")
        AppConfig.putMap(KEY_SHOW_PLAY_INFO, map)
    }

    /**
     * Returns the cached bean without checking date or version; needReplaceData decides freshness.
     */
    fun getShowPlayBean(ppid: String?, isAuto: Boolean): ShowPlayNewBean? {
        if (ppid.isNullOrEmpty()) {
            return null
        }
        val map = AppConfig.getMap(KEY_SHOW_PLAY_INFO)
        if (null != map && map.containsKey("${ppid}|$isAuto")) {
            val cache = GsonUtils.fromJson(map["${ppid}|$isAuto"], ShowPlayNewBeanCache::class.java)
            val bean = cache.bean
            var sel: String? = null
            // sel only feeds the log line and does not affect the result.
            bean.skuColor?.list?.firstOrNull { it.selected }?.let { sel = "$ppid-${it.value}" }
            log("取得本地缓存数据：${ppid}|$isAuto, 选中的数据：${sel}, $bean")
            return bean
        }
        return null
    }

    private const val KEY_SHOW_PLAY_INFO_VERSION = "SHOW_PLAY_INFO_VERSION"

    /**
     * Defaults to 0 when never set; each comparison reads the current stored value.
     */
    var infoVersion: Int
        get() = AppConfig.getInt(KEY_SHOW_PLAY_INFO_VERSION, 0)
        set(value) {
            AppConfig.putInt(KEY_SHOW_PLAY_INFO_VERSION, value)
        }

    private const val KEY_SHOW_PLAY_INFO_UPDATE_TIME = "SHOW_PLAY_INFO_UPDATE_TIME"

    var infoUpdateTime: Long
        get() = AppConfig.getLong(KEY_SHOW_PLAY_INFO_UPDATE_TIME, 0)
        set(value) {
            AppConfig.putLong(KEY_SHOW_PLAY_INFO_UPDATE_TIME, value)
        }

    private const val KEY_IS_LAUNCHER = "isLauncher"

    var isLauncher: Boolean
        get() = AppConfig.getBoolean(KEY_IS_LAUNCHER, false)
        set(value) {
            AppConfig.putBoolean(KEY_IS_LAUNCHER, value)
        }

    private const val KEY_CAROUSEL_SWITCH = "carouselSwitch"

    /**
     * Defaults to on when nothing has been stored.
     */
    var carouselSwitch: Boolean
        get() = AppConfig.getBoolean(KEY_CAROUSEL_SWITCH, true)
        set(value) {
            AppConfig.putBoolean(KEY_CAROUSEL_SWITCH, value)
        }


    /**
     * Uses the same flag as startShowPlay, so it queries whichever activity would be launched.
     */
    val isShowing: Boolean
        get() = if (isNewVersion()) {
            ShowPlayNewActivity.isShowing()
        } else {
            ShowPlayActivity.isShowing()
        }

    fun startShowPlay(
        context: Context, newTask: Boolean, bundle: Bundle?, needWait: Boolean
    ) {
        // needWait is set on ShowPlayNewActivity even when the older activity is launched.
        ShowPlayNewActivity.setNeedWait(needWait)
        if (isNewVersion()) {
            // With newTask the activity's own start(context) is used and the bundle is not passed
            // on; otherwise the router path carries the bundle.
            if (newTask) {
                ShowPlayNewActivity.start(context)
            } else {
                Router.RouterBuilder().path("app/native/showPlayNew")
                    .bundle(bundle).context(context).navigate()
            }
        } else {
            if (newTask) {
                ShowPlayActivity.start(context)
            } else {
                Router.RouterBuilder().path("app/native/showPlay")
                    .bundle(bundle).context(context).navigate()
            }
        }
    }

    private const val KEY_SHOW_TIME = "SHOWTIME"

    /**
     * Defaults to 30 when never set.
     */
    var showTime: Int
        get() = AppConfig.getInt(KEY_SHOW_TIME, 30)
        set(value) {
            AppConfig.putInt(KEY_SHOW_TIME, value)
        }

    fun log(msg: String) {
        LogUtil.logTag("ShowPlayHelper", msg)
    }

    /**
     * Held only in memory, not in AppConfig, so it is lost when the process ends.
     */
    var nextColorSkuPpid: String? = null

    private const val KEY_MACHINE_TYPE = "MACHINETYPE"

    fun getMachineType(): String {
        return AppConfig.getString(KEY_MACHINE_TYPE, "")
    }

    fun setMachineType(machineType: String?) {
        AppConfig.putString(KEY_MACHINE_TYPE, machineType)
    }

    fun updateVersions(ppids: String) {
        val map = AppConfig.getMap(KEY_SHOW_PLAY_INFO)
        // Treats ppids as a comma-separated list. Each id lowers both its auto and non-auto
        // entries, so "1,2" touches 1|true, 1|false, 2|true and 2|false.
        if (ppids.contains(",")) {
            val list = ppids.split(",")
            list.forEach {
                val key = "$it|true"
                val cache = updateCacheVersion(map, key, false)
                if (null != cache) {
                    map[key] = GsonUtils.toJson(cache)
                }

                val key2 = "$it|false"
                val cache2 = updateCacheVersion(map, key2, false)
                if (null != cache2) {
                    map[key2] = GsonUtils.toJson(cache2)
                }
            }
        } else {
            val key = "$ppids|true"
            val cache = updateCacheVersion(map, key, false)
            if (null != cache) {
                map[key] = GsonUtils.toJson(cache)
            }

            val key2 = "$ppids|false"
            val cache2 = updateCacheVersion(map, key2, false)
            if (null != cache2) {
                map[key2] = GsonUtils.toJson(cache2)
            }
        }
        log("演示机规格：更新版本数据${ppids}, 储存后记录${map}")
        // The map is written back even when no entry matched.
        AppConfig.putMap(KEY_SHOW_PLAY_INFO, map)
    }

    fun needReplaceData(ppid: String?, isAuto: Boolean): Boolean {
        // Today's date is formatted in the default time zone to match the stored date string.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date().time)
        val map = AppConfig.getMap(KEY_SHOW_PLAY_INFO)
        var result = false
        // A missing entry gives false, because there is no cached data to replace.
        if (null != map && map.containsKey("${ppid}|$isAuto")) {
            val cache = GsonUtils.fromJson(map["${ppid}|$isAuto"], ShowPlayNewBeanCache::class.java)
            // Either difference is enough. For example, the same day but a stored version of 2
            // against an infoVersion of 3 returns true.
            if (cache.date != today || cache.version != infoVersion) {
                result = true
            }
        }
        log("演示机规格：${ppid}|$isAuto ${if (result) "" else "不"}需要替换数据")
        return result
    }

    fun resetVersions() {
        val map = AppConfig.getMap(KEY_SHOW_PLAY_INFO)
        // Nothing is written when there are no entries.
        if (null == map || map.isEmpty()) {
            return
        }
        // Only values of existing keys are replaced, so the key set stays the same while it is
        // iterated.
        map.keys.forEach { key ->
            val cache = updateCacheVersion(map, key, true)
            cache?.let {
                map[key] = GsonUtils.toJson(it)
            }
        }
        LogUtil.log("演示机规格：重置版本数据，储存后记录$map")
        AppConfig.putMap(KEY_SHOW_PLAY_INFO, map)
    }

}
