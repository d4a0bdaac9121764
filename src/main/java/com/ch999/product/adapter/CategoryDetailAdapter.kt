/*
 * Renders filter options as text tags and lets the user select them, tracking selection in a map
 * the caller supplies. The map is keyed by option id and shared by reference, so selections made
 * here are visible to the caller. convert reads the map to style each tag, and the click handler
 * adds or removes entries before updating the view and invoking the callbacks. In radio mode, the
 * position stored in mLastIndex lets a new click clear the previous selection.
 * setSelectedFilterConditions and setLayoutManager should be called before rows are bound, because
 * convert reads the state they set.
 */
package com.ch999.product.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.common.RecyclerViewAdapterCommon
import com.ch999.product.common.RecyclerViewHolderCommon
import com.ch999.product.data.ProducListSearchEntity
import java.util.HashMap

class CategoryDetailAdapter(  private val isNew: Boolean, private val setDefaultCate: (String?) -> Unit, private val setFilterBean: (String?, String?) -> Unit ): RecyclerViewAdapterCommon<ProducListSearchEntity.ScreeningBean.ValueBean>() {
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var mItemClickListener: View.OnClickListener? = null


    private var selectedFilterConditionList: HashMap<String,ProducListSearchEntity.ScreeningBean.ValueBean>? = null
    private var screeningId: String? = null
    var filterTagCount = 0
        set(value) {
            // The stored count is the assigned value plus the current item count. For example,
            // assigning 0 with 3 items loaded stores 3, so this should be set after the data is in
            // place.
            field = value + itemCount
        }
    var isRadio = false
    var textSize = -1f
    private val itemWidth: Int
        get() {
            // 计算单个item宽度,按横排item数计算
            var totalMargin = SizeUtils.dp2px(10f)
            totalMargin =
                (filterTagCount + 1) * totalMargin // 加多一个margin为最左端
            // Worked example at a density where 10dp is 30px: with a count of 4, totalMargin is 5
            // × 30 = 150, and on a 1080px screen each item is (1080 − 150) / 4 = 232px.
            return (ScreenUtils.getScreenWidth() - totalMargin) / filterTagCount
        }
    override fun initLayout() {
        layout(R.layout.item_product_filter_grid)
    }

    protected override fun convert(
        holder: RecyclerViewHolderCommon,
        itemEntity: ProducListSearchEntity.ScreeningBean.ValueBean,
        i: Int
    ) {
        val condition =
        holder.getView(R.id.category_detail_name) as TextView
        condition.gravity = Gravity.CENTER
        condition.setTextSize(
            if (textSize > 0) textSize else if (isNew) 12f else 10f
        )
        val horizontalPadding: Int
        // 如果是线性布局
        if (layoutManager is LinearLayoutManager) {
            val layoutParams =
                condition.layoutParams as RecyclerView.LayoutParams
            layoutParams.marginStart = SizeUtils.dp2px(10f)
            // With more than 4 tags, each tag sizes to its text with 15dp side padding instead of
            // dividing the screen width evenly.
            if (filterTagCount > 4) {
                condition.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                horizontalPadding =  SizeUtils.dp2px(15f)
            } else {
                condition.layoutParams.width = itemWidth
                horizontalPadding = 0
            }
        } else {
            // Any other layout manager, or none at all, makes the tag fill its cell.
            condition.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            horizontalPadding = 0
        }
        if (isNew) {
            condition.setPadding(
                horizontalPadding,
                dp7,
                horizontalPadding,
                dp7
            )
        } else {
            condition.setPadding(
                horizontalPadding,
                dp4,
                horizontalPadding,
                dp4
            )
        }
        condition.text = itemEntity.name
        val context = holder.itemView.context
        // 判断是否需要选中,如果需要,则更改样式
        if (selectedFilterConditionList != null && selectedFilterConditionList!!.containsKey(itemEntity.id)) {
            condition.isSelected = true
            condition.setBackgroundResource(
                if (isNew) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_redtest
            )
            condition.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (isNew) R.color.es_red1 else R.color.es_red1
                )
            )
            // 第一个item
            if (i == 0) {
                condition.isSelected = true
            }
            // The last selected position seen while binding becomes the one a radio-mode click
            // clears. If several are selected, the last one bound wins.
            mLastIndex = i
        } else {
            condition.isSelected = false
            condition.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_unselected else R.drawable.cornerbg_gray2)
            condition.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.font_dark
                )
            )
        }
    }

    /**
     * A value of -1 means no position is known. The click handler bounds-checks this index before
     * using it.
     */
    private var mLastIndex = -1
    // 新样式的上下内边距
    private val dp7: Int by lazy {  SizeUtils.dp2px(7f) }
    // 旧样式的上下内边距
    private val dp4: Int by lazy {  SizeUtils.dp2px(4f) }
    protected override fun bindItemClick(
        holder: RecyclerViewHolderCommon,
        itemEntity: ProducListSearchEntity.ScreeningBean.ValueBean,
        i: Int
    ) {
        val category =
        holder.getView(R.id.category_detail_name) as TextView
        category.setOnClickListener { view ->
            // 如果是单选，then return
            if (isRadio && category.isSelected) return@setOnClickListener
            val context = holder.itemView.context
            if (!category.isSelected) {
                // 置位设置默认值
                setDefaultCate.invoke(screeningId)
                // 如果是单选模式：取消上一个选中项
                if (isRadio) {
                    if (mLastIndex >= 0 && mLastIndex < getData().size) {
                        if (selectedFilterConditionList != null) {
                            // The entry is removed before notifyItemChanged, so the rebind that
                            // convert performs finds it missing and draws the old tag as
                            // unselected.
                            selectedFilterConditionList!!.remove(getData()[mLastIndex].id)
                        }
                        notifyItemChanged(mLastIndex)
                    }
                }
                // 回调
                setFilterBean.invoke(screeningId, itemEntity.id)
                // 添加到筛选参数里
                if (selectedFilterConditionList != null) {
                    selectedFilterConditionList!![itemEntity.id] = itemEntity
                }
                // 记录选中项的位置
                itemEntity.posationToList = i
                // 设置选中样式
                category.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_selected else R.drawable.cornerbg_redtest)
                category.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isNew) R.color.es_red1 else R.color.es_red1
                    )
                )
                // The clicked view is restyled directly instead of being rebound, which keeps it
                // consistent with the map entry just added.
                category.isSelected = true
                if (mItemClickListener != null) {
                    mItemClickListener!!.onClick(view)
                }
            } else {
                // This branch is reached only in multi-select mode, because radio mode returns
                // early for selected tags. No callback is invoked on deselection.
                if (selectedFilterConditionList != null) {
                    selectedFilterConditionList!!.remove(itemEntity.id)
                }
                category.setBackgroundResource(if (isNew) R.drawable.cornerbg_filter_item_unselected else R.drawable.cornerbg_gray2)
                category.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.font_dark
                    )
                )
                category.isSelected = false
            }
            // This also updates on deselection, so the next radio-mode click clears whatever
            // position was touched last.
            mLastIndex = i
        }
    }

    fun setItemClickListener(itemClickListener: View.OnClickListener?) {
        mItemClickListener = itemClickListener
    }

    /**
     * The layout manager is only stored and read by convert to choose the sizing branch.
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
    }

    /**
     * The map is kept by reference and mutated in place by clicks.
     */
    fun setSelectedFilterConditions(
        screeningId: String?,
        selectedFilterConditionList: HashMap<String, ProducListSearchEntity.ScreeningBean.ValueBean>?
    ) {
        this.screeningId = screeningId
        this.selectedFilterConditionList = selectedFilterConditionList
    }
}
