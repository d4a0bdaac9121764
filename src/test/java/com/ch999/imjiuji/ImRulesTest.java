/*
 * Checks the rules the chat keeps, reusing ImChatTest's openChat, texts, find, column and closeAll
 * with the same sign-in and local wipe. The mention policy, canRecall and the adapter's view types
 * are called directly on IMessage objects built by text(). The remaining tests drive a live chat
 * and read back the server store.
 */
package com.ch999.imjiuji;

import static com.ch999.imjiuji.ImChatTest.openChat;
import static com.ch999.imjiuji.ImChatTest.texts;
import static shop.standin.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.beetle.bauhinia.db.message.MessageContent;
import com.beetle.bauhinia.db.message.Notification;
import com.beetle.bauhinia.db.message.Text;
import com.ch999.im.imui.R;
import com.ch999.im.util.DefaultMentionPolicy;
import com.ch999.imjiuji.activity.view.IMChatActivity;
import com.ch999.imjiuji.adapter.IMChatAdapter;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ChatNavigator;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


import shop.standin.StandInServer;

/** The rules the chat rests on: mentions, recall, the welcome's branches, routing messages by kind. */
@RunWith(RobolectricTestRunner.class)
public class ImRulesTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        PeerMessageDB.getInstance().getDb().delete("peer_message", null, null);
    }

    /** Where the message stands in the chat (a welcome may arrive after it). */
    private static int indexOf(IMChatActivity chat, IMessage msg) {
        int i = 0;
        for (IMessage shown : chat.getMessageList()) {
            if (msg.getUUID().equals(shown.getUUID())) return i;
            i++;
        }
        return -1;
    }

    @After
    public void closeChats() {
        ImChatTest.closeAll();
    }

    private static IMessage text(String json) {
        // Builds a message with only its content set, parsed from json as Text.
        IMessage msg = new IMessage();
        msg.content = MessageContent.fromJson("Text", json);
        return msg;
    }

    @Test
    public void mentionsOfMeAndOfAll() {
        IMessage both = text("{\"msg_body\":{\"extras\":{\"type\":\"text\",\"atUserId\":[\"10001\",\"all\"]}}}");
        IMessage me = text("{\"msg_body\":{\"extras\":{\"type\":\"text\",\"atUserId\":[\"10001\"]}}}");
        IMessage other = text("{\"msg_body\":{\"extras\":{\"type\":\"text\",\"atUserId\":[\"10002\"]}}}");
        // The signed-in uid 10001 decides what counts as me; a list holding both me and all yields
        // the all tip, wrapped in the given brackets.
        assertEquals("[@所有人]", DefaultMentionPolicy.INSTANCE.buildMentionTips(both, "[", "]"));
        assertEquals("[有人@我]", DefaultMentionPolicy.INSTANCE.buildMentionTips(me, "[", "]"));
        // A mention of 10002 alone yields no tip, null.
        assertNull(DefaultMentionPolicy.INSTANCE.buildMentionTips(other, "[", "]"));
        assertTrue(DefaultMentionPolicy.INSTANCE.hasMentionMe(me));
        assertFalse(DefaultMentionPolicy.INSTANCE.hasMentionAllOrMe(other));
    }

    @Test
    public void onlyMyOwnRecentMessagesAreRecalled() throws Exception {
        IMChatActivity chat = openChat(app, null);
        ((EditText) chat.findViewById(R.id.etInput)).setText("发错了");
        chat.findViewById(R.id.btnSend).performClick();
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("已送达"));
        IMessage sent = PeerMessageDB.getInstance().newMessageIterator().next();
        // The test sets outgoing on the stored copy; canRecall takes the time as an argument, so
        // the window is checked at now and three minutes later.
        sent.isOutgoing = true;
        long now = System.currentTimeMillis();
        assertTrue(IMChatActivity.Companion.canRecall(sent, now));
        // Three minutes after now is past the recall window.
        assertFalse(IMChatActivity.Companion.canRecall(sent, now + 3 * 60 * 1000));
        IMessage theirs = new IMessage();
        theirs.msgLocalID = 9;
        theirs.timestamp = now;
        // A message not marked outgoing cannot be recalled, even at the moment it was sent.
        assertFalse(IMChatActivity.Companion.canRecall(theirs, now));
        // my own message that the IM host has not acknowledged yet (still sending)
        IMessage sending = new IMessage();
        sending.isOutgoing = true;
        sending.msgLocalID = 10;
        sending.timestamp = now;
        assertFalse(IMChatActivity.Companion.canRecall(sending, now));

        // The long-click menu on the sent row has two items: position 1 recalls and position 0
        // deletes.
        chat.onMessageContentLongClick(indexOf(chat, sent), chat.findViewById(R.id.rvMessages));
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, actions.getListView().getAdapter().getCount());
        actions.getListView().performItemClick(null, 1, 1);
        // Recall swaps the row for the recall notice and sets recalled on the server row; tapping
        // the notice puts the text back into the input.
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("您撤回了一条消息 重新编辑"));
        assertTrue(server.store().find("imMessages", "msgUUID", sent.getUUID()).get("recalled").getAsBoolean());
        TextView recalled = ImChatTest.find(chat.getWindow().getDecorView(), "您撤回了一条消息 重新编辑");
        recalled.performClick();
        assertEquals("发错了", ((EditText) chat.findViewById(R.id.etInput)).getText().toString());

        chat.onMessageContentLongClick(indexOf(chat, sent), chat.findViewById(R.id.rvMessages));
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Deleting sets the local row's stats to 1 and marks the server row deleted.
        waitFor(() -> ImChatTest.column(sent.msgLocalID, "stats") == 1);
        assertTrue(server.store().find("imMessages", "msgUUID", sent.getUUID()).get("deleted").getAsBoolean());
    }

    @Test
    public void welcomeMenusOnlyInTheDefaultSceneAndAgentAskedAfterTheUrgencyNotice() throws Exception {
        Bundle scene = new Bundle();
        // Scene 2 with from id 1001 is reported to imEntrances, and the welcome shows goods but
        // none of the default-scene menus.
        scene.putString("scene", "2");
        scene.putString(ChatNavigator.FROM_ID_KEY, "1001");
        IMChatActivity chat = openChat(app, scene);
        View root = chat.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Nova 手机 8GB"));
        assertEquals("1001", server.store().all("imEntrances").get(0).get("fromId").getAsString());
        assertTrue(texts(root).contains("您好，欢迎咨询在线客服，请问有什么可以帮您？"));
        assertFalse(texts(root).contains("查物流"));

        // the user's own notice, not the one for everyone
        JsonObject urgency = new JsonObject();
        urgency.addProperty("userId", "10001");
        urgency.addProperty("tip", "当前咨询人数较多，可拨打客服热线");
        // The urgency notice is inserted only after the chat has opened, and it must appear in a
        // dialog once the menu is tapped.
        server.store().insert("imUrgency", urgency);
        LinearLayout menus = chat.findViewById(R.id.llMainMenus);
        menus.getChildAt(0).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()
                && texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("当前咨询人数较多，可拨打客服热线"));
        // Only the row that was there before the test remains, so showing the notice sent no
        // message.
        assertEquals(1, server.store().all("imMessages").size());
    }

    @Test
    public void aWelcomeMenuIsSentAtOnceAndTheAgentMenuWhenNoUrgencyIsNoticed() throws Exception {
        IMChatActivity chat = openChat(app, null);
        LinearLayout menus = chat.findViewById(R.id.llMainMenus);
        // The default scene builds two main menus.
        waitFor(() -> menus.getChildCount() == 2);
        menus.getChildAt(1).performClick();
        menus.getChildAt(0).performClick();
        // Both taps send: the second menu's message lands at index 1 and the agent request at
        // index 2, since no urgency notice is waiting.
        waitFor(() -> server.store().all("imMessages").size() == 3);
        assertTrue(server.store().all("imMessages").get(1).get("content").getAsString().contains("常见问题"));
        assertTrue(server.store().all("imMessages").get(2).get("content").getAsString().contains("转人工客服"));
    }

    @Test
    public void messagesGoToTheRowOfTheirKindAndTheChatOfTheirSender() {
        IMChatActivity chat = openChat(app, null);
        IMChatAdapter adapter = (IMChatAdapter) ((RecyclerView) chat.findViewById(R.id.rvMessages)).getAdapter();
        IMessage notice = new IMessage();
        notice.content = new Notification("客服已接入");
        IMessage recalled = text("{\"msg_body\":{\"msg_type\":0,\"content\":\"x\"}}");
        // stats 2 sends a text message to TYPE_RECALL instead of TYPE_TEXT.
        recalled.stats = 2;
        assertEquals(IMChatAdapter.TYPE_NOTICE, adapter.viewTypeOf(notice));
        assertEquals(IMChatAdapter.TYPE_RECALL, adapter.viewTypeOf(recalled));
        assertEquals(IMChatAdapter.TYPE_TEXT, adapter.viewTypeOf(text("{\"msg_body\":{\"content\":\"x\"}}")));
        // A card whose extras type is logistics maps to TYPE_CARD + 1.
        assertEquals(IMChatAdapter.TYPE_CARD + 1, adapter.viewTypeOf(text("{\"msg_body\":{\"extras\":{\"type\":\"logistics\"}}}")));
        assertEquals(IMChatAdapter.TYPE_BOT_MENU, adapter.viewTypeOf(text("{\"msg_body\":{\"extras\":{\"type\":\"botMenu\"}}}")));

        // the chat with the service (uid 0) takes the peer messages of its sender only
        IMessage fromPeer = text("{}");
        IMessage fromOther = text("{}");
        fromOther.sender = 8;
        chat.dispatchPeerMessage(fromPeer);
        chat.dispatchPeerMessage(fromOther);
        // A msgLocalID above 0 shows fromPeer, sender 0, was stored, and 0 shows fromOther, sender
        // 8, was left out.
        assertTrue(fromPeer.msgLocalID > 0);
        assertEquals(0, fromOther.msgLocalID);
    }
}
