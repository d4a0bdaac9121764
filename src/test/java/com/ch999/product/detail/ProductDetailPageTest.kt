package com.ch999.product.detail

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ch999.cart.view.CartConfirmOrderActivity
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.adapter.holder.ProDetailDeliveryHolder
import com.ch999.product.adapter.holder.ProDetailPriceHolder
import com.ch999.product.adapter.holder.ProDetailPromotionTagsHolder
import com.ch999.product.R
import com.ch999.product.helper.VideoPlayerManager
import com.ch999.product.view.activity.ProductDetailActivity
import com.ch999.product.view.activity.ProductWaterWallActivity
import com.scorpio.mylib.Routers.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shop.standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProductDetailPageTest {
    @get:Rule
    val server = StandInServer()
    private val app = RuntimeEnvironment.getApplication()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            assertTrue("no answer", System.currentTimeMillis() < end)
        }
    }

    private fun open(link: String): ProductDetailActivity {
        Router.setLastPath("")
        LinkRouter.routeToUrl(app, link)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
    }

    private inline fun <reified H> ProductDetailActivity.holder(): H? {
        val list = window.decorView.findViewWithTag<RecyclerView>(null) ?: findList(window.decorView)
        for (i in 0 until list.childCount) {
            val holder = list.getChildViewHolder(list.getChildAt(i))
            if (holder is H) return holder
        }
        return null
    }

    private fun findList(view: View): RecyclerView = view as? RecyclerView
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf {
            runCatching { findList(view.getChildAt(it)) }.getOrNull()
        }

    @Test
    fun productLinkShowsTheFloorsThenAddsToCartAndBuysNow() {
        server.openSession("10001", "ticket-1", "token-1")
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1")
        val page = open("https://m.shop.example/product/1001.html")
        assertEquals("1001", page.ppid)

        // The flash sale's price layout, the promotion chips and the city stock.
        until { page.holder<ProDetailPriceHolder>()?.binding?.rushBuy?.tvPrice?.text?.contains("1999") == true }
        val price = page.holder<ProDetailPriceHolder>()!!.binding
        assertEquals(View.VISIBLE, price.rushBuy.root.visibility)
        assertEquals(View.GONE, price.modulePriceAndTag.root.visibility)
        until { page.holder<ProDetailPromotionTagsHolder>()?.binding?.llPromotion?.childCount == 2 }
        until { page.holder<ProDetailDeliveryHolder>()?.binding?.contentLayout?.childCount ?: 0 > 0 }

        page.addCartButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == "已加入购物车" }

        page.buyNowButton.performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        val confirm = shadowOf(app).nextStartedActivity
        assertEquals(CartConfirmOrderActivity::class.java.name, confirm.component!!.className)
        assertTrue(confirm.getStringExtra("ids")!!.isNotEmpty())
    }

    @Test
    fun similarProductsPagePlaysTheFirstCardAndAddsToCart() {
        server.openSession("10001", "ticket-1", "token-1")
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1")
        open("https://m.shop.example/product/1001.html").onFloorAction(1001, "productMore")
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(ProductWaterWallActivity::class.java, intent).setup().get()
        until { page.adapter.data.isNotEmpty() }
        assertEquals("1002", page.adapter.data[0].ppid)
        until { VideoPlayerManager.controller.instance().playPosition == 0 }

        page.adapter.onAction(page.adapter.data[0], R.id.btn_waterfall_cart)
        until { ShadowToast.getTextOfLatestToast() == "加入购物车成功" }
    }
}
