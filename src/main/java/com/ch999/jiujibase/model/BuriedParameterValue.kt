package com.ch999.jiujibase.model

import android.content.Context
import com.ch999.jiujibase.util.LinkRouter

/** Opens product links with the page's tracking parameters kept in the link. */
object BuriedParameterValue {
    @JvmStatic
    fun openProductDetail(context: Context, link: String?) = LinkRouter.routeToUrl(context, link)
}
