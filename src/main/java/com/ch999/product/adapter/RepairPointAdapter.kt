/*
 * Shows up to two cards in a RecyclerView: an institution repair station and a brand service
 * entry, both built from the nullable beans given to updateItems. updateItems rebuilds the list
 * with the station first and the brand second. getItemViewType maps each entry's class to view
 * type 0 or 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the
 * entry to the bind method for its class. The bind methods fill the views and attach debounced
 * click listeners that open a phone dialog, an activity, a routed page or a web link, and some of
 * these also pass the bean to itemClick.
 */
package com.ch999.product.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.ch999.jiujibase.data.fill
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.jiujibase.util.setDebouncedClickListener
import com.ch999.jiujibase.view.dialog.StorePhoneDialog
import com.ch999.product.R
import com.ch999.product.data.DetailNoCacheEntity
import com.ch999.product.databinding.ItemFactoryRepairPointsBinding
import com.ch999.product.databinding.ItemPeairMoreBinding
import com.ch999.product.view.activity.ProductRepairListActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scorpio.mylib.Routers.Router
import com.scorpio.mylib.utils.ImageLoader
import routes.RoutePaths

class RepairPointAdapter(private val itemClick: (data: Any) -> Unit) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Holds only MaintainStationBean or BrandServiceBoBean entries, and the view type and binding
     * are chosen by checking which class each entry is.
     */
    private val mContentList = mutableListOf<Any>()

    /**
     * Returns mContentList itself typed as a read-only List, so it reflects every later
     * updateItems call.
     */
    val data: List<Any>
        get() {
            return mContentList
        }

    /**
     * Indexes mVHolders by the order the holders were created, not by adapter position, so a
     * position beyond the holders created so far throws IndexOutOfBoundsException.
     */
    fun getItemViewAt(position: Int): View {
        return mVHolders[position].itemView
    }

    /**
     * Appended to in onCreateViewHolder and never cleared, so it grows with every holder the
     * RecyclerView creates.
     */
    private val mVHolders = mutableListOf<BaseViewHolder>()

    /**
     * 更新数据列表：原厂维修点 和 机构维修点
     */
    fun updateItems(brandServiceBoBean: DetailNoCacheEntity.BrandServiceBoBean?, maintainStationBeanList: DetailNoCacheEntity.MaintainStationBean?) {
        // Cleared first so each call replaces the list instead of adding to it.
        mContentList.clear()
        //机构维修点
        maintainStationBeanList?.let {
            // Parsed as (length ?: 0) > 0, so a null or empty position drops the station.
            if (it.position?.length ?: 0 > 0) {
                mContentList.add(it)
            }
        }
        // 原厂服务
        brandServiceBoBean?.let {
            // The brand is kept only with a non-empty name, for example a station with position
            // "X" and a brand with name "" give a one-item list.
            if (it.name?.length ?: 0 > 0)
                mContentList.add(it)
        }
        // Refreshes every row, since no diffing is done.
        notifyDataSetChanged()
    }

    //region 机构维修点逻辑
    private fun bindStationItem(bean: DetailNoCacheEntity.MaintainStationBean,
                                holder: BaseViewHolder) {
        // Binds the already inflated item_peair_more view, which is correct only because view type
        // 0 picks that layout.
        var binding = ItemPeairMoreBinding.bind(holder.itemView)
        binding.apply {
            tvName.text = bean.name
            tvPosition.text = bean.position
            bean.businessStatus.fill(textCallPhone, tvOpenState, bean.openTime)
            // Builds a two-line label, the fixed first line in the dark colour and the distance
            // below it in the sub colour.
            SpanUtils.with(tvNavigate).append("到这去\n").setForegroundColor(ColorUtils.getColor(R.color.font_dark)).append(bean.distance)
                    .setForegroundColor(ColorUtils.getColor(R.color.font_sub)).create()
            //拉电话
            setDebouncedClickListener(tvPhone) { view ->
                showStationPhoneDialog(bean, view)
            }
            //导航
            setDebouncedClickListener(tvNavigate) { view ->
                navigateToStation(bean, view)
            }
            //网点
            setDebouncedClickListener(tvMoreStation) { view ->
                openStationLink(bean, view)
            }
            // 门店详情
            setDebouncedClickListener(root) { view ->
                openShopDetail(bean, view)
            }
        }
    }

    /**
     * Created on the first phone click from that view's context and reused for every later click.
     */
    private var storePhoneDialog: StorePhoneDialog? = null

    /**
     * 弹出电话对话框
     */
    private fun showStationPhoneDialog(stationData: DetailNoCacheEntity.MaintainStationBean,
                                       view: View) {
        if (storePhoneDialog == null) {
            storePhoneDialog = StorePhoneDialog(view.context)
        }
        storePhoneDialog?.showPhones(stationData.phone, stationData.backupPhone)
    }

    /**
     * 打开维修点列表页
     */
    private fun navigateToStation(stationData: DetailNoCacheEntity.MaintainStationBean,
                                  view: View) {
        // An empty or null goHere selects the "返回维修点" back label, and any other value selects
        // "返回门店".
        ProductRepairListActivity.start(stationData.name, stationData.realPosition,
                stationData.position,
                if (TextUtils.isEmpty(stationData.goHere)) "返回维修点" else "返回门店", view.context)
        // The caller is notified only after the activity has been started.
        itemClick(stationData)
    }

    private fun openStationLink(stationData: DetailNoCacheEntity.MaintainStationBean,
                                view: View) {
        LinkRouter.openWebWithByLin(view.context, stationData.moreStationLink)
    }

    /**
     * 门店详情页面
     */
    private fun openShopDetail(stationData: DetailNoCacheEntity.MaintainStationBean,
                               view: View) {
        val bundle = Bundle()
        // The shop detail route gets the id as a String, with an empty parkingTitle.
        bundle.putString("shopId", stationData.id.toString())
        bundle.putString("parkingTitle", "")
        bundle.putString("shopName", stationData.name)
        Router.Builder().bundle(bundle).path(RoutePaths.SHOP_DETAIL).context(view.context).start()
    }
    //endregion


    //region 品牌网点逻辑
    private fun bindBrandItem(bean: DetailNoCacheEntity.BrandServiceBoBean, holder: BaseViewHolder) {
        // Binds the item_factory_repair_points view inflated for view type 1.
        var binding = ItemFactoryRepairPointsBinding.bind(holder.itemView)
        binding.apply {
            tvBrandName.text = bean.name
            ImageLoader.displayImage(bean.url, ivLogo)
            // Entries added by updateItems always have a non-empty name, so here the tag always
            // shows.
            tvTag.text = if (bean.name.isNullOrEmpty()) "" else "原厂维修点"
            // 维修链接
            setDebouncedClickListener(root) { view ->
                openBrandLink(bean, view)
            }
            // 更多网点
            setDebouncedClickListener(tvRepair) { view ->
                onBrandRepairClick(bean, view)
            }
        }
    }

    private fun openBrandLink(brandData: DetailNoCacheEntity.BrandServiceBoBean,
                              view: View) {
        LinkRouter.openWebWithByLin(view.context, brandData.maintenanceLink)
    }

    private fun onBrandRepairClick(brandData: DetailNoCacheEntity.BrandServiceBoBean,
                                   view: View) {
        // Calls itemClick before opening the link, while the station's navigate click calls it
        // afterwards.
        itemClick(brandData)
        LinkRouter.openWebWithByLin(view.context, brandData.moreStationLink)
    }
    //endregion


    override fun getItemCount(): Int = mContentList.size

    override fun getItemViewType(position: Int): Int {
        // Any other entry, including the null returned for an out-of-range position, becomes type
        // 1.
        return if (mContentList.getOrNull(position) is DetailNoCacheEntity.MaintainStationBean) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent.context)
                .inflate(if (viewType == 0) R.layout.item_peair_more else R.layout.item_factory_repair_points,
                        parent, false)).also { mVHolders.add(it) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        mContentList.getOrNull(position)?.let {
            // Uses two separate class checks, so an entry of any other class binds nothing and
            // keeps the recycled view's old content.
            if (it is DetailNoCacheEntity.BrandServiceBoBean) {
                bindBrandItem(it, holder)
            }
            if (it is DetailNoCacheEntity.MaintainStationBean) {
                bindStationItem(it, holder)
            }
        }
    }
}
