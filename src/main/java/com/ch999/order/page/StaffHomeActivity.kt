/*
 * Shows a staff member's page and its actions. Three MutableLiveData of Result are filled by the
 * repository and drawn by observers set up in onCreate; any failure toasts its message. The
 * staffId, orderId and job extras are parsed from strings to Ints and reused for loading, likes,
 * the WeChat refresh and comments. Like and dislike redraw the counts from the answer, while a
 * successful comment clears the input and reloads the whole page. The route annotations register
 * the page under two paths in the order module.
 */
package com.ch999.order.page

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.order.R
import com.ch999.order.adapter.StaffCommentAdapter
import com.ch999.order.adapter.StaffCommentRateAdapter
import com.ch999.order.model.bean.LikeOrDislikeResultBean
import com.ch999.order.model.bean.StaffHomeDataBean
import com.ch999.order.model.bean.WeChatRefreshResultBean
import com.ch999.order.model.request.StaffHomeRepository
import okhttp3.Call

/**
 * A staff member's page (extras staffId, orderId, job): profile, like/dislike, WeChat refresh, comments
 * (optionally anonymous) and rating cards.
 */
@routes.RouteModule("order")
@routes.Routes(value = ["staffHome", "https://m.shop.example/staff/:staffId"])
class StaffHomeActivity : BaseActivity() {

    private val repository = StaffHomeRepository()
    /**
     * Holds the whole page's answer; it is filled on the first load and again after each
     * successful comment.
     */
    private val homeData = MutableLiveData<Result<StaffHomeDataBean>>()
    /**
     * Filled by both like and dislike; an answer redraws only the two counts.
     */
    private val likeData = MutableLiveData<Result<LikeOrDislikeResultBean>>()
    private val weChatData = MutableLiveData<Result<WeChatRefreshResultBean>>()
    private val comments = StaffCommentAdapter()
    /**
     * Kept as a field because the click handlers and sendComment read it after onCreate.
     */
    private var staffId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_staff_home)
        // A missing or non-numeric extra becomes 0: "12a" gives 0, while "12" gives 12.
        staffId = intent.getStringExtra("staffId")?.toIntOrNull() ?: 0
        val orderId = intent.getStringExtra("orderId")?.toIntOrNull() ?: 0
        val job = intent.getStringExtra("job")?.toIntOrNull() ?: 0
        findViewById<RecyclerView>(R.id.rv_comments).apply {
            // The comments scroll horizontally; the rating cards below scroll vertically.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = comments
        }
        // The rating adapter is replaced on each successful load, while the comment adapter is
        // reused and refilled with setList.
        val rates = findViewById<RecyclerView>(R.id.rv_rates).apply { layoutManager = LinearLayoutManager(context) }
        homeData.observe(this) { result ->
            result.onSuccess {
                findViewById<TextView>(R.id.tv_staff_name).text = "${it.userName} ${it.jobName}"
                showCounts(it.likes, it.dislikes)
                // A null WeChat value shows as empty text here, but the refresh observer assigns
                // its value directly.
                findViewById<TextView>(R.id.tv_wechat).text = it.wechat ?: ""
                comments.setList(it.comments)
                rates.adapter = StaffCommentRateAdapter(it.rates)
            }.onFailure { ToastHelper.showToast(this, it.message) }
        }
        likeData.observe(this) { result ->
            result.onSuccess { showCounts(it.likes, it.dislikes) }.onFailure { ToastHelper.showToast(this, it.message) }
        }
        weChatData.observe(this) { result ->
            result.onSuccess { findViewById<TextView>(R.id.tv_wechat).text = it.wechat }
                .onFailure { ToastHelper.showToast(this, it.message) }
        }
        findViewById<View>(R.id.btn_like).setOnClickListener {
            // Like and dislike send the same flag and differ only in the type constant.
            repository.giveLikeOrDislike(staffId, true, StaffHomeRepository.TYPE_LIKE, likeData)
        }
        findViewById<View>(R.id.btn_dislike).setOnClickListener {
            repository.giveLikeOrDislike(staffId, true, StaffHomeRepository.TYPE_DISLIKE, likeData)
        }
        // The repository takes the id as a string here, while the home-data call takes the Int.
        findViewById<View>(R.id.btn_wechat).setOnClickListener { repository.refreshWeChat(staffId.toString(), weChatData) }
        findViewById<View>(R.id.btn_comment).setOnClickListener { sendComment(orderId, job) }
        // Called after every observer is set, so the first answer is drawn.
        repository.getStaffHomeData(orderId, staffId, job, homeData)
    }

    private fun showCounts(likes: Int, dislikes: Int) {
        findViewById<TextView>(R.id.tv_likes).text = "赞 $likes · 踩 $dislikes"
    }

    private fun sendComment(orderId: Int, job: Int) {
        val input = findViewById<EditText>(R.id.et_comment)
        // The checkbox is read at send time, so toggling it after sending does not change the
        // comment.
        val anonymous = findViewById<CheckBox>(R.id.cb_anonymous).isChecked
        repository.addStaffComment(this, staffId.toString(), input.text.toString(), anonymous,
            object : JsonResponseCallback2<Boolean>(this) {
                override fun onSucc(response: Boolean, extra: String?, extraMsg: String?, id: Int) {
                    // The input is cleared only on success, so after an error the typed text stays
                    // for another try.
                    input.setText("")
                    ToastHelper.showToast(this@StaffHomeActivity, "评论成功")
                    // Reloads the whole page with the same ids so the new comment appears.
                    repository.getStaffHomeData(orderId, staffId, job, homeData)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    ToastHelper.showToast(this@StaffHomeActivity, e.message)
                }
            })
    }
}
