package image

import android.widget.ImageView
import com.scorpio.mylib.utils.ImageLoader

/** Image loading as extensions, used inside with(ImageHelper) { … }. */
object ImageHelper {
    fun ImageView.loadImage(url: String?) {
        if (!url.isNullOrEmpty()) ImageLoader.loadImage(url, this)
    }
}
