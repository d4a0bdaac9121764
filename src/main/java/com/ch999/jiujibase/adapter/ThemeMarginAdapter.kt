/*
 * Load-more module for a quick adapter whose footer is a ThemeLoadMoreView built from the given
 * color and dp bottom margin.
 */
package com.ch999.jiujibase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

class ThemeMarginAdapter(baseQuickAdapter: BaseQuickAdapter<*, *>, themeColor: Int = 0, marginBottomInDp: Int = 0) :
    BaseLoadMoreModule(baseQuickAdapter) {
    init {
        loadMoreView = ThemeLoadMoreView(themeColor, marginBottomInDp)
    }
}
