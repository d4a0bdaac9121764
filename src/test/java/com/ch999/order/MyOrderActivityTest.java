/*
 * Checks the order centre, MyOrderActivity, on the StandInServer rule: the user's four orders,
 * cancelling through the pre-check with a chosen reason, confirming receipt and deleting, and
 * paging to the end. The setup signs in, opens the page and waits for four rows. row() lays the
 * list out again on each call so it finds a row after the adapter changed, and status() reads the
 * order's status from the server's store. Status values seen here are 2 for the shipped order, 3
 * after receipt is confirmed and 4 once cancelled.
 */
package com.ch999.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.order.page.MyOrderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import appconfig.H5Links;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    private MyOrderActivity screen;
    private RecyclerView list;

    @Before
    public void openTheOrderCentre() throws Exception {
        OrderTesting.signIn();
        screen = OrderTesting.open(H5Links.ORDER_CENTER, MyOrderActivity.class);
        list = screen.findViewById(R.id.rv_orders);
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    /**
     * Lays the list out 4000 pixels high so each order has a row, then returns the one showing
     * that order number, failing the test if none does.
     */
    private View row(String orderId) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (OrderTesting.findText(row, "订单号：" + orderId) != null) return row;
        }
        throw new AssertionError("no row of " + orderId);
    }

    private void click(String orderId, String button) {
        OrderTesting.findText(row(orderId), button).performClick();
    }

    private String status(String orderId) {
        return server.store().find("orders", "orderId", orderId).get("status").getAsString();
    }

    @Test
    public void listsTheUsersOrdersWithTheTimeLeftToPay() {
        // 7001 is unpaid, so its count-down is shown, while 7004's is gone.
        TextView countDown = row("7001").findViewById(R.id.tv_count_down);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertNotNull(OrderTesting.findText(row("7001"), "待付款"));
        assertEquals(View.GONE, row("7004").findViewById(R.id.tv_count_down).getVisibility());
    }

    @Test
    public void cancelsAfterThePreCheckWithTheChosenReasonAndRefusesAShippedOrder() throws Exception {
        // 7003 is shipped, so the pre-check answers with a dialog refusing the cancel, and its
        // status stays 2.
        click("7003", "取消订单");
        StandInServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(OrderTesting.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "订单已发货，无法取消，请收货后申请售后"));
        assertEquals("2", status("7003"));

        click("7001", "取消订单");
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 of the reason list is sent as cancelReason "2", and the order moves to status 4.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        StandInServer.waitFor(() -> "4".equals(status("7001")));
        assertEquals("2", server.store().find("orders", "orderId", "7001").get("cancelReason").getAsString());
        // The row only reads as cancelled once the list has been refreshed after the store
        // changed, hence the wait.
        StandInServer.waitFor(() -> OrderTesting.findText(row("7001"), "已取消") != null);
    }

    @Test
    public void confirmsReceiptAndDeletesTheFinishedOrder() throws Exception {
        click("7003", "确认收货");
        // Confirming receipt moves 7003 to status 3, after which its row offers the delete button.
        StandInServer.waitFor(() -> "3".equals(status("7003")));
        StandInServer.waitFor(() -> OrderTesting.findText(row("7003"), "删除订单") != null);
        click("7003", "删除订单");
        // Deleting removes the row, so the count drops from 4 to 3.
        StandInServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertNull(OrderTesting.findText(list, "订单号：7003"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void scrollingToTheEndShowsAllOrdersOnceAlsoAfterCancellingTheLast() {
        // Eight cancelled orders of the same user make twelve in all, more than the ten of the
        // first load, so reaching the end must load a second page.
        for (int i = 0; i < 8; i++) server.store().insert("orders", com.google.gson.JsonParser.parseString("{\"orderId\":\"80" + i
                + "\",\"userId\":\"10001\",\"business\":\"mine\",\"status\":4,\"totalPrice\":\"1.00\",\"createTime\":\"2026-12-01\",\"products\":[]}").getAsJsonObject());
        RecyclerView orders = OrderTesting.open(H5Links.ORDER_CENTER, MyOrderActivity.class).findViewById(R.id.rv_orders);
        StandInServer.waitFor(() -> orders.getAdapter().getItemCount() == 10);
        StandInServer.waitFor(() -> {
            // Scrolling far past the end on each poll keeps asking for the next page until all
            // twelve are there and no call is running.
            orders.scrollBy(0, 100000);
            return orders.getAdapter().getItemCount() >= 12 && StandInServer.noCallRunning();
        });
        // Draining the main looper runs any callback still queued, so a page appended twice would
        // show in the count checked next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(12, orders.getAdapter().getItemCount());
        // Position 11, the last, holds 7001, which arrives with the second page.
        assertNotNull(OrderTesting.findText(orders.getLayoutManager().findViewByPosition(11), "订单号：7001"));
        // cancelling it at the end brings page 1 again, and page 2 follows with the cancelled order
        OrderTesting.findText(orders.getLayoutManager().findViewByPosition(11), "取消订单").performClick();
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 1 picks a cancel reason, as in the cancel test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Scrolling again reloads past the first page; the wait ends once position 11 shows 7001
        // as cancelled, so the order is back at the end.
        StandInServer.waitFor(() -> {
            orders.scrollBy(0, 100000);
            return OrderTesting.findText(orders.getLayoutManager().findViewByPosition(11), "已取消") != null;
        });
    }
}
