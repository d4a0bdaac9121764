package com.ch999.home.holder.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.transition.Transition
import com.ch999.jiujibase.util.ColorUtils
import com.scorpio.mylib.utils.ImageLoader

/**
 * Base of the home list's holders. The adapter calls initViews(itemView) once after making the
 * holder, then bindData for each row it shows.
 */
abstract class BaseHolder<T>(view: View?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(requireNotNull(view)) {

    abstract fun initViews(itemView: View?)

    abstract fun bindData(bean: T?)

    /** GONE also takes the row's height to 0, so a hidden floor leaves no gap. */
    fun setItemVisibility(visibility: Int) {
        itemView.visibility = visibility
        val params = itemView.layoutParams ?: return
        params.height = if (visibility == View.GONE) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = params
    }

    /** The picture when there is one, else the colour ("#RRGGBB"), else no background. */
    fun setFloorBackground(picture: String?, color: String?) {
        if (!picture.isNullOrEmpty()) {
            ImageLoader.loadDrawable(picture, object : ImageLoader.LoadTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    itemView.background = resource
                }
            })
        } else {
            itemView.setBackgroundColor(if (color.isNullOrEmpty()) Color.TRANSPARENT else ColorUtils.parseColor(color))
        }
    }
}
