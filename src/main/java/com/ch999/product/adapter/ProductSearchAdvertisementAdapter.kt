/*
 * Shows the banner ads as a row of fixed 160×60 dp images, one per entry in `ads`. Binding loads
 * the picture through `ImageLoader` and sets a click that opens the ad's link through
 * `LinkRouter`, using the context passed to the constructor. `setAdvertisements` replaces the
 * whole list and redraws it.
 */
package com.ch999.product.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ch999.jiujibase.util.LinkRouter
import com.ch999.product.data.ProducListSearchEntity
import com.scorpio.mylib.utils.ImageLoader

/** The banner row above the results: one picture per ad, opening its link. */
class ProductSearchAdvertisementAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy. The caller's list is only read inside `setAdvertisements`.
     */
    private val ads = ArrayList<ProducListSearchEntity.AdvertisementsBean>()

    fun setAdvertisements(list: List<ProducListSearchEntity.AdvertisementsBean>) {
        ads.clear()
        ads.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = ads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = ImageView(context)
        // Every banner gets the same size, whatever the picture's proportions.
        image.layoutParams = RecyclerView.LayoutParams(SizeUtils.dp2px(160f), SizeUtils.dp2px(60f))
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ad = ads[position]
        ImageLoader.load(ad.imagePath, holder.itemView as ImageView)
        // Set on each bind, so a recycled view opens the link of the ad now shown rather than the
        // earlier one.
        holder.itemView.setOnClickListener { LinkRouter.routeToUrl(context, ad.link) }
    }
}
