/*
 * Runs the evaluation screen on top of MyOrderEvaluateViewModel. It observes the view model's
 * LiveData: it rebuilds the staff adapter on each new evaluateDataState value, toasts results and
 * finishes when errorState turns true. A photo picked through GetContent is copied into the cache
 * directory before it goes to addPhoto. Submit sends the typed comment and toasts the view model's
 * error text whenever it returns one. load is called last, after every observer is registered.
 */
package com.ch999.order.page

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileIOUtils
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.order.R
import com.ch999.order.adapter.ServiceEvaluateAdapter
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel
import java.io.File

/**
 * Evaluates an order (extras orderId, type): stars and tags per service staff member, a comment, photos, rewards.
 * After a submit, a five-star staff member's tags are asked for on EvaluateBeyond5StarActivity.
 */
class OrderEvaluateActivity : BaseActivity() {

    private lateinit var viewModel: MyOrderEvaluateViewModel
    /**
     * Nullable because it is set only when the first evaluation data arrives; the result observer
     * reads it with a safe call.
     */
    private var adapter: ServiceEvaluateAdapter? = null

    /** A picked photo is copied to a file and uploaded. */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) return@registerForActivityResult
        // The name uses the current photo count, so the first photo is "evaluate-0". A failed
        // upload is removed from pics, and a photo refused for lack of a token is never added, so
        // the next pick can reuse and overwrite that file name.
        val file = File(cacheDir, "evaluate-" + viewModel.pics.size)
        FileIOUtils.writeFileFromIS(file, contentResolver.openInputStream(uri))
        viewModel.addPhoto(this, file)?.let { ToastHelper.showToast(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_evaluate)
        val list = findViewById<RecyclerView>(R.id.rv_staff)
        list.layoutManager = LinearLayoutManager(this)
        // Scoped to this activity, so the view model survives a rotation; the observers below then
        // receive the last values again.
        viewModel = ViewModelProvider(this)[MyOrderEvaluateViewModel::class.java]
        viewModel.evaluateDataState.observe(this) { data ->
            adapter = ServiceEvaluateAdapter(data.employees, data.showReward, ::showRewardDialog).also {
                it.isCommitted = data.isCommitted
                list.adapter = it
            }
        }
        viewModel.evaluateResultState.observe(this) { result ->
            ToastHelper.showToast(this, result.msg)
            // Only the first staff member in list order with a score of 5 or more who was not
            // marked notServiceMe is sent on, even if several qualify.
            val fiveStar = adapter?.data?.firstOrNull { it.score >= 5 && !it.notServiceMe }
            if (result.isSucc && fiveStar != null) {
                startActivity(Intent(this, EvaluateBeyond5StarActivity::class.java)
                    .putExtra("code", result.data?.evaluateId).putExtra("staffId", fiveStar.staffId))
            }
        }
        viewModel.thankYouState.observe(this) { result ->
            ToastHelper.showToast(this, result.getOrNull() ?: result.exceptionOrNull()?.message)
        }
        // Only a true value finishes the screen; false is ignored.
        viewModel.errorState.observe(this) { if (it) finish() }
        viewModel.uploadedState.observe(this) { findViewById<TextView>(R.id.tv_photos).text = "已上传 $it 张图片" }
        findViewById<android.view.View>(R.id.btn_photo).setOnClickListener { pickPhoto.launch("image/*") }
        findViewById<android.view.View>(R.id.btn_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            // A null return means the evaluation was sent; any other value is the reason it was
            // not.
            viewModel.submit(this, content)?.let { ToastHelper.showToast(this, it) }
        }
        // Missing extras are passed on as empty strings.
        viewModel.load(this, intent.getStringExtra("orderId") ?: "", intent.getStringExtra("type") ?: "")
    }

    private fun showRewardDialog(staffId: Int) {
        // The picked index selects the amount: the second item sends 10 points.
        val points = arrayOf(5, 10, 20)
        AlertDialog.Builder(this).setTitle("打赏积分")
            .setItems(points.map { "$it 积分" }.toTypedArray()) { _, which -> viewModel.reward(this, staffId, points[which]) }
            .show()
    }
}
