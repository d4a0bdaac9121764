/*
 * Binds the product page's floors. Each floor's `itemType` is used directly as its view type.
 * `floorHelper` builds the holder and receives both web views plus a callback that reads this
 * adapter's live data. Binding only touches holders that are `ProDetailBaseHolder`: each gets its
 * item and a visibility, and only visible floors get a full `bind`. Partial updates that carry
 * payloads skip all of that and go to `handlePayload`.
 */
package com.ch999.product.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.customize.CustomWebView
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.helper.ProDetailFloorHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The product page's floors: each floor's type is its view type, its holder comes from
 * [ProDetailFloorHelper.createViewHolder]; a hidden floor takes no space.
 */
class ProductDetailAdapter(
    private val floorHelper: ProDetailFloorHelper,
    private val webViewImgTxt: CustomWebView?,
    private val webViewAfterService: CustomWebView?,
) : RecyclerView.Adapter<BaseViewHolder>() {

    /** What the holders ask of the list. */
    interface ViewHolderCallback {
        fun getWaterFallStartPosition(): Int
    }

    /**
     * Public and mutable. `setList` replaces its contents and redraws everything.
     */
    val data = mutableListOf<ProDetailFloorBean>()

    fun setList(list: List<ProDetailFloorBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size

    /**
     * Every `itemType` in the data must be a value `floorHelper.createViewHolder` can handle.
     */
    override fun getItemViewType(position: Int) = data[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        floorHelper.createViewHolder(parent, viewType, webViewImgTxt, webViewAfterService, holderCallback)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data[position]
        // Holders of any other type are left as created, with nothing bound.
        val floor = holder as? ProDetailBaseHolder<*> ?: return
        floor.applyItem(item)
        // Hidden floors still receive their item and GONE, so a recycled view does not keep the
        // previous floor's visibility.
        floor.applyVisibility(if (item.visible) View.VISIBLE else View.GONE)
        if (item.visible) floor.bind(item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind through the two-argument overload.
        if (payloads.isEmpty()) return onBindViewHolder(holder, position)
        // Each payload is passed in order. `applyItem`, visibility and `bind` are not run on this
        // path.
        payloads.forEach { (holder as? ProDetailBaseHolder<*>)?.handlePayload(it) }
    }

    /**
     * Reads `data` at call time, so the answer follows the latest `setList`. It is -1 when no
     * waterfall floor is present.
     */
    private val holderCallback = object : ViewHolderCallback {
        /** The list position of the first similar-product card. */
        override fun getWaterFallStartPosition() = data.indexOfFirst { it.itemType == ProDetailFloorType.FLOOR_WATERFALL.value }
    }
}
