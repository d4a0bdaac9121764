/*
 * Lists the user's history conversations and opens a chat when one is tapped. onCreate asks the
 * presenter for the history. onConversationsLoaded fills rows and the adapter in the same order,
 * shows the empty label when there are none, and asks for user info for each peer without a
 * nickname. onUserInfoLoaded then writes the nickname into the matching row. rows and adapter.data
 * must stay index-aligned, because clicks and name updates look up one list by a position taken
 * from the other.
 */
package com.ch999.imjiuji.activity.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beetle.bauhinia.db.model.Conversation
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.im.imui.R
import com.ch999.im.util.displayName
import com.ch999.imjiuji.model.IMMyConversation
import com.ch999.imjiuji.presenter.ConversationPresenter
import com.ch999.imjiuji.realm.`object`.IMUserInfo
import com.ch999.jiujibase.util.ChatNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The history conversations with their peers and last messages; a tap opens the chat. */
class IMConversationActivity : BaseActivity(), ConversationPresenter.ConversationView {

    /**
     * Holds the loaded rows in the same order as adapter.data, which the click handler and
     * onUserInfoLoaded both depend on.
     */
    private val rows = ArrayList<IMMyConversation>()
    private lateinit var presenter: ConversationPresenter

    private val adapter = object : BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.im_item_conversation) {
        override fun convert(holder: BaseViewHolder, item: Conversation) {
            holder.setText(R.id.tvConversationName, item.displayName)
            holder.setText(R.id.tvConversationContent, item.lastMsgContent)
            holder.itemView.setOnClickListener {
                // The position is looked up in rows rather than taken from item, so this works
                // only while both lists share the same order. The chat is opened with the row's
                // targetId as the peer name.
                val row = rows[holder.bindingAdapterPosition]
                val bundle = Bundle()
                bundle.putString(ChatNavigator.PEER_USER_NAME_KEY, row.targetId)
                ChatNavigator.openChat(this@IMConversationActivity, "", bundle, 0L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_conversations)
        val list = findViewById<RecyclerView>(R.id.rvConversations)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        presenter = ConversationPresenter(this, this)
        presenter.loadHistoryConversations()
    }

    override fun onConversationsLoaded(historyConversations: List<IMMyConversation>?) {
        rows.clear()
        rows.addAll(historyConversations.orEmpty())
        // Each row becomes a Conversation through parserConversationAndSave, and its name is
        // overwritten with the row's nickname, which may be null until user info arrives.
        adapter.setList(rows.map { row ->
            IMMyConversation.parserConversationAndSave(this, row, true).also { it.name = row.nickname }
        })
        findViewById<TextView>(R.id.tvConversationsEmpty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        // peers the list names without a nickname are asked for
        rows.filter { it.nickname.isNullOrEmpty() }.forEach { presenter.loadUserInfo(it.targetId, it.avatar) }
    }

    override fun onConversationsFailed(reason: String?) = ToastHelper.showToast(this, reason)

    override fun onUserInfoLoaded(imUserInfo: IMUserInfo?) {
        // Only the first row with a matching targetId is updated, and a reply for a peer that is
        // no longer listed is dropped.
        val index = rows.indexOfFirst { it.targetId == imUserInfo?.username }
        if (index < 0) return
        adapter.data[index].name = imUserInfo?.nickname
        adapter.notifyItemChanged(index)
    }

    override fun onUserInfoFailed(reason: String?) = ToastHelper.showToast(this, reason)
}
