package com.ch999.jiujibase.selectphone.util

import android.content.Intent
import android.os.Bundle

/**
 * 播放与门店信息相关的控制接口。
 */
interface PhonePlayController {

    // region Lifecycle Methods

    /**
     * 处理传入的 `Intent`。
     *
     * @param intent 传入的 `Intent`。
     */
    fun handleIntent(intent: Intent?)

    /**
     * 启动时调用的回调。
     */
    fun onPlayStart()

    /**
     * 停止时调用的回调。
     */
    fun onPlayStop()

    /**
     * 释放资源。
     */
    fun release()

    // endregion

    /**
     * 从 bundle 中检查配置值
     * @param bundle 包含配置的 bundle
     */
    fun hasCheckConfig(bundle: Bundle?): Boolean

    /**
     * 更新 checkConfig 配置。
     * @param bundle 存储配置的 bundle
     * @param checkConfig 是否启用 checkConfig
     */
    fun applyCheckConfig(bundle: Bundle?, checkConfig: Boolean)

    // region Store Management Methods

    /**
     * 保存门店名称。
     *
     * @param bundle 存储数据的 `Bundle`。
     * @param storesName 门店名称。
     */
    fun saveStoreInfo(bundle: Bundle?, storesName: String?)

    /**
     * 处理门店 ID。
     *
     * @param bundle 存储数据的 `Bundle`。
     * @param dpId 门店 ID。
     */
    fun restoreStoreInfo(bundle: Bundle?, dpId: String?)

    /**
     * 从 `Bundle` 中读取店铺名称。
     *
     * @param bundle 存储数据的 `Bundle`。
     */
    fun getStoreName(bundle: Bundle?): String
    // endregion

    // region Playback URL Methods

    /**
     * 从 `Bundle` 中获取播放地址。
     *
     * @param bundle 包含播放地址的 `Bundle`。
     */
    fun getPlayUrl(bundle: Bundle?): String

    /**
     * 判断 URL 是否有效。
     *
     * @param url 要校验的 URL。
     */
    fun isUrlValid(url: String?): Boolean

    /**
     * 设置是否需要展示播放按钮。
     *
     * @param needShowPlay 是否需要展示播放按钮。
     */
    fun setNeedShowPlay(needShowPlay: Boolean)
}
