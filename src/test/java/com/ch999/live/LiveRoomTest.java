/*
 * Opens LivePlayerActivity through a live link for a signed-in user on the StandInServer rule and
 * checks the room by its visible texts, dialogs, toasts and the server's store. room() returns
 * only once the lottery chances, viewer count, host line and the limited coupon are shown, so both
 * tests start from a loaded room. One test covers the products, questions, likes and chat; the
 * other clicks the limited coupon, the lottery and follow twice each to check the second answer
 * too.
 */
package com.ch999.live;

import static com.ch999.topic.TopicTesting.open;
import static com.ch999.topic.TopicTesting.texts;
import static com.ch999.topic.TopicTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.ch999.live.view.LivePlayerActivity;
import com.ch999.topic.TopicTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch999.app.UI.R;
import ch999.app.UI.Screens;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Signs in before opening, since the counts and the coupon the wait looks for belong to the
     * signed-in user's view of the room.
     */
    private LivePlayerActivity room() throws Exception {
        TopicTesting.signIn(server);
        LivePlayerActivity room = open("https://m.shop.example/live/601?ppid=1001", null, LivePlayerActivity.class);
        waitFor(room, () -> texts(room).contains("抽奖（剩余 1 次）") && texts(room).contains("128 人在看")
                && texts(room).contains("主播小美 · 粉丝 1") && room.findViewById(R.id.live_limit_coupon).isShown());
        return room;
    }

    /**
     * Joins the texts of the latest dialog with "|", or gives an empty string while no dialog has
     * been shown, so a wait can poll before one appears.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void aLiveLinkOpensTheRoomWithItsProductsQuestionsThumbsUpAndCheckedChat() throws Exception {
        LivePlayerActivity room = room();
        waitFor(room, () -> texts(room).contains("新机开箱直播") && texts(room).contains("直播中 · 720x1280")
                && texts(room).contains("置顶：Nova 手机 8GB") && texts(room).contains("今晚8点整点抽奖")
                && texts(room).contains("领券：50 off") && texts(room).contains("这款支持快充吗？"));
        ((android.view.ViewGroup) room.findViewById(R.id.live_questions)).getChildAt(0).performClick();
        room.findViewById(R.id.live_like).performClick();
        waitFor(room, () -> texts(room).contains("已提问：这款支持快充吗？") && texts(room).contains("6 赞"));
        // Both messages are sent through the same input and send button; the first is expected to
        // be kept out of the chat and the second shown.
        for (String text : new String[]{"加微信聊", "你好"}) {
            ((EditText) room.findViewById(R.id.live_chat_input)).setText(text);
            room.findViewById(R.id.live_chat_send).performClick();
        }
        // Waiting for the second message first means both sends have been handled before the first
        // one's absence is asserted.
        waitFor(room, () -> texts(room).contains("你好"));
        assertFalse(texts(room).contains("加微信聊"));
    }

    @Test
    public void limitedCouponResultLotteryChanceAndFollowing() throws Exception {
        LivePlayerActivity room = room();
        room.findViewById(R.id.live_limit_coupon).performClick();
        waitFor(room, () -> dialogText().contains("抢到了限时满500减50，券码 LIVE-LIMIT-50-"));
        // A second grab gets the already-grabbed dialog, whose joined texts are its message and OK
        // alone.
        room.findViewById(R.id.live_limit_coupon).performClick();
        waitFor(room, () -> dialogText().equals("您已经抢到过了|OK"));

        room.findViewById(R.id.live_lottery).performClick();
        // The one chance is used, so the counter drops from 1 to 0.
        waitFor(room, () -> dialogText().contains("恭喜获得 蓝牙耳机") && texts(room).contains("抽奖（剩余 0 次）"));
        room.findViewById(R.id.live_lottery).performClick();
        // With no chance left the click only toasts, and the store still holds a single prize.
        assertEquals("暂无抽奖机会", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().all("livePrizes").size());

        assertTrue(texts(room).contains("关注"));
        // Following raises the fan count on the host line from 1 to 2.
        room.findViewById(R.id.live_follow).performClick();
        waitFor(room, () -> texts(room).contains("已关注") && texts(room).contains("主播小美 · 粉丝 2"));
        // A second follow click must not add the user again or remove them: the room's fans array
        // stays at two.
        room.findViewById(R.id.live_follow).performClick();
        assertEquals(2, server.store().find("liveRooms", "staffId", "601").getAsJsonArray("fans").size());
    }
}
