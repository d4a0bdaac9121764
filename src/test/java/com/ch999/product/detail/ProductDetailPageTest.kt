/*
 * Opens ProductDetailActivity through LinkRouter for product links whose data the StandInServer
 * rule serves, then uses the page's floors and bottom bar as a user would. The tests select a
 * floor's tab, find its holder among the list's attached rows, click, and read toasts, dialogs,
 * started intents and the server's store. Every asynchronous step is awaited with until. open
 * keeps the activity's controller in a field for later lifecycle calls. signedInAndAgreed sets up
 * both a server session and the agreement flag before a page is opened.
 */
package com.ch999.product.detail

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.cart.view.CartConfirmOrderActivity
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.live.view.LivePlayerActivity
import ch999.app.UI.Screens
import com.ch999.product.adapter.holder.ProDetailChosenHolder
import com.ch999.product.adapter.holder.ProDetailCommentAndAlbumHolder
import com.ch999.product.adapter.holder.ProDetailDownPaymentHolder
import com.ch999.product.adapter.holder.ProDetailImgTxtHolder
import com.ch999.product.adapter.holder.ProDetailMainImgBottomCouponAdHolder
import com.ch999.product.adapter.holder.ProDetailNearbyStoreHolder
import com.ch999.product.adapter.holder.ProDetailProNameHolder
import com.ch999.product.adapter.holder.ProDetailRecommendPkgHolder
import com.ch999.product.adapter.holder.ProDetailSecondHandHolder
import com.ch999.product.adapter.holder.ProDetailWaterFallHolder
import com.ch999.product.adapter.holder.ProDetailDeliveryHolder
import com.ch999.product.adapter.holder.ProDetailInstallmentHolder
import com.ch999.product.adapter.holder.ProDetailMaintainStationHolder
import com.ch999.product.adapter.holder.ProDetailPriceHolder
import com.ch999.product.adapter.holder.ProDetailPromotionTagsHolder
import com.ch999.product.adapter.holder.ProDetailWarrantyHolder
import com.ch999.product.R
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.helper.VideoPlayerManager
import com.ch999.product.view.activity.CommentReplyActivity
import com.ch999.product.view.activity.ProductDetailActivity
import com.ch999.product.view.activity.PriceTrendActivity
import com.ch999.product.view.activity.ProductCommentListActivity
import com.ch999.product.view.activity.ProductWaterWallActivity
import com.ch999.product.view.fragment.ProductDetailFragment
import config.AppConfig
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shop.standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProductDetailPageTest {
    @get:Rule
    val server = StandInServer()
    private val app = RuntimeEnvironment.getApplication()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The condition is checked first, then the looper's clock moves 50 ms. Posted delays
        // therefore elapse in looper time, while the five-second limit is real time. A condition
        // that never turns true fails with "no answer".
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            assertTrue("no answer", System.currentTimeMillis() < end)
        }
    }

    private fun open(link: String): ProductDetailActivity {
        Router.setLastPath("")
        // The page is reached only through the intent LinkRouter starts for the link, so the
        // route's handling of the link is part of every test.
        LinkRouter.routeToUrl(app, link)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, intent.component!!.className)
        // The controller is kept so a test can pause and resume the page it opened last.
        controller = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup()
        return controller.get()
    }

    private lateinit var controller: org.robolectric.android.controller.ActivityController<ProductDetailActivity>

    /**
     * Only rows the list has attached are searched, so a floor scrolled out of view gives null.
     * This is why tests select the floor's tab again on each round of until before looking it up.
     * The first holder of type H is returned.
     */
    private inline fun <reified H> ProductDetailActivity.holder(): H? {
        val list = window.decorView.findViewWithTag<RecyclerView>(null) ?: findList(window.decorView)
        for (i in 0 until list.childCount) {
            val holder = list.getChildViewHolder(list.getChildAt(i))
            if (holder is H) return holder
        }
        return null
    }

    /** The latest AlertDialog, once it shows. */
    private fun dialog(): AlertDialog {
        until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    private fun AlertDialog.texts() = Screens.texts(window!!.decorView)

    /**
     * Reads the entries of a list dialog as strings, in adapter order.
     */
    private fun AlertDialog.items() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }

    /**
     * Depth-first search for the first RecyclerView. A leaf fails the ViewGroup cast and an empty
     * group makes firstNotNullOf throw; runCatching turns both into null so the next sibling is
     * tried. The top-level call throws when there is no list at all.
     */
    private fun findList(view: View): RecyclerView = view as? RecyclerView
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf {
            runCatching { findList(view.getChildAt(it)) }.getOrNull()
        }

    @Test
    fun productLinkShowsTheFloorsThenAddsToCartAndBuysNow() {
        // The server session and the local sign-in use the same user and credentials, so the
        // page's requests are made as user 10001.
        server.openSession("10001", "ticket-1", "token-1")
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1")
        val page = open("https://m.shop.example/product/1001.html")
        assertEquals("1001", page.ppid)
        // the product comes first in the user's browsing history
        until { server.store().all("histories").size == 4 }
        // The opened product heads the history, ahead of three other entries.
        assertEquals(listOf("1001", "1006", "108", "1008"), server.store().all("histories").map { it["ppid"].asString })

        // The flash sale's price layout, the promotion chips and the city stock.
        until { page.holder<ProDetailPriceHolder>()?.binding?.rushBuy?.tvPrice?.text?.contains("1999") == true }
        // During a running flash sale the rush layout is shown and the ordinary price-and-tag
        // module is hidden.
        val price = page.holder<ProDetailPriceHolder>()!!.binding
        assertEquals(View.VISIBLE, price.rushBuy.root.visibility)
        assertEquals(View.GONE, price.modulePriceAndTag.root.visibility)
        until { page.holder<ProDetailPromotionTagsHolder>()?.binding?.llPromotion?.childCount == 2 }
        // Kotlin groups this as (x ?: 0) > 0, so a null holder counts as zero rows and the wait
        // goes on.
        until { page.onTabSelected(ProDetailFloorType.FLOOR_DELIVERY.value); page.holder<ProDetailDeliveryHolder>()?.binding?.contentLayout?.childCount ?: 0 > 0 }

        // The bottom bar's buttons wait for the agreement; till then the page shows its basic view and no cart.
        val top = page.fragment().binding
        val cart = top.toolbarNew.findViewById<View>(R.id.ib_shop_cart)
        // The cart icon is INVISIBLE, not GONE, so it keeps its space in the toolbar.
        assertTrue(top.productTemp.root.visibility == View.VISIBLE && cart.visibility == View.INVISIBLE)
        // Before agreement a click gives no toast; the agreement dialog comes up instead.
        page.addCartButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the click made after acceptance adds the product to the cart.
        page.addCartButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == "已加入购物车" }
        // Agreement swaps the basic view for the cart icon, and the menu icon shows too.
        assertTrue(top.productTemp.root.visibility == View.GONE && cart.visibility == View.VISIBLE)
        assertEquals(View.VISIBLE, top.toolbar.findViewById<View>(R.id.ib_menu_icon).visibility)

        // a running flash sale: the rush buys one
        assertEquals("立即抢购", page.buyNowButton.text.toString())
        // The rush purchase starts the order confirmation, passing the chosen ids as an extra.
        page.buyNowButton.performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        val confirm = shadowOf(app).nextStartedActivity
        assertEquals(CartConfirmOrderActivity::class.java.name, confirm.component!!.className)
        assertTrue(confirm.getStringExtra("ids")!!.isNotEmpty())
    }

    private fun signedInAndAgreed() {
        server.openSession("10001", "ticket-1", "token-1")
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1")
        // With the agreement flag stored, the bottom bar acts on the first click and no agreement
        // dialog comes between.
        AppConfig.putBoolean("user_agreement_agreed", true)
    }

    @Test
    fun theCommentFloorOpensTheReviewsAndThePriceItsTrend() {
        signedInAndAgreed()
        val page = open("https://m.shop.example/product/1001.html")
        until { page.holder<ProDetailPriceHolder>()?.binding?.rushBuy?.tvPrice?.text?.contains("1999") == true }
        // A tap on the rush price opens the price trend for this product.
        page.holder<ProDetailPriceHolder>()!!.binding.rushBuy.tvPrice.performClick()
        val trend = shadowOf(app).nextStartedActivity
        assertEquals(PriceTrendActivity::class.java.name, trend.component!!.className)
        assertEquals("1001", trend.getStringExtra("ppid"))

        // Waits until the comment floor is attached and its more-link text has been set.
        until { page.onTabSelected(ProDetailFloorType.FLOOR_COMMENT.value); page.holder<ProDetailCommentAndAlbumHolder>()?.binding?.tvCommentMore?.text == "查看更多" }
        // the header holds the title and 查看更多, so a finger reaches it
        assertTrue(page.holder<ProDetailCommentAndAlbumHolder>()!!.binding.llCommentHeader.height > 0)
        // The header itself is clicked, not the text view inside it.
        page.holder<ProDetailCommentAndAlbumHolder>()!!.binding.llCommentHeader.performClick()
        val reviews = shadowOf(app).nextStartedActivity
        assertEquals(ProductCommentListActivity::class.java.name, reviews.component!!.className)
        assertEquals("1001", reviews.getStringExtra("ppid"))
        // the review's two pictures: the first shown, their count beside it
        assertEquals("+2", page.holder<ProDetailCommentAndAlbumHolder>()!!.binding.rlCommentCentent.tvPictureCount.text.toString())

        // the floor's review is the reviews screen's most up-voted one: its replies page shows it
        page.holder<ProDetailCommentAndAlbumHolder>()!!.binding.rlCommentCentent.root.performClick()
        // The replies screen is built from the started intent, and its comment text is then
        // awaited.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val replies = Robolectric.buildActivity(CommentReplyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until { replies.findViewById<TextView>(R.id.reply_review).text == "Screen scratched" }
        // one tap, one screen: the holder's delayed onDismiss opens no reviews list after the replies
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aProductToBookIsBookedFromTheBottomBar() {
        signedInAndAgreed()
        val page = open("https://m.shop.example/product/1003.html")
        until { page.buyNowButton.text == "到货提醒" }
        assertEquals(View.VISIBLE, page.fragment().binding.bottomBar.root.visibility)
        page.buyNowButton.performClick()
        // The booking appears as one reservation row in the server's store; the dialog that
        // follows is only awaited, not read.
        until { server.store().all("reservations").size == 1 }
        until { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        // ppid is stored as a number in this row, hence asInt.
        assertEquals(1003, server.store().all("reservations")[0].get("ppid").asInt)
    }

    @Test
    fun theLiveAddressOpensTheLiveRoom() {
        val page = open("https://m.shop.example/product/1001.html")
        val floating = page.fragment().binding.floatingBar
        until { floating.visibility == View.VISIBLE }
        floating.performClick()
        val room = shadowOf(app).nextStartedActivity
        assertEquals(LivePlayerActivity::class.java.name, room.component!!.className)
        // The extra is read with a default of 0, so an absent extra fails the check instead of
        // matching.
        assertEquals(601, room.getIntExtra("staffId", 0))
    }

    @Test
    fun aProductOfTheStoreSellsAndAnUnknownOneOffersSimilarProducts() {
        signedInAndAgreed()
        // A product inserted into the server's store before its page opens, with price 888.00 and
        // stock 2, is sold normally.
        server.store().insert("products", com.google.gson.JsonParser.parseString("""{"ppid":1010,"name":"Nova 手表","price":"888.00","stock":2}""").asJsonObject)
        val home = open("https://m.shop.example/product/1010.html")
        until { home.holder<ProDetailPriceHolder>()?.binding?.modulePriceAndTag?.tvPrice?.text?.contains("888") == true }
        assertEquals("立即购买", home.buyNowButton.text.toString())
        assertEquals(View.VISIBLE, home.addCartButton.visibility)

        // 9999 has no entry in the store, so the page offers similar products and hides the cart
        // button.
        val gone = open("https://m.shop.example/product/9999.html")
        until { gone.buyNowButton.text == "查看相似商品" }
        assertEquals(View.GONE, gone.addCartButton.visibility)
        gone.buyNowButton.performClick()
        assertEquals(ProductWaterWallActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theWarrantyFloorListsTheServicesAndShowsTheirDescriptions() {
        val page = open("https://m.shop.example/product/1001.html")
        until { page.holder<ProDetailPriceHolder>() != null }
        until { page.onTabSelected(ProDetailFloorType.FLOOR_WARRANTY.value); page.holder<ProDetailWarrantyHolder>()?.binding?.root?.childCount == 1 }
        val warranty = page.holder<ProDetailWarrantyHolder>()!!.binding.root
        // The floor's first child is the list of service rows.
        val rows = warranty.getChildAt(0) as RecyclerView
        assertEquals(2, rows.adapter!!.itemCount)
        // a finger on a row of the floor opens the dialog
        val y = rows.top + rows.getChildAt(0).bottom / 2f
        // A down and an up at the same instant make a tap. The events go to the floor's root, so
        // the floor's own touch dispatch must pass the tap on to the row.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { warranty.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 10f, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is taken once; its content is filled later, so only its text is awaited.
        val dialog = ShadowDialog.getLatestDialog()
        until { dialog.findViewById<TextView>(R.id.tv_service_content)?.text == "签收后7天内可退" }
    }

    @Test
    fun theInstalmentFloorShowsItsOffer() {
        val page = open("https://m.shop.example/product/1001.html")
        until { page.holder<ProDetailPriceHolder>() != null }
        until { page.onTabSelected(ProDetailFloorType.FLOOR_INSTALLMENT.value); page.holder<ProDetailInstallmentHolder>()?.binding?.tvName?.text == "分期" }
        val offer = page.holder<ProDetailInstallmentHolder>()!!.binding
        assertEquals("低至¥167/期", offer.tvDescription.text.toString())
        assertEquals("免息", offer.tvTag.text.toString())
        // A positive height shows the rule view was laid out, not just made visible.
        assertTrue(offer.viewRule.visibility == View.VISIBLE && offer.viewRule.height > 0)
    }

    /**
     * The detail fragment is the first one in the activity's fragment manager.
     */
    private fun ProductDetailActivity.fragment() = supportFragmentManager.fragments[0] as ProductDetailFragment

    @Test
    fun similarProductsPagePlaysTheFirstCardAndAddsToCart() {
        server.openSession("10001", "ticket-1", "token-1")
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1")
        // The floor action for more products starts the similar-products page, which is built next
        // from that intent.
        open("https://m.shop.example/product/1001.html").onFloorAction(1001, "productMore")
        val intent = shadowOf(app).nextStartedActivity
        val page = Robolectric.buildActivity(ProductWaterWallActivity::class.java, intent).setup().get()
        until { page.adapter.data.isNotEmpty() }
        assertEquals("1002", page.adapter.data[0].ppid)
        // The video controller's play position shows that the first card has started playing.
        until { VideoPlayerManager.controller.instance().playPosition == 0 }

        page.adapter.onAction(page.adapter.data[0], R.id.btn_waterfall_cart)
        until { ShadowToast.getTextOfLatestToast() == "加入购物车成功" }
        // kept among the user's favourites (beside the seeded ones), then no more
        page.adapter.onAction(page.adapter.data[0], R.id.btn_waterfall_collect)
        until { ShadowToast.getTextOfLatestToast() == "已收藏" }
        page.adapter.onAction(page.adapter.data[0], R.id.btn_waterfall_collect)
        until { ShadowToast.getTextOfLatestToast() == "已取消收藏" }
        // two swipes that come to rest at the end of the list before the answer ask for the next page once
        val list = findList(page.window.decorView).apply { scrollBy(0, 100000) }
        // Each swipe is (action, time, y), where action codes 0, 2 and 1 are DOWN, MOVE and UP.
        // The finger goes down at 400, moves to 100 at time 0, holds that point until 1000 ms,
        // then lifts. With 300 px covered and a second of rest before release, the list stops
        // without a fling.
        repeat(2) { listOf(Triple(0, 0L, 400f), Triple(2, 0L, 100f), Triple(2, 1000L, 100f), Triple(1, 1000L, 100f))
            .forEach { (action, time, y) -> list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, time, action, 100f, y, 0)) } }
        // Waits for the next page and for no call to be running, then idles, so a second page
        // request, had one been sent, would already show.
        until { page.adapter.data.size >= 3 && StandInServer.noCallRunning() }
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly three entries means one next page was added, not two.
        assertEquals(listOf("1002", "1003", "1005"), page.adapter.data.map { it.ppid })
    }

    @Test
    fun theFloorsOfAProductWithAdsTradeInRepairStationsAndMemberTagShow() {
        val page = open("https://m.shop.example/product/1002.html")
        val list = findList(page.window.decorView)
        // Measuring with 0 (an UNSPECIFIED spec) and laying out 30000 px tall attaches many floors
        // at once. Only the visible holders are named.
        fun shown(): List<String> {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 30000)
            return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filter { it.itemView.visibility == View.VISIBLE }.map { it.javaClass.simpleName }
        }
        // Each round lays the list out again, so floors whose data arrives later are picked up.
        until {
            shown().containsAll(listOf("ProDetailMainImgBottomCouponAdHolder", "ProDetailMainImgBottomAdHolder", "ProDetailKindlyReminderHolder",
                "ProDetailActivityHolder", "ProDetailTradeInExplainHolder", "ProDetailMaintainStationHolder", "ProDetailWarrantyHolder",
                "ProDetailProNameHolder", "ProDetailSecondHandHolder"))
        }
        val price = page.holder<ProDetailPriceHolder>()!!.binding.modulePriceAndTag
        // This product uses the ordinary price module, which holds the member hint and the
        // official price text.
        assertEquals("会员再减50", price.tvProductCouponHint.text.toString())
        assertTrue(price.tvMarketPrice.text.toString().contains("官网价¥3299.00"))
        // the name from the answer (a link names none), the repair quotation's fields, the used one in stock
        assertEquals("Nova 手机 12GB", page.holder<ProDetailProNameHolder>()!!.binding.root.text.toString())
        assertTrue(Screens.texts(page.holder<ProDetailWarrantyHolder>()!!.binding.root).contains("屏幕维修  参考价 ¥899"))
        assertTrue(Screens.texts(page.holder<ProDetailSecondHandHolder>()!!.binding.root).containsAll(listOf("二手良品", "二手 Nova 手机 12GB")))
        assertTrue(Screens.texts(page.holder<ProDetailPromotionTagsHolder>()!!.binding.root).contains("积分最高抵50元"))
        // the city of a fresh start: the first hot city
        assertTrue(Screens.texts(page.holder<ProDetailDeliveryHolder>()!!.binding.root).contains("云南 昆明 "))
        // the station list takes the floor's width, its taps have words
        val stations = page.holder<ProDetailMaintainStationHolder>()!!.binding.contentLayout
        // The first station view spans the whole container's width.
        assertEquals(stations.width, stations.getChildAt(0).width)
        assertTrue(Screens.texts(stations).containsAll(listOf("电话", "更多维修点")))

        // a product sold on deposit: its bookings and price
        val deposit = open("https://m.shop.example/product/1005.html")
        // The deposit floor shows the booking count and the final price.
        until { deposit.onTabSelected(ProDetailFloorType.FLOOR_DOWN_PAYMENT.value); deposit.holder<ProDetailDownPaymentHolder>()?.binding?.appointCountTv?.text == "已预订12位" }
        assertEquals("¥6699", deposit.holder<ProDetailDownPaymentHolder>()!!.binding.finalPriceTv.text.toString())
    }

    @Test
    fun thePromotionsOfferTheirCouponsTheRuleItsAnnotationAndABannerClosesTheDialog() {
        signedInAndAgreed()
        // The ad slot is added to the stored detail of 1001 before the page opens, so the first
        // answer already carries it.
        server.store().find("productDetails", "ppid", "1001").add("dynamicAdSlot",
            com.google.gson.JsonParser.parseString("""{"type":1,"desc":"领券中心"}"""))
        val page = open("https://m.shop.example/product/1001.html")
        until { page.holder<ProDetailPromotionTagsHolder>()?.binding?.llPromotion?.childCount == 2 }
        // A tap on the promotion floor opens its dialog.
        page.holder<ProDetailPromotionTagsHolder>()!!.binding.root.performClick()
        val promotions = dialog()
        until { promotions.texts().contains("满1000减100 Member 30 off  领取") }
        // findViewsWithText gathers every view whose text contains the phrase, and the first match
        // is clicked.
        val take = ArrayList<View>().also { promotions.window!!.decorView.findViewsWithText(it, "Member 30 off  领取", View.FIND_VIEWS_WITH_TEXT) }
        take[0].performClick()
        until { promotions.texts().contains("满1000减100 Member 30 off  已领取") }
        // The taken coupon is stored for this user under its configuration id.
        assertTrue(server.store().all("userCoupons").any { it.get("confId").asString == "m1" && it.get("userId").asString == "10001" })

        until { page.onTabSelected(ProDetailFloorType.FLOOR_INSTALLMENT.value); page.holder<ProDetailInstallmentHolder>() != null }
        page.holder<ProDetailInstallmentHolder>()!!.binding.viewRule.performClick()
        val rule = dialog()
        // The rule's text is the dialog's message.
        assertEquals("分期以审批为准", shadowOf(rule).message.toString())
        until { page.onTabSelected(ProDetailFloorType.FLOOR_COUPON_AD.value); page.holder<ProDetailMainImgBottomCouponAdHolder>() != null }
        // A tap on the coupon banner closes the rule dialog, which is still open at this point.
        page.holder<ProDetailMainImgBottomCouponAdHolder>()!!.binding.root.performClick()
        assertTrue(!rule.isShowing)
    }

    @Test
    fun theDeliveryFloorTakesAnAddressOrAnotherCityAndTheStoreFloorFollows() {
        signedInAndAgreed()
        val page = open("https://m.shop.example/product/1001.html")
        // The store floor names the nearest store with stock before the delivery floor is changed.
        until { page.onTabSelected(ProDetailFloorType.FLOOR_STORE.value); page.holder<ProDetailNearbyStoreHolder>()?.binding?.tvStoreName?.text?.startsWith("Central Store") == true }
        assertTrue(page.holder<ProDetailNearbyStoreHolder>()!!.binding.tvStockInfo.text.contains("现货，今天可取"))

        until { page.onTabSelected(ProDetailFloorType.FLOOR_DELIVERY.value); page.holder<ProDetailDeliveryHolder>()?.binding?.contentLayout?.childCount ?: 0 > 0 }
        page.holder<ProDetailDeliveryHolder>()!!.binding.contentLayout.performClick()
        // The list shows two saved addresses and one entry for another area.
        assertEquals(listOf("昆明1 Market Street", "昆明9 Harbour Road", "选择其他地区"), dialog().items())
        // Picking the second address updates the floor and is saved on the server as the user's
        // order habit.
        shadowOf(dialog()).clickOnItem(1)
        until { Screens.texts(page.holder<ProDetailDeliveryHolder>()!!.binding.root).contains("昆明9 Harbour Road") }
        until { server.store().find("orderHabits", "userId", "10001")?.get("address")?.asString == "2" }

        // another area: Guiyang, where no store holds it
        page.holder<ProDetailDeliveryHolder>()!!.binding.contentLayout.performClick()
        // The last entry leads on to the province list and then the city list.
        shadowOf(dialog()).clickOnItem(2)
        until { dialog().items() == listOf("云南", "贵州") }
        shadowOf(dialog()).clickOnItem(1)
        until { dialog().items() == listOf("贵阳") }
        shadowOf(dialog()).clickOnItem(0)
        until { page.holder<ProDetailDeliveryHolder>()?.let { Screens.texts(it.binding.root).contains("贵州 贵阳 ") } == true }
        // No store in the new city holds the product, so the floor shows the no-store prompt.
        until { page.onTabSelected(ProDetailFloorType.FLOOR_STORE.value); page.holder<ProDetailNearbyStoreHolder>()?.binding?.tvStoreName?.text == app.getString(R.string.no_store_prompt) }
        // the store floor's city picker picks Kunming again: back on the page, its stores
        page.holder<ProDetailNearbyStoreHolder>()!!.binding.root.performClick()
        // The picker is checked by class name only; the city it would return is put into BaseInfo
        // below.
        assertEquals("com.ch999.topic.view.CityPickerActivity", shadowOf(app).nextStartedActivity.component!!.className)
        // Central Store has sold out meanwhile: the floor shows North Store, which holds it
        server.store().all("storeStock").first { it.get("ppid").asString == "1001" && it.get("storeId").asString == "1" }.addProperty("count", 0)
        BaseInfo.getInstance(app).update("locationStoreCityId", "530100")
        // Pausing and then resuming lets the page take up the new city and load its stores again.
        controller.pause().resume()
        until { page.holder<ProDetailNearbyStoreHolder>()?.binding?.tvStoreName?.text?.startsWith("North Store") == true }
    }

    @Test
    fun aPackagePickedPutsItsGoodsIntoTheCart() {
        signedInAndAgreed()
        val page = open("https://m.shop.example/product/1001.html")
        // The floor's list holds one package.
        until { page.onTabSelected(ProDetailFloorType.FLOOR_RECOMMEND_PKG.value); page.holder<ProDetailRecommendPkgHolder>()?.binding?.recyclerView?.adapter?.itemCount == 1 }
        // The more-link has a height, so it can be tapped.
        assertTrue(page.holder<ProDetailRecommendPkgHolder>()!!.binding.layoutMore.height > 0)
        page.holder<ProDetailRecommendPkgHolder>()!!.binding.layoutMore.performClick()
        // Choosing the first package puts its goods, this product and 1007, into the user's cart.
        shadowOf(dialog()).clickOnItem(0)
        until { server.store().all("cartItems").filter { it.get("userId").asString == "10001" }.map { it.get("ppid").asString }.containsAll(listOf("1001", "1007")) }
    }

    @Test
    fun theChosenFloorOffersTheSkusAndThePageItsIntroductionAndRecommendations() {
        val page = open("https://m.shop.example/product/1001.html")
        until { page.onTabSelected(ProDetailFloorType.FLOOR_CHOSEN.value); page.holder<ProDetailChosenHolder>()?.let { Screens.texts(it.binding.root).contains("Nova 手机 8GB") } == true }
        page.holder<ProDetailChosenHolder>()!!.binding.root.performClick()
        // The dialog lists three SKUs; item 1 opens the product whose ppid is 1002.
        assertEquals(3, dialog().listView.adapter.count)
        shadowOf(dialog()).clickOnItem(1)
        assertEquals("1002", shadowOf(app).nextStartedActivity.getStringExtra("ppid"))

        // The introduction floor holds a WebView, and its last loaded address is compared.
        until { page.onTabSelected(ProDetailFloorType.FLOOR_IMG_TXT.value); (page.holder<ProDetailImgTxtHolder>()?.binding?.root?.getChildAt(0) as? android.webkit.WebView)
            ?.let { shadowOf(it).lastLoadedUrl } == "https://m.shop.example/product/1001/introduction" }
        until { page.onTabSelected(ProDetailFloorType.FLOOR_WATERFALL.value); page.holder<ProDetailWaterFallHolder>()?.binding?.tvName?.text?.startsWith("Nova 手机 12GB") == true }
        // the card's picture, name and price lie in its tap area; 更多 has a word
        page.holder<ProDetailWaterFallHolder>()!!.binding.let { assertTrue(it.layoutProduct.height > it.ivProduct.height && it.viewMore.text == "更多") }
    }

    @Test
    fun theBottomBarKeepsTheProductOpensTheServiceAndShowsTheBasketAndACoupon() {
        signedInAndAgreed()
        // Two of this product are put in the user's cart, and any favourite of it is removed, so
        // collecting starts from not collected.
        server.store().insert("cartItems", com.google.gson.JsonParser.parseString("""{"userId":"10001","ppid":"1001","basketId":1,"count":2}""").asJsonObject)
        server.store().remove("favourites") { it.get("ppid")?.asString == "1001" }
        val page = open("https://m.shop.example/product/1001.html")
        val bar = page.fragment().binding
        // The cart badge shows the count of the stored cart item.
        until { bar.toolbarNew.findViewById<TextView>(R.id.tv_shop_count).text == "2" }
        bar.bottomBar.btnCollect.performClick()
        until { ShadowToast.getTextOfLatestToast() == "已收藏" }
        assertTrue(bar.bottomBar.btnCollect.text == "已收藏" && server.store().all("favourites").any { it.get("ppid")?.asString == "1001" })
        // The service button starts a screen that carries this product's ppid.
        bar.bottomBar.btnService.performClick()
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("1001", shadowOf(app).nextStartedActivity.getStringExtra("ppid"))

        // the category's coupon slides in; taking it gives the user its code
        until { bar.couponPopup.root.visibility == View.VISIBLE && bar.couponPopup.tvTitle.text == "手机专享券" }
        bar.couponPopup.btnCoupon.performClick()
        until { ShadowToast.getTextOfLatestToast() == "领取成功" }
        // Claiming stores a user coupon under the popup's rule code.
        assertTrue(server.store().all("userCoupons").any { it.get("confId").asString == "R50" })
    }

    @Test
    fun aSoldOutProductRemindsAndAFlashSaleNotStartedKeepsARushRecord() {
        signedInAndAgreed()
        // In this city the product has no stock, so the buy button offers a reminder.
        BaseInfo.getInstance(app).update("locationStoreCityId", "530300")
        val soldOut = open("https://m.shop.example/product/1001.html")
        until { soldOut.buyNowButton.text == "到货提醒" }
        soldOut.buyNowButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == "到货后将提醒您" }
        // The reminder is stored as a row for this ppid in the server's store.
        assertEquals("1001", server.store().all("depositReminds")[0].get("ppid").asString)

        BaseInfo.getInstance(app).update("locationStoreCityId", "530100")
        // A product whose flash sale is set but not yet started is added to the store before its
        // page opens.
        server.store().insert("productDetails", com.google.gson.JsonParser.parseString(
            """{"ppid":1004,"limitbuy":{"isSetLimit":true,"statusCode":1,"toStartTime":"600"}}""").asJsonObject)
        val rush = open("https://m.shop.example/product/1004.html")
        // Because the sale has not started, the button offers to book the rush.
        until { rush.buyNowButton.text == "预约抢购" }
        rush.buyNowButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == "已预约抢购，开抢前提醒您" }
        assertEquals("1004", server.store().all("rushRecords")[0].get("ppid").asString)
    }

    /** Scrolled to its end, the list stops above the bottom bar, so the last floor's 更多维修点 lies clear of it; so does 直播. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    fun theLastFloorEndsAboveTheBottomBar() {
        val page = open("https://m.shop.example/product/1002.html")
        val list = page.fragment().binding.recyclerView
        val bar = page.fragment().binding.bottomBar.root
        val live = page.fragment().binding.floatingBar
        // Each round scrolls further, then checks that the bar, the live button and the repair
        // link are shown and that the list can scroll no further.
        until { list.scrollBy(0, 100000); bar.isShown && live.isShown && page.findViewById<View>(R.id.tv_repair)?.isShown == true && !list.canScrollVertically(1) }
        // Gives the window y of the view's bottom edge.
        fun bottom(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1] + view.height
        // bottom(bar) - bar.height is the bar's top. For a bar at window y 1400 that is 120 tall,
        // this gives 1400, and the repair link must end at or above that.
        assertTrue(bottom(page.findViewById(R.id.tv_repair)) <= bottom(bar) - bar.height)
        assertTrue(bottom(list) <= bottom(bar) - bar.height)
        assertTrue(bottom(live) <= bottom(bar) - bar.height)
    }
}
