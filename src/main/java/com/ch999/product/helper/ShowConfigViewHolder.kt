/*
 * Applies a ShowConfigBean's show flag to an optional view. A value of 0 sets it GONE, and 1 sets
 * it VISIBLE.
 */
package com.ch999.product.helper

import android.view.View
import com.ch999.product.data.ShowConfigBean

open class ShowConfigViewHolder(
    val displayView: View?,
) {
    open fun updateVisibility(configBean: ShowConfigBean) {
        configBean.show?.let {
            if (it == 1) {
                // A view already GONE stays GONE. Null or other show values change nothing.
                if (displayView?.visibility != View.GONE) {
                    displayView?.visibility = View.VISIBLE
                }
            }
        }

        configBean.show?.let {
            if (it == 0) {
                displayView?.visibility = View.GONE
            }
        }
    }

}
