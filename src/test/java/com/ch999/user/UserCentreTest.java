/*
 * Robolectric tests of the me tab of MainActivity, the coupon screen and the my info screen, run
 * against the StandInServer rule. Each test signs a user in on the server and in BaseInfo, or
 * inserts a session row itself, and opens the screen by tab click or by Router. It waits with
 * StandInServer.waitFor for the asynchronous answers to fill views, then checks views, started
 * intents and the server store. Several tests also control when server calls end, by waiting for
 * noCallRunning, idling the main looper and holding the server's monitor. This lets them test
 * answers that arrive after the user has switched tabs or users.
 */
package com.ch999.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ch999.app.UI.R;
import ch999.app.UI.View.MainActivity;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * JUnit makes a new instance for every test method, so every test gets a new StandInServer
     * rule.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void meTabShowsTheMemberTheMemberCodeAndOpensTheOrderCountersAndTheMessages() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        // Closing the ActivityController at the end of the try block ends the activity's lifecycle
        // even when an assertion fails.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            activity.findViewById(R.id.tab_me).performClick();
            TextView name = activity.findViewById(R.id.center_name);
            android.widget.LinearLayout orders = activity.findViewById(R.id.center_orders);
            // The name line and the order counters are awaited together in one condition, so the
            // assertions below never read a half-filled tab.
            StandInServer.waitFor(() -> orders.getChildCount() > 0 && name.getText().toString().startsWith("shopper"));
            assertEquals("shopper  Level 1", name.getText().toString());
            // The three counters are listed in child order, and each shows one order for the seed
            // user.
            assertEquals("[待付款 1, 待收货 1, 待评价 1]", ch999.app.UI.Screens.texts(orders).toString());
            TextView code = activity.findViewById(R.id.center_code);
            StandInServer.waitFor(() -> code.length() > 0);
            // The member code is the user id, a dash, and at least one digit.
            assertTrue(code.getText().toString().matches("10001-\\d+"));
            assertTrue(((android.widget.ImageView) activity.findViewById(R.id.center_code_image)).getDrawable() != null);
            // each counter opens the order list at its state; the message entry the message centre
            orders.getChildAt(0).performClick();
            android.content.Intent list = shadowOf(app).getNextStartedActivity();
            assertEquals(com.ch999.order.page.MyOrderActivity.class.getName(), list.getComponent().getClassName());
            // The first counter opens the order list with tabs "1". The third opens it with
            // business "evaluate" instead of a tab.
            assertEquals("1", list.getStringExtra("tabs"));
            orders.getChildAt(2).performClick();
            assertEquals("evaluate", shadowOf(app).getNextStartedActivity().getStringExtra("business"));
            activity.findViewById(R.id.center_messages).performClick();
            assertEquals(com.ch999.msgcenter.page.MsgCenterActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void meTabOfTheNextUserShowsNothingOfThePreviousOne() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        TextView name = main.findViewById(R.id.center_name);
        StandInServer.waitFor(() -> name.getText().toString().startsWith("shopper"));
        // all the tab's answers come before the logout (a late one would name the user again)
        StandInServer.waitFor(() -> StandInServer.noCallRunning());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BaseInfo.getInstance(app).logout();
        // Leaving the me tab and coming back makes it show again; after the logout the name line
        // reads 登录.
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_me).performClick();
        assertEquals("登录", name.getText().toString());
        // another user whose session the server does not know: the member page fails and none is shown
        BaseInfo.getInstance(app).signIn("10002", "ticket-2", "token-2");
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_me).performClick();
        TextView message = main.findViewById(R.id.center_message);
        StandInServer.waitFor(() -> message.length() > 0);
        assertEquals("登录", name.getText().toString());
    }

    @Test
    public void meTabScanHandsTheAddOrderCodeOnForTheUser() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // seen is static and holds the text the scan screen will report. The finally block clears
        // it so that later tests never inherit it.
        scan.standin.ScanActivity.seen = "https://m.shop.example/qr/addOrder/Q1";
        try {
            main.findViewById(R.id.center_scan).performClick();
            android.content.Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
            scan.standin.ScanActivity scanner = Robolectric.buildActivity(scan.standin.ScanActivity.class, scan).setup().get();
            // The scanner's own result code and result intent are fed back to the main activity,
            // as the system would do when the scan screen finishes.
            shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        } finally {
            scan.standin.ScanActivity.seen = null;
        }
        // The scanned add-order code must reach the server as a qrCodes row for the signed-in
        // user.
        StandInServer.waitFor(() -> server.store().find("qrCodes", "userId", "10001") != null);
    }

    /** Opens the coupon route signed in and waits for the rules, the two point coupons, the number card and the member coupon. */
    private com.ch999.user.view.MyCouponActivity openCoupons() {
        server.openSession("10001", "", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "", "token-1");
        com.scorpio.mylib.Routers.Router.setLastPath("");
        // This opens the route with path() instead of url(), and the screen is again built from
        // the recorded intent.
        assertTrue(new com.scorpio.mylib.Routers.Router.RouterBuilder().path("member/coupon").context(app).go());
        com.ch999.user.view.MyCouponActivity screen = Robolectric.buildActivity(com.ch999.user.view.MyCouponActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        android.widget.LinearLayout rows = screen.findViewById(R.id.coupon_rows);
        // The coupon rows hold one row for each coupon rule, then four more. With the two seeded
        // rules that is 6 rows, and each rule added by a test adds one.
        StandInServer.waitFor(() -> rows.getChildCount() == server.store().all("couponRules").size() + 4);
        return screen;
    }

    @Test
    public void couponRouteCancelsTheExchangesOfPointCouponsAndThePointsComeBack() {
        com.ch999.user.view.MyCouponActivity screen = openCoupons();
        android.widget.LinearLayout rows = screen.findViewById(R.id.coupon_rows);
        TextView message = screen.findViewById(R.id.coupon_message);
        // Row index first is the first row after the rule rows, which is the member-point coupon.
        int first = server.store().all("couponRules").size();
        // the member-point coupon by its code, then the points mall's by its id and rule
        rows.getChildAt(first).findViewById(R.id.coupon_exchange).performClick();
        StandInServer.waitFor(() -> "已退回50积分".contentEquals(message.getText()) && rows.getChildCount() == first + 3);
        // The cancelled row is removed, so index first now holds the points mall coupon.
        rows.getChildAt(first).findViewById(R.id.coupon_exchange).performClick();
        StandInServer.waitFor(() -> "已退回30积分".contentEquals(message.getText()) && rows.getChildCount() == first + 2);
        // The two refunds add 50 and 30 points. The asserted 230 therefore means the seed user
        // starts with 150 points.
        assertEquals(230, server.store().find("users", "userId", "10001").get("points").getAsInt());
    }

    @Test
    public void couponRouteReceivesACouponAndMarksItReceived() {
        com.ch999.user.view.MyCouponActivity screen = openCoupons();
        android.widget.LinearLayout rows = screen.findViewById(R.id.coupon_rows);
        // the sections: the rules not yet received are recommended; level 1 may hold union coupons; no prize code yet
        TextView sections = screen.findViewById(R.id.coupon_sections);
        // The sections text must have exactly five lines, one for each string below. The prize
        // code line still has nothing after its colon.
        StandInServer.waitFor(() -> sections.getText().toString().split("\n").length == 5);
        String shown = sections.getText().toString();
        for (String line : new String[]{"推荐: 10 off 50 off", "服务码: Screen check", "Member 20 off", "联名券: Partner 15 off", "兑换码:\n"}) {
            assertTrue(shown, shown.contains(line));
        }
        android.widget.Button receive = rows.getChildAt(0).findViewById(R.id.coupon_receive);
        assertTrue(receive.isEnabled());
        receive.performClick();
        StandInServer.waitFor(() -> !((android.widget.Button) rows.getChildAt(0).findViewById(R.id.coupon_receive)).isEnabled());
        assertEquals("已领取", ((android.widget.Button) rows.getChildAt(0).findViewById(R.id.coupon_receive)).getText().toString());
        // Only the clicked rule turns into a disabled button reading 已领取; the next rule's button
        // stays enabled.
        assertTrue(((android.widget.Button) rows.getChildAt(1).findViewById(R.id.coupon_receive)).isEnabled());

        ((android.widget.EditText) screen.findViewById(R.id.coupon_code)).setText("PRIZE-2024");
        screen.findViewById(R.id.coupon_add).performClick();
        TextView message = screen.findViewById(R.id.coupon_message);
        StandInServer.waitFor(() -> message.getText().toString().startsWith("已添加"));
        assertEquals("已添加 PRIZE-2024", message.getText().toString());

        // Adding a code may rebuild the list, so the test waits for rows before indexing from the
        // end.
        StandInServer.waitFor(() -> rows.getChildCount() > 0);
        // The last two rows are the number card, which can be shared, and a coupon exchanged for
        // points. Sharing gives card c1 a shareId on the server.
        rows.getChildAt(rows.getChildCount() - 2).findViewById(R.id.coupon_share).performClick();
        StandInServer.waitFor(() -> message.getText().toString().startsWith("https://"));
        assertTrue(server.store().find("numberCards", "cardId", "c1").has("shareId"));
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.coupon_exchange).performClick();
        StandInServer.waitFor(() -> "兑换成功".contentEquals(message.getText()));
        // One exchange costs 50 points, taking the seed user from 150 to 100.
        assertEquals(100, server.store().find("users", "userId", "10001").get("points").getAsInt());
        // the coupon got for points is listed after the seeded two; cancelling its exchange gives its points back
        int exchanged = server.store().all("couponRules").size() + 2;
        StandInServer.waitFor(() -> rows.getChildCount() == exchanged + 3);
        rows.getChildAt(exchanged).findViewById(R.id.coupon_exchange).performClick();
        StandInServer.waitFor(() -> "已退回50积分".contentEquals(message.getText()));
        // Cancelling the new coupon returns its 50 points, so the seed user is back at 150.
        assertEquals(150, server.store().find("users", "userId", "10001").get("points").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void twentyCouponsScrollSoACodeCanStillBeAdded() {
        // Sixteen more rules are stored before the screen opens, so the list is longer than a
        // phone-sized screen of 360 by 780 dp.
        for (int i = 0; i < 16; i++) server.store().insert("couponRules", com.google.gson.JsonParser.parseString("{\"ruleCode\":\"X" + i + "\",\"name\":\"x\",\"price\":5}").getAsJsonObject());
        com.ch999.user.view.MyCouponActivity screen = openCoupons();
        // Idling the looper for 100 ms lets layout run. Before that, heights would still be zero.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(screen.findViewById(R.id.coupon_add).getHeight() > 0);
        // scrolled to the last row, its answer shows in the line kept above the list
        android.widget.LinearLayout rows = screen.findViewById(R.id.coupon_rows);
        android.view.View last = rows.getChildAt(rows.getChildCount() - 1);
        // immediate set to true scrolls straight to the last row, with no animation to wait for.
        last.requestRectangleOnScreen(new android.graphics.Rect(0, 0, last.getWidth(), last.getHeight()), true);
        last.findViewById(R.id.coupon_exchange).performClick();
        TextView message = screen.findViewById(R.id.coupon_message);
        StandInServer.waitFor(() -> "兑换成功".contentEquals(message.getText()));
        // getGlobalVisibleRect returns true only if part of the message line is on screen after
        // the scroll.
        assertTrue(message.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void meTabPutsARecommendedProductInTheBasket() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            controller.get().findViewById(R.id.tab_me).performClick();
            android.widget.LinearLayout recommend = controller.get().findViewById(R.id.center_recommend);
            android.widget.ImageView qr = controller.get().findViewById(R.id.center_code_image);
            // The recommended goods and the member code image come from separate answers, so the
            // wait needs both.
            StandInServer.waitFor(() -> recommend.getChildCount() > 0 && qr.getDrawable() != null);
            // on a phone the tab scrolls: below the member code, the scan and the recommended goods keep their height
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Both the scan entry and the first recommended product must have been laid out with a
            // real height.
            assertTrue(controller.get().findViewById(R.id.center_scan).getHeight() > 0 && recommend.getChildAt(0).getHeight() > 0);
            android.view.View last = recommend.getChildAt(recommend.getChildCount() - 1);
            last.requestRectangleOnScreen(new android.graphics.Rect(0, 0, last.getWidth(), last.getHeight()), true);
            last.performClick();
            // scrolled to its end, the tab adds the next page of recommended goods, up to all of them
            StandInServer.waitFor(() -> recommend.getChildCount() == server.store().all("products").size());
            TextView message = controller.get().findViewById(R.id.center_message);
            StandInServer.waitFor(() -> "添加成功".contentEquals(message.getText()));
            assertTrue(message.getGlobalVisibleRect(new android.graphics.Rect()));
            // The added product's cart row belongs to the signed-in user.
            assertEquals("10001", server.store().all("cartItems").get(0).get("userId").getAsString());
            // back from the home tab while at the end, page 1 comes again and the later pages follow it
            controller.get().findViewById(R.id.center_scroll).scrollBy(0, 100000);
            StandInServer.waitFor(() -> StandInServer.noCallRunning());
            shadowOf(Looper.getMainLooper()).idle();
            // Removing one product makes the reloaded list one row shorter, which shows that the
            // reload came from the server and was not left over from before.
            server.store().remove("products", server.store().all("products").get(0));
            controller.get().findViewById(R.id.tab_home).performClick();
            controller.get().findViewById(R.id.tab_me).performClick();
            StandInServer.waitFor(() -> recommend.getChildCount() == server.store().all("products").size());
            // shown again while page 2 is on its way: that late page is not taken for page 1
            controller.get().findViewById(R.id.center_scroll).scrollBy(0, 100000);
            StandInServer.waitFor(() -> StandInServer.noCallRunning());
            shadowOf(Looper.getMainLooper()).idle();
            controller.get().findViewById(R.id.tab_home).performClick();
            controller.get().findViewById(R.id.tab_me).performClick();
            while (!StandInServer.noCallRunning()) Thread.yield();
            synchronized (server) { // the stand-in holds page 2 until it is asked, then answers; its answer is not yet run
                // Exactly 20 rows, with a call still running, means page 1 is shown and the
                // request for page 2 has been made but not yet answered.
                StandInServer.waitFor(() -> recommend.getChildCount() == 20 && !StandInServer.noCallRunning());
            }
            while (!StandInServer.noCallRunning()) Thread.yield();
            synchronized (server) { // page 1 is answered after the late page 2 has come
                // The tab is shown again while the monitor is held, so the page 1 request is made
                // while the late page 2 is still pending.
                controller.get().findViewById(R.id.tab_home).performClick();
                controller.get().findViewById(R.id.tab_me).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            StandInServer.waitFor(() -> recommend.getChildCount() == server.store().all("products").size() && StandInServer.noCallRunning());
            shadowOf(Looper.getMainLooper()).idle();
            // The row count must equal the product count. If the late page 2 had been taken for
            // page 1, rows would be duplicated or missing.
            assertEquals(server.store().all("products").size(), recommend.getChildCount());
        }
    }

    @Test
    public void myInfoRouteChangesTheMobileWithTheCodeAndThePayPassword() {
        // The session row is inserted by hand with only a user id and a token, and BaseInfo is
        // signed in with the same token.
        JsonObject session = new JsonObject();
        session.addProperty("userId", "10001");
        session.addProperty("token", "token-1");
        server.store().insert("sessions", session);
        BaseInfo.getInstance(app).signIn("10001", "", "token-1");
        com.scorpio.mylib.Routers.Router.setLastPath("");
        // A full web address for the my info page is routed to UserInfoActivity.
        assertTrue(new com.scorpio.mylib.Routers.Router.RouterBuilder().path("https://m.shop.example/user/myinfo.aspx").context(app).go());
        com.ch999.user.view.UserInfoActivity screen = Robolectric.buildActivity(com.ch999.user.view.UserInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView info = screen.findViewById(R.id.info_text);
        TextView message = screen.findViewById(R.id.info_message);
        StandInServer.waitFor(() -> info.length() > 0);
        // The info line shows the name, two spaces and the current mobile.
        assertEquals("shopper  13800000001", info.getText().toString());
        ((android.widget.EditText) screen.findViewById(R.id.info_new_mobile)).setText("13900000002");
        screen.findViewById(R.id.info_send_code).performClick();
        // A filled message line shows that the code request has been answered. The code is then
        // read from the smsCodes row stored for the new mobile.
        StandInServer.waitFor(() -> message.length() > 0);
        ((android.widget.EditText) screen.findViewById(R.id.info_code))
                .setText(server.store().find("smsCodes", "phone", "13900000002").get("code").getAsString());
        ((android.widget.EditText) screen.findViewById(R.id.info_pay_password)).setText("123456");
        screen.findViewById(R.id.info_update_mobile).performClick();
        // The change succeeded once the info line ends with the new mobile and the message reads
        // 更新成功.
        StandInServer.waitFor(() -> info.getText().toString().endsWith("13900000002"));
        assertEquals("更新成功", message.getText().toString());
    }

    @Test
    public void meTabShowsTheNewMedalsOnceTheRestrictionAndRoutesThePayPasswordEntry() {
        server.openSession("10001", "ticket-1", "token-1");
        // limitBlack on the user row is the restriction text that the banner is expected to show.
        server.store().find("users", "userId", "10001").addProperty("limitBlack", "Orders limited until 12-31");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            controller.get().findViewById(R.id.tab_me).performClick();
            StandInServer.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
            // The new medal appears in an alert dialog, and its server row is then marked shown.
            assertEquals("First order", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertTrue(server.store().find("medals", "userId", "10001").has("shown"));
            TextView banner = controller.get().findViewById(R.id.center_black);
            StandInServer.waitFor(() -> banner.length() > 0);
            assertEquals("Orders limited until 12-31", banner.getText().toString());
            // Intents started so far are cleared, so the poll below can only find the one started
            // by the pay password entry.
            shadowOf(app).clearNextStartedActivities();
            com.scorpio.mylib.Routers.Router.setLastPath("");
            // the seed user holds a pay password: the screen changes it
            controller.get().findViewById(R.id.center_pay_password).performClick();
            android.content.Intent[] started = new android.content.Intent[1];
            StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(com.ch999.finance.view.PayPasswordResetActivity.class.getName(), started[0].getComponent().getClassName());
            // Flag 1 opens the pay password screen in its change mode, because the seed user
            // already holds a pay password.
            assertEquals(1, started[0].getIntExtra("flag", -1));
        }
    }
}
