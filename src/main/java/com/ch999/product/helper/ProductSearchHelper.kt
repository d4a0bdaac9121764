/*
 * Builds a horizontal strip of goods of the opposite kind to the current search and hands it to
 * the recommend adapter at a given row. loadRecommendList sends a search with the other type code,
 * and RecommendSearchCallback gets the result. It picks the row from the layout bean, then
 * inflates and styles the strip. It fills the strip with one shuffled row of products and passes
 * it to addRecommendView. The callback reads all it needs through the helper's getters and can
 * call loadRecommendList once more.
 */
package com.ch999.product.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.util.DeviceUtils
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.view.LinearLayoutPagerManager
import com.ch999.product.R
import com.ch999.product.adapter.AdditionalProductAdapter
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.databinding.ItemProductSearchListBargainBinding
import com.ch999.product.model.ProductSearchModel
import com.ch999.product.model.SearchHistoryModel
import okhttp3.Call

/**
 * Adds the strip of the other kind of goods (second-hand beside new ones and the reverse) to a
 * search result list, at the row the result's layout names.
 */
class ProductSearchHelper(
    private val context: Context,
    private val recommendController: RecommendSearchAdapter,
    private val searchType: String,
    private val layoutBean: ProducListSearchEntity.LayoutBean?,
    private val screeningListener: RecommendViewHolder.ScreeningListener?
) {

    fun getLayoutBean() = layoutBean

    /**
     * Makes a new LayoutInflater from the constructor's context on each call; the callback uses it
     * to inflate the strip.
     */
    fun getInflateContext(): LayoutInflater = LayoutInflater.from(context)

    fun getLayoutContext() = context

    fun getScreeningListener() = screeningListener

    fun getRecommendController() = recommendController

    /** Searches the key among the other kind of goods: second-hand ("3") unless the list shows them. */
    fun loadRecommendList(reloadListAfterSuccess: Boolean, searchKey: String, keywords: List<String>?) {
        // Example: searchType "3" gives false and requests type "2", while any other value, such
        // as "1", gives true and requests "3".
        val isSecondhand = searchType != "3"
        ProductSearchModel(context).requestSearch(
            "", searchKey, "", 1, null, hashMapOf("searchType" to if (isSecondhand) "3" else "2"), false, null,
            RecommendSearchCallback(isSecondhand, this, reloadListAfterSuccess, searchKey, keywords, context)
        )
    }

    /**
     * Each invoke returns a new SearchHistoryModel, so callers never share an instance through
     * this factory.
     */
    object ProductModelFactory : () -> SearchHistoryModel {


        override fun invoke() = SearchHistoryModel()

    }


    /**
     * Carries the request's kind, the reload flag and the search inputs to the success handler,
     * which needs the helper for layout, inflater, listener and adapter.
     */
    class RecommendSearchCallback(
        private val isSecondhand: Boolean,
        private val helper: ProductSearchHelper,
        private val reloadListAfterSuccess: Boolean,
        private val searchKey: String,
        private val keywords: List<String>?,
        context: Context
    ) : JsonResponseCallback2<ProducListSearchEntity>(context) {

        override fun onSucc(
            result: ProducListSearchEntity,
            requestId: String?,
            responseText: String?,
            statusCode: Int
        ) {
            // 获取推荐栏位置
            if (result.product?.porductList != null && result.product?.porductList?.isNotEmpty() == true && result.product?.porductList!!.size > 2) {
                // The second-hand strip uses secondPosition and the new-goods strip uses
                // bargainPosition; a missing layout bean or a null field gives 0.
                val position =
                    if (isSecondhand) {
                        helper.getLayoutBean()?.secondPosition
                    } else {
                        helper.getLayoutBean()?.bargainPosition
                    } ?: 0

                // Zero or a negative row means the layout asks for no strip, so nothing is added.
                if (position > 0) {

                    // Inflated with no parent, so the root has no layout params until they are set
                    // below.
                    val bind =
                        ItemProductSearchListBargainBinding.inflate(helper.getInflateContext())


                    val textColor: Int

                    // Each kind gets its own background, title tint, texts and text color; both
                    // text views then take the one textColor.
                    if (isSecondhand) {
                        bind.layoutBargain.setBackgroundResource(R.drawable.bg_product_search_list_bargain_yellow)
                        ViewCompat.setBackgroundTintList(
                            bind.layoutTitle,
                            ColorStateList.valueOf(Color.parseColor("#FFF0D6"))
                        )
                        bind.tvTitle.setText("二手良品")
                        bind.tvDesc.setText("低价好货 品质无忧")
                        textColor = Color.parseColor("#9C4605")


                    } else {
                        bind.layoutBargain.setBackgroundResource(R.drawable.bg_product_search_list_bargain_green)
                        ViewCompat.setBackgroundTintList(
                            bind.layoutTitle,
                            ColorStateList.valueOf(Color.parseColor("#E2F5D0"))
                        )
                        bind.tvTitle.setText("一手优品")
                        bind.tvDesc.setText("甄选优品 品质无忧")
                        textColor = Color.parseColor("#356603")
                    }

                    bind.tvTitle.setTextColor(textColor)
                    bind.tvDesc.setTextColor(textColor)


                    val root = bind.root
                    val recyclerView = bind.recommendProductRv

                    root.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    // 设置水平布局
                    val itemCountInRow = if (DeviceUtils.isLargeScreen()) 6 else 3
                    recyclerView.layoutManager = LinearLayoutPagerManager(
                        helper.getLayoutContext(),
                        RecyclerView.HORIZONTAL,
                        false,
                        itemCountInRow,
                    )

                    val adapter = AdditionalProductAdapter(isSecondhand)
                    // A tap on any item asks the listener to switch to the strip's kind, using the
                    // same code sent in the request; with no listener the tap does nothing.
                    adapter.setOnItemClickListener { _, _, _ ->
                        helper.getScreeningListener()?.onSearchType(if (isSecondhand) "3" else "2")
                    }
                    recyclerView.adapter = adapter

                    // 只显示一排的数量
                    result.product.porductList.shuffle()
                    // Shows at most one row: with 10 products and a normal screen the first 3 of
                    // the shuffled list are shown, and with 3 to 6 products on a large screen all
                    // are shown.
                    adapter.setList(
                        if (result.product?.porductList!!.size > itemCountInRow) {
                            result.product?.porductList?.subList(
                                0, itemCountInRow
                            )
                        } else {
                            result.product?.porductList
                        }

                    )

                    ProducListSearchEntity.ProductBean.PorductListEntity().setRecommendShow(true)
                    // 显示在对应行
                    helper.getRecommendController()
                        .addRecommendView(root, position)

                }

            }
            // 重新加载一次
            if (reloadListAfterSuccess) {
                // Passing false means this second request cannot trigger another one. It runs
                // after any success, even when no strip was added.
                helper.loadRecommendList(
                    false,
                    searchKey,
                    keywords,
                )
            }
        }

        /**
         * A failed request adds no strip and does not start the repeat request.
         */
        override fun onError(call: Call, e: Exception, id: Int) {
        }

    }
}
