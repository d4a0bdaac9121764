/*
 * Maps a list of IM messages to chat rows: viewTypeOf picks a row kind for each message, and the
 * holder for that kind is created and bound to match. Recalled messages and notifications use the
 * library binders, and registered card items create and bind their own views. Bot menus,
 * ready-to-send order cards and text rows are bound here. Taps on a menu question or on a card's
 * send button are passed back through onQuestion and onSendCard. viewTypeOf and onBindViewHolder
 * must agree, because binding casts the parsed extras to the class the view type implies.
 */
package com.ch999.imjiuji.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.IMessageDB
import com.beetle.bauhinia.db.message.EBBotMenu
import com.beetle.bauhinia.db.message.EBNotice
import com.beetle.bauhinia.db.message.EBOrderReadySend
import com.beetle.bauhinia.db.message.Notification
import com.beetle.bauhinia.db.message.Text
import com.beetle.imkit.R as KitR
import com.ch999.im.imui.R
import com.ch999.im.imui.databinding.ImItemNotificationBinding
import com.ch999.im.imui.viewholder.ImViewHolder
import com.ch999.im.imui.viewholder.NoticationViewHolder
import com.ch999.im.imui.viewholder.RecallMsgViewHolder
import com.ch999.im.message.BaseMessageRegistryItem
import com.ch999.im.message.ExtraMessageBase
import com.ch999.im.message.item.GroupNoticeRegistryItem
import com.ch999.im.message.item.IMLocalSelfServiceListRegistryItem
import com.ch999.im.message.item.LogisticsRegistryItem
import com.ch999.im.message.item.QuoteRegistryItem
import com.ch999.imjiuji.model.IMMyMessageHelper
import com.scorpio.mylib.utils.ImageLoader
import imkit.binder.NotificationItemBinder
import imkit.binder.RecallMessageBinder

/**
 * The chat's rows: each message goes to the row of its kind (notice, recalled, a registered card, quick menu,
 * product/order card, or text). onSendCard sends a product/order card, onQuestion a quick-menu question.
 */
class IMChatAdapter(
    private val messages: List<IMessage>,
    private val dependency: IMChatAdapterDependency,
    private val onSendCard: (IMessage, EBOrderReadySend) -> Unit,
    private val onQuestion: (String) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<ImViewHolder>() {

    /** the cards drawn by their registry items, by extras type */
    private val cards: List<ExtraMessageBase<*>> = listOf(
        GroupNoticeRegistryItem(), LogisticsRegistryItem(), QuoteRegistryItem(), IMLocalSelfServiceListRegistryItem()
    )
    /**
     * One binder of each kind is reused for every notification row or recalled row.
     */
    private val notificationBinder = NotificationItemBinder()
    private val recallBinder = RecallMessageBinder()

    /**
     * messages is held exactly as the caller passed it, so the caller must notify the adapter
     * after changing it.
     */
    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int = viewTypeOf(messages[position])

    /** The row kind of a message. */
    fun viewTypeOf(msg: IMessage): Int {
        // The checks run in order. A recalled message shows as recalled whatever its content. Only
        // messages with parsable extras reach the card checks; without extras the row is plain
        // text.
        if (msg.stats == IMessageDB.STATS_RECALLED) return TYPE_RECALL
        if (msg.content is Notification) return TYPE_NOTICE
        val extras = Text.parserExtras(msg) ?: return TYPE_TEXT
        val card = cards.indexOfFirst { it.extraType == extras.type }
        return when {
            // A registered item takes priority over the class checks below. Its view type is its
            // index plus TYPE_CARD, so LogisticsRegistryItem at index 1 gives 11, which stays
            // clear of the fixed types 0 to 4.
            card >= 0 -> TYPE_CARD + card
            extras is EBNotice -> TYPE_NOTICE
            extras is EBBotMenu -> TYPE_BOT_MENU
            extras is EBOrderReadySend -> TYPE_ORDER_READY
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_NOTICE -> NoticationViewHolder(ImItemNotificationBinding.inflate(inflater, parent, false))
            TYPE_RECALL -> RecallMsgViewHolder(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setPadding(0, 16, 0, 16)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            TYPE_BOT_MENU -> ImViewHolder(inflater.inflate(R.layout.im_item_bot_menu, parent, false))
            TYPE_ORDER_READY -> ImViewHolder(inflater.inflate(R.layout.im_item_order_ready, parent, false))
            TYPE_TEXT -> ImViewHolder(inflater.inflate(R.layout.im_item_text, parent, false))
            else -> when (val card = cards[viewType - TYPE_CARD]) {
                is BaseMessageRegistryItem<*, *> -> card.createViewHolder(parent, inflater, false)
                else -> {
                    // Items that are not a BaseMessageRegistryItem are hosted in the shared card
                    // row, with their content placed in flContent.
                    val row = inflater.inflate(R.layout.im_item_card, parent, false)
                    card.createViewHolder(row, inflater, row.findViewById(R.id.flContent), true)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ImViewHolder, position: Int) {
        val msg = messages[position]
        // The type is recomputed and the extras are parsed again here, so the casts below hold
        // only while viewTypeOf maps these types to these extras classes.
        when (val type = getItemViewType(position)) {
            TYPE_NOTICE -> notificationBinder.bind(holder as NoticationViewHolder, msg, true, dependency)
            TYPE_RECALL -> recallBinder.bind(holder as RecallMsgViewHolder, msg, dependency)
            TYPE_BOT_MENU -> bindBotMenu(holder, Text.parserExtras(msg) as EBBotMenu)
            TYPE_ORDER_READY -> bindOrderReady(holder, msg, Text.parserExtras(msg) as EBOrderReadySend)
            TYPE_TEXT -> bindText(holder, msg)
            else -> {
                (holder.itemView as? LinearLayout)?.gravity = if (msg.isOutgoing) Gravity.END else Gravity.START
                // Card rows are aligned to the end for outgoing messages when their root is a
                // LinearLayout. The item at the same index as the one that created the holder then
                // binds the content.
                cards[type - TYPE_CARD].bindContent(holder, msg, true, dependency)
            }
        }
    }

    private fun bindText(holder: ImViewHolder, msg: IMessage) {
        val row = holder.itemView as LinearLayout
        row.gravity = if (msg.isOutgoing) Gravity.END else Gravity.START
        val content = row.findViewById<TextView>(R.id.tvContent)
        content.text = IMMyMessageHelper.checkContent(row.context, msg, false, false, null)
        content.setBackgroundResource(if (msg.isOutgoing) KitR.drawable.jmui_msg_send_bg else KitR.drawable.jmui_msg_receive_bg)
        // The position is read when the long click happens, so it stays correct after rows shift.
        content.setOnLongClickListener { dependency.onMessageContentLongClick(holder.bindingAdapterPosition, it) }
        // Incoming rows show no state. For outgoing rows a failure takes priority over the ACK
        // flag, and a message with neither is shown as still sending.
        row.findViewById<TextView>(R.id.tvState).text = when {
            !msg.isOutgoing -> ""
            msg.isFailure -> "发送失败"
            msg.flags and IMessage.FLAG_ACK != 0 -> "已送达"
            else -> "发送中"
        }
    }

    private fun bindBotMenu(holder: ImViewHolder, menu: EBBotMenu) {
        val layout = holder.itemView as LinearLayout
        layout.findViewById<TextView>(R.id.tvMenuTitle).text = menu.categoryName
        // Holders are recycled, so question rows from an earlier bind are removed and only the
        // first child is kept; without this, questions would pile up.
        while (layout.childCount > 1) layout.removeViewAt(1)
        // A null question list adds no rows. Each question row hands its own text to onQuestion
        // when tapped.
        menu.recommendQuestions.orEmpty().forEach { question ->
            layout.addView(TextView(layout.context).apply {
                text = question
                setPadding(0, 12, 0, 12)
                setOnClickListener { onQuestion(question) }
            })
        }
    }

    private fun bindOrderReady(holder: ImViewHolder, msg: IMessage, card: EBOrderReadySend) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvCardName).text = card.name
        view.findViewById<TextView>(R.id.tvCardPrice).text = card.price
        ImageLoader.loadImage(card.image, view.findViewById<ImageView>(R.id.ivCardImage))
        val send = view.findViewById<Button>(R.id.btnSendCard)
        // The send button shows only on incoming cards, and tapping it passes the message and the
        // card to onSendCard.
        send.visibility = if (msg.isOutgoing) android.view.View.GONE else android.view.View.VISIBLE
        send.setOnClickListener { onSendCard(msg, card) }
    }

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_NOTICE = 1
        const val TYPE_RECALL = 2
        const val TYPE_BOT_MENU = 3
        const val TYPE_ORDER_READY = 4
        const val TYPE_CARD = 10
    }
}
