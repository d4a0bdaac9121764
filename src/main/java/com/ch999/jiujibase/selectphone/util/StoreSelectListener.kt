package com.ch999.jiujibase.selectphone.util

/**
 * 门店选择回调接口。
 *
 * Callback interface for store selection.
 */
interface StoreSelectListener {
    /**
     * 门店选择确定后的回调。
     * Callback after confirming store selection.
     *
     * @param storesName 所选门店名称 / Selected store names
     * @param dpId 所选门店 ID / Selected store IDs
     * @param type 类型 / Type
     */
    fun onStoreSelected(storesName: String?, dpId: String?, type: Int)

    /**
     * 获取已选择门店数量。
     * Returns the number of selected stores.
     *
     * @return 已选门店数量 / Selected store count
     */
    fun getSelectedCount(): Int

    /**
     * 设置选中项。
     * Sets the selected item.
     *
     * @param type 类型 / Type
     */
    fun setSelectedIndex(type: Int)

    /**
     * 判断是否为多选模式。
     * Returns whether multi-select mode is active.
     *
     * @return 多选模式时为 true / True in multi-select mode
     */
    fun isMultiSelect(): Boolean
}
