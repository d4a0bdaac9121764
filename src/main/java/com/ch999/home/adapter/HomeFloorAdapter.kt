/*
 * RecyclerView adapter that shows three lists, floors, news and feed, back to back as one
 * sequence, with positions running through the floors first, then the news, then the feed. Each
 * setter replaces or appends one list and then refreshes the whole adapter. The grouping, new-user
 * and news styles each get their own view type and holder; every other style shares view type 0
 * and a FloorStyle20Holder. Before a new-user row is bound, canShowFirstOrder is copied onto each
 * product in that row.
 */
package com.ch999.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ch999.home.R
import com.ch999.home.holder.FloorStyle20Holder
import com.ch999.home.holder.GroupingHolder
import com.ch999.home.holder.HomeNewUserDiscount
import com.ch999.home.holder.NewsHolder
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.CommonProductBean
import com.ch999.home.model.bean.HomeStyleBean

/**
 * The rows of the home list: the floors, then the news of the news tab, then the recommended feed.
 * The holder of a row is chosen by its style.
 */
class HomeFloorAdapter : RecyclerView.Adapter<BaseHolder<HomeStyleBean>>() {
    private val floors = ArrayList<HomeStyleBean>()
    private val news = ArrayList<HomeStyleBean>()
    private val feed = ArrayList<HomeStyleBean>()

    /** From the config: the new-user floor shows only while the user may have the first-order offer. */
    var canShowFirstOrder = false
        set(value) {
            field = value
            // Every row is redrawn, so new-user rows pick up the new flag when they are rebound.
            notifyDataSetChanged()
        }

    fun setFloors(list: List<HomeStyleBean>, append: Boolean) = replace(floors, list, append)

    fun setNews(list: List<HomeStyleBean>, append: Boolean) = replace(news, list, append)

    fun setFeed(list: List<HomeStyleBean>, append: Boolean) = replace(feed, list, append)

    /**
     * With append false the target list is cleared first. For example, floors [a, b] with append
     * true and list [c] become [a, b, c].
     */
    private fun replace(target: MutableList<HomeStyleBean>, list: List<HomeStyleBean>, append: Boolean) {
        if (!append) target.clear()
        target.addAll(list)
        // A change to one list shifts the positions of the lists after it, and a full refresh
        // covers that.
        notifyDataSetChanged()
    }

    /**
     * With 2 floors and 3 news items, position 4 is news[2] and position 6 is feed[1]. A position
     * at or beyond getItemCount fails in the feed lookup.
     */
    fun getItem(position: Int): HomeStyleBean = when {
        position < floors.size -> floors[position]
        position < floors.size + news.size -> news[position - floors.size]
        else -> feed[position - floors.size - news.size]
    }

    override fun getItemCount() = floors.size + news.size + feed.size

    /**
     * The three special styles use the style value itself as the view type; every other style maps
     * to 0, the shared products type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position).style) {
        HomeStyleBean.STYLE_GROUPING, HomeStyleBean.STYLE_NEW_USER, HomeStyleBean.STYLE_NEWS -> getItem(position).style
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<HomeStyleBean> {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            HomeStyleBean.STYLE_GROUPING -> GroupingHolder(inflater.inflate(R.layout.item_homestyle_grouping, parent, false))
            // New-user rows reuse the products layout but with a different holder.
            HomeStyleBean.STYLE_NEW_USER -> HomeNewUserDiscount(inflater.inflate(R.layout.item_home_products, parent, false))
            HomeStyleBean.STYLE_NEWS -> NewsHolder(inflater.inflate(R.layout.item_home_news, parent, false))
            else -> FloorStyle20Holder(inflater.inflate(R.layout.item_home_products, parent, false))
        }
        // initViews runs once, when the holder is created, before any bind.
        holder.initViews(holder.itemView)
        return holder
    }

    override fun onBindViewHolder(holder: BaseHolder<HomeStyleBean>, position: Int) {
        val bean = getItem(position)
        // Only new-user rows get the flag. The safe cast and filterIsInstance skip an object that
        // isn't a list and any entry that isn't a CommonProductBean.
        if (bean.style == HomeStyleBean.STYLE_NEW_USER) {
            (bean.`object` as? List<*>)?.filterIsInstance<CommonProductBean>()?.forEach { it.canShowFirstOrder = canShowFirstOrder }
        }
        holder.bindData(bean)
    }
}
