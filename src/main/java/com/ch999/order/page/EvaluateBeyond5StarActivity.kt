/*
 * Reads the evaluation code and staff id from the intent and lists the staff member's tags in a
 * RecyclerView. Three view-model LiveData results are observed: the staff detail fills the name
 * and the tag list, and the submit and reward results are each shown as a toast. Submit sends the
 * ids of the selected tags, and reward sends a fixed amount. Loading starts only after every
 * observer is registered.
 */
package com.ch999.order.page

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.order.R
import com.ch999.order.adapter.FlexBoxAdapter
import com.ch999.order.databinding.ItemEvaluateTagExpandBinding
import com.ch999.order.model.bean.Above5StarCommitBean
import com.ch999.order.viewmodel.EvaluateBeyond5StarViewModel

/** After a five-star rating (extras code = the evaluation's id, staffId): pick the staff member's tags, reward. */
class EvaluateBeyond5StarActivity : BaseActivity() {

    private lateinit var viewModel: EvaluateBeyond5StarViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluate_beyond5star)
        // Missing extras fall back to an empty code and staff id 0.
        val code = intent.getStringExtra("code") ?: ""
        val staffId = intent.getIntExtra("staffId", 0)
        val tags = findViewById<RecyclerView>(R.id.rv_tags)
        tags.layoutManager = LinearLayoutManager(this)
        val expand = ItemEvaluateTagExpandBinding.inflate(layoutInflater, null, false)
        val adapter = FlexBoxAdapter(expand, true).also { tags.adapter = it }
        viewModel = ViewModelProvider(this)[EvaluateBeyond5StarViewModel::class.java]
        // On success the name, the tags and the expanded state are set. On failure only a toast is
        // shown.
        viewModel.staffDetail().observe(this) { result ->
            result.onSuccess {
                findViewById<TextView>(R.id.tv_staff).text = it.userName
                adapter.setList(it.tags)
                adapter.setExpanded(true)
            }.onFailure { ToastHelper.showToast(this, it.message) }
        }
        // The toast shows the success string, or the error's message if the call failed.
        viewModel.submitResult().observe(this) { result ->
            ToastHelper.showToast(this, result.getOrNull() ?: result.exceptionOrNull()?.message)
        }
        viewModel.rewardResult().observe(this) { result ->
            ToastHelper.showToast(this, result.getOrNull() ?: result.exceptionOrNull()?.message)
        }
        findViewById<View>(R.id.btn_submit).setOnClickListener {
            // Only tags whose select flag is set are sent, by id. With none selected, an empty
            // list is submitted.
            viewModel.submit(this, Above5StarCommitBean(code, staffId, adapter.data.filter { it.select }.map { it.id }))
        }
        // The reward amount is fixed at 10 on every tap.
        findViewById<View>(R.id.btn_reward).setOnClickListener { viewModel.reward(this, code, staffId, 10) }
        // The staff id is passed to load as text, unlike submit and reward, which take it as an
        // Int.
        viewModel.load(this, code, staffId.toString())
    }
}
