/*
 * Binds a home-page floor from a HomeStyleBean whose object holds a list of GroupingFloorBean.
 * bindData hides the item when data is missing, applies background, top spacing and title, then
 * uses only the first floor entry: taps on the whole item go to its link, and its products go to
 * bindProducts. bindProducts inflates up to four product views on the first bind; later binds only
 * rewrite the children already present, so the first bind fixes the child count. initViews must
 * run before bindData, or the binding getter throws.
 */
package com.ch999.home.holder

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import com.ch999.commonUI.AlertHelper
import com.ch999.home.R
import com.ch999.home.databinding.ItemHomestyleGroupingBinding
import com.ch999.home.databinding.ItemRentPushbuyProductBinding
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.GroupingFloorBean
import com.ch999.home.model.bean.HomeStyleBean
import com.ch999.jiujibase.util.ColorUtils
import com.ch999.jiujibase.util.LinkRouter
import com.scorpio.mylib.utils.ImageLoader

class GroupingHolder(view: View?) : BaseHolder<HomeStyleBean>(view) {
    /**
     * Set by initViews and left null when itemView is null.
     */
    private var _binding: ItemHomestyleGroupingBinding? = null

    private val binding: ItemHomestyleGroupingBinding
        get() = _binding!!

    override fun initViews(itemView: View?) {
        itemView ?: return
        _binding = ItemHomestyleGroupingBinding.bind(itemView)
    }

    override fun bindData(bean: HomeStyleBean?) {
        if (bean == null || bean.`object` == null) {
            setItemVisibility(View.GONE)
            return
        }
        setItemVisibility(View.VISIBLE)

        setFloorBackground(bean.backgroundPicture, bean.backgroundColor)
        // Top padding is 10dp when hasInterval is set, otherwise 0.
        val top = if (bean.hasInterval) AlertHelper.dip2px(binding.root.context, 10f) else 0
        // Padding is reset only when it differs, so rebinding the same bean leaves the layout
        // unchanged.
        if (binding.root.paddingTop != top) {
            binding.root.setPadding(
                binding.root.paddingLeft, top,
                binding.root.paddingRight, binding.root.paddingBottom)
        }
        binding.tvTitle.text = bean.title

        val groupingFloors = bean.`object` as? ArrayList<*>
        // A non-list object, an empty list or a null first element returns here, after the title
        // and background are set but before the click listener and products are bound.
        val groupingFloor = groupingFloors?.getOrNull(0) as GroupingFloorBean? ?: return
        binding.root.setOnClickListener {
            onFloorClick(this, groupingFloor, it)
        }

        // products
        bindProducts(groupingFloor.product)
    }

    /// 一拼信息
    private fun bindProducts(list: List<GroupingFloorBean.ProductBean>?) {
        val noProduct = list.isNullOrEmpty()
        // Overrides the VISIBLE set in bindData, so a floor with no products stays hidden.
        setItemVisibility(if (noProduct) View.GONE else View.VISIBLE)
        if (noProduct) {
            return
        }

        // For example, a first bind with six products adds four children; a later bind with two
        // products updates children 0 and 1, and skips 2 and 3 through continue.
        if (binding.layoutGrouping.childCount == 0) { // 只添加一次
            var index = 0
            list?.forEach { bean ->
                val i = index++
                if (i >= 4) {
                    // forEach is inline, so this return leaves bindProducts rather than only the
                    // lambda.
                    return // 仅需显示 4 个一拼信息
                }
                val childBinding = ItemRentPushbuyProductBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    binding.layoutGrouping, false
                )
                ImageLoader.loadImage(bean.imagePath, childBinding.ivProduct, R.mipmap.default_log)
                childBinding.tvPrice.text = ColorUtils.getPriceText("¥".plus(bean.description), 10)
                childBinding.tvTips.isGone = true
                childBinding.tvTag.isGone = true
                childBinding.root.setOnClickListener {
                    onChildClick(childBinding, bean, it)
                }
                binding.layoutGrouping.addView(childBinding.root)
            }
        } else {
            for (i in 0 until binding.layoutGrouping.childCount) {
                val child = binding.layoutGrouping.getChildAt(i) ?: continue
                // Binds to the existing child view instead of inflating a new one, so each product
                // view is rewritten in place.
                val childBinding = ItemRentPushbuyProductBinding.bind(child)
                val bean = list?.getOrNull(i) ?: continue

                childBinding.tvPrice.text = ColorUtils.getPriceText("¥".plus(bean.description), 10)
                childBinding.tvTips.isGone = true
                childBinding.tvTag.isGone = true
                childBinding.root.setOnClickListener {
                    onProductClick(childBinding, bean, it)
                }
                ImageLoader.loadImage(bean.imagePath, childBinding.ivProduct, R.mipmap.default_log)
            }
        }
    }

    private fun onFloorClick(holder: GroupingHolder, groupingFloor: GroupingFloorBean, view: View) {
        LinkRouter.routeToUrl(holder.binding.groupingHeader.context, groupingFloor.link)
    }

    private fun onProductClick(
        binding: ItemRentPushbuyProductBinding, product: GroupingFloorBean.ProductBean, view: View)
    {
        LinkRouter.routeToUrl(binding.root.context, product.link)
    }

    private fun onChildClick(
        binding: ItemRentPushbuyProductBinding,
        productBean: GroupingFloorBean.ProductBean,
        view: View
    ) {
        LinkRouter.routeToUrl(binding.root.context, productBean.link)
    }
}
