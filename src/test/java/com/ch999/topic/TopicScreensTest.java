/*
 * Robolectric tests for two topic screens. In the first, a signed-in user opens a topic article by
 * link and posts a text comment, then an image comment; the image comes from a faked picker
 * result. In the second, a form is reached by locating. It rejects a phone number that is not a
 * mobile number, and on a valid submit it stores one lead on the server, which holds the extra
 * text.
 */
package com.ch999.topic;

import static com.ch999.topic.TopicTesting.open;
import static com.ch999.topic.TopicTesting.texts;
import static com.ch999.topic.TopicTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ch999.topic.view.TopicActivity;
import com.ch999.topic.view.TopicFormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ch999.app.UI.R;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TopicScreensTest {

    /**
     * A new server per test, so the single lead counted below can only come from this test's
     * submit.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void aTopicLinkShowsTheArticleAndTakesAComment() throws Exception {
        TopicTesting.signIn(server);
        TopicActivity screen = open("https://m.shop.example/topic/301", null, TopicActivity.class);
        // The test waits for the article title, a linked product with its price, and an existing
        // comment written as author, colon, text.
        waitFor(screen, () -> texts(screen).contains("冬季换机节") && texts(screen).contains("Nova 手机 8GB  ¥1999.00")
                && texts(screen).contains("shopper：已经换好了"));
        ((EditText) screen.findViewById(R.id.topic_comment_input)).setText("排队领补贴");
        screen.findViewById(R.id.topic_comment_send).performClick();
        // The posted comment is added to the list under the same author.
        waitFor(screen, () -> texts(screen).contains("shopper：排队领补贴"));
        // The toast repeats the posted text.
        assertEquals("评论内容:排队领补贴", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.topic_comment_image).performClick();
        // The image button starts an activity for a result. The intent is kept so the result can
        // be sent back to it.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        // A real 8×8 PNG in the cache dir gives the returned Uri a file that can be read.
        java.io.File png = new java.io.File(screen.getCacheDir(), "comment.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Shadows.shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        // The image comment is shown with an image marker after its text.
        waitFor(screen, () -> texts(screen).contains("shopper：排队领补贴 [图片]"));
    }

    @Test
    public void theFormIsFoundByLocatingAndTakesOnlyAMobileNumber() throws Exception {
        TopicTesting.fix();
        TopicFormActivity screen = open("topicForm", null, TopicFormActivity.class);
        // The form's content only appears after the locate action.
        screen.findViewById(R.id.form_locate).performClick();
        waitFor(screen, () -> texts(screen).contains("门店预约"));
        ((EditText) screen.findViewById(R.id.form_name)).setText("李雷");
        ((EditText) screen.findViewById(R.id.form_phone)).setText("0871-6555");
        // A number with a dash is refused before anything is sent.
        screen.findViewById(R.id.form_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.form_phone)).setText("13800000002");
        ((EditText) screen.findViewById(R.id.form_data)).setText("周六上午");
        screen.findViewById(R.id.form_submit).performClick();
        waitFor(screen, () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // One lead in total, so the refused submit stored nothing.
        assertEquals(1, server.store().all("formLeads").size());
        // The "data" field of the lead carries what was typed in `form_data`.
        assertTrue(server.store().all("formLeads").get(0).get("data").getAsString().contains("周六上午"));
    }
}
