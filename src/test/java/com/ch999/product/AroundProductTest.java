/*
 * Robolectric tests that open each screen near the product page through Router, check that the
 * started Intent names the expected activity, build it, and then poll with StandInServer.waitFor
 * until the views backed by the server fill in. The StandInServer rule answers the screens' calls
 * and holds a store that tests seed and read back. signedIn opens the same session on the server
 * and in BaseInfo, so screens that need a login get past it. Assertions read row text, button
 * labels, messages and store records after clicks.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ShowPlayRecordManager;
import com.ch999.product.detail.staffmode.view.StaffModeActivity;
import com.ch999.product.helper.ShowPlayHelper;
import com.ch999.product.model.BookingHelper;
import com.ch999.product.view.activity.CommentReplyActivity;
import com.ch999.product.view.activity.MyBookingActivity;
import com.ch999.product.view.activity.PriceTrendActivity;
import com.ch999.product.view.activity.ProductCommentListActivity;
import com.ch999.product.view.activity.ShowPlayNewActivity;
import com.scorpio.mylib.Routers.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import ch999.app.UI.R;
import routes.RoutePaths;
import shop.standin.StandInServer;

/** The screens around the product page, opened by their routes against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AroundProductTest {

    /**
     * The rule gives each test its own server. Its store() is seeded and inspected directly, and
     * close() partway through a test makes the screen run without answers.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Robolectric's application is the context for routing, and its shadow queues the activities
     * that routing starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extras are read as key/value pairs, so ("ppid", "1001") puts "1001" under "ppid". An odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private Intent route(String route, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) bundle.putString(extras[i], extras[i + 1]);
        // Resetting the last path lets a route that was just opened be opened again.
        Router.setLastPath("");
        // go() must return true. The Intent it started is then popped from the shadow
        // application's queue, which gives null if nothing was started.
        assertTrue(new Router.RouterBuilder().path(route).bundle(bundle).context(app).go());
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The class-name check fails with both names when a route lands elsewhere. setup() then runs
     * the activity through create, start and resume.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Server and client must agree: user 10001 gets ticket-10001 and token-10001 on both sides.
     */
    private void signedIn(String userId) {
        server.openSession(userId, "ticket-" + userId, "token-" + userId);
        BaseInfo.getInstance(app).signIn(userId, "ticket-" + userId, "token-" + userId);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A row's child 0 is read as its label, cast to TextView.
     */
    private static String rowText(ViewGroup rows, int i) {
        return ((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    @Test
    public void reviewsPageOnUpVoteAndShowTheCachedFirstPageOnly() throws Exception {
        Intent intent = route(RoutePaths.PRODUCT_COMMENTS, "ppid", "1001");
        ProductCommentListActivity list = open(ProductCommentListActivity.class, intent).get();
        LinearLayout rows = list.findViewById(R.id.comment_rows);
        // the ads come in their own answer
        StandInServer.waitFor(() -> rows.getChildCount() == 20 && ((ViewGroup) list.findViewById(R.id.comment_ads)).getChildCount() > 0);
        // The wait accepts any ads, but exactly one ad view is expected.
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.comment_ads)).getChildCount());
        // Child 1 of a review row is its vote button. One click must raise "赞 5" to "赞 6".
        Button vote = (Button) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        assertEquals("赞 5", vote.getText().toString());
        vote.performClick();
        StandInServer.waitFor(() -> vote.getText().toString().equals("赞 6"));
        // The next page grows the list from 20 to 24 rows, and the disabled more button shows
        // there is no further page.
        list.findViewById(R.id.comment_more).performClick();
        StandInServer.waitFor(() -> rows.getChildCount() == 24);
        assertFalse(list.findViewById(R.id.comment_more).isEnabled());

        // without the server: the cached first page shows, a cached later page does not
        server.close();
        // The same Intent builds a fresh screen with no server. After its message appears it must
        // hold the 20 cached first-page rows, and a later click must not add the 4 rows of page
        // two.
        ProductCommentListActivity again = open(ProductCommentListActivity.class, intent).get();
        LinearLayout cached = again.findViewById(R.id.comment_rows);
        StandInServer.waitFor(() -> !text(again, R.id.comment_message).isEmpty());
        assertEquals(20, cached.getChildCount());
        again.findViewById(R.id.comment_more).performClick();
        // Waiting for the main looper to go idle lets any work from the click finish before the
        // count is checked again.
        StandInServer.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(20, cached.getChildCount());
    }

    @Test
    public void reviewRepliesTakeANewReplyAndDropAReportedOne() {
        signedIn("10001");
        // "CommentDetail" is passed as a literal path, with the review id and ppid as extras.
        CommentReplyActivity replies = open(CommentReplyActivity.class, route("CommentDetail", "id", "r1", "ppid", "1001")).get();
        LinearLayout rows = replies.findViewById(R.id.reply_rows);
        StandInServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Fast delivery", text(replies, R.id.reply_review));
        ((EditText) replies.findViewById(R.id.reply_input)).setText("Black one");
        replies.findViewById(R.id.reply_submit).performClick();
        // The new reply lands at the top: the count goes from 2 to 3 and row 0 reads the
        // "shopper：" prefix plus the typed text.
        StandInServer.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("shopper：Black one", rowText(rows, 0));

        // The reply is located by its tag "p1". Its child 2 is clicked, and the row must then be
        // gone, both by count and by tag.
        View reported = rows.findViewWithTag("p1");
        ((ViewGroup) reported).getChildAt(2).performClick();
        StandInServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(null, rows.findViewWithTag("p1"));
    }

    @Test
    public void priceTrendListsThePricesByDate() {
        // The price-trend rows are expected in date order. Row 2 is the last of three and joins
        // the date and price with two spaces.
        PriceTrendActivity trend = open(PriceTrendActivity.class, route(RoutePaths.PRICE_TREND, "ppid", "1001")).get();
        LinearLayout rows = trend.findViewById(R.id.price_trend_rows);
        StandInServer.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("Nova 手机 8GB", text(trend, R.id.price_trend_name));
        assertEquals("2026-12-01  ¥1999", ((TextView) rows.getChildAt(2)).getText().toString());
    }

    @Test
    public void bookingResultLinksToMyBookingsWhereOneIsDeleted() {
        signedIn("10001");
        // A reservation for user 10002 is seeded, yet signed-in user 10001 must see "暂无预约". So the
        // list only counts the signed-in user's bookings.
        server.store().insert("reservations", com.google.gson.JsonParser.parseString("{\"userId\":\"10002\",\"ppid\":1003}").getAsJsonObject());
        MyBookingActivity empty = open(MyBookingActivity.class, route("member/mybooking")).get();
        StandInServer.waitFor(() -> text(empty, R.id.booking_message).equals("暂无预约"));
        // A one-element array lets the Kotlin callback set a flag that the wait lambda can read.
        boolean[] booked = {false};
        new BookingHelper().bookAppointment("1003", () -> {
            booked[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        StandInServer.waitFor(() -> booked[0]);
        // Once booked, the latest dialog is an AlertDialog. Its positive button starts
        // MyBookingActivity, which is taken from the queue after the looper idles.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyBookingActivity bookings = open(MyBookingActivity.class, shadowOf(app).getNextStartedActivity()).get();
        LinearLayout rows = bookings.findViewById(R.id.booking_rows);
        StandInServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Lumo 手机 8GB  ¥1999.00", rowText(rows, 0));

        // the basket takes the booked product (ppid 1003, one piece): it is out of stock
        ((ViewGroup) rows.getChildAt(0)).getChildAt(2).performClick();
        StandInServer.waitFor(() -> text(bookings, R.id.booking_message).equals("库存不足"));
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        // Child 1 deletes the booking. When the last row goes, the empty-list message shows again.
        StandInServer.waitFor(() -> rows.getChildCount() == 0);
        assertEquals("暂无预约", text(bookings, R.id.booking_message));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void twentyBookingsScrollSoTheLastKeepsItsButtons() {
        signedIn("10001");
        // Twenty identical reservations for user 10001 on ppid 1001.
        for (int i = 0; i < 20; i++) server.store().insert("reservations", com.google.gson.JsonParser.parseString("{\"userId\":\"10001\",\"ppid\":1001}").getAsJsonObject());
        LinearLayout rows = open(MyBookingActivity.class, route("member/mybooking")).get().findViewById(R.id.booking_rows);
        StandInServer.waitFor(() -> rows.getChildCount() == 20);
        // 100 ms more of main-looper time lets layout finish, so the row heights read below are
        // measured values.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ViewGroup last = (ViewGroup) rows.getChildAt(19);
        // Children 1 and 2 of the last row must both have a nonzero height, so they are not
        // squeezed out.
        assertTrue(last.getChildAt(1).getHeight() > 0 && last.getChildAt(2).getHeight() > 0);
        // scrolled to the last row, its answer shows in the line kept above the list
        last.requestRectangleOnScreen(new android.graphics.Rect(0, 0, last.getWidth(), last.getHeight()), true);
        last.getChildAt(2).performClick();
        // The message is found from the root view because it sits outside the rows.
        // getGlobalVisibleRect returning true means part of it is on screen.
        TextView message = rows.getRootView().findViewById(R.id.booking_message);
        StandInServer.waitFor(() -> message.length() > 0);
        assertTrue(message.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void staffModeShowsStocksAndRegistersALostSale() {
        signedIn("801");
        StaffModeActivity staff = open(StaffModeActivity.class, route(RoutePaths.STAFF_MODE, "ppid", "1001")).get();
        LinearLayout rows = staff.findViewById(R.id.staff_rows);
        StandInServer.waitFor(() -> rows.getChildCount() == 6);
        // Screens.texts collects the rows' text. Its string form is also the assertion message, so
        // a failure prints what was shown.
        String shown = ch999.app.UI.Screens.texts(rows).toString();
        assertTrue(shown, shown.contains("成本价 ¥1500") && shown.contains("门店 Central Store 库存 4")
                && shown.contains("调拨自 Harbour Store 在途 2") && shown.contains("全国库存 13") && shown.contains("赠品 Phone case 9"));

        // The package dialog must bind one item. It is dismissed so that the next getLatestDialog
        // returns the lost-sale dialog.
        staff.findViewById(R.id.staff_packages).performClick();
        RecyclerView packages = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        StandInServer.waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 1);
        ShadowDialog.getLatestDialog().dismiss();

        staff.findViewById(R.id.staff_lost).performClick();
        Dialog lost = ShadowDialog.getLatestDialog();
        RecyclerView tags = lost.findViewById(R.id.recyclerView);
        // Position 0 is clicked only after its view holder is bound. btnOk then sends the choice,
        // which is stored with tagId "1".
        StandInServer.waitFor(() -> tags.findViewHolderForAdapterPosition(0) != null);
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        lost.findViewById(R.id.btnOk).performClick();
        StandInServer.waitFor(() -> text(staff, R.id.staff_message).equals("已登记"));
        assertEquals("1", server.store().all("lostRegisters").get(0).get("tagId").getAsString());
    }

    @Test
    public void kioskVerifiesTheDeviceShowsItsProductAndRecordsClicksAndPlayTime() {
        // This IMEI is expected to pass verification, unlike the one in the next test. With
        // setNewVersion(true) the started screen must be ShowPlayNewActivity.
        ShowPlayHelper.INSTANCE.setImei("860000000000001");
        ShowPlayHelper.INSTANCE.setNewVersion(true);
        Router.setLastPath("");
        ShowPlayHelper.INSTANCE.startShowPlay(app, false, new Bundle(), false);
        ActivityController<ShowPlayNewActivity> kiosk = open(ShowPlayNewActivity.class, shadowOf(app).getNextStartedActivity());
        ShowPlayNewActivity screen = kiosk.get();
        StandInServer.waitFor(() -> text(screen, R.id.show_play_info).equals("Bright screen, long battery")
                && text(screen, R.id.show_play_price).equals("¥1999.00") && text(screen, R.id.show_play_message).equals("2 张图片"));
        assertEquals("Nova 手机 8GB", text(screen, R.id.show_play_name));
        assertTrue(ShowPlayHelper.INSTANCE.isShowing());
        // Once loaded, the helper reports it is showing and holds shop id "1".
        assertEquals("1", ShowPlayHelper.INSTANCE.getShopId());

        screen.findViewById(R.id.show_play_detail).performClick();
        // One tap on detail must add exactly one click record and one view record to the store.
        StandInServer.waitFor(() -> server.store().all("productClicks").size() == 1 && server.store().all("productViews").size() == 1);
        // Pausing ends the showing state and leaves a play record whose first bean carries ppid
        // 1001.
        kiosk.pause();
        assertFalse(ShowPlayHelper.INSTANCE.isShowing());
        assertEquals("1001", ShowPlayRecordManager.getInstance().getAllRecords().get(0).getRecordBeans().get(0).getPpid());
    }

    @Test
    public void kioskRefusesAnUnregisteredDevice() {
        ShowPlayHelper.INSTANCE.setImei("860000000000999");
        Router.setLastPath("");
        ShowPlayHelper.INSTANCE.startShowPlay(app, false, new Bundle(), false);
        // An unregistered IMEI with no new-version flag set here is expected to start
        // ShowPlayActivity. Its name field stays empty while the message reports the device is not
        // registered.
        Activity screen = open(com.ch999.product.view.activity.ShowPlayActivity.class, shadowOf(app).getNextStartedActivity()).get();
        StandInServer.waitFor(() -> text(screen, R.id.show_play_message).equals("设备未登记"));
        assertEquals("", text(screen, R.id.show_play_name));
    }
}
