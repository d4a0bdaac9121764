/*
 * Binds a news row whose item view is itself a TextView. The bean's object must be a ToutiaoBean,
 * whose title fills the view and whose link opens on click. No child views are looked up, so
 * initViews has nothing to do.
 */
package com.ch999.home.holder

import android.view.View
import android.widget.TextView
import com.ch999.home.holder.base.BaseHolder
import com.ch999.home.model.bean.HomeStyleBean
import com.ch999.home.model.bean.ToutiaoBean
import com.ch999.jiujibase.util.LinkRouter

/** A news item (style 994, R.layout.item_home_news): its title; a click opens the article. */
class NewsHolder(itemView: View) : BaseHolder<HomeStyleBean>(itemView) {
    override fun initViews(itemView: View?) {
    }

    override fun bindData(bean: HomeStyleBean?) {
        // A null bean or any other object returns early, leaving the row's earlier text and click
        // listener in place.
        val news = bean?.`object` as? ToutiaoBean ?: return
        (itemView as TextView).text = news.title
        itemView.setOnClickListener { LinkRouter.routeToUrl(it.context, news.link) }
    }
}
