/*
 * Drives the chat screens end to end under Robolectric against the server rule, checking both the
 * laid-out view texts and the rows the server store records. Before each test, user 10001 is
 * signed in on the server and on the client, and the local peer_message table is emptied. A test
 * opens a chat through openChat, which records each ActivityController in a static list that
 * closeAll destroys after the test; ImRulesTest shares this list and these helpers. Asynchronous
 * results are awaited with waitFor on conditions over texts(), the server store or the local
 * database. The server's imMessages table holds one row before anything is sent, so a test's first
 * sent message is read at index 1.
 */
package com.ch999.imjiuji;

import static shop.standin.StandInServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.PeerMessageDB;
import com.ch999.im.imui.R;
import com.ch999.imjiuji.activity.view.IMChatActivity;
import com.ch999.imjiuji.activity.view.IMConversationActivity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.service.IMChatService;
import com.ch999.jiujibase.util.ChatNavigator;
import com.google.gson.JsonObject;
import com.scorpio.mylib.Routers.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shop.standin.StandInServer;

/** The chat against the stand-in IM host: welcome, sending, the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /**
     * JUnit runs this rule around each test; tests seed rows in its store() tables before opening
     * a screen and read back from them what the client sent.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // The same uid, ticket and token are opened on the server and signed in on the client, so
        // both sides hold one session.
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        // Clears local peer messages so that tests reading the first stored message, such as
        // aSentTextIsDeliveredAndStored, see only their own.
        PeerMessageDB.getInstance().getDb().delete("peer_message", null, null);
    }

    /**
     * Holds every chat controller that openChat opens or a test builds directly; it is static so
     * that ImRulesTest and closeAll reach the same list.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Navigates the way the app does, through ChatNavigator with an empty path and the given
     * extras (null for the default service chat), then builds the activity from the Intent that
     * navigation started, so the chat gets exactly the extras the navigator put in.
     */
    static IMChatActivity openChat(Application app, Bundle bundle) {
        Router.setLastPath("");
        ChatNavigator.openChat(app, "", bundle, 0L);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible before the test
        // touches its views.
        ActivityController<IMChatActivity> chat = Robolectric.buildActivity(IMChatActivity.class, intent).setup();
        opened.add(chat);
        return chat.get();
    }

    /** Closes the chats a test opened (they leave the bus). */
    @After
    public void closeChats() {
        closeAll();
    }

    static void closeAll() {
        // Destroying each controller runs onDestroy on its activity, and clearing the list keeps a
        // later test from destroying those activities again.
        for (ActivityController<?> c : opened) c.destroy();
        opened.clear();
    }

    /** The texts of the chat's rows, laid out. */
    static List<String> texts(View root) {
        RecyclerView list = root.findViewById(R.id.rvMessages);
        if (list != null) {
            // A RecyclerView only has child views for rows once it is measured and laid out, so an
            // exact 1080 by 4000 pass makes rows up to that height exist before collect walks the
            // tree; roots without rvMessages, such as dialog windows, are walked as they are.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first TextView under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text in a TextView
        // still matches; the search goes depth first and stops at the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all of its children, so hidden rows
        // and menus never count; TextViews with empty text are skipped too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void openingTheChatRouteShowsTheWelcome() throws Exception {
        IMChatActivity chat = openChat(app, null);
        View root = chat.getWindow().getDecorView();
        // Waits until one welcome text is laid out, then takes a fresh snapshot of the row texts
        // and checks four more welcome lines in it.
        waitFor(() -> texts(root).contains("查物流"));
        List<String> texts = texts(root);
        assertTrue(texts.contains("您好，欢迎咨询在线客服，请问有什么可以帮您？"));
        assertTrue(texts.contains("订单问题 / 售后问题"));
        assertTrue(texts.contains("如何申请退货？"));
        assertTrue(texts.contains("转人工客服"));
    }

    @Test
    public void aSentTextIsDeliveredAndStored() throws Exception {
        IMChatActivity chat = openChat(app, null);
        ((EditText) chat.findViewById(R.id.etInput)).setText("我的订单到哪了");
        chat.findViewById(R.id.btnSend).performClick();
        // Once the delivered label shows, the sent row is read from the server store at index 1,
        // after the row that was already there.
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("已送达"));
        JsonObject sent = server.store().all("imMessages").get(1);
        // Opened without extras, the chat sends as n_ followed by the signed-in uid 10001, to the
        // service peer kefu.
        assertEquals("n_10001", sent.get("fromUser").getAsString());
        assertEquals("kefu", sent.get("toUser").getAsString());
        IMessage stored = PeerMessageDB.getInstance().newMessageIterator().next();
        // The local copy and the server row share one msgUUID; masking the flags with FLAG_ACK
        // checks that bit alone, whatever other flags are set.
        assertEquals(sent.get("msgUUID").getAsString(), stored.getUUID());
        assertEquals(IMessage.FLAG_ACK, stored.flags & IMessage.FLAG_ACK);
        assertTrue(sent.get("content").getAsString().contains("我的订单到哪了"));
    }

    @Test
    public void theStaffChatLoadsItsHistoryAndMarksItRead() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(ChatNavigator.PEER_USER_NAME_KEY, "n_staff_7");
        // Staff cached before the chat opens are counted, so the second wait sees the cache grow
        // while the chat runs.
        int staffCached = cache.StaffInfoCache.getInstance().getAll().size();
        IMChatActivity chat = openChat(app, bundle);
        View root = chat.getWindow().getDecorView();
        // One condition covers the peer's history rows, its header with status and a row in
        // imExclusiveReports, so the wait ends only once all of them have arrived.
        waitFor(() -> texts(root).contains("您好，您的订单已发货") && texts(root).contains("店员小王（在线）")
                && texts(root).contains("您好，我是您的专属顾问小王") && texts(root).contains("好的，谢谢")
                && !server.store().all("imExclusiveReports").isEmpty());
        // Opening the chat must also mark the seeded message seed-1 read on the server.
        waitFor(() -> server.store().find("imMessages", "msgUUID", "seed-1").has("read")
                && cache.StaffInfoCache.getInstance().getAll().size() > staffCached);
    }

    @Test
    public void endingTheAgentTalkAsksForARating() throws Exception {
        // A dialogue row for user 10001 lets btnCloseService appear, and an earlier comment with
        // star 4 is what the rating dialog shows back.
        JsonObject dialogue = new JsonObject();
        dialogue.addProperty("userId", "10001");
        server.store().insert("imDialogues", dialogue);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("userId", "10001");
        earlier.addProperty("star", "4");
        server.store().insert("imComments", earlier);
        IMChatActivity chat = openChat(app, null);
        View close = chat.findViewById(R.id.btnCloseService);
        waitFor(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("您之前的评价：4星"));
        // closed is read from the very JsonObject the test inserted into imDialogues.
        assertTrue(dialogue.get("closed").getAsBoolean());
        android.app.AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // List position 4 is recorded as star "5", one above the position; the tag clicked next is
        // recorded as tagIds "2".
        rating.getListView().performItemClick(null, 4, 4);
        find(rating.getWindow().getDecorView(), "态度很好").performClick();
        rating.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The new rating is the second imComments row, after the earlier one the test inserted.
        waitFor(() -> server.store().all("imComments").size() == 2);
        assertEquals("5", server.store().all("imComments").get(1).get("star").getAsString());
        assertEquals("2", server.store().all("imComments").get(1).get("tagIds").getAsString());
    }

    @Test
    public void clearingTheAgentChatsRecordEmptiesItHereAndOnTheServer() throws Exception {
        // A service message from kefu to n_10001, with its text inside msg_body, sits on the
        // server before the chat opens, so the chat loads it as history.
        JsonObject row = new JsonObject();
        row.addProperty("msgUUID", "k1");
        row.addProperty("fromUser", "kefu");
        row.addProperty("toUser", "n_10001");
        row.addProperty("contentType", "Text");
        row.addProperty("content", "{\"msg_body\":{\"msg_type\":0,\"content\":\"您的退款已到账\"}}");
        row.addProperty("timestamp", 1765000000000L);
        server.store().insert("imMessages", row);
        IMChatActivity chat = openChat(app, null);
        View root = chat.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("您的退款已到账"));
        chat.findViewById(R.id.btnClearHistory).performClick();
        // Confirms the clear with the dialog's positive button; the row must then leave the view
        // and the server row gets deleted set.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !texts(root).contains("您的退款已到账"));
        assertTrue(row.get("deleted").getAsBoolean());
    }

    @Test
    public void theOrderDetailsServiceLinkOpensTheChatWithTheOrder() throws Exception {
        Router.setLastPath("");
        // Routes an order-details URL for order 7003 through Router, which starts OrderActivity;
        // the test then builds that activity from the started Intent.
        new Router.RouterBuilder().url("https://m.shop.example/member/order/detail/7003").context(app).go();
        android.app.Activity detail = Robolectric.buildActivity(com.ch999.order.OrderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.ll_contact_service) != null);
        detail.findViewById(R.id.ll_contact_service).performClick();
        // The contact-service button starts the chat; its controller goes into opened so that
        // closeAll destroys it.
        ActivityController<IMChatActivity> chat = Robolectric.buildActivity(IMChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(chat);
        // The chat must show the order's goods title and put order 7003 in OrderCache.
        waitFor(() -> texts(chat.get().getWindow().getDecorView()).contains("Phone X 128G 等1件商品")
                && cache.OrderCache.getInstance().getAll().stream().anyMatch(o -> o.getId() == 7003));
    }

    @Test
    public void onA320PxScreenTheInputTakesTheWidthTheButtonsLeave() {
        IMChatActivity chat = openChat(app, null);
        // Robolectric's default screen gives a 320px window here; the input must keep at least
        // 160px, half of it, beside the buttons.
        assertEquals(320, chat.getWindow().getDecorView().getWidth());
        assertTrue(chat.findViewById(R.id.etInput).getWidth() >= 160);
    }

    @Test
    public void aPickedImageIsUploadedThenSent() throws Exception {
        IMChatActivity chat = openChat(app, null);
        // An 8 by 6 PNG in the cache directory is handed back as the picker's result through a
        // file Uri.
        java.io.File png = new java.io.File(app.getCacheDir(), "pic.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.btnPickFile).performClick();
        // The picker request is taken from the shadow activity and answered with RESULT_OK and the
        // file Uri.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        waitFor(() -> server.store().all("imMessages").size() == 2);
        JsonObject sent = server.store().all("imMessages").get(1);
        // msg_type 1 and width 8 show the message was built from the image's own size.
        assertTrue(sent.get("content").getAsString().contains("\"msg_type\":1"));
        assertTrue(sent.get("content").getAsString().contains("\"width\":8"));
    }

    /** A picker's provider of one video: its type and its size. */
    public static class Videos extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
            // MatrixCursor.addRow takes one value per column, so this answers a one-column query,
            // such as the size, with 1234.
            android.database.MatrixCursor size = new android.database.MatrixCursor(columns);
            size.addRow(new Object[]{1234});
            return size;
        }
        /**
         * getType reports video/mp4 for any Uri, so the picked content Uri is typed as a video.
         */
        @Override public String getType(android.net.Uri uri) { return "video/mp4"; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aVideoPickedThroughAContentUriIsSentWithItsSizeAndFrame() throws Exception {
        android.net.Uri video = android.net.Uri.parse("content://videos/v1.mp4");
        // Registers Videos under the authority videos; the 1234-byte stream and the 64 by 36 frame
        // at time 0 are what the sent message must report.
        Robolectric.setupContentProvider(Videos.class, "videos");
        shadowOf(app.getContentResolver()).registerInputStream(video, new java.io.ByteArrayInputStream(new byte[1234]));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(app, video, 0,
                android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888));
        IMChatActivity chat = openChat(app, null);
        chat.findViewById(R.id.btnPickFile).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(video));
        waitFor(() -> server.store().all("imMessages").size() == 2);
        String content = server.store().all("imMessages").get(1).get("content").getAsString();
        // Expects msg_type 6 with size 1234 from the provider and width 64, height 36 from the
        // frame; the content is given as the failure message.
        assertTrue(content, content.contains("\"msg_type\":6") && content.contains("\"size\":1234")
                && content.contains("\"width\":64") && content.contains("\"height\":36"));
    }

    @Test
    public void aRecordedVoiceIsUploadedThenSentWithItsLength() throws Exception {
        // RECORD_AUDIO is granted beforehand, so the first click can start recording.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        IMChatActivity chat = openChat(app, null);
        chat.findViewById(R.id.btnVoice).performClick();
        // Idling the main looper 3 seconds between the two clicks makes the recording 3 seconds
        // long, which the message reports as duration 3.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        chat.findViewById(R.id.btnVoice).performClick();
        waitFor(() -> server.store().all("imMessages").size() == 2);
        String content = server.store().all("imMessages").get(1).get("content").getAsString();
        assertTrue(content.contains("\"msg_type\":2"));
        assertTrue(content.contains("\"duration\":3"));
        // The uploaded recording is the first row of the files table and its name ends in .amr.
        assertTrue(server.store().all("files").get(0).get("fileName").getAsString().endsWith(".amr"));
    }

    @Test
    public void reachingTheTopLoadsTheOlderHistoryPage() throws Exception {
        // Twenty-five staff messages p0 to p24 with rising timestamps, in addition to the row
        // seed-1 that the store already holds.
        for (int i = 0; i < 25; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("msgUUID", "p" + i);
            row.addProperty("fromUser", "n_staff_7");
            row.addProperty("toUser", "n_10001");
            row.addProperty("contentType", "Text");
            row.addProperty("content", "{\"msg_body\":{\"msg_type\":0,\"content\":\"第" + i + "条\"}}");
            row.addProperty("timestamp", 1765000001000L + i);
            server.store().insert("imMessages", row);
        }
        Bundle bundle = new Bundle();
        bundle.putString(ChatNavigator.PEER_USER_NAME_KEY, "n_staff_7");
        IMChatActivity chat = openChat(app, bundle);
        waitFor(() -> uuids(chat).contains("p5"));
        // The first page reaches back to p5 but not to p4, twenty rows from p5 to p24.
        assertFalse(uuids(chat).contains("p4"));
        RecyclerView list = chat.findViewById(R.id.rvMessages);
        // An exact 40000px-tall layout lets every loaded row exist, so the upward fling can reach
        // the top and load the older page.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        list.fling(0, -8000);
        // The older page brings in both p0 and seed-1.
        waitFor(() -> uuids(chat).contains("p0") && uuids(chat).contains("seed-1"));
    }

    /**
     * Reads the UUIDs in the chat's own message list order, not from the views.
     */
    private static List<String> uuids(IMChatActivity chat) {
        List<String> out = new ArrayList<>();
        for (IMessage m : chat.getMessageList()) out.add(m.getUUID());
        return out;
    }

    @Test
    public void aPickedOrderIsSentAsACardAndLinkedToTheChat() throws Exception {
        IMChatActivity chat = openChat(app, null);
        chat.findViewById(R.id.btnPickOrder).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picker is built from the chat's request Intent, and its result code and Intent are
        // fed back to the chat as the answer to that request.
        android.app.Activity picker = Robolectric.buildActivity(com.ch999.imjiuji.activity.view.IMPickerActivity.class, pick).setup().get();
        waitFor(() -> texts(picker.getWindow().getDecorView()).contains("Phone X 128G 等1件商品"));
        ((RecyclerView) picker.findViewById(R.id.rvPicker)).getChildAt(0).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Sending the order posts a card message and an imOrderInfos row; the wait needs both.
        waitFor(() -> server.store().all("imMessages").size() == 2 && !server.store().all("imOrderInfos").isEmpty());
        assertTrue(server.store().all("imMessages").get(1).get("content").getAsString().contains("Phone X 128G 等1件商品"));
        assertEquals("7003", server.store().all("imOrderInfos").get(0).get("orderId").getAsString());
    }

    @Test
    public void theHistoryPickerListsTheGoodsTheUserViewedLatestFirstAndSendsOneAsACard() throws Exception {
        // Loading the detail of product 1003 records a viewing history, after which the store
        // holds four histories rows.
        new com.ch999.product.model.ProductDetailModel().getDetailNoCache(app, "1003", 530100, null, null, null, null,
                new com.ch999.product.viewmodel.DetailNoCacheCallback(app, new com.ch999.product.viewmodel.ProductDetailFragmentViewModel(),
                        "1003", new com.scorpio.baselib.http.callback.ResponseParser()));
        waitFor(() -> server.store().all("histories").size() == 4);
        IMChatActivity chat = openChat(app, null);
        chat.findViewById(R.id.btnPickHistory).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        android.app.Activity picker = Robolectric.buildActivity(com.ch999.imjiuji.activity.view.IMPickerActivity.class, pick).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rvPicker);
        waitFor(() -> texts(picker.getWindow().getDecorView()).contains("Lumo 手机 8GB"));
        // All four histories are listed, and row 0 is the goods just viewed, so the latest comes
        // first.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertNotNull(find(rows.getChildAt(0), "Lumo 手机 8GB"));
        rows.getChildAt(0).performClick();
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> server.store().all("imMessages").size() == 2);
        String content = server.store().all("imMessages").get(1).get("content").getAsString();
        // The card must carry both the goods name and its id 1003.
        assertTrue(content, content.contains("Lumo 手机 8GB") && content.contains("1003"));
    }

    @Test
    public void theConversationListShowsPeersAndTheirLastMessages() throws Exception {
        IMConversationActivity list = Robolectric.buildActivity(IMConversationActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Built without an Intent, the list loads its peers itself; the staff peer's row shows its
        // name and last message.
        waitFor(() -> texts(root).contains("店员小王"));
        assertTrue(texts(root).contains("您好，您的订单已发货"));
        Router.setLastPath("");
        ((RecyclerView) list.findViewById(R.id.rvConversations)).getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The started Intent names the peer under PEER_USER_NAME_KEY, the same key the staff-chat
        // tests set.
        assertEquals("n_staff_7", opened.getStringExtra(ChatNavigator.PEER_USER_NAME_KEY));
    }

    @Test
    public void theServiceMarksReadAndRecalledMessagesFromTheServer() throws Exception {
        // ids keeps the local row ids: u0 is read on the server and u1 is recalled, both sent by
        // the signed-in user to kefu.
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            IMessage msg = new IMessage();
            msg.sender = 10001;
            msg.setUUID("u" + i);
            ids[i] = PeerMessageDB.getInstance().insertMessage(msg, 0);
            JsonObject row = new JsonObject();
            row.addProperty("msgUUID", "u" + i);
            row.addProperty("fromUser", "n_10001");
            row.addProperty("toUser", "kefu");
            row.addProperty("timestamp", 1L);
            row.addProperty("read", i == 0);
            row.addProperty("recalled", i == 1);
            server.store().insert("imMessages", row);
        }
        cache.CacheStore.put("currentUid", "10001");
        Intent intent = new Intent(app, IMChatService.class);
        intent.putExtra("key", IMChatService.Command.DEAL_MSG_UNREAD_STATUS_AND_RECALL_STATS);
        // The service gets the command through the extra "key"; startCommand(0, 1) passes no flags
        // and start id 1.
        Robolectric.buildService(IMChatService.class, intent).create().startCommand(0, 1);
        // The recalled row's stats must reach 2, the value the adapter maps to TYPE_RECALL, and
        // the read row's read must reach 1, while the recalled row stays unread.
        waitFor(() -> column(ids[1], "stats") == 2 && column(ids[0], "read") == 1);
        assertEquals(0, column(ids[1], "read"));
    }

    /**
     * Returns one integer column of a local peer_message row by id, or -1 when no row has that id;
     * try-with-resources closes the cursor.
     */
    static int column(long id, String name) {
        try (android.database.Cursor c = PeerMessageDB.getInstance().getDb().rawQuery(
                "SELECT " + name + " FROM peer_message WHERE id = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
