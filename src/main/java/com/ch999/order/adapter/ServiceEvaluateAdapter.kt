/*
 * Binds one rating card per employee: avatar, names, a star bar, a "did not serve me" checkbox, a
 * reward button and a tag list whose tags follow the chosen star level. Each bind works out from
 * isCommitted, canEdit and the item whether the card can still be changed, then sets listeners
 * that write the user's choices back into the EmployeesBean. Star changes and checkbox toggles
 * recompute the reward button and call allEvaluateCallback, so the host can recheck all cards.
 */
package com.ch999.order.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.CommonUtils
import com.ch999.order.R
import com.ch999.order.databinding.FragmentEvaluateItemBinding
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.EmployeesBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import imageloader.ImageLoader

/**
 * showReward gates the reward button together with CommonUtils.isRewardEnabled(), and
 * onShowRewardDialog receives the employee's staffId.
 */
class ServiceEvaluateAdapter(data: MutableList<EmployeesBean>,
                             var showReward: Boolean,
                                private val onShowRewardDialog: (Int) -> Unit,
                                private val allEvaluateCallback: (() -> Unit)? = null)
    : BaseQuickAdapter<EmployeesBean, BaseViewHolder>(R.layout.fragment_evaluate_item, data) {

    /**
     * Both flags are read only inside convert, so a change takes effect only for cards bound
     * afterwards.
     */
    var isCommitted = false
    var canEdit = false
    /**
     * Maps a layout position to that card's tag list, and a rebind at the same position replaces
     * the entry.
     */
    private var flowRecylerMap = mutableMapOf<Int, RecyclerView>()

    override fun convert(holder: BaseViewHolder, item: EmployeesBean) {
        val binding = FragmentEvaluateItemBinding.bind(holder.itemView)
        ImageLoader.loadImage(binding.ivAvatar, item.avatar , R.mipmap.ic_default_avator)
        binding.tvJobName.text = item.jobName
        binding.tvUserName.text = item.userName
        flowRecylerMap[holder.layoutPosition] = binding.flowRecyclerView


        val evaluateTagExpandBinding = ItemEvaluateTagExpandBinding.bind(binding.flExpand.root)

        val flexBoxAdapter = FlexBoxAdapter(evaluateTagExpandBinding, true)
        //已评过的员工全部不可修改
        val canFurtherEdit = canEdit || !isCommitted || (item.score <= 0 && !item.notServiceMe)
        //canCheck    true:可选  false:不可选
        val canCheck = canFurtherEdit || item.score <= 0
        // canFurtherEdit is true if canEdit is set, if nothing is committed yet, or if the
        // employee has no score and is not marked as not serving. For example, committed with
        // canEdit false and a score of 4 gives false. canCheck is also true for any unscored
        // employee.
        flexBoxAdapter.setCanCheck(canCheck)


        flowRecylerMap[holder.layoutPosition]?.adapter = flexBoxAdapter
        //是否未为我服务，true选中，false不选中
        binding.cbService.setOnCheckedChangeListener(null)
        // The old listener was cleared first, so this assignment on a recycled holder does not
        // fire a listener bound to another item.
        binding.cbService.isChecked = item.notServiceMe
        if(item.score > 0) {
            // Loads the tags for the saved level, and the branches below then set the list visible
            // in both cases.
            refreshFlexBox(holder.layoutPosition, item, flexBoxAdapter, item.score)
            binding.ratingBar.setStar(item.score.toFloat())

            if(canFurtherEdit){
                binding.cbService.visibility = View.VISIBLE
                flowRecylerMap[holder.layoutPosition]?.visibility = View.VISIBLE
            }else{
                //不可编辑，只展示评分
                binding.cbService.visibility = View.GONE
                flowRecylerMap[holder.layoutPosition]?.visibility = View.VISIBLE
            }
        }else{
            //无评分
            binding.ratingBar.setStar(0f)
            //未评分员工显示是本人的选项
            binding.cbService.visibility = View.VISIBLE
            if (canFurtherEdit) {//可编辑
                flowRecylerMap[holder.layoutPosition]?.visibility = View.VISIBLE
            }else{
                //不可编辑不显示数据
                flowRecylerMap[holder.layoutPosition]?.visibility = View.GONE
            }
            // This runs after the visibility set above, so the list ends up shown only if a
            // level-0 tag group exists.
            refreshFlexBox(holder.layoutPosition, item, flexBoxAdapter, 0)
            // A negative score is stored as 0.
            item.score = 0
        }

        //满五星才显示打赏按钮
        binding.btnReward.visibility = if(showReward && CommonUtils.isRewardEnabled() && !item.notServiceMe && item.score >= 5) View.VISIBLE else View.GONE
        // Called on every bind as well as on each change, so the host also sees the state of
        // freshly bound cards.
        allEvaluateCallback?.invoke()

        binding.ratingBar.setUnClickableTips("当前无法修改了哦")
        binding.ratingBar.isClickable = canFurtherEdit

        //重选同一星级时也响应
        binding.ratingBar.setReactToReselect(true)
        // A star pick marks the score as chosen and unchecks the checkbox, whose listener then
        // clears notServiceMe when editing is allowed. It then clears all tag selections, loads
        // the tags for the new level and stores the score. With showReward on and rewards enabled,
        // 5 stars show the reward button and 4 stars hide it.
        binding.ratingBar.setOnRatingChangeListener { ratingCount ->
            item.scoreSelect = true
            if (binding.cbService.isChecked && ratingCount >= 1) {
                binding.cbService.isChecked = false
            }
            if (flexBoxAdapter.data.isNotEmpty()) {
                flexBoxAdapter.data.forEach {
                    it.select = false
                }
            }
            refreshFlexBox(holder.layoutPosition, item, flexBoxAdapter, ratingCount.toInt())
            item.score = ratingCount.toInt()
            binding.btnReward.visibility = if(showReward && CommonUtils.isRewardEnabled() && !item.notServiceMe && item.score >= 5) View.VISIBLE else View.GONE
            allEvaluateCallback?.invoke()
        }

        // When editing is allowed, checking the box clears the score and stars and hides and
        // collapses the tag list, while unchecking only updates notServiceMe and the reward
        // button. Otherwise a toast is shown and the box is set back to its previous state.
        binding.cbService.setOnCheckedChangeListener { buttonView, isChecked ->
            //重新评分
            if (canFurtherEdit) {
                //是自己可以评分，不是自己不可评分
                item.notServiceMe = isChecked
                binding.btnReward.visibility = if(showReward && CommonUtils.isRewardEnabled() && !item.notServiceMe && item.score >= 5) View.VISIBLE else View.GONE
                allEvaluateCallback?.invoke()
                if (isChecked) {
                    //重置评分
                    item.score = 0
                    binding.ratingBar.setStar(0f)
                    flowRecylerMap[holder.layoutPosition]?.visibility = View.GONE
                    flexBoxAdapter.setExpanded(false)
                }
            } else {
                ToastHelper.showToast(context, "当前无法修改了哦")
                binding.cbService.isChecked = !isChecked
            }
        }

        binding.btnReward.setOnClickListener {
            onShowRewardDialog(item.staffId)
        }
    }

    /**
     * Collapses and hides the tag list, then looks in the first score type for the tag group whose
     * level equals evaluateTagsPosition. For example, 3 finds the level-3 group, whose tags
     * replace the list and make it visible. If there are no score types or no group matches, the
     * list stays hidden.
     */
    private fun refreshFlexBox(position: Int, bean: EmployeesBean, adapter: FlexBoxAdapter, evaluateTagsPosition: Int) {
        adapter.setExpanded(false)
        flowRecylerMap[position]?.visibility = View.GONE
        if (bean.scoreTypes.size > 0) {
            bean.scoreTypes[0].evaluateTags.firstOrNull { it.level == evaluateTagsPosition }?.let { tags ->
                adapter.setList(tags.tags)
                flowRecylerMap[position]?.visibility = View.VISIBLE
            }
        }
    }
}
