/*
 * Lists the received messages and lets the user read, reply to and delete them through
 * ReceivedMessageListViewModel, whose LiveData streams carry each outcome back. The list stream
 * refills the adapter. Both result streams toast a text and, on success, load the list again so it
 * shows the change. Rows are only filled by a load answered after onCreate has set the view model,
 * so the row handlers can reach it.
 */
package com.ch999.msgcenter.page

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.msgcenter.model.bean.NewEditionMsgCenterData
import com.ch999.msgcenter.viewmodel.ReceivedMessageListViewModel
import com.ch999.order.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The message centre: received messages; tap to read and reply, long press to delete. */
@routes.RouteModule("msgcenter")
@routes.Routes(value = ["msgCenter"])
class MsgCenterActivity : BaseActivity() {

    private lateinit var viewModel: ReceivedMessageListViewModel

    private val adapter = object : BaseQuickAdapter<NewEditionMsgCenterData.Message, BaseViewHolder>(R.layout.item_msg_center) {
        override fun convert(holder: BaseViewHolder, item: NewEditionMsgCenterData.Message) {
            // An unread message's title gets a "● " prefix and a read one is shown bare, e.g. "●
            // Hello" versus "Hello".
            holder.setText(R.id.tv_msg_title, (if (item.read) "" else "● ") + item.title)
            // The content comes first, then each reply on its own line after "回复："; content "Hi"
            // with replies ["ok"] gives "Hi\n回复：ok".
            holder.setText(R.id.tv_msg_content, (listOf(item.content) + item.replies.map { "回复：$it" }).joinToString("\n"))
            holder.itemView.setOnClickListener { open(item) }
            holder.itemView.setOnLongClickListener {
                viewModel.delete(this@MsgCenterActivity, item.id)
                // Returning true consumes the long press, so the row's click does not also open
                // the dialog.
                true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg_center)
        val list = findViewById<RecyclerView>(R.id.rv_messages)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        viewModel = ViewModelProvider(this)[ReceivedMessageListViewModel::class.java]
        viewModel.msgCenterData().observe(this) {
            if (it.isSucc) adapter.setList(it.data.list) else ToastHelper.showToast(this, it.msg)
            // Checked after either outcome, so a failed first load also shows the empty label.
            findViewById<TextView>(R.id.tv_empty).visibility = if (adapter.data.isEmpty()) TextView.VISIBLE else TextView.GONE
        }
        // The server's data text is preferred, and the message is shown when data is null.
        viewModel.replyResultData().observe(this) { showAndReload(it.isSucc, it.data ?: it.msg) }
        viewModel.messageResultData().observe(this) { showAndReload(it.isSucc, it.data ?: it.msg) }
        viewModel.load(this)
    }

    private fun showAndReload(success: Boolean, text: String?) {
        ToastHelper.showToast(this, text)
        if (success) viewModel.load(this)
    }

    private fun open(message: NewEditionMsgCenterData.Message) {
        // Mark-read is only sent for unread messages; the dialog opens either way.
        if (!message.read) viewModel.markRead(this, message.id)
        val input = EditText(this)
        // The reply button sends the box's text as typed, even when it is empty.
        AlertDialog.Builder(this).setTitle(message.title).setMessage(message.content).setView(input)
            .setPositiveButton("回复") { _, _ -> viewModel.reply(this, message.id, input.text.toString()) }
            .setNegativeButton("关闭", null).show()
    }
}
