/*
 * Opens the product detail route for a ppid. It passes what the list already shows of the product
 * (image, name and price), plus extra and source, as Bundle strings.
 */
package com.ch999.jiujibase.util

import android.content.Context
import android.os.Bundle
import com.scorpio.mylib.Routers.Router
import routes.RoutePaths

/** Opens the product page of a ppid through Router, with what the list already shows of it. */
object ProductJumper {

    /**
     * Calls openProductDetail with extra set to an empty string and returns the Router's go()
     * result.
     */
    @JvmStatic
    fun jumpToProduct(context: Context, ppid: String, imagePath: String?, name: String?, price: String?, source: String?) =
        openProductDetail(context, ppid, imagePath, name, price, "", source)

    @JvmStatic
    fun openProductDetail(context: Context, ppid: String, imagePath: String?, name: String?, price: String?, extra: String?, source: String?): Boolean {
        // Null arguments are put as null strings and are not left out.
        val bundle = Bundle().apply {
            putString("ppid", ppid)
            putString("imagePath", imagePath)
            putString("name", name)
            putString("price", price)
            putString("extra", extra)
            putString("source", source)
        }
        return Router.RouterBuilder().path(RoutePaths.PRODUCT_DETAIL).bundle(bundle).context(context).go()
    }
}
