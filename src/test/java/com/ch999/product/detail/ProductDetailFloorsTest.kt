/*
 * Checks product-detail pieces without opening the page. ProductDetailModel requests go to the
 * StandInServer rule, and their answers reach either a ProductDetailFragmentViewModel or a
 * ResultCallback. Floor holders are built directly against a detached RecyclerView and bound with
 * ProDetailFloorBean values. Requests finish off the test thread, so each network test idles the
 * main looper in a loop until a result appears or five seconds pass.
 */
package com.ch999.product.detail

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.adapter.holder.ProDetailSaleProcessHolder
import com.ch999.product.adapter.holder.ProDetailSellPointHolder
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProRushState
import com.ch999.product.model.ProductDetailModel
import com.ch999.product.viewmodel.DetailNoCacheCallback
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel
import com.ch999.jiujibase.util.ResultCallback
import com.google.gson.Gson
import com.scorpio.baselib.http.callback.ResponseParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shop.standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProductDetailFloorsTest {
    @get:Rule
    val server = StandInServer()
    private val context = RuntimeEnvironment.getApplication()
    private val parent = RecyclerView(context).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context) }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. A holder made outside an adapter has no layout
     * params, and the sell-point floor both changes their height and is checked on it.
     */
    private fun <H : RecyclerView.ViewHolder> attach(holder: H) = holder.also {
        it.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
    }

    @Test
    fun uncachedDataOfTheCityFeedsThePreSaleFloor() {
        val viewModel = ProductDetailFragmentViewModel()
        ProductDetailModel().getDetailNoCache(
            context, "1001", 530100, null, null, null, null,
            DetailNoCacheCallback(context, viewModel, "1001", ResponseParser())
        )
        val end = System.currentTimeMillis() + 5000
        // Idling the main looper delivers the LiveData value. After five seconds the loop gives
        // up, and the !! below then throws.
        while (viewModel.noCacheLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        val entity = viewModel.noCacheLiveData.value!!.data
        assertEquals("1999.00", entity.price)
        // The data came straight from the network, so it is not flagged as a local cache and
        // carries a retrieval time.
        assertTrue(!entity.isLocalCache && entity.localRetrieveTime > 0)

        // The rush state is built from the answer's limitbuy and cityStock.
        val state = ProRushState(entity.limitbuy, entity.cityStock)
        assertTrue(state.isVisible())
        val holder = attach(ProDetailSaleProcessHolder(parent))
        holder.bind(ProDetailFloorBean(ProDetailFloorType.FLOOR_SALE_PROCESS.value, state))
        assertEquals("抢购中", holder.binding.tvTag.text.toString())
        // With this data the tag reads 抢购中 and the progress row is hidden.
        assertEquals(View.GONE, holder.binding.llProgress.visibility)
    }

    @Test
    fun theRecommendationsOfAProductAreItsOwn() {
        var ppids: List<Int>? = null
        ProductDetailModel().getRecommendProducts(context, "1001", 1, object : ResultCallback<ProCityDetailEntity.GuessYouLike>(context, ResponseParser()) {
            override fun onSucc(data: Any, extraData: String?, extraMsg: String?, id: Int) { ppids = (data as ProCityDetailEntity.GuessYouLike).list.map { it.ppid } }
            // A failure sets an empty list, which ends the wait so the assertion reports the
            // mismatch.
            override fun onError(call: okhttp3.Call, e: Exception, id: Int) { ppids = emptyList() }
        })
        val end = System.currentTimeMillis() + 5000
        // This uses the same five-second deadline as above; on timeout ppids is still null and the
        // comparison fails.
        while (ppids == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1002, 1003, 1005), ppids)
    }

    @Test
    fun floorsWithoutDataAreRemoved() {
        val holder = attach(ProDetailSellPointHolder(parent))
        holder.bind(ProDetailFloorBean(ProDetailFloorType.FLOOR_PRO_SELL_POINT.value, ProCityDetailEntity.ProfileBean()))
        // An empty profile hides the floor and sets its height to 0, so it takes no space in the
        // list.
        assertEquals(View.GONE, holder.binding.root.visibility)
        assertEquals(0, holder.binding.root.layoutParams.height)

        val profile = Gson().fromJson("""{"title":"长续航"}""", ProCityDetailEntity.ProfileBean::class.java)
        // Rebinding the same holder must restore both the visibility and the height that the empty
        // bind cleared.
        holder.bind(ProDetailFloorBean(ProDetailFloorType.FLOOR_PRO_SELL_POINT.value, profile))
        assertEquals(View.VISIBLE, holder.binding.root.visibility)
        assertEquals("长续航", holder.binding.root.text.toString())
        assertEquals(FrameLayout.LayoutParams.WRAP_CONTENT, holder.binding.root.layoutParams.height)
    }
}
