package com.ch999.product.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.product.adapter.ProductDetailAdapter
import com.ch999.product.adapter.RepairPointAdapter
import com.ch999.product.adapter.holder.base.ProDetailBaseHolder
import com.ch999.product.customize.CustomWebView
import com.ch999.product.data.DetailStaticEntity
import com.ch999.product.data.ProAfterServiceBean
import com.ch999.product.data.ProChosen
import com.ch999.product.data.ProDetailFloorBean
import com.ch999.product.data.ProDetailFloorType
import com.ch999.product.data.ProImgTxtBean
import com.ch999.product.data.ProMaintainStationBean
import com.ch999.product.databinding.ItemAskeveryoneQuestionBinding
import com.ch999.product.databinding.ItemProductDetailClickLabelMultipleNormalBinding
import com.ch999.product.databinding.ItemProductDetailWebBinding
import com.ch999.product.helper.ProDetailFloorHelper

// The floors that show a title and a few lines of text, and the two web floors.

/** A floor with a title and text lines under it. */
abstract class ProDetailLabelHolder(parent: ViewGroup, title: String) :
    ProDetailBaseHolder<ItemProductDetailClickLabelMultipleNormalBinding>(
        ItemProductDetailClickLabelMultipleNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
    init {
        binding.titleTv.text = title
    }

    /** Shows the lines, the floor hidden when there are none. */
    protected fun showLines(lines: List<String?>) {
        binding.contentLayout.removeAllViews()
        lines.filterNot { it.isNullOrEmpty() }.forEach { line ->
            binding.contentLayout.addView(TextView(binding.root.context).apply { text = line })
        }
        applyVisibility(if (binding.contentLayout.childCount == 0) View.GONE else View.VISIBLE)
    }
}

/** The key parameters with pictures; a tap opens the parameter page. */
class ProDetailBriefParamsHolder(parent: ViewGroup, private val callback: ProDetailFloorHelper.FloorCallback) :
    ProDetailLabelHolder(parent, "参数") {
    init {
        binding.root.setOnClickListener { callback.onTabSelected(ProDetailFloorType.FLOOR_PARAMS.value) }
    }

    override fun bind2(item: ProDetailFloorBean) =
        showLines(item.getData<List<DetailStaticEntity.ParamsBean>>().map { "${it.name ?: ""} ${it.value ?: ""}" })
}

/** Compare and favourite: nothing to show until the page hands it actions. */
class ProDetailProductActionsHolder(parent: ViewGroup, private val callback: ProDetailFloorHelper.FloorCallback) :
    ProDetailLabelHolder(parent, "") {
    override fun bind2(item: ProDetailFloorBean) = showLines(emptyList())
}

/** The chosen specification; a tap offers the product's other skus (onOpenPanel is the delivery rows' area picker). */
class ProDetailChosenHolder(parent: ViewGroup, private val callback: ProDetailFloorHelper.FloorCallback) :
    ProDetailLabelHolder(parent, "已选") {
    init {
        binding.root.setOnClickListener { callback.onTypeSelected(from = "chosen") }
    }

    override fun bind2(item: ProDetailFloorBean) = showLines(listOf(item.getData<ProChosen>().text ?: "请选择规格"))
}

/** The question others asked about the product. */
class ProDetailAskEveryoneHolder(parent: ViewGroup, private val callback: ProDetailFloorHelper.FloorCallback) :
    ProDetailBaseHolder<ItemAskeveryoneQuestionBinding>(
        ItemAskeveryoneQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
    override fun bind2(item: ProDetailFloorBean) {
        val title = item.getData<DetailStaticEntity.AskEveryOneBean>().title
        applyVisibility(if (title.isNullOrEmpty()) View.GONE else View.VISIBLE)
        binding.tvTitle.text = title
    }
}

/** The full parameter list. */
class ProDetailParamsDetailHolder(parent: ViewGroup, private val vHCallback: ProductDetailAdapter.ViewHolderCallback) :
    ProDetailLabelHolder(parent, "规格参数") {
    override fun bind2(item: ProDetailFloorBean) = showLines(listOf("查看全部参数"))
}

/** The repair site nearest the user and the brand's own service, through [RepairPointAdapter]. */
class ProDetailMaintainStationHolder(parent: ViewGroup) : ProDetailLabelHolder(parent, "维修点") {
    // The floor helper makes this holder with its parent only: the adapter's taps open their pages themselves.
    private val repairAdapter = RepairPointAdapter { }

    init {
        binding.contentLayout.addView(RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = repairAdapter
        }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind2(item: ProDetailFloorBean) {
        val bean = item.getData<ProMaintainStationBean>()
        repairAdapter.updateItems(bean.brandServiceBo2, bean.maintainStation)
        applyVisibility(if (repairAdapter.itemCount == 0) View.GONE else View.VISIBLE)
    }
}

/** A floor that shows a page in the web view the list keeps for it. */
abstract class ProDetailWebHolder(parent: ViewGroup, private val webView: CustomWebView?) :
    ProDetailBaseHolder<ItemProductDetailWebBinding>(
        ItemProductDetailWebBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) {
    private var loadedUrl: String? = null

    protected fun load(url: String?) {
        val web = webView ?: return applyVisibility(View.GONE)
        if (web.parent !== binding.root) {
            (web.parent as? ViewGroup)?.removeView(web)
            binding.root.addView(web)
        }
        // The same page is not loaded twice.
        if (!url.isNullOrEmpty() && url != loadedUrl) {
            loadedUrl = url
            web.loadUrl(url)
        }
    }
}

class ProDetailImgTxtHolder(parent: ViewGroup, webView: CustomWebView?, private val vHCallback: ProductDetailAdapter.ViewHolderCallback) :
    ProDetailWebHolder(parent, webView) {
    override fun bind2(item: ProDetailFloorBean) = load(item.getData<ProImgTxtBean>().url)
}

class ProDetailAfterServiceHolder(parent: ViewGroup, webView: CustomWebView?, private val vHCallback: ProductDetailAdapter.ViewHolderCallback) :
    ProDetailWebHolder(parent, webView) {
    override fun bind2(item: ProDetailFloorBean) = load(item.getData<ProAfterServiceBean>().url)
}
