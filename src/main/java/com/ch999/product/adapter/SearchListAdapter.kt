/*
 * Binds the search-result product rows in one of two layouts, chosen from the RecyclerView's
 * layout manager at attach time or in `switchLayoutManager`. That choice is stored in `layoutType`
 * and used as every data row's view type, which selects the grid or linear binding. In grid mode a
 * span lookup gives each product one span and other rows the full width. Compare checks are kept
 * in `checkedIds` and cleared by `setSearchType`. Of the Callback methods, only
 * `updateContrastCount` and `hideContrast` are called here.
 */
package com.ch999.product.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ch999.jiujibase.util.ProductJumper
import com.ch999.product.R
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.data.ProductImageMarkBean
import com.ch999.product.data.SpaciaPriceEntity
import com.ch999.product.databinding.ItemProductSearchListGridBinding
import com.ch999.product.databinding.ItemProductSearchListLinearBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.utils.ImageLoader

/**
 * The product rows of the search results, as a list (layout type 3) or a grid (4), whichever
 * layout manager the list has. A row opens its product; in the second-hand type ("3") its compare
 * box adds it to the ids to compare.
 */
open class SearchListAdapter(
    context: Context,
    private var searchType: String,
    private val callBack: Callback?
) : BaseQuickAdapter<ProducListSearchEntity.ProductBean.PorductListEntity, BaseViewHolder>(0) {

    /** The screen's side of the list: the compare button and what the results screen answers. */
    interface Callback {
        /**
         * Called after every compare tap with the new number of checked ids.
         */
        fun updateContrastCount(count: Int)
        /**
         * Called from `setSearchType`, right after all checks are dropped.
         */
        fun hideContrast()
        fun setMainImageMarks(markBean: ArrayList<ProductImageMarkBean>, isSecondDiscount: Boolean)
        fun setSpecialPrices(prices: ArrayList<SpaciaPriceEntity>)
        fun updateProductPrices(products: ArrayList<ProducListSearchEntity.ProductBean.PorductListEntity>)
        fun updateProductStatus(productStatusBeans: MutableList<ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean>)
        fun searchByCategory(cateId: Int, scrollTop: Boolean)
        fun changeSort(type: Int)
        fun getCollString(): String
        fun resetAndSearch(cateId: String, onlyFreshness: Boolean)
        fun onSearchFailed(isGuessLike: Boolean)
        fun applySortToColl(type: Int, order: Int)
    }

    /**
     * Stays LINEAR until a layout manager has been seen.
     */
    private var layoutType = LINEAR
    /**
     * Null before attach. While it is null, `switchLayoutManager` only changes the mode and
     * redraws.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Insertion order fixes the order of ids in `getCheckedIds`, and the set ignores duplicates.
     */
    private val checkedIds = LinkedHashSet<String>()

    fun getSearchType() = searchType

    /**
     * Changing the type drops every check and asks the screen to hide the compare button. There is
     * no redraw here.
     */
    fun setSearchType(searchType: String) {
        this.searchType = searchType
        checkedIds.clear()
        callBack?.hideContrast()
    }

    /**
     * Both this and `getStyleMode` return the same value.
     */
    fun getLayoutType() = layoutType

    fun getStyleMode() = layoutType

    fun setProductList(list: List<ProducListSearchEntity.ProductBean.PorductListEntity>) = updateSearchData(list)

    /**
     * Open so subclasses can override it. The default replaces the whole list.
     */
    open fun updateSearchData(dataList: List<ProducListSearchEntity.ProductBean.PorductListEntity>) = setList(dataList)

    fun setLoadMoreEnabled(enabled: Boolean) {
        // Only has an effect when a subclass implements `LoadMoreModule`. Otherwise the call does
        // nothing.
        if (this is com.chad.library.adapter.base.module.LoadMoreModule) loadMoreModule.isEnableLoadMore = enabled
    }

    /** The checked second-hand ids, comma-separated. */
    fun getCheckedIds(): String = checkedIds.joinToString(",")

    /**
     * If a layout manager was already set on the RecyclerView, its kind is adopted here. If none
     * was set, the mode stays LINEAR until `switchLayoutManager`.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.layoutManager?.let { applyLayoutManager(it) }
    }

    /**
     * The mode and span lookup are set before the RecyclerView gets the new manager. A full redraw
     * follows because every row's view type changes.
     */
    fun switchLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        applyLayoutManager(layoutManager)
        recyclerView?.layoutManager = layoutManager
        notifyDataSetChanged()
    }

    private fun applyLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        // A `GridLayoutManager` gives GRID (4). Any other manager, including a linear one, gives
        // LINEAR (3).
        layoutType = if (layoutManager is GridLayoutManager) GRID else LINEAR
        if (layoutManager is GridLayoutManager) {
            // header, footer and card rows take the whole width
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (getItemViewType(position) == GRID) 1 else layoutManager.spanCount
            }
        }
    }

    /**
     * Every data row gets the current mode as its view type, so after a switch the rows are
     * created again with the other binding.
     */
    override fun getDefItemViewType(position: Int) = layoutType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BaseViewHolder(
            if (viewType == GRID) ItemProductSearchListGridBinding.inflate(inflater, parent, false).root
            else ItemProductSearchListLinearBinding.inflate(inflater, parent, false).root
        )
    }

    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.ProductBean.PorductListEntity) {
        val name = holder.getView<android.widget.TextView>(R.id.product_name)
        val price = holder.getView<android.widget.TextView>(R.id.product_price)
        val status = holder.getView<android.widget.TextView>(R.id.tv_product_status)
        val stockName = holder.getView<android.widget.TextView>(R.id.tv_stock_name)
        val contrast = holder.getView<android.widget.CheckedTextView>(R.id.btn_contrast)
        name.text = item.name
        // A non-empty `priceText` wins. Otherwise the price is shown as "¥" plus the price, and a
        // null price leaves the text null.
        price.text = if (TextUtils.isEmpty(item.priceText)) item.price?.let { "¥$it" } else item.priceText
        status.text = item.productStatus
        // The status line is hidden when there is no status text.
        status.visibility = if (TextUtils.isEmpty(item.productStatus)) View.GONE else View.VISIBLE
        stockName.text = item.stockName
        // the nearest store holding an ad product
        holder.getView<View>(R.id.layoutStoreStock).visibility = if (item.stockShop == null) View.GONE else View.VISIBLE
        item.stockShop?.let { holder.getView<android.widget.TextView>(R.id.tvStoreName).text = it.shopName }
        // Clearing the image keeps a recycled row from showing the previous product's picture. The
        // same applies to the mark below.
        if (!TextUtils.isEmpty(item.imagePath)) ImageLoader.load(item.imagePath, holder.getView(R.id.product_image))
        else holder.getView<android.widget.ImageView>(R.id.product_image).let { Glide.with(it).clear(it) }
        if (!TextUtils.isEmpty(item.mainImageMark)) ImageLoader.load(item.mainImageMark, holder.getView(R.id.product_promotion_image))
        else holder.getView<android.widget.ImageView>(R.id.product_promotion_image).let { Glide.with(it).clear(it) }
        val id = item.id
        // The compare box is shown only for search type "3" and a non-empty id.
        contrast.visibility = if ("3" == searchType && !TextUtils.isEmpty(id)) View.VISIBLE else View.GONE
        // Read from the set on every bind, so recycled rows show the right checked state.
        contrast.isChecked = id != null && checkedIds.contains(id)
        contrast.setOnClickListener {
            if (id == null) return@setOnClickListener
            // A failed remove means the id was absent, so it is added. For example, `{a}` becomes
            // `{a, b}` with count 2 when b is tapped, and then `{b}` with count 1 when a is
            // tapped.
            if (!checkedIds.remove(id)) checkedIds.add(id)
            contrast.isChecked = checkedIds.contains(id)
            callBack?.updateContrastCount(checkedIds.size)
        }
        holder.itemView.setOnClickListener {
            // A row without a ppid does not react to a tap. Otherwise it opens the product with
            // "search" as the source.
            if (!TextUtils.isEmpty(item.ppid)) {
                ProductJumper.jumpToProduct(it.context, item.ppid, item.imagePath, item.name, item.price, "search")
            }
        }
    }

    companion object {
        /**
         * These two values also serve as the row view types.
         */
        const val LINEAR = 3
        const val GRID = 4
    }
}
