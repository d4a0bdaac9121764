package com.ch999.product.helper

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.ch999.product.R
import com.ch999.product.data.ProSearchFilterBean
import com.ch999.product.data.ProducListSearchEntity.ModelListBean
import com.ch999.product.databinding.DialogProductSearchTopFilterModelBinding
import com.ch999.product.databinding.LayoutProductSearchShFilterModelBinding

/**
 * The second-hand ("3") picker state: a category of the model list, brands of it and models of
 * those brands (hspid). Taps change a working copy; confirm makes it the selection and hands the
 * model ids on, and resetUnconfirmed drops an unconfirmed working copy.
 */
class FilterStateHelper {

    private var modelList: List<ModelListBean> = emptyList()
    private var category: ModelListBean? = null
    private val brands = LinkedHashSet<String>()
    private val models = ArrayList<String>()
    private var pendingCategory: ModelListBean? = null
    private val pendingBrands = LinkedHashSet<String>()
    private val pendingModels = LinkedHashSet<String>()
    private var modelPageOpen = false
    private var loaded = false

    /** Starts the working copy from the selection. */
    fun prepareModelFilter() {
        pendingCategory = category
        pendingBrands.clear()
        pendingBrands.addAll(brands)
        pendingModels.clear()
        pendingModels.addAll(models)
    }

    fun setModelList(list: List<ModelListBean>?) {
        modelList = list ?: emptyList()
    }

    /** Selects what coll names: its category (part 0) and brands (part 1, joined by "_"). */
    fun initSelection(list: List<ModelListBean>, coll: ArrayList<String>?) {
        setModelList(list)
        loaded = true
        if (coll.isNullOrEmpty()) return
        category = list.firstOrNull { it.categoryId.toString() == coll[0] }
        brands.clear()
        if (category != null && coll.size > 1 && coll[1] != "0") brands.addAll(coll[1].split("_"))
        prepareModelFilter()
    }

    fun getSelectedModels(): MutableList<String> = models

    fun getSelectedModelName(): String = modelNames(category, models).ifEmpty { category?.categoryName ?: "" }

    private fun modelNames(cate: ModelListBean?, ids: Collection<String>) =
        cate?.brands.orEmpty().flatMap { it.models }.filter { ids.contains(it.id) }.joinToString(",") { it.name }

    fun createDialogBinding(context: Context, parent: ViewGroup): DialogProductSearchTopFilterModelBinding =
        DialogProductSearchTopFilterModelBinding.inflate(android.view.LayoutInflater.from(context), parent, false)

    /** Fills the picker from the working copy; confirm commits it and calls onConfirm with the model ids. */
    fun bindFilterView(binding: LayoutProductSearchShFilterModelBinding, onConfirm: (List<String>) -> Unit) {
        prepareModelFilter()
        render(binding)
        binding.tvModelConfirm.setOnClickListener {
            category = pendingCategory
            brands.clear()
            brands.addAll(pendingBrands)
            models.clear()
            models.addAll(pendingModels)
            modelPageOpen = true
            onConfirm(ArrayList(models))
        }
    }

    private fun render(binding: LayoutProductSearchShFilterModelBinding) {
        val cate = pendingCategory
        fill(binding.llModelCate, modelList.map { it.categoryId.toString() to it.categoryName }, { it == cate?.categoryId?.toString() }) { id ->
            pendingCategory = modelList.first { it.categoryId.toString() == id }
            pendingBrands.clear()
            pendingModels.clear()
            render(binding)
        }
        val brandList = cate?.brands.orEmpty()
        fill(binding.llModelBrand, brandList.map { it.id to it.name }, { pendingBrands.contains(it) }) { id ->
            if (!pendingBrands.remove(id)) pendingBrands.add(id)
            else pendingModels.removeAll(brandList.firstOrNull { it.id == id }?.models.orEmpty().map { it.id }.toSet())
            render(binding)
        }
        val modelRows = brandList.filter { pendingBrands.contains(it.id) }.flatMap { it.models }
        fill(binding.llModelList, modelRows.map { it.id to it.name }, { pendingModels.contains(it) }) { id ->
            if (!pendingModels.remove(id)) pendingModels.add(id)
            render(binding)
        }
    }

    private fun fill(row: LinearLayout, items: List<Pair<String, String>>, picked: (String) -> Boolean, onClick: (String) -> Unit) {
        row.removeAllViews()
        for ((id, name) in items) {
            val text = TextView(row.context)
            text.text = name
            text.setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(6f), SizeUtils.dp2px(10f), SizeUtils.dp2px(6f))
            text.setTextColor(ContextCompat.getColor(row.context, if (picked(id)) R.color.es_red1 else R.color.dark))
            text.setOnClickListener { onClick(id) }
            row.addView(text)
        }
    }

    fun hasSelection() = category != null || models.isNotEmpty()

    /** Level 0: the category id, level 1: the first brand id; -1 when none. */
    fun getSelectedId(level: Int): Int = when (level) {
        0 -> category?.categoryId ?: -1
        else -> brands.firstOrNull()?.toIntOrNull() ?: -1
    }

    /** The whole category: no brand and no model picked. */
    fun isAllSelected() = brands.isEmpty() && models.isEmpty()

    fun getSelectedText(): String = listOfNotNull(
        category?.categoryName,
        category?.brands.orEmpty().filter { brands.contains(it.id) }.joinToString(",") { it.name }.ifEmpty { null },
        modelNames(category, models).ifEmpty { null }
    ).joinToString(" · ")

    /** Drops an unconfirmed working copy; true when there was one. */
    fun resetUnconfirmed(keep: Boolean): Boolean {
        val changed = pendingCategory != category || pendingBrands != brands || pendingModels != models.toSet()
        if (!keep) prepareModelFilter()
        return changed
    }

    fun setSelectedHspids(hspids: List<String>?) {
        models.clear()
        if (hspids != null) models.addAll(hspids)
    }

    /** The coll of the picked category and brands, with no screening picks, sort or price. */
    fun buildCollString() = "${getCategoryId().coerceAtLeast(0)}-${getBrandColl()}-0-0-0_0"

    fun getSelectedCategory(): ModelListBean? = category

    fun hasBrandSelection() = brands.isNotEmpty()

    fun getBrandColl() = if (brands.isEmpty()) "0" else brands.joinToString("_")

    fun clearModels() = models.clear()

    fun clearBrands() = brands.clear()

    fun isModelPageOpen() = modelPageOpen

    fun setModelPageOpen(open: Boolean) {
        modelPageOpen = open
    }

    fun getCategoryId() = category?.categoryId ?: -1

    fun containsCategory(id: Int) = modelList.any { it.categoryId == id }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun restoreFrom(filter: ProSearchFilterBean) = setSelectedHspids(filter.hspid)

    fun getHspidString() = models.joinToString(",")

    /** Picks the category of the model list with this id (none when it has no such category). */
    fun setCateId(id: Int) {
        category = modelList.firstOrNull { it.categoryId == id }
    }

    /** Draws the picker again for this category from the selection (after a reset). */
    fun resetModelView(cateId: Int, binding: LayoutProductSearchShFilterModelBinding) {
        setCateId(cateId)
        prepareModelFilter()
        render(binding)
    }
}
