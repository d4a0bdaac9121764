/*
 * Runs the chat with one peer, whose name and uid come from the launching bundle. Messages live in
 * PeerMessageDB, and refreshMessages rebuilds the shown list from it, keeping local rows
 * (msgLocalID 0, such as the welcome and cards) in front of the stored ones. Sends, uploads and
 * history pages write the store before the list is redrawn. ChatPresenter does the network work
 * and answers through the ChatView methods, while IMService reports send results to onMessageACK
 * and onMessageFailure. The loadingHistory flag lets only one history request run at a time.
 */
package com.ch999.imjiuji.activity.view

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beetle.bauhinia.adapter.IMChatAdapterDependency
import com.beetle.bauhinia.controller.ImChatItemControllerBase
import com.beetle.bauhinia.db.IMessage
import com.beetle.bauhinia.db.PeerMessageDB
import com.beetle.bauhinia.db.message.EBGroupNotice
import com.beetle.bauhinia.db.message.EBOrderReadySend
import com.beetle.bauhinia.db.message.EBQuote
import com.beetle.bauhinia.db.message.MessageContent
import com.beetle.bauhinia.db.message.Text
import com.beetle.bauhinia.entity.IMEvaluateTagBean
import com.beetle.bauhinia.entity.IMMyMessage
import com.beetle.bauhinia.entity.IMUserComment
import com.beetle.bauhinia.tools.IMTimeFormat
import com.beetle.im.IMService
import com.ch999.baseres.BaseActivity
import com.ch999.commonUI.ToastHelper
import com.ch999.im.imui.R
import com.ch999.im.imui.kulakeyboard.data.IMCommonWordsBean
import com.ch999.im.imui.model.IMWelcomeInfoBean
import com.ch999.im.message.helper.ChatMessageHandler
import com.ch999.imjiuji.activity.ChatParamProvider
import com.ch999.imjiuji.activity.view.helper.IMChatReportHelper
import com.ch999.imjiuji.activity.view.helper.IMChatWelcomeInfoHelper
import com.ch999.imjiuji.adapter.IMChatAdapter
import com.ch999.imjiuji.controller.OrderReadyMessageFilter
import com.ch999.imjiuji.model.EmployeeWorkStatusBean
import com.ch999.imjiuji.model.IMExclusiveWelcomeBean
import com.ch999.imjiuji.model.IMMyMessageHelper
import com.ch999.imjiuji.presenter.ChatPresenter
import com.ch999.imjiuji.realm.`object`.IMFileDataBean
import com.ch999.imjiuji.realm.`object`.IMUserInfo
import cache.UploadTaskManager
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.service.IMChatService
import com.ch999.jiujibase.util.ChatNavigator
import com.ch999.jiujibase.util.ResultCallback
import com.scorpio.baselib.http.callback.JsonGenericParser
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import okhttp3.Call
import parser.IntentParser
import routes.RoutePaths

/**
 * The customer-service chat: the stored messages of the talk with the peer (the service, or the staff member
 * or uid the bundle names), the welcome, history pages from the server, sending, deleting and recalling,
 * the main menus, ending the talk with a human agent and rating the agent, clearing the agent chat's record.
 */
@routes.RouteModule("im")
@routes.Routes(value = [RoutePaths.CHAT, "member/services"])
class IMChatActivity : BaseActivity(), ChatParamProvider, ChatParamProvider.InputPanel, ChatPresenter.ChatView,
    IMChatAdapterDependency, ChatMessageHandler, IMService.SendObserver {

    /**
     * Handed to IMChatAdapter at creation; each change below is followed by a notify call on the
     * adapter.
     */
    private val messages = ArrayList<IMessage>()
    private lateinit var presenter: ChatPresenter
    private lateinit var welcomeHelper: IMChatWelcomeInfoHelper
    private lateinit var adapter: IMChatAdapter
    private lateinit var list: RecyclerView
    private lateinit var input: EditText
    /**
     * Set when a history page is requested and cleared in showHistoryMessages or onHistoryFailed;
     * scroll events at the top are dropped meanwhile.
     */
    private var loadingHistory = false
    /**
     * Non-null only while a recording runs; the voice button uses it to choose between start and
     * stop.
     */
    private var recorder: MediaRecorder? = null
    private var voiceFile: java.io.File? = null
    /**
     * elapsedRealtime at the start of recording, from which stopVoice works out the duration.
     */
    private var voiceStart = 0L
    /** the rating form's line of the user's earlier ratings (showUserComments) */
    private var earlierComments: TextView? = null

    /** the peer's IM user name and uid */
    private var peerName = CUSTOMER_SERVICE
    private var peerUid = 0L
    /**
     * The logged-in user's id as a number, 0 when it is missing or not numeric; myName adds the n_
     * prefix, so id 7 gives n_7.
     */
    private val myUid get() = BaseInfo.getInstance(this).info.userId?.toLongOrNull() ?: 0L
    private val myName get() = "n_$myUid"

    override val activity: AppCompatActivity get() = this
    override val messageList: Collection<IMessage> get() = messages
    override val inputPanel: ChatParamProvider.InputPanel get() = this
    /**
     * Null here because this chat is a single chat; handleGroupMessage ignores group messages.
     */
    override val groupId: Long? = null
    override val targetUid: Long get() = peerUid

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_activity_chat)
        // Without extras the peer stays the customer service with uid 0.
        intent.extras?.let { b ->
            b.getString(ChatNavigator.PEER_USER_NAME_KEY)?.let { peerName = it }
            // An explicit uid wins; otherwise the digits after the last underscore of the name are
            // used, so n_staff_42 gives 42, and a name like kefu with no number gives 0.
            peerUid = b.getLong(ChatNavigator.PEER_UID_KEY, peerName.substringAfterLast('_').toLongOrNull() ?: 0L)
        }
        // the uid whose sent messages the read sync marks (IMChatService)
        cache.CacheStore.put("currentUid", myUid.toString())
        presenter = ChatPresenter(this, this as ChatPresenter.ChatView)
        welcomeHelper = IMChatWelcomeInfoHelper(this, IMChatReportHelper(this))
        list = findViewById(R.id.rvMessages)
        input = findViewById(R.id.etInput)
        // The adapter sends cards and texts back through sendCard and sendText.
        adapter = IMChatAdapter(messages, this, ::sendCard) { sendText(it) }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                // Fires on each scroll state change while the list cannot scroll further up, that
                // is, at the top; loadHistory ignores repeats while a page is loading.
                if (!view.canScrollVertically(-1)) loadHistory(false)
            }
        })
        findViewById<Button>(R.id.btnSend).setOnClickListener { sendText(input.text.toString()) }
        findViewById<Button>(R.id.btnPickFile).setOnClickListener {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            startActivityForResult(pick, ChatNavigator.REQUEST_CODE_SELECT_PHOTO)
        }
        findViewById<Button>(R.id.btnVoice).setOnClickListener { if (recorder == null) startVoice(it as Button) else stopVoice(it as Button) }
        findViewById<Button>(R.id.btnPickOrder).setOnClickListener { pick(IMPickerActivity.KIND_ORDER) }
        findViewById<Button>(R.id.btnPickHistory).setOnClickListener { pick(IMPickerActivity.KIND_HISTORY) }
        findViewById<Button>(R.id.btnCloseService).setOnClickListener { presenter.closeChat() }
        findViewById<Button>(R.id.btnConversations).setOnClickListener {
            startActivity(Intent(this, IMConversationActivity::class.java))
        }
        findViewById<Button>(R.id.btnClearHistory).apply {
            // Made visible only when the peer is the customer service.
            if (peerName == CUSTOMER_SERVICE) visibility = View.VISIBLE
            setOnClickListener {
                AlertDialog.Builder(this@IMChatActivity).setMessage("确定清空与客服的聊天记录吗？")
                    .setPositiveButton("清空") { _, _ -> presenter.deleteKefuHistory(IMTimeFormat.now()) }
                    .setNegativeButton("取消", null).show()
            }
        }
        // The customer service has no user record to fetch; for other peers the answer arrives in
        // showUserInfo.
        if (peerName != CUSTOMER_SERVICE) presenter.getUserInfoByUsername(peerName, "", true, false)
        if (peerName.startsWith(STAFF_PREFIX)) presenter.getExclusiveWelcomes(peerName)
        // the order the chat was opened for goes into the order cache (the body as the order service takes it)
        IntentParser.parse(intent.extras).orderData?.let {
            // orderId 12 with a null orderType gives {"type":"","subIds":[12]}.
            presenter.getUserOrderByTypeAndIds("{\"type\":\"${it.orderType ?: ""}\",\"subIds\":[${it.orderId}]}", true)
        }
        presenter.getStaffList()
        presenter.getCommonWords(0)
        // Registered here and unregistered in onDestroy, so onBusEvent only receives events while
        // the screen exists.
        BusProvider.getInstance().register(this)
        welcomeHelper.initWelcomeInfo()
        // The first page is a refresh: it ends at the current time, and once it arrives
        // showHistoryMessages marks the history as read.
        loadHistory(true)
        IMChatService.startWithCommand(this, IMChatService.Command.DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS)
    }

    override fun onDestroy() {
        // Releases a recorder that is still running when the screen closes.
        recorder?.release()
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    /** the read and recall marks the service stored */
    @Subscribe
    fun onBusEvent(event: BusEvent) {
        // Only these two actions trigger a rebuild from the store; every other bus event is
        // ignored.
        if (event.action == 10073 || event.action == 10077) refreshMessages()
    }

    private fun loadHistory(refresh: Boolean) {
        if (loadingHistory) return
        loadingHistory = true
        // A refresh pages back from now. Otherwise the page ends at the oldest stored row shown
        // (msgLocalID not 0), so local rows such as the welcome do not move the cut-off: stored
        // rows at 1000 and 2000 give 1000. With no stored rows it falls back to now.
        val before = if (refresh) IMTimeFormat.now() else messages.filter { it.msgLocalID != 0L }.minOfOrNull { it.timestamp } ?: IMTimeFormat.now()
        presenter.getHistoryMsg(before, PAGE_SIZE, peerName, false, refresh)
    }

    /** The stored messages of this talk, oldest first, after the local ones (welcome, cards). */
    override fun refreshMessages() {
        // Local rows have no store row, so they are carried over from the current list.
        val locals = messages.filter { it.msgLocalID == 0L }
        val stored = ArrayList<IMessage>()
        // Walks the whole peer store, and the iterator returns null at the end.
        val iterator = PeerMessageDB.getInstance().newMessageIterator()
        while (true) {
            val msg = iterator.next() ?: break
            // Keeps rows between me and this peer in either direction, leaving out rows with stats
            // 1; the direction sets isOutgoing.
            val mine = msg.sender == myUid && msg.receiver == peerUid
            if ((mine || msg.sender == peerUid && msg.receiver == myUid) && msg.stats != 1) {
                msg.isOutgoing = mine
                // Adding at the front reverses the iterator's order into the oldest-first order of
                // the list.
                stored.add(0, msg)
            }
        }
        // The list is cleared and refilled in place, not replaced, so the adapter keeps the same
        // object.
        messages.clear()
        messages.addAll(locals)
        messages.addAll(stored)
        adapter.notifyDataSetChanged()
        list.scrollToPosition(messages.size - 1)
    }

    override fun addMessage(msg: IMessage) {
        messages.add(msg)
        // Appending only needs a single-item insert notification, not a full redraw.
        adapter.notifyItemInserted(messages.size - 1)
        list.scrollToPosition(messages.size - 1)
    }

    /**
     * True when the chat was opened to show one particular message.
     */
    override fun isFromSearchMessage(): Boolean = intent.hasExtra(ChatNavigator.LOCATION_MSG_ID_KEY)

    override fun showWelcomeInfo(info: IMWelcomeInfoBean) {
        val menus = findViewById<LinearLayout>(R.id.llMainMenus)
        // Clearing first keeps repeated welcome answers from adding the menus twice.
        menus.removeAllViews()
        info.mainMenus.orEmpty().forEach { menu ->
            menus.addView(Button(this).apply {
                text = menu.text
                // welcomeHelper decides what a menu tap does and may call back to send the menu's
                // text.
                setOnClickListener { welcomeHelper.handleMainMenuClick(menu) { sendText(menu.text) } }
            })
        }
    }

    override fun showCloseCustomerService() {
        findViewById<View>(R.id.btnCloseService).visibility = View.VISIBLE
    }

    private fun sendText(text: String) {
        // Empty or whitespace-only text is dropped and the input is not cleared.
        if (text.isBlank()) return
        input.setText("")
        // Placeholder id 0 means sendMessage removes no earlier row.
        sendMessage(IMMyMessageHelper.createTextMessage(this, 0, text, "", "", 0, 0, 0, 0, 0, "", 0, "", "", 0, "",
            IMUserInfo(myName, null, null), IMUserInfo(peerName, null, null), IMTimeFormat.now()), 0, false)
    }

    private fun pick(kind: String) = startActivityForResult(
        Intent(this, IMPickerActivity::class.java).putExtra(IMPickerActivity.EXTRA_KIND, kind), IMPickerActivity.REQUEST_CODE)

    @Deprecated("the chat picks its files with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker result carries its card as JSON; an order id other than 0 is also passed to the
        // presenter for this peer.
        if (requestCode == IMPickerActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            val card = Gson().fromJson(data.getStringExtra(IMPickerActivity.EXTRA_CARD), EBOrderReadySend::class.java)
            sendCard(IMessage(), card)
            val orderId = data.getLongExtra(IMPickerActivity.EXTRA_ORDER_ID, 0L)
            if (orderId != 0L) presenter.addOrderInfo(peerName, 1, orderId.toInt())
        }
        val uri = data?.data
        if (requestCode == ChatNavigator.REQUEST_CODE_SELECT_PHOTO && resultCode == RESULT_OK && uri != null) {
            val path = if (uri.scheme == "file") uri.path!! else uri.toString()
            // The first part of the MIME type picks the kind, so video/mp4 gives video; an unknown
            // type gives an empty kind, which sendFile treats as an image.
            sendFile(path, contentResolver.getType(uri).orEmpty().substringBefore('/'))
        }
    }

    /** Records a voice message from the microphone into a file; the next tap stops it and sends it. */
    private fun startVoice(button: Button) {
        // Without the permission, the tap only asks for it and returns, so recording starts on a
        // later tap.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE_RECORD_AUDIO)
            return
        }
        // A new file in the cache directory for each recording.
        val file = java.io.File.createTempFile("voice", ".amr", cacheDir)
        // MediaRecorder needs the source, then the output format, then the encoder and the file
        // before prepare and start; another order throws IllegalStateException.
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            setOutputFile(file.path)
            prepare()
            start()
        }
        voiceFile = file
        voiceStart = SystemClock.elapsedRealtime()
        button.text = "停止录音"
    }

    /** Stops the recording and sends it as a voice message with its length in seconds. */
    private fun stopVoice(button: Button) {
        // stop throws when nothing usable was recorded, for example after an immediate second tap;
        // the recorder is still released, but the file is not sent.
        val stopped = runCatching { recorder?.stop() }.isSuccess
        recorder?.release()
        recorder = null
        button.text = "录音"
        // Whole seconds by integer division: 5300 ms gives 5.
        if (stopped) sendFile(voiceFile!!.path, "audio", (SystemClock.elapsedRealtime() - voiceStart) / 1000)
    }

    /** Shows the file (image, video or voice) as a sending message and uploads it; the upload's answer sends it (sendMessage). */
    private fun sendFile(path: String, kind: String, duration: Long = 0) {
        val me = IMUserInfo(myName, null, null)
        val aim = IMUserInfo(peerName, null, null)
        val placeholder = IMessage()
        // Maps the kind to the message type code that the upload branch below switches on: video
        // 6, audio 2, and anything else 1.
        val type = when (kind) { "video" -> 6; "audio" -> 2; else -> 1 }
        placeholder.setContent(IMMyMessageHelper.createTextMessage(this, type, "", path, "",
            0, 0, 0, 0, 0, "", 0, "", "", 0, "", me, aim, IMTimeFormat.now()))
        placeholder.sender = myUid
        placeholder.receiver = peerUid
        placeholder.timestamp = IMTimeFormat.now()
        placeholder.isOutgoing = true
        // Stored and shown before the upload is queued, and the upload task records
        // placeholder.msgLocalID; sendMessage later removes the rows with that id.
        PeerMessageDB.getInstance().insertMessage(placeholder, peerUid)
        addMessage(placeholder)
        // Only videos get a poster.
        val file = IMFileDataBean(placeholder.uuid, path, sizeOf(path), duration, if (type == 6) posterOf(path) else null)
        UploadTaskManager.getInstance().add(file.id, placeholder.msgLocalID)
        when (type) {
            6 -> presenter.uploadVideo(file, me, aim, IMTimeFormat.now())
            2 -> presenter.uploadVoice(file, me, aim, IMTimeFormat.now())
            else -> presenter.uploadImage(file, me, aim, IMTimeFormat.now(), false)
        }
    }

    /** The file's size in bytes: a content Uri's as its provider tells it, a path's from the file. */
    private fun sizeOf(path: String): Long = if (!path.startsWith("content://")) java.io.File(path).length() else
        contentResolver.query(Uri.parse(path), arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else 0L } ?: 0L

    /** A frame of the video saved as its poster (the message takes its width and height from it), or null. */
    private fun posterOf(path: String): String? = runCatching {
        // The retriever is released in finally whether or not reading the frame works; runCatching
        // turns any failure, including a null frame, into a null poster.
        val retriever = MediaMetadataRetriever()
        val frame = try {
            if (path.startsWith("content://")) retriever.setDataSource(this, Uri.parse(path)) else retriever.setDataSource(path)
            retriever.getFrameAtTime(0)
        } finally {
            retriever.release()
        }
        val poster = java.io.File.createTempFile("poster", ".jpg", cacheDir)
        // Compressed as JPEG at quality 80.
        poster.outputStream().use { frame!!.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, it) }
        poster.path
    }.getOrNull()

    /**
     * Sends the card as the extras of a Text body; a card marked isRemoveOnClickAction also takes
     * the rows that OrderReadyMessageFilter matches out of the list.
     */
    private fun sendCard(cardMessage: IMessage, card: EBOrderReadySend) {
        val body = Text.MsgBodyBean()
        body.extras = card
        sendMessage(Text(body), 0, false)
        if (card.isRemoveOnClickAction) {
            messages.removeAll(OrderReadyMessageFilter(card))
            adapter.notifyDataSetChanged()
        }
    }

    /** Stores the message as sent by me, shows it and hands it to the IM host; id is its upload placeholder. */
    override fun sendMessage(message: Text, id: Long, isUploadHistoryCmd: Boolean) {
        val msg = IMessage()
        msg.setContent(message)
        msg.sender = myUid
        msg.receiver = peerUid
        msg.timestamp = IMTimeFormat.now()
        msg.isOutgoing = true
        // A non-zero id names the upload placeholder, so its stored row and its shown rows give
        // way to the final message.
        if (id != 0L) PeerMessageDB.getInstance().removeMessage(id)
        PeerMessageDB.getInstance().insertMessage(msg, peerUid)
        // Redraws only when a row was actually removed, since addMessage below notifies the insert
        // itself.
        if (messages.removeAll { id != 0L && it.msgLocalID == id }) adapter.notifyDataSetChanged()
        addMessage(msg)
        // This activity is the send observer, so the result comes back in onMessageACK or
        // onMessageFailure.
        IMService.getInstance().sendPeerMessage(msg, myName, peerName, this)
    }

    override fun onMessageACK(msg: IMessage) {
        // OR keeps the flags already set and only adds the ACK bit.
        setFlags(msg, msg.flags or IMessage.FLAG_ACK)
        adapter.notifyDataSetChanged()
    }

    override fun onMessageFailure(msg: IMessage) {
        setFlags(msg, msg.flags or IMessage.FLAG_FAILURE)
        ImChatItemControllerBase.markSendFail(msg.msgLocalID.toString(), myUid.toString())
        adapter.notifyDataSetChanged()
    }

    /** Stores the flags, also on the row shown for the message (refreshMessages reads new rows). */
    private fun setFlags(msg: IMessage, flags: Int) {
        msg.flags = flags
        PeerMessageDB.getInstance().setMessageFlags(msg.msgLocalID, flags)
        messages.filter { it.msgLocalID == msg.msgLocalID }.forEach { it.flags = flags }
    }

    override fun onUploadFailed(id: Long, isUploadHistoryCmd: Boolean) {
        // An id with no shown row is ignored.
        messages.firstOrNull { it.msgLocalID == id }?.let { onMessageFailure(it) }
    }

    /** Stores the history messages not stored yet; the peer's go through dispatchPeerMessage. */
    override fun showHistoryMessages(list: List<IMMyMessage>?, refresh: Boolean) {
        // Cleared first, so a later scroll can ask for the next page even when this page brings
        // nothing new.
        loadingHistory = false
        // Rows already shown are skipped by uuid: with a, b shown and a page of a, c, only c is
        // handled. Rows without a uuid do not enter the set.
        val known = messages.mapNotNull { it.uuid }.toSet()
        list.orEmpty().filter { it.msgUUID !in known }.forEach { row ->
            val msg = IMessage()
            msg.uuid = row.msgUUID
            msg.timestamp = row.timestamp
            msg.content = MessageContent.fromJson(row.contentType, row.content)
            // History rows are marked ACK, so they show as delivered.
            msg.flags = IMessage.FLAG_ACK
            // A row counts as mine only when its sender is myName; every other row is taken as the
            // peer's.
            if (row.fromUser == myName) {
                msg.sender = myUid
                msg.receiver = peerUid
                PeerMessageDB.getInstance().insertMessage(msg, peerUid)
            } else {
                msg.sender = peerUid
                msg.receiver = myUid
                dispatchPeerMessage(msg)
            }
        }
        // The list is rebuilt from the store so that the new rows appear in order.
        refreshMessages()
        // Only the first page marks the history as read; older pages do not.
        if (refresh) presenter.setHistoryAsRead(TARGET_TYPE, peerName)
    }

    override fun handlePeerMessage(msg: IMessage) {
        // Every peer message is stored under this chat's peer uid.
        PeerMessageDB.getInstance().insertMessage(msg, peerUid)
    }

    /**
     * Group messages are dropped because this screen has no group.
     */
    override fun handleGroupMessage(msg: IMessage) = Unit

    override fun onHistoryFailed(message: String?) {
        // Cleared so that a later scroll can try again.
        loadingHistory = false
        showError(message)
    }

    override fun showError(msg: String?) = ToastHelper.showToast(this, msg)

    override fun refreshData() = adapter.notifyDataSetChanged()

    // a refresh from the store may have put another copy of the message in the list meanwhile: found by its id too

    override fun onMessageDeleted(extra: String?, message: IMessage) {
        // A local row (id 0) matches only by identity, so other local rows stay.
        messages.removeAll { it === message || message.msgLocalID != 0L && it.msgLocalID == message.msgLocalID }
        adapter.notifyDataSetChanged()
        ToastHelper.showToast(this, extra)
    }

    override fun onMessageRecalled(extra: String?, message: IMessage) {
        // Marks stats 2 on the message passed in and on any shown row with the same non-zero id;
        // refreshMessages keeps such rows, because it leaves out only stats 1.
        message.stats = 2
        messages.filter { message.msgLocalID != 0L && it.msgLocalID == message.msgLocalID }.forEach { it.stats = 2 }
        adapter.notifyDataSetChanged()
    }

    override fun onChatClosed(extra: String?) {
        findViewById<View>(R.id.btnCloseService).visibility = View.GONE
        ToastHelper.showToast(this, "已结束人工服务")
        // Ending the agent chat leads to the rating form; the tags arrive in showEvaluateTags.
        presenter.getEvaluateTags(0)
    }

    /** Asks for the agent's rating (1 to 5 stars and the tags chosen) and submits it; the user's earlier ratings show below. */
    override fun showEvaluateTags(type: Int, list: List<IMEvaluateTagBean>?) {
        val stars = arrayOf("1星", "2星", "3星", "4星", "5星")
        // Stays 0 until a star is chosen, so submitting without a choice sends 0.
        var star = 0
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 0, 48, 0) }
        // Each box keeps its tag id in tag; checking ids 3 and 7 sends "3,7".
        val tags = list.orEmpty().map { bean -> CheckBox(this).apply { text = bean.name; tag = bean.id; form.addView(this) } }
        // Kept so showUserComments can fill it when the earlier ratings arrive after the dialog
        // has opened.
        earlierComments = TextView(this).also { form.addView(it) }
        // Item indexes start at 0, so choosing the third item gives 3 stars.
        AlertDialog.Builder(this).setTitle("请为本次服务评分").setSingleChoiceItems(stars, -1) { _, which -> star = which + 1 }
            .setView(form).setPositiveButton("提交") { _, _ ->
                val tagIds = tags.filter { it.isChecked }.joinToString(",") { it.tag.toString() }
                presenter.queryWithCallback(type, star, tagIds, "", "", 1,
                    object : ResultCallback<String>(this, JsonGenericParser()) {
                        override fun onSucc(data: Any?, extraData: String?, extraMsg: String?, id: Int) =
                            ToastHelper.showToast(this@IMChatActivity, "感谢您的评价")

                        override fun onError(call: Call?, e: Exception, id: Int) = showError(e.localizedMessage)
                    })
            }.show()
        // Asked for after the dialog shows, and the answer goes into earlierComments.
        presenter.getUserComments()
    }

    override fun showUserComments(list: List<IMUserComment>?) {
        // An empty or null list leaves the line blank; ratings of 5 and 4 are listed as 5星、4星
        // after the prefix.
        if (!list.isNullOrEmpty()) earlierComments?.text = "您之前的评价：" + list.joinToString("、") { "${it.star}星" }
    }

    override fun onEvaluateTagsFailed(message: String?) = showError(message)

    /** The server cleared the agent chat's record: the stored rows of this talk go too. */
    override fun onKefuHistoryDeleted(extra: String?) {
        // Local rows survive the rebuild because refreshMessages keeps rows with id 0.
        PeerMessageDB.getInstance().clearConversation(peerUid)
        refreshMessages()
    }

    /** The peer's name in the title; a staff peer's online and work marks are asked for once it shows. */
    override fun showUserInfo(info: IMUserInfo?, isStaff: Boolean, forResult: Boolean) {
        // A null nickname keeps the current title.
        info?.nickname?.let { findViewById<TextView>(R.id.tvChatTitle).text = it }
        if (peerName.startsWith(STAFF_PREFIX)) {
            presenter.getDepartStaffInfo(peerUid.toInt())
            presenter.getEmployeeWorkStatus(peerUid.toInt())
        }
    }

    override fun onUserInfoFailed(message: String?, isStaff: Boolean, forResult: Boolean) = showError(message)

    override fun setDepartStaffStatus(isOnline: Boolean, username: String?) {
        // Appends rather than sets, so the mark follows the nickname; a second answer adds a
        // second mark.
        findViewById<TextView>(R.id.tvChatTitle).append(if (isOnline) "（在线）" else "（离线）")
    }

    /** the common phrases: a tap puts one into the input */
    override fun showCommonWords(list: List<IMCommonWordsBean>?, type: Int) {
        val words = findViewById<LinearLayout>(R.id.llCommonWords)
        words.removeAllViews()
        list.orEmpty().forEach { word ->
            words.addView(Button(this).apply {
                text = word.content
                setOnClickListener { setInputTextAndSelectLast(word.content) }
            })
        }
    }

    override fun showExclusiveWelcome(info: IMExclusiveWelcomeBean?) {
        info?.welcome?.let {
            addMessage(IMMyMessageHelper.fillMessage(it))
            presenter.reportExclusive()
        }
    }

    override fun showEmployeeWorkStatus(info: EmployeeWorkStatusBean?) {
        // Only a peer who is not working gets the mark; a null answer changes nothing.
        if (info != null && !info.isWorking) findViewById<TextView>(R.id.tvChatTitle).append("（休息中）")
    }

    /** The staff list came in for the first time: the rows are drawn again. */
    override fun onStaffListEmpty() = refreshData()

    /**
     * No per-message state binder is offered.
     */
    override fun getMessageStateBinder(): IMChatAdapterDependency.MessageStateBinder? = null

    /** Delete, and recall for my own recent messages. */
    override fun onMessageContentLongClick(position: Int, view: View): Boolean {
        // A position outside the list returns false, so the long click is not consumed.
        val msg = messages.getOrNull(position) ?: return false
        val actions = if (canRecall(msg, IMTimeFormat.now())) arrayOf("删除", "撤回") else arrayOf("删除")
        // Index 0 is always delete, and index 1 exists only when recall was offered.
        AlertDialog.Builder(this).setItems(actions) { _, which ->
            if (which == 0) presenter.deleteMessage(msg, false, myUid.toString()) else presenter.recallMessage(msg, false)
        }.show()
        return true
    }

    override fun onGroupNoticeClick(notice: EBGroupNotice) {
        AlertDialog.Builder(this).setTitle("群公告").setMessage(notice.content).show()
    }

    /**
     * A null title becomes an empty string, which sendText drops.
     */
    override fun onLocalSelfServiceClick(item: IMWelcomeInfoBean.FunctionConfigsBean) = sendText(item.title ?: "")

    override fun onQuoteClick(msg: IMessage, quote: EBQuote) {
        // Finds the first row whose text equals the quoted text; no match (-1) leaves the scroll
        // position unchanged.
        val target = messages.indexOfFirst { (it.content as? Text)?.msg_body?.content == quote.quote }
        if (target >= 0) list.scrollToPosition(target)
    }

    override fun setInputTextAndSelectLast(text: String?) {
        input.setText(text)
        // Puts the cursor after the last character.
        input.setSelection(input.text.length)
    }

    companion object {
        /**
         * The default peer name, and the only peer for which the clear-history button is shown.
         */
        const val CUSTOMER_SERVICE = "kefu"
        /**
         * Peers whose names start with this prefix get the exclusive welcome, the online mark and
         * the work status.
         */
        const val STAFF_PREFIX = "n_staff_"
        const val TARGET_TYPE = "kefu"
        const val PAGE_SIZE = 20
        private const val REQUEST_CODE_RECORD_AUDIO = 31
        /**
         * 2 × 60 × 1000 = 120000 ms; canRecall still allows a message exactly 120000 ms old, but
         * not one 120001 ms old.
         */
        private const val RECALL_MS = 2 * 60 * 1000L

        /** Only my own messages that reached the server, within two minutes, may be recalled. */
        fun canRecall(msg: IMessage, now: Long) =
            msg.isOutgoing && !msg.isFailure && (msg.flags and IMessage.FLAG_ACK) != 0 && msg.msgLocalID != 0L && now - msg.timestamp <= RECALL_MS
    }
}
