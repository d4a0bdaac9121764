package com.ch999.jiujibase.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.b_2

class ThemeMarginAdapter(baseQuickAdapter: BaseQuickAdapter<*, *>, themeColor: Int = 0, marginBottomInDp: Int = 0) :
    b_2(baseQuickAdapter) {
    init {
        // Passes the theme color and bottom margin (dp) through; both default to 0.
        L(ThemeLoadMoreView(themeColor, marginBottomInDp))
    }
}
