/*
 * Shows one installment entry among the product detail floors. bindData reads an InstalmentBean
 * from the floor item and fills the name, description, tag and rule view. A click anywhere on the
 * row goes to the callback's onClickBack, while the rule view asks the callback to show a dialog
 * with the bean's rule annotation. Padding, the row click and exposure tracking are set once at
 * construction, so each bind only changes per-item content.
 */
package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.exposure.trackExposure
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProCityDetailEntity
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProductDetailWhiteBillBinding
import com.ch999.product.helper.ProDetailFloorHelper
import com.scorpio.mylib.Tools.StringUtil

class ProDetailInstallmentHolder(parent: ViewGroup, private val callBack: ProDetailFloorHelper.FloorCallback) :
    ProDetailBaseHolder<ItemProductDetailWhiteBillBinding>(
        ItemProductDetailWhiteBillBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
    ) {

    init {
        val dp10 = SizeUtils.dp2px(10f)
        // Pads 10dp left and right and half that at the bottom, with no top padding; integer
        // division means 30px gives 15px.
        binding.root.setPadding(dp10, 0, dp10, dp10 / 2)
        binding.root.setOnClickListener(this::onRootClick)
        
        // 曝光埋点
        binding.root.trackExposure("商详活动模块曝光")
    }

    private fun onRootClick(view: View) {
        callBack.onClickBack()
    }

    private fun onInstallmentRuleClick(data: ProCityDetailEntity.InstalmentBean, view: View) {
        callBack.showRuleDialog(data.getInstallmentRuleAnnotation())
    }

    override fun bindData(item: ProDetailFloorBean) {
        val data = item.getData<ProCityDetailEntity.InstalmentBean>()

        binding.tvName.text = data.getName()
        // Swaps the full-width yen sign for the ordinary one before display.
        binding.tvDescription.text = data.description.replace("￥", "¥")
        if (StringUtil.isEmpty(data.getTag())) {
            // INVISIBLE rather than GONE keeps the tag's space reserved.
            binding.tvTag.visibility = View.INVISIBLE
        } else {
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTag.text = data.getTag()
        }
        if (data.getInstallmentRuleAnnotation().isNullOrEmpty()) {
            binding.viewRule.visibility = View.GONE
        } else {
            binding.viewRule.visibility = View.VISIBLE
            // The listener is set again on each bind so it captures the current bean rather than
            // one from an earlier bind.
            binding.viewRule.setOnClickListener { v -> onInstallmentRuleClick(data, v) }
        }
    }
}
