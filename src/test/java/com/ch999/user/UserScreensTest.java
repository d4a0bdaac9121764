package com.ch999.user;

import static shop.standin.StandInServer.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.view.CollectionsOrHistoriesActivity;
import com.ch999.user.view.LoginActivity;
import com.ch999.user.view.VipClubActivity;
import com.google.gson.JsonObject;
import com.scorpio.mylib.Routers.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import ch999.app.UI.R;
import routes.RoutePaths;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Robolectric's application serves as the router's context and as the key to the `BaseInfo`
     * singleton, so every helper reads and writes the same session.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens a route the way the app does and starts the screen it picked. */
    private <T extends Activity> T open(String route, Class<T> screen) {
        // Clears the router's remembered last path before navigating; the settings tests do the
        // same before they open the same row a second time.
        Router.setLastPath("");
        // `go()` reports whether the router handled the path, so an unknown route fails here
        // rather than at the missing intent below.
        assertTrue(new Router.RouterBuilder().path(route).context(app).go());
        // Robolectric records activity starts instead of running them, so the intent the router
        // fired is taken from the shadow and built by hand at the last step.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // `setup()` runs the create, start and resume steps, so the screen's views exist and its
        // first requests have been sent when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A session the stand-in knows, kept as the sign-in keeps it. */
    private void signedIn() {
        // The same id, ticket and token go to the server and to `BaseInfo`, so the server can
        // match the client's calls to this session.
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
    }

    /**
     * Fills both fields and submits; the SMS path uses it as well, with the received code in the
     * password field.
     */
    private void signIn(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
    }

    @Test
    public void loginRouteSignsInWithThePasswordAndKeepsTheSession() {
        LoginActivity login = open(RoutePaths.LOGIN, LoginActivity.class);
        signIn(login, "shopper", "shop-pass-1");
        // The login screen finishes after a successful sign-in, which is what this waits for.
        waitFor(login::isFinishing);
        assertEquals("10001", BaseInfo.getInstance(app).getInfo().getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void failedSignInShowsTheServersMessageAndAnSmsCodeSignsIn() {
        // Logging out first means the `isLogin()` checks below reflect only this test's attempts.
        BaseInfo.getInstance(app).logout();
        LoginActivity login = open(RoutePaths.LOGIN, LoginActivity.class);
        TextView error = login.findViewById(R.id.login_error);
        signIn(login, "shopper", "wrong");
        // The error view starts empty, so any text in it means the server's answer has been shown.
        waitFor(() -> error.length() > 0);
        assertEquals("用户名或密码错误", error.getText().toString());
        assertFalse(BaseInfo.getInstance(app).isLogin());

        // Switches the form to code sign-in; only the username field is filled before the code is
        // requested.
        login.findViewById(R.id.login_switch_type).performClick();
        ((EditText) login.findViewById(R.id.login_username)).setText("13800000001");
        login.findViewById(R.id.login_send_code).performClick();
        waitFor(() -> server.store().find("smsCodes", "phone", "13800000001") != null);
        signIn(login, "13800000001", server.store().find("smsCodes", "phone", "13800000001").get("code").getAsString());
        waitFor(login::isFinishing);
        assertTrue(BaseInfo.getInstance(app).isLogin());
    }

    @Test
    public void historyRouteListsDeletesTickedRowsAndFavouritesClear() {
        signedIn();
        // A cart item with count 2 is seeded so the cart label can be checked at the end, as "购物车
        // 2".
        server.store().insert("cartItems", com.google.gson.JsonParser.parseString("{\"userId\":\"10001\",\"ppid\":\"1001\",\"basketId\":1,\"count\":2}").getAsJsonObject());
        CollectionsOrHistoriesActivity screen = open("member/history", CollectionsOrHistoriesActivity.class);
        LinearLayout rows = screen.findViewById(R.id.list_rows);
        // Three history rows come from the seed data; ticking rows 0 and 2 and deleting them must
        // leave the "手表 W1" row.
        waitFor(() -> rows.getChildCount() == 3);
        ((CheckBox) rows.getChildAt(0).findViewById(R.id.item_name)).setChecked(true);
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.item_name)).setChecked(true);
        screen.findViewById(R.id.list_delete_ticked).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.item_name)).getText().toString().startsWith("手表 W1"));

        // Switching to the favourites tab reloads the shared row container with that list, which
        // holds two rows.
        screen.findViewById(R.id.tab_collections).performClick();
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).findViewById(R.id.item_delete).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        screen.findViewById(R.id.list_clear).performClick();
        waitFor(() -> screen.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        // Clearing must empty the server's `favourites` collection as well as the screen.
        assertEquals(0, server.store().all("favourites").size());
        assertEquals("购物车 2", ((TextView) screen.findViewById(R.id.list_cart_count)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void scrollingTheHistoryToItsEndShowsAllRowsOnceAlsoAfterDeletingTheLast() {
        signedIn();
        // With the three seeded rows this makes 25 histories: a first page of 20, then a second
        // page of 5.
        for (int i = 0; i < 22; i++) server.store().insert("histories", com.google.gson.JsonParser.parseString("{\"id\":\"x" + i + "\",\"userId\":\"10001\",\"ppid\":\"1001\"}").getAsJsonObject());
        CollectionsOrHistoriesActivity screen = open("member/history", CollectionsOrHistoriesActivity.class);
        LinearLayout rows = screen.findViewById(R.id.list_rows);
        waitFor(() -> rows.getChildCount() == 20);
        waitFor(() -> {
            // Each poll scrolls far past the end to ask for the next page. The wait also needs no
            // call in flight, so a second page request cannot still be pending.
            screen.findViewById(R.id.list_scroll).scrollBy(0, 100000);
            return rows.getChildCount() >= 25 && StandInServer.noCallRunning();
        });
        // Running every posted task before the count check exposes any page appended twice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, rows.getChildCount());
        // deleting row 25 at the end brings page 1 again, and the rows past it follow
        rows.getChildAt(24).findViewById(R.id.item_delete).performClick();
        waitFor(() -> rows.getChildCount() == 24);
        // page 1 again, then 收藏 while history's page 2 is on its way: that late page is shown in neither list
        screen.findViewById(R.id.list_scroll).scrollTo(0, 0);
        screen.findViewById(R.id.tab_histories).performClick();
        waitFor(() -> rows.getChildCount() == 20 && StandInServer.noCallRunning());
        // Scrolling is repeated until a call is in flight, so the page-2 request has started
        // before the monitor is released.
        synchronized (server) { // the stand-in holds page 2 until it is asked, then answers; its answer is not yet run
            waitFor(() -> {
                screen.findViewById(R.id.list_scroll).scrollBy(0, 100000);
                return !StandInServer.noCallRunning();
            });
        }
        while (!StandInServer.noCallRunning()) Thread.yield();
        synchronized (server) { // 收藏's page 1 is answered after the late page 2 has come
            screen.findViewById(R.id.tab_collections).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The expected count comes from the store, so a late history page mixed into the list
        // would make the rows outnumber it.
        int favourites = server.store().all("favourites").size();
        waitFor(() -> rows.getChildCount() == favourites && StandInServer.noCallRunning());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(favourites, rows.getChildCount());
    }

    @Test
    public void vipClubShowsTheClubAndSignsInOnceADay() {
        signedIn();
        VipClubActivity vip = open("vipClub", VipClubActivity.class);
        TextView club = vip.findViewById(R.id.vip_club);
        TextView message = vip.findViewById(R.id.vip_message);
        // The club text contains "个栏目" only once the club has loaded; the point balance is checked
        // after that, at 150.
        waitFor(() -> club.getText().toString().contains("个栏目"));
        assertTrue(club.getText().toString().startsWith("shopper\n· Daily sign-in\n· Complete the profile"));
        assertEquals("剩余积分150", message.getText().toString());
        vip.findViewById(R.id.vip_sign).performClick();
        // A sign-in answer replaces the balance text. The second press must then report the
        // sign-in already done that day, not succeed again.
        waitFor(() -> !message.getText().toString().startsWith("剩余积分"));
        assertEquals("签到成功！", message.getText().toString());
        vip.findViewById(R.id.vip_sign).performClick();
        waitFor(() -> !message.getText().toString().equals("签到成功！"));
        assertEquals("今天已经签到过了", message.getText().toString());
        vip.findViewById(R.id.vip_exchange).performClick();
        waitFor(() -> message.getText().toString().startsWith("兑换"));
        // The exchange answer reports the balance left after the exchange, here 110.
        assertEquals("兑换成功，剩余积分110", message.getText().toString());
        ((EditText) vip.findViewById(R.id.vip_wish)).setText("More earbuds");
        vip.findViewById(R.id.vip_wish_send).performClick();
        waitFor(() -> "心愿已提交".contentEquals(message.getText()));
        // The wish is checked in the server's `wishes` collection as well as in the message.
        assertEquals("More earbuds", server.store().all("wishes").get(0).get("content").getAsString());
        // the medal window, the glory system and the phone VIP page each add their line
        String extras = ((TextView) vip.findViewById(R.id.vip_extras)).getText().toString();
        assertTrue(extras.contains("勋章") && extras.contains("荣誉体系") && extras.contains("手机会员"));
    }

    @Test
    public void vipClubListsTheWelfareProductsPageByPageAndThePhoneVipState() {
        signedIn();
        VipClubActivity vip = open("vipClub", VipClubActivity.class);
        android.widget.LinearLayout welfare = vip.findViewById(R.id.vip_welfare);
        android.view.View more = vip.findViewById(R.id.vip_welfare_more);
        // The first welfare page holds 20 products, and the "more" control stays visible while
        // more pages remain.
        waitFor(() -> welfare.getChildCount() == 20);
        assertEquals("Welfare 1  1.00", ((TextView) welfare.getChildAt(0)).getText().toString());
        assertEquals(android.view.View.VISIBLE, more.getVisibility());
        // scrolled down to 更多, the line of the answers stays on screen
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        more.requestRectangleOnScreen(new android.graphics.Rect(0, 0, more.getWidth(), more.getHeight()), true);
        assertTrue(vip.findViewById(R.id.vip_message).getGlobalVisibleRect(new android.graphics.Rect()));
        // The second page brings the total to 25; after that page "more" is hidden.
        more.performClick();
        waitFor(() -> welfare.getChildCount() == 25);
        assertEquals(android.view.View.GONE, more.getVisibility());
        TextView extras = vip.findViewById(R.id.vip_extras);
        waitFor(() -> extras.getText().toString().contains("手机会员：未开通"));
    }
}
