/*
 * Shows recommended package items in a horizontal list. Tapping the "more" area or any item opens
 * a PurchasePackDialog for the same data. Whatever the dialog selects is handed back through the
 * setGoodsGroup callback given to the constructor. The adapter and click listeners are created on
 * the first bind only, and later binds just replace the adapter's list.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ch999.jiujibase.exposure.ExposureTracker
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.view.LinearLayoutPagerManager
import com.ch999.product.R
import com.ch999.product.adapter.RecommendPacgageAdapter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.LayoutProductComboBinding
import com.ch999.product.view.dialog.PurchasePackDialog

class ProDetailRecommendPkgHolder(
    parent: ViewGroup,
    private val setGoodsGroup: (List<String>, String, Int) -> Unit
) : ProDetailBaseHolder<LayoutProductComboBinding>(
    LayoutProductComboBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
) {

    init {
        // Exposure tracking is registered once per holder, on the root view.
        ExposureTracker.trackExposure(
            binding.root,
            "商详推荐套餐曝光",
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutPagerManager(context, 0, false, 3.2f)
            isNestedScrollingEnabled = false
        }
        binding.tvMore.setCompoundDrawables(null, null, ColorUtils.getSizedDrawable(parent.context, R.mipmap.ic_new_arrow_right, 14), null)
    }

    /**
     * Created lazily so no dialog exists until the first tap; after that one instance, already
     * wired to the callback, is reused.
     */
    private val purchasePackDialog by lazy {
        PurchasePackDialog(binding.root.context).apply {
            onGoodsGroupSelected = setGoodsGroup
        }
    }

    override fun bind2(item: ProDetailFloorBean) {
        val data = item.data as List<Any>
        // Item clicks call the more-area click, so both paths open the same dialog.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = RecommendPacgageAdapter(data).apply {
                setOnItemClickListener { _, _, _ ->
                    binding.layoutMore.callOnClick()
                }
            }
            binding.layoutMore.setOnClickListener {
                purchasePackDialog.show(data, item.ppid)
            }
        } else {
            (binding.recyclerView.adapter as? RecommendPacgageAdapter)?.let {
                // The adapter is found by safe cast, so an adapter of another type is left
                // untouched.
                it.setList(data)
            }
        }
    }
}
