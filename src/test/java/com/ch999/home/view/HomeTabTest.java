/*
 * Robolectric tests of the launcher's home tab: MainActivity is built, and its "tab0" HomeFragment
 * is read row by row against the StandInServer rule. Rows are made and bound through the
 * RecyclerView's adapter directly, so rows beyond the screen can be read and clicked. Tests seed
 * or change server.store(), call loadMore for further pages, and check texts, dialogs, toasts,
 * started activities and AppConfig values. setUp resets static state (firstLoad, the pending deep
 * link, HttpClient's common headers), and tearDown undoes the headers and closes the activity,
 * since these outlive a single test.
 */
package com.ch999.home.view;

import static shop.standin.StandInServer.waitFor;

import com.ch999.home.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ch999.home.holder.base.BaseHolder;
import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.presenter.HomePresenter;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.AppStatusUtil;
import com.google.gson.JsonObject;
import com.scorpio.baselib.http.HttpClient;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import ch999.app.UI.Screens;
import ch999.app.UI.View.MainActivity;
import config.AppConfig;
import shop.standin.StandInServer;

/** The home tab of the launcher against the stand-in server, job by job. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private ActivityController<MainActivity> controller;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Static flags carry over between tests, so each test starts with a first load and a deep
        // link still pending.
        HomePresenter.firstLoad = true;
        AppStatusUtil.deepLinkState.setPending(true);
        // The supplier runs per request, so the Authorization header always reflects what
        // AppConfig holds at that moment, including after sign-in.
        HttpClient.setCommonHeaders(() -> {
            RequestParams params = new RequestParams();
            params.addHeader("Authorization", AppConfig.getString("Authorization", ""));
            return params;
        });
    }

    @After
    public void tearDown() {
        // The headers are static on HttpClient and would leak into later tests if left set.
        HttpClient.setCommonHeaders(null);
        if (controller != null) controller.close();
    }

    private HomeFragment launch() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tab0");
        // Launch is done only when both the grouping floor and the first news item show, so page 1
        // and the news feed have both arrived.
        waitFor(() -> texts(home).contains("一起拼") && texts(home).contains("资讯 1"));
        return home;
    }

    /** Row i of the list, made and bound as the list does (the list may be taller than the screen). */
    static View row(HomeFragment home, int i) {
        RecyclerView list = home.getView().findViewById(R.id.rv_floors);
        RecyclerView.Adapter<BaseHolder<HomeStyleBean>> adapter = (RecyclerView.Adapter) list.getAdapter();
        // Creating and binding a holder by hand reaches any position; a laid-out RecyclerView only
        // has holders for the rows that fit on screen.
        BaseHolder<HomeStyleBean> holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The texts of each shown row (a collapsed row gives ""). */
    static List<String> rows(HomeFragment home) {
        List<String> rows = new java.util.ArrayList<>();
        int count = ((RecyclerView) home.getView().findViewById(R.id.rv_floors)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            View row = row(home, i);
            // A row with zero height is collapsed and counts as empty, so hidden floors never
            // match a text.
            rows.add(row.getLayoutParams().height == 0 ? "" : Screens.texts(row).toString());
        }
        return rows;
    }

    static String texts(HomeFragment home) {
        return rows(home).toString();
    }

    /** Waits for a row whose texts start with the floor title. */
    static String floor(HomeFragment home, String title) throws InterruptedException {
        String[] found = new String[1];
        waitFor(() -> {
            // Row texts look like "[title, ...]", so the prefix matches the floor's title. The
            // last matching row wins.
            for (String r : rows(home)) if (r.startsWith("[" + title + ",")) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    private void signIn() {
        server.openSession("10001", "t-1", "k-1");
        BaseInfo.getInstance(app).signIn("10001", "t-1", "k-1");
    }

    private static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : Screens.texts(dialog.getWindow().getDecorView()).toString();
    }

    private String nextLink() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started; the Router puts the opened link in the
        // KEY_RAW_URL extra.
        return intent == null ? null : intent.getStringExtra(Router.KEY_RAW_URL);
    }

    @Test
    public void floorsComePageByPageWithTheGroupingAndNewUserFloors() throws Exception {
        HomeFragment home = launch();
        String page1 = texts(home);
        // Page 1 must already hold the new-user floor and its price, but not the accessories
        // floor, which comes on a later page.
        assertTrue(page1, page1.contains("新人专享") && page1.contains("¥1799.10"));
        assertFalse(page1.contains("配件"));
        int[] asked = {0};
        // A subclass counts loadFloor calls, so the test can prove the second loadMore does not
        // start another request.
        home.presenter = new HomePresenter(controller.get(), home) {
            @Override
            public void loadFloor(int from, String clause, boolean haveFirstLoading, int entry) {
                asked[0]++;
                super.loadFloor(from, clause, haveFirstLoading, entry);
            }
        };
        home.loadMore();
        home.loadMore(); // again before page 2 answers
        assertTrue(floor(home, "平板").contains("平板 P2"));
        // Only one floor request was made for both loadMore calls while page 2 was still loading.
        assertEquals(1, asked[0]);
        home.loadMore();
        assertTrue(floor(home, "配件").contains("手表 W1"));
        // Later pages must not drop the new-user floor from page 1.
        assertTrue(texts(home).contains("新人专享"));
        Screens.save(controller.get(), "home-floors");
    }

    @Test
    public void groupingFloorOpensItsLinksThroughTheRouter() throws Exception {
        HomeFragment home = launch();
        // Row 1 is expected to be the grouping floor. Its first product links to the grouping page
        // of the first stored product, and the row itself to the grouping list.
        View grouping = row(home, 1);
        ((android.view.ViewGroup) grouping.findViewById(R.id.layout_grouping)).getChildAt(0).performClick();
        String first = server.store().all("homeProducts").get(0).get("ppid").getAsString();
        assertEquals("https://m.shop.example/grouping/" + first, nextLink());
        grouping.performClick();
        assertEquals("https://m.shop.example/grouping", nextLink());
    }

    @Test
    public void newUserFloorFollowsTheConfigAndTheBargainLineChecksTheBargain() throws Exception {
        signIn();
        // An order for user 10001 makes them no longer a new user, so the new-user floor must be
        // absent once signed in.
        JsonObject order = new JsonObject();
        order.addProperty("userId", "10001");
        server.store().insert("orders", order);
        HomeFragment home = launch();
        assertFalse(texts(home).contains("新人专享"));
        TextView bargain = home.getView().findViewById(R.id.tv_bargain);
        // the config answers apart from the floors
        waitFor(() -> "我的砍价".contentEquals(bargain.getText()));
        bargain.performClick();
        waitFor(() -> dialogTexts().contains("砍价进行中"));
    }

    @Test
    public void newsAndTheRecommendedFeedLoadMorePageByPage() throws Exception {
        HomeFragment home = launch();
        // The first news page ends at item 20; item 21 onward needs later loadMore calls.
        assertTrue(texts(home).contains("资讯 20") && !texts(home).contains("资讯 21"));
        home.loadMore();
        floor(home, "平板");
        home.loadMore();
        floor(home, "配件");
        home.loadMore();
        waitFor(() -> texts(home).contains("资讯 25"));
        assertTrue(texts(home).contains("手表 W1"));
        for (int i = 1; i <= 20; i++) {
            // Copies product 101 twenty times with ppids 91 to 920 and new names. The next
            // loadMore must then bring a recommended-feed page containing them.
            JsonObject p = server.store().find("homeProducts", "ppid", "101").deepCopy(), good = server.store().find("products", "ppid", "101").deepCopy();
            p.addProperty("ppid", "9" + i);
            good.addProperty("ppid", "9" + i);
            good.addProperty("name", "新品 " + i);
            server.store().insert("homeProducts", p);
            server.store().insert("products", good);
        }
        home.loadMore();
        waitFor(() -> texts(home).contains("新品 20"));
    }

    @Test
    public void theLocationLineShowsTheNearestStoreAndKeepsItForTheFloors() throws Exception {
        com.ch999.topic.TopicTesting.fix();
        HomeFragment home = launch();
        TextView line = home.getView().findViewById(R.id.tv_location);
        JsonObject north = server.store().find("stores", "id", "2");
        String expected = north.get("cityName").getAsString() + " · " + north.get("name").getAsString();
        waitFor(() -> line.getText().toString().equals(expected));
        // The nearest store's id is saved in AppConfig. The tablets floor then lists P1 and not
        // P2, so the floors use that store.
        assertEquals("2", AppConfig.getString("localStoreId", ""));
        home.loadMore();
        String tablets = floor(home, "平板");
        assertTrue(tablets, tablets.contains("平板 P1") && !tablets.contains("平板 P2"));
    }

    @Test
    public void withoutALocationTheLineSaysSo() throws Exception {
        HomeFragment home = launch();
        // With no location fix, the line shows the app's location-failure string.
        assertEquals(app.getString(R.string.home_location_fail),
                ((TextView) home.getView().findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void theMemberNoticePopsUpForTheSignedInUser() throws Exception {
        signIn();
        JsonObject notice = new JsonObject();
        notice.addProperty("userId", "10001");
        notice.addProperty("title", "会员升级");
        notice.addProperty("content", "恭喜升级");
        server.store().insert("memberNotices", notice);
        launch();
        waitFor(() -> dialogTexts().contains("会员升级"));
    }

    @Test
    public void withoutAMemberNoticeTheBirthdayGreetingPopsUp() throws Exception {
        signIn();
        // The user's birthday is set to today's month and day, and no member notice is stored, so
        // the greeting is the dialog expected.
        server.store().find("users", "userId", "10001").addProperty("birthday", new SimpleDateFormat("MM-dd").format(new Date()));
        launch();
        waitFor(() -> dialogTexts().contains("生日快乐"));
    }

    @Test
    public void theDeepLinkOfTheDeviceOpensOnce() throws Exception {
        JsonObject link = new JsonObject();
        // The stored link is keyed by the device model, so it matches this Robolectric device.
        link.addProperty("appDevice", Build.MODEL);
        link.addProperty("appLink", "https://m.shop.example/activity/9");
        server.store().insert("deepLinks", link);
        launch();
        waitFor(() -> "https://m.shop.example/activity/9".equals(nextLink()));
        // Once opened, the pending flag is cleared, so the link does not open again.
        assertFalse(AppStatusUtil.deepLinkState.isPending());
    }

    @Test
    public void signedInTheUserInfoIsKeptAndTheDeviceRegistered() throws Exception {
        signIn();
        // The phone-state permission and an IMEI let the launch register this device under the
        // signed-in user.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        launch();
        waitFor(() -> "shopper".equals(AppConfig.getString("username", "")));
        waitFor(() -> server.store().find("phoneDevices", "imei", "860000000000001") != null);
        assertEquals("10001", server.store().find("phoneDevices", "imei", "860000000000001").get("userId").getAsString());
    }

    @Test
    public void theThemeTintsTheLocationLine() throws Exception {
        HomeFragment home = launch();
        View line = home.getView().findViewById(R.id.tv_location);
        // Waits until the theme sets the line's background to a plain ColorDrawable of exactly
        // this colour.
        waitFor(() -> line.getBackground() instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) line.getBackground()).getColor() == 0xFFFF5A00);
    }

    @Test
    public void tradeInAndRemindersAnswerOnTheHomeTab() throws Exception {
        HomeFragment home = launch();
        TextView tradeIn = home.getView().findViewById(R.id.tv_trade_in);
        assertEquals("以旧换新", tradeIn.getText().toString());
        tradeIn.performClick();
        waitFor(() -> dialogTexts().contains("最高抵扣 ¥599.00"));
        // loadSearchResult("r1") turns reminder r1 on (toast plus active flag in the store), and
        // loadSearchHint("r1") then turns it off.
        home.presenter.loadSearchResult("r1");
        waitFor(() -> "已设置提醒".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store().find("reminds", "id", "r1").get("active").getAsBoolean());
        home.presenter.loadSearchHint("r1");
        waitFor(() -> "已取消提醒".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsRowsOpenTheTopicTheFormAStoreAndTheLiveRoom() throws Exception {
        HomeFragment home = launch();
        home.loadMore();
        floor(home, "平板");
        home.loadMore();
        floor(home, "配件");
        home.loadMore();
        waitFor(() -> texts(home).contains("直播 新机开箱"));
        List<String> rows = rows(home);
        String[][] links = {{"专题 冬季换机节", "com.ch999.topic.view.TopicActivity"}, {"表单 门店预约", "com.ch999.topic.view.TopicFormActivity"},
                {"门店 中心店", "com.ch999.topic.view.StoreDetailActivity"}, {"直播 新机开箱", "com.ch999.live.view.LivePlayerActivity"}};
        for (String[] link : links) {
            // indexOf needs a row whose texts are exactly this one label. Each click must start
            // the listed activity class.
            row(home, rows.indexOf("[" + link[0] + "]")).performClick();
            assertEquals(link[0], link[1], shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
