package imageloader

import android.widget.ImageView

/** Image loading with the view first: the app's Glide loader (com.scorpio.mylib.utils.ImageLoader). */
object ImageLoader {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Int) {
        com.scorpio.mylib.utils.ImageLoader.displayImage(url, view, placeholder)
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        com.scorpio.mylib.utils.ImageLoader.loadImage(url, view)
    }
}
