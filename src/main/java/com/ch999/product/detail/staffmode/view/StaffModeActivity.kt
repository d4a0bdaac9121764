/*
 * Shows a staff view of one product whose ppid comes from the intent. onCreate first asks
 * ProductDetailModel for the staff-mode data, and only that answer supplies areaId. loadStocks
 * then starts the cost-price, store-stock, transfer, national-stock and gift-stock requests, and
 * each answer adds text rows to the rows layout. Gift stock arrives indirectly, through the
 * LiveData of ProductDetailFragmentViewModel, which is handed to GiftStockCallback. The package
 * and lost-sale dialogs call HomeSearchProductViewModel in coroutines of lifecycleScope, and
 * failures are written into the message line or into the open dialog's views.
 */
package com.ch999.product.detail.staffmode.view

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.view.JiujiBaseActivity
import com.ch999.product.R
import com.ch999.product.data.ProDetailCostPrice
import com.ch999.product.data.ProDetailStaffModeBean
import com.ch999.product.data.ProDetailStockIng
import com.ch999.product.data.ProDetailStockStore
import com.ch999.product.data.ProDetailWholeStock
import com.ch999.product.databinding.HomeSearchProductLostRegisterDialogBinding
import com.ch999.product.databinding.HomeSearchProductRecommendPackageDialogBinding
import com.ch999.product.detail.staffmode.viewmodel.HomeSearchProductViewModel
import com.ch999.product.model.ProductDetailModel
import com.ch999.product.viewmodel.GiftStockCallback
import com.ch999.product.viewmodel.ProductDetailFragmentViewModel
import kotlinx.coroutines.launch
import okhttp3.Call
import routes.RouteModule
import routes.Routes
import routes.RoutePaths

/**
 * The staff view of a product (route "staffMode", extra ppid): cost price, store, transfer, national and gift
 * stock of the staff member's store, the product's packages and the lost-sale registration.
 */
@RouteModule("product")
@Routes(RoutePaths.STAFF_MODE)
class StaffModeActivity : JiujiBaseActivity() {

    private val model = ProductDetailModel()
    private lateinit var viewModel: HomeSearchProductViewModel
    /**
     * Lazy, so ViewModelProvider creates or returns the activity-scoped instance on first use, in
     * onCreate's observe call. loadStocks hands that same instance to GiftStockCallback.
     */
    private val giftStock by lazy { ViewModelProvider(this)[ProductDetailFragmentViewModel::class.java] }
    private lateinit var rows: LinearLayout
    private lateinit var message: TextView
    private var ppid = ""
    /**
     * Stays empty until the staff-mode answer arrives, so a dialog used before then sends an empty
     * areaId.
     */
    private var areaId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff_mode)
        rows = findViewById(R.id.staff_rows)
        message = findViewById(R.id.staff_message)
        // A missing extra becomes an empty ppid, which is still sent with every request.
        ppid = intent.getStringExtra("ppid") ?: ""
        viewModel = ViewModelProvider(this)[HomeSearchProductViewModel::class.java]
        findViewById<TextView>(R.id.staff_packages).setOnClickListener { showPackages() }
        findViewById<TextView>(R.id.staff_lost).setOnClickListener { showLostRegister() }
        // The gift stock of the staff member's store, as the product page's view model publishes it.
        giftStock.giftStockLiveData.observe(this) { result ->
            result.onSuccess { list -> list.forEach { row("赠品 ${it.name} ${it.count}") } }.onFailure { message.text = it.message }
        }
        val info = BaseInfo.getInstance(this).info
        // The stock requests wait for this answer because they need its areaId. If it fails,
        // answer's onError only shows the message and no stock row is loaded. A null areaId in the
        // answer becomes an empty string.
        model.getStaffMode(this, ppid, info.latStr, info.lngStr, answer<ProDetailStaffModeBean> {
            areaId = it.areaId ?: ""
            loadStocks()
        })
    }

    private fun loadStocks() {
        // The requests are started together with no ordering, so rows appear in whatever order the
        // answers arrive. Each list answer adds one row per element, and an empty list adds none.
        model.getCostPrice(this, ppid, areaId, answer<ProDetailCostPrice> { row("成本价 ¥${it.costPrice}") })
        model.getStaffStock(this, ppid, areaId, 0, answer<List<ProDetailStockStore>> { list ->
            list.forEach { row("门店 ${it.areaId} 库存 ${it.count}") }
        })
        model.getTransferDetails(this, ppid, areaId, areaId, answer<List<ProDetailStockIng>> { list ->
            list.forEach { row("调拨自 ${it.areaId} 在途 ${it.count}") }
        })
        model.getWholeStock(this, ppid, areaId, answer<ProDetailWholeStock> { row("全国库存 ${it.count}") })
        // Nothing is read back here; the gift rows are added by the LiveData observer set up in
        // onCreate.
        model.getGiftStock(this, areaId, GiftStockCallback(this, giftStock))
    }

    private fun showPackages() {
        val binding = HomeSearchProductRecommendPackageDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply { setContentView(binding.root) }
        binding.ivClose.setOnClickListener { dialog.dismiss() }
        binding.btnOk.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The dialog is already showing while this loads, and lifecycleScope cancels the load if
        // the activity is destroyed. On success each package becomes a "name ¥price" row, a null
        // list gives no rows, and tapping a row does nothing. On failure the error replaces the
        // dialog's title.
        lifecycleScope.launch {
            viewModel.getProductPackageData(ppid, areaId)
                .onSuccess { data -> binding.recyclerView.list(data.list.orEmpty().map { "${it.name} ¥${it.price}" }) {} }
                .onFailure { binding.tvTitle.text = it.message }
        }
    }

    private fun showLostRegister() {
        val binding = HomeSearchProductLostRegisterDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply { setContentView(binding.root) }
        // Stays null until a reason row is tapped, so confirming before any tap sends "tagId"
        // mapped to null.
        var tagId: Int? = null
        binding.tvName.text = ppid
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        // Each tap on OK launches a new request. The dialog closes only on success, so a failure
        // leaves it open with the error shown in tvCount.
        binding.btnOk.setOnClickListener {
            lifecycleScope.launch {
                viewModel.addLostRegister(
                    mapOf("ppid" to ppid, "areaId" to areaId, "tagId" to tagId, "remark" to binding.etInput.text.toString())
                ).onSuccess {
                    message.text = "已登记"
                    dialog.dismiss()
                }.onFailure { binding.tvCount.text = it.message }
            }
        }
        dialog.show()
        // The reasons load after the dialog is shown. The click lambda captures tags, so index i
        // maps back to that reason's id, and the picked name is echoed in tvCount, which also
        // receives load errors. A null name shows as an empty row.
        lifecycleScope.launch {
            viewModel.getLostTagListData().onSuccess { data ->
                val tags = data.list.orEmpty()
                binding.recyclerView.list(tags.map { it.name ?: "" }) { i ->
                    tagId = tags[i].id
                    binding.tvCount.text = tags[i].name
                }
            }.onFailure { binding.tvCount.text = it.message }
        }
    }

    /** Shows the texts as rows; a tap on one hands its index on. */
    private fun RecyclerView.list(texts: List<String>, onClick: (Int) -> Unit) {
        // The adapter captures a fixed texts list, so showing other data means calling list again,
        // which replaces both the layout manager and the adapter.
        layoutManager = LinearLayoutManager(context)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = texts.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 12, 0, 12) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = texts[position]
                // The position bound here stays valid because texts never changes for this
                // adapter.
                holder.itemView.setOnClickListener { onClick(position) }
            }
        }
    }

    private fun row(text: String) {
        // Rows are only ever appended, so each answer adds below earlier ones, and gift rows from
        // the observer mix in with the rest.
        rows.addView(TextView(this).apply { this.text = text })
    }

    // inline and reified, so that each callback names its data type for the parser
    private inline fun <reified T> answer(crossinline onData: (T) -> Unit) = object : JsonResponseCallback2<T>(this) {
        // The parsed response goes straight to onData; extra, extraMsg and id are ignored.
        override fun onSucc(response: T, extra: String?, extraMsg: String?, id: Int) = onData(response)

        override fun onError(call: Call, e: Exception, id: Int) {
            // All these callbacks write to the same message line, so when several requests fail,
            // only the last error stays visible.
            message.text = e.message
        }
    }
}
