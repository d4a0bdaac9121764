/*
 * Opens a staff member's page through its link and checks three server-backed actions. A like
 * raises the count from 12 to 13. An anonymous comment appears in the list and is stored under the
 * anonymous user name. The WeChat button fills in that staff member's WeChat id. Each action is
 * awaited on the screen text with StandInServer.waitFor.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.order.page.StaffHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StaffHomeActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void likesCommentsAnonymouslyAndRefreshesTheWeChatOfTheStaffLink() throws Exception {
        // OrderTesting.open follows the link through Router as the app does, and fails the test if
        // no screen matches.
        StaffHomeActivity screen = OrderTesting.open("https://m.shop.example/staff/501", StaffHomeActivity.class);
        TextView likes = screen.findViewById(R.id.tv_likes);
        // The counter shows likes and dislikes together, so a like changes only the first number.
        StandInServer.waitFor(() -> "赞 12 · 踩 1".contentEquals(likes.getText()));
        screen.findViewById(R.id.btn_like).performClick();
        StandInServer.waitFor(() -> "赞 13 · 踩 1".contentEquals(likes.getText()));

        ((EditText) screen.findViewById(R.id.et_comment)).setText("Very helpful");
        ((CheckBox) screen.findViewById(R.id.cb_anonymous)).setChecked(true);
        // The anonymous box is checked before the click, so this comment is posted anonymously.
        screen.findViewById(R.id.btn_comment).performClick();
        RecyclerView comments = screen.findViewById(R.id.rv_comments);
        StandInServer.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        // The stored comment carries the anonymous label as its user name.
        assertEquals("匿名用户", server.store().find("staff", "staffId", "501")
                .getAsJsonArray("comments").get(0).getAsJsonObject().get("userName").getAsString());

        screen.findViewById(R.id.btn_wechat).performClick();
        TextView weChat = screen.findViewById(R.id.tv_wechat);
        // The id shown ends in the staff id 501 from the link.
        StandInServer.waitFor(() -> "shop_staff_501".contentEquals(weChat.getText()));
    }
}
