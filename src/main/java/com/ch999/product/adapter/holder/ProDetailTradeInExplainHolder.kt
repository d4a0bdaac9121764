/*
 * Shows a trade-in explanation page in an embedded WebView, with JavaScript enabled once per
 * holder. bind2 hides the row for an empty URL and otherwise loads the URL.
 */
package com.ch999.product.adapter.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.databinding.ItemProDetailTradeinExplainBinding
import com.scorpio.mylib.Tools.StringUtil

@SuppressLint("SetJavaScriptEnabled")
class ProDetailTradeInExplainHolder(parent: ViewGroup) :
    ProDetailBaseHolder<ItemProDetailTradeinExplainBinding>(
        ItemProDetailTradeinExplainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
    init {
        binding.webView.settings.javaScriptEnabled = true
    }

    override fun bind2(item: ProDetailFloorBean) {
        // The floor data must be a String URL; the cast throws for any other type.
        val data = item.data as String
        when {
            StringUtil.isEmpty(data) -> {
                applyVisibility(View.GONE)
            }
            else -> {
                applyVisibility(View.VISIBLE)
                // Only reload when the page URL changed
                if (data != binding.webView.url) {
                    binding.webView.loadUrl(data)
                    // After a new load, a layout pass is requested so that the row is measured
                    // again.
                    binding.webView.requestLayout()
                }
            }
        }
    }
}
