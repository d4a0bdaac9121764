/*
 * Opens MsgCenterActivity for a signed-in user with two messages and walks through reading,
 * replying to and deleting them, checking both the list and the server's store. The list sits in
 * an activity without a window, so the test measures and lays it out by hand before touching rows,
 * and again inside the wait that looks for the reply text.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.msgcenter.page.MsgCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void readsRepliesToAndDeletesReceivedMessages() throws Exception {
        OrderTesting.signIn();
        MsgCenterActivity screen = OrderTesting.open("msgCenter", MsgCenterActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_messages);
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A zero measure spec leaves the size unspecified; the layout call then gives the rows
        // bounds so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Clicking the first row opens a reply dialog whose view is an EditText, and also marks
        // message m1 read.
        list.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Thanks");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the read mark's answer toasts too, before or after the reply's
        StandInServer.waitFor(() -> ShadowToast.showedToast("回复成功~"));
        // The reply is stored as the first entry of m1's replies, with read set to true beside it.
        assertEquals("Thanks", server.store().find("messages", "id", "m1").getAsJsonArray("replies").get(0).getAsString());
        assertEquals(true, server.store().find("messages", "id", "m1").get("read").getAsBoolean());
        // The list is laid out again on each poll, since the row's text changes only after it is
        // bound anew with the reply.
        StandInServer.waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 2000);
            return OrderTesting.findText(list, "Your order 7003 is on its way.\n回复：Thanks") != null;
        });

        // A long click on the second row deletes it: the list shrinks to one row, while the store
        // keeps m2 with a deleted field rather than removing it.
        list.getChildAt(1).performLongClick();
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(server.store().find("messages", "id", "m2").get("deleted"));
    }
}
