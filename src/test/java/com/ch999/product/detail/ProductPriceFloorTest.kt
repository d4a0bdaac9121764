/*
 * Robolectric tests for the price floor of the product detail page. A holder is bound to the price
 * floor from JSON via `show()`. `show()` parses the JSON, runs it through the detail view model's
 * no-cache handling, and binds the result. The tests then read the flash-sale count-down views or
 * the normal price module. One test checks that the floor callback's `requestDetail` fires once a
 * count-down reaches zero.
 */
package com.ch999.product.detail

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.adapter.holder.ProDetailPriceHolder
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProDetailPriceBean
import com.ch999.product.helper.ProDetailFloorHelper
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductPriceFloorTest {
    /**
     * The holder inflates into this list, so it gets a real parent with a layout manager instead
     * of a bare context.
     */
    private val parent = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context) }
    /**
     * Counts `requestDetail` calls, so a test can check that the detail was asked for again and
     * how many times.
     */
    private var detailRequests = 0
    /**
     * Only `requestDetail` is observed; floor actions are ignored.
     */
    private val holder = ProDetailPriceHolder(parent, object : ProDetailFloorHelper.FloorCallback {
        override fun onFloorAction(ppid: Int, from: String) {}
        override fun requestDetail(checkLogin: Boolean, needAnim: Boolean, isSwipe: Boolean) {
            detailRequests++
        }
    }).apply { itemView.layoutParams = RecyclerView.LayoutParams(-1, -2) }

    private fun show(json: String) {
        // The same parsed entity is handled by the view model, back-dated, and then bound, so the
        // holder sees the data as the view model left it.
        val entity = Gson().fromJson(json, DetailNoCacheEntity::class.java)
        ProductDetailFragmentViewModel().handleNoCacheData("k", entity, false)
        // fetched a moment before it shows (a fast run binds in the same millisecond: the count-down then reads a second more)
        entity.localRetrieveTime -= 1
        // The entity's own price serves as both the floor price and `currentPrice`, so the normal
        // price module has one value to show.
        holder.bind(ProDetailFloorBean(ProDetailFloorType.FLOOR_PRICE.value, ProDetailPriceBean(entity, entity.price, currentPrice = entity.price)))
    }

    @Test
    fun flashSaleCountsDownToItsEndThenAsksForTheDetailAgain() {
        // With statusCode 2, toEndTime is 3662 seconds: 1 h 1 min 2 s. After the one-second
        // back-dating, the count-down shows hour, minute and second as 01, 01, 01.
        show("""{"price":"1999","cityStock":{"status":1},"limitbuy":{"isSetLimit":true,"statusCode":2,"toStartTime":"0","toEndTime":"3662"}}""")
        val rush = holder.binding.rushBuy
        assertEquals(View.VISIBLE, rush.root.visibility)
        assertEquals("距结束 ", rush.numberDaysTv.text.toString())
        assertEquals(listOf("01", "01", "01"), listOf(rush.tvRushCountDownHour, rush.tvRushCountDownMinute, rush.tvRushCountDownSecond).map { it.text.toString() })

        // Rebinding the same holder with statusCode 1 switches the label to the count-down to the
        // start. Here toEndTime is 0, so the count-down has nothing left to run.
        show("""{"price":"1999","cityStock":{"status":1},"limitbuy":{"isSetLimit":true,"statusCode":1,"toStartTime":"-1","toEndTime":"0"}}""")
        assertEquals("距开始 ", rush.numberDaysTv.text.toString())
        // Advancing the main looper two seconds lets the count-down tick past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("00", rush.tvRushCountDownSecond.text.toString())
        // Only one detail request is counted, even though the holder was bound twice.
        assertEquals(1, detailRequests)
    }

    @Test
    fun withoutAFlashSaleTheNormalPriceShows() {
        // Without a `limitbuy` object, the rush-buy block is hidden and the normal price module is
        // shown.
        show("""{"price":"199.00","cityStock":{"status":1}}""")
        assertEquals(View.GONE, holder.binding.rushBuy.root.visibility)
        assertEquals(View.VISIBLE, holder.binding.modulePriceAndTag.root.visibility)
        // `contains` is used, so the check holds however the price is decorated or formatted.
        assertTrue(holder.binding.modulePriceAndTag.tvPrice.text.contains("199"))
    }
}
