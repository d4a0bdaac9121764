/*
 * Shows search results with extra views spliced in at set display positions, and can splice
 * advertisement entries into the product data. Display positions mix data rows with recommend
 * slots. mRecommendIndex records the slot positions, and mRecommendArray maps each slot's own view
 * type to its view. adjustPosition, getDefItemCount and getDefItemViewType translate between the
 * two numberings. updateSearchData keeps a copy of the raw results in originalDataList, so
 * insertAdvertises can rebuild the list from it whenever ads are present; setLoadState decides
 * whether ads past the end are dropped or appended.
 */
package com.ch999.product.helper

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.ch999.product.adapter.SearchListAdapter
import com.ch999.product.data.ProducListSearchEntity
import com.ch999.product.data.SearchAdvertiseBean
import com.ch999.product.data.StockShopItemBean
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 带有推荐位的 SearchListAdapter
 */
class RecommendSearchAdapter(
    context: Context,
    searchType: String, callBack: SearchListAdapter.Callback?
) :
    SearchListAdapter(context, searchType, callBack), LoadMoreModule {
    /**
     * 推荐位使用Hash储存
     */
    private val RECOMMEND_STYLE = 10012
    /**
     * Display positions of recommend slots; being a set, registering the same position twice keeps
     * one entry.
     */
    private val mRecommendIndex: MutableSet<Int> = LinkedHashSet()
    /**
     * Raw search results without ads, so every insertAdvertises call starts from the unmodified
     * list.
     */
    private val originalDataList = mutableListOf<ProducListSearchEntity.ProductBean.PorductListEntity>()
    /**
     * Last ad list passed to insertAdvertises, reapplied by updateSearchData on each new result
     * set.
     */
    private var advList:MutableList<SearchAdvertiseBean>?=null

    /**
     * Both flags come from setLoadState and are read only by insertAdvertises.
     */
    private var hasMoreData = false
    private var guessLike = false

    /**
     * [添加推荐位后]，新的ItemType
     */
    private fun toRecommendViewType(pos: Int): Int {
        // Each slot gets its own view type, e.g. slot 3 gives 10015, so mRecommendArray can map
        // the type back to its view; after a clear the types move on, so the list's recycled
        // holders of the old views are not reused for the new ones.
        return RECOMMEND_STYLE + pos + (recommendGeneration shl 16)
    }

    /** How many times the recommend views were cleared. */
    private var recommendGeneration = 0

    /**
     * 显示的position包含推荐位，
     * 调整为不含推荐位的原始数据[Position]
     */
    private fun adjustPosition(position: Int): Int {
        var adjusted = position
        // Counts slots strictly before the position; with slots {2, 6}, position 7 maps to data
        // index 5, and a slot position itself is not counted.
        for (num in mRecommendIndex) {
            if (position > num) {
                adjusted--
            }
        }
        return adjusted
    }

    override fun getItem(position: Int): ProducListSearchEntity.ProductBean.PorductListEntity {
        // The base lookup works on data indices, so the display position is shifted back first.
        return super.getItem(adjustPosition(position))
    }

    /**
     * 设置是否还有更多数据以及是否为猜你喜欢
     */
    fun setLoadState(hasMoreData: Boolean, isGuessLike: Boolean) {
        this.hasMoreData = hasMoreData
        this.guessLike = isGuessLike
    }


    /**
     * 数据增加广告商品
     */
    fun insertAdvertises(data: MutableList<SearchAdvertiseBean>?): Boolean {
        // Ads apply only when the search type is "1"; other types keep their plain list and get
        // false.
        if ("1" != getSearchType()) return false
        // Saved before the early exits so a later updateSearchData can still apply it.
        this.advList = data
        if (guessLike || originalDataList.isEmpty()) return false
        try {
            val list: MutableList<ProducListSearchEntity.ProductBean.PorductListEntity> = arrayListOf()
            list.addAll(originalDataList)
            // Ad products without an image first drop their plain copy by ppid; their sku version
            // is put back at the ad's location below.
            data?.forEach {
               if (it.isAdvPro()&& it.isEmptyImg()){
                  list.removeAll { entity -> entity.ppid == it.ppid }
               }
            }
            // location is 1-based, and inserts run in list order, so each insert shifts later
            // entries; with 20 items, an ad at location 25 is skipped while more pages can load,
            // and appended at index 20 when none can.
            data?.forEach {
                //起始位置
                val insertPos = if (hasMoreData) {
                    if (it.location - 1 > list.size) return@forEach //超过显示范围直接忽略
                    it.location - 1
                } else {
                    (it.location - 1).coerceAtMost(list.size)
                }
                // Types 1 and 2 with an image become a wrapper entity carrying the ad; otherwise
                // an ad product goes in as its sku, and any other ad adds nothing.
                val con = if (it.type in 1..2 && !it.isEmptyImg()) {
                    ProducListSearchEntity.ProductBean.PorductListEntity().apply { searchAdvertiseBean = it }
                } else if (it.isAdvPro()) it.sku else null
                con?.let { entity ->
                    list.add(insertPos,entity)
                }
            }
            // The list is replaced only after every insert succeeded; an exception, such as an
            // index below zero, leaves the shown data untouched and returns false.
            setList(list)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Attaches each stock entry to the first row with the same ppid, then redraws the whole list
     * once, only if something matched.
     */
    fun applyStockShop(list: MutableList<StockShopItemBean>?) {
        var matched = false
        list?.forEach {stockInfo ->
            data.find { it.ppid == stockInfo.ppid }
                ?.let {sku ->
                    sku.stockShop = stockInfo
                    matched = true
                }

        }
        if (matched) notifyDataSetChanged()
    }

    /**
     * Recommend slots keep their prebuilt view and are only restyled for the current style mode;
     * data rows bind as usual.
     */
    override fun convert(holder: BaseViewHolder, item: ProducListSearchEntity.ProductBean.PorductListEntity) {
        if (holder is RecommendViewHolder) {
            holder.applyStyle(getStyleMode())
        } else {
            super.convert(holder, item)
        }
    }

    /**
     * 数据数量加上落在数据范围内的推荐位数量
     */
    override fun getDefItemCount(): Int {
        val defItemCount = super.getDefItemCount()
        val recommendList = ArrayList<Int>()
        mRecommendIndex.forEach { recommendList.add(it) }
        // Only slots below the data count are shown; with 10 rows and slots {2, 12}, the count is
        // 11.
        return defItemCount + recommendList.filter { it < defItemCount }.size
    }


    override fun getDefItemViewType(position: Int): Int {
        // A position is a slot exactly when a view was registered for its computed type; other
        // positions fall through to the base type.
        return if (mRecommendArray.get(toRecommendViewType(position)) != null) {
            toRecommendViewType(position)
        } else {
            super.getDefItemViewType(position)
        }
    }

    /**
     * Keeps the base order of header, rows, footer and load-more, but sizes the rows with the
     * overridden getDefItemCount so slots are counted.
     */
    override fun getItemViewType(position: Int): Int {
        //处理空布局
        if (hasEmptyView()) {
            //是否有头布局
            val hasHeadView = headerWithEmptyEnable && hasHeaderLayout()
            // With a header, the empty layout reads header, empty, footer at positions 0, 1, 2;
            // without one, it reads empty, footer.
            when (position) {
                0 -> if (hasHeadView) {
                    return HEADER_VIEW
                }
                1 -> if (!hasHeadView) {
                    return FOOTER_VIEW
                }
                2 -> return FOOTER_VIEW
            }
            return EMPTY_VIEW
        }
        val numHeaders = if (hasHeaderLayout()) 1 else 0

        //处理头部
        return if (hasHeaderLayout() && position == 0) {
            HEADER_VIEW
        } else {
            val adjPosition = position - numHeaders
            val adapterCount = getDefItemCount()
            if (adjPosition < adapterCount) {
                getDefItemViewType(adjPosition)
            } else {
                val adjusted = adjPosition - adapterCount
                val numFooters: Int = if (hasFooterLayout()) {
                    1
                } else {
                    0
                }
                // Everything after the rows and the optional footer is the load-more row.
                if (adjusted < numFooters) {
                    FOOTER_VIEW
                } else {
                    LOAD_MORE_VIEW
                }
            }
        }
    }


    override fun updateSearchData(dataList: List<ProducListSearchEntity.ProductBean.PorductListEntity>) {
        // Stored as a copy, so later changes to the caller's list do not alter it.
        originalDataList.clear()
        originalDataList.addAll(dataList)
        // When ads exist and were inserted, setList has already shown the data, so the base update
        // is skipped.
        if(!advList.isNullOrEmpty()&&insertAdvertises(advList)) return
        super.updateSearchData(dataList)
    }

    /**
     * 处理多个Item的情况
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each slot type maps to one stored view, so the holder wraps that view instead of
        // inflating a layout.
        val getView = mRecommendArray.get(viewType)
        return if (getView != null) {
            RecommendViewHolder(getView)
        } else {
            super.onCreateDefViewHolder(parent, viewType)
        }
    }

    private val mRecommendArray = SparseArray<View>()

    fun addRecommendView(view: View, position: Int) {
        // Positions are given in data terms, and adding the count of earlier views turns them into
        // display positions: adding at 2 then 5 gives slots 2 and 6.
        val pos = position + mRecommendArray.size()
        mRecommendIndex.add(pos)
        mRecommendArray.put(toRecommendViewType(pos), view)
        notifyDataSetChanged()
    }

    fun clearRecommendViews() {
        // Both structures are cleared together so index and view lookups stay consistent, and the
        // generation bump changes all later type numbers.
        mRecommendArray.clear()
        mRecommendIndex.clear()
        recommendGeneration++
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Each time this row is created, it is collapsed to zero size and auto-load is switched
        // off.
        if (viewType == LOAD_MORE_VIEW) {
            holder.itemView.visibility
            holder.itemView.layoutParams.height = 0
            holder.itemView.layoutParams.width = 0
            loadMoreModule.isAutoLoadMore = false
        }
        return holder
    }
}
