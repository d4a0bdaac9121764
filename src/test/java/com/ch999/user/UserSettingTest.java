package com.ch999.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.finance.view.PayPasswordResetActivity;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.DarkModeUtils;
import com.ch999.user.view.UserSettingActivity;
import com.ch999.user.view.activity.UserSuggestActivity;
import com.scorpio.mylib.Routers.Router;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ch999.app.UI.R;
import ch999.app.UI.View.MainActivity;
import config.AppConfig;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs the seed user in, opens the me tab and its settings entry, and waits for the rows. */
    private UserSettingActivity openSettings() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        Router.setLastPath("");
        // The router's last path is cleared before the main screen is built, so its navigation is
        // not affected by an earlier test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.center_settings).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the settings screen is built from the captured
        // intent to keep its extras.
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rlv_setting_recycler);
        StandInServer.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return screen;
    }

    /** Clicks the row showing title in one of the two lists. */
    private static void clickRow(UserSettingActivity screen, String title) {
        for (int id : new int[]{R.id.rlv_setting_top, R.id.rlv_setting_recycler}) {
            RecyclerView list = screen.findViewById(id);
            // A RecyclerView only has child views for rows it has laid out. An exact width with an
            // unspecified height lets every row be laid out, so `getChildAt` can reach them all.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                    row.performClick();
                    StandInServer.waitFor(() -> true);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void settingsFromTheMeTabShowTheMemberAndTheAndroidRows() {
        UserSettingActivity screen = openSettings();
        TextView nick = screen.findViewById(R.id.tv_nick_name);
        StandInServer.waitFor(() -> "shopper".contentEquals(nick.getText()));
        // the top group keeps only the rows meant for the Android app
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rlv_setting_top)).getAdapter().getItemCount());
        assertEquals(10, ((RecyclerView) screen.findViewById(R.id.rlv_setting_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void signOutAsksSendsTheMemberUpgradeNoticeThenClearsTheSession() {
        UserSettingActivity screen = openSettings();
        screen.findViewById(R.id.btn_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> !BaseInfo.getInstance(app).isLogin());
        // The settings screen closes once the session is cleared.
        assertTrue(screen.isFinishing());
        // the notice goes with the session it was sent in
        StandInServer.waitFor(() -> server.store().find("upgradeNotices", "userId", "10001") != null);
    }

    @Test
    public void serverWithoutTheUserSignsOutLocally() {
        BaseInfo.getInstance(app).signIn("10001", "stale", "stale");
        // Built without an intent, since only its loading of the member matters here.
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TextView nick = screen.findViewById(R.id.tv_nick_name);
        StandInServer.waitFor(() -> "登录".contentEquals(nick.getText()));
        assertFalse(BaseInfo.getInstance(app).isLogin());
    }

    @Test
    public void darkModeRowStoresTheChosenMode() {
        UserSettingActivity screen = openSettings();
        clickRow(screen, "深色模式");
        // Goes to the root of the dialog's window and takes the first child of its content, which
        // holds the mode options.
        ViewGroup options = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)
                .getRootView().findViewById(android.R.id.content)).getChildAt(0);
        View dark = findText(options, "使用深色模式");
        dark.performClick();
        // The mode is kept in `AppConfig` under `DarkModeUtils.UI_MODE_KEY`; -1 stands for no
        // stored value, so a missing write fails the check.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppConfig.getInt(DarkModeUtils.UI_MODE_KEY, -1));
        assertEquals("使用深色模式", DarkModeUtils.getNightModeLabel());
        // Sets the process-wide default night mode back to off so it does not carry into other
        // tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Depth-first search returning the first `TextView` whose text has exactly these characters,
     * or null when none does. `contentEquals` also compares styled text by its characters.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void payPasswordRowRoutesWithTheFlagOfTheServer() {
        UserSettingActivity screen = openSettings();
        // The test edits the record returned by the store in place and expects the server's next
        // answer to reflect the change.
        com.google.gson.JsonObject user = server.store().find("users", "userId", "10001");
        // an empty pay password is none
        com.google.gson.JsonElement pwd = user.get("payPassword");
        user.addProperty("payPassword", "");
        clickRow(screen, "支付密码");
        Intent intent = awaitStarted();
        assertEquals(PayPasswordResetActivity.class.getName(), intent.getComponent().getClassName());
        // An empty pay password must route with flag 0. After the value is restored the same row
        // must route with flag 1.
        assertEquals(0, intent.getIntExtra("flag", -1));
        user.add("payPassword", pwd);
        // The last path is cleared before the same row is opened a second time.
        Router.setLastPath("");
        clickRow(screen, "支付密码");
        assertEquals(1, awaitStarted().getIntExtra("flag", -1));
    }

    /**
     * The one-element array lets the lambda hand the intent out. Each call takes the next recorded
     * start, so two calls in a row return two different starts.
     */
    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void feedbackRowSendsTheSuggestion() {
        UserSettingActivity screen = openSettings();
        clickRow(screen, "意见反馈");
        Intent intent = awaitStarted();
        UserSuggestActivity feedback = Robolectric.buildActivity(UserSuggestActivity.class, intent).setup().get();
        // Child 0 of the feedback form is the text field and child 2 is the send button.
        ViewGroup form = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText("更快的发货");
        form.getChildAt(2).performClick();
        StandInServer.waitFor(feedback::isFinishing);
        // The suggestion must reach the server's `opinions` collection; the screen closes after
        // sending.
        assertEquals("更快的发货", server.store().all("opinions").get(0).get("content").getAsString());
    }

    @Test
    public void meTabShowsTheCreditStateAndOpensTheInstalments() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        Router.setLastPath("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        TextView entry = main.findViewById(R.id.center_installment);
        // The entry text ends with "已授信" only once the credit state has loaded from the server.
        StandInServer.waitFor(() -> entry.getText().toString().endsWith("已授信"));
        entry.performClick();
        assertEquals(com.ch999.finance.view.InstallmentHomeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void demoPhoneRowsShowTheLocatedQrCodeThenLeaveTheMode() {
        // Grants location and feeds a GPS fix at latitude 30.5, longitude 114.3, so the located QR
        // code can be built without waiting on real hardware.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        android.location.LocationManager manager = app.getSystemService(android.location.LocationManager.class);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);
        // Setting `SHOWPLAYPPID` before settings opens makes the demo-phone rows appear.
        AppConfig.put("SHOWPLAYPPID", "1001");
        UserSettingActivity screen = openSettings();
        clickRow(screen, "演示机盘点");
        // The first `ImageView` in the dialog's window is taken as the QR code, and it must hold a
        // drawable.
        android.widget.ImageView qr = (android.widget.ImageView) findImage(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(qr.getDrawable() != null);
        RecyclerView rows = screen.findViewById(R.id.rlv_setting_recycler);
        int count = rows.getAdapter().getItemCount();
        clickRow(screen, "退出演示机模式");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving demo mode removes two rows from the list and stores an empty `SHOWPLAYPPID`.
        StandInServer.waitFor(() -> rows.getAdapter().getItemCount() == count - 2);
        assertEquals("", AppConfig.getString("SHOWPLAYPPID", null));
    }

    /**
     * Depth-first search returning the first `ImageView` under the view, or null when there is
     * none.
     */
    private static View findImage(View view) {
        if (view instanceof android.widget.ImageView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findImage(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void permissionRowListsThePermissionsAndTheirState() {
        // Only fine location is granted, so the list must show it as "已开启" and coarse location as
        // "未开启".
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        UserSettingActivity screen = openSettings();
        screen.findViewById(R.id.msg_notifi_layout).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        View root = Robolectric.buildActivity(com.ch999.user.view.PermissionManageActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        assertTrue(findText(root, "ACCESS_FINE_LOCATION  已开启") != null);
        assertTrue(findText(root, "ACCESS_COARSE_LOCATION  未开启") != null);
    }

    @Test
    public void shareAboutAndRateRowsOpenTheirScreens() {
        UserSettingActivity screen = openSettings();
        clickRow(screen, "分享给好友");
        // The share row starts the share sheet, which is built from that intent to check its text.
        Intent share = shadowOf(app).getNextStartedActivity();
        com.ch999.jiujibase.view.MyShareActivity sheet =
                Robolectric.buildActivity(com.ch999.jiujibase.view.MyShareActivity.class, share).setup().get();
        assertTrue(findText(sheet.findViewById(android.R.id.content), "推荐一个超好用的电子产品商城！\n正品低价售后好，还有诸多好礼等你来~") != null);
        clickRow(screen, "关于我们");
        assertEquals(com.ch999.user.UserAboutUsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        clickRow(screen, "给我们评分");
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void weChatRowOpensTheBindingThatUnbindsWithTheCodeSentToTheMobile() {
        com.google.gson.JsonObject user = server.store().find("users", "userId", "10001");
        // The WeChat id is set before settings opens, so the first load already shows "已绑定".
        user.addProperty("wxOpenId", "wx-open-1");
        UserSettingActivity screen = openSettings();
        TextView bound = screen.findViewById(R.id.tv_weiChat);
        StandInServer.waitFor(() -> "已绑定".contentEquals(bound.getText()));
        screen.findViewById(R.id.ll_weiChat).performClick();
        View root = Robolectric.buildActivity(com.ch999.user.view.AccountBindActivity.class, awaitStarted()).setup().get()
                .findViewById(android.R.id.content);
        StandInServer.waitFor(() -> findText(root, "微信：已绑定  QQ：未绑定") != null);
        findText(root, "获取验证码").performClick();
        StandInServer.waitFor(() -> findText(root, "验证码已发送") != null);
        ViewGroup form = (ViewGroup) ((ViewGroup) root).getChildAt(0);
        ((TextView) form.getChildAt(2)).setText(server.store().find("smsCodes", "mobile", "13800000001").get("code").getAsString());
        findText(root, "解绑微信").performClick();
        StandInServer.waitFor(() -> findText(root, "微信：未绑定  QQ：未绑定") != null);
        // Unbinding must remove `wxOpenId` from the server's user record, not only change the text
        // on screen.
        assertFalse(user.has("wxOpenId"));
    }

    @Test
    public void clearCacheHotlineLinkAndPersonInfoRows() throws Exception {
        UserSettingActivity screen = openSettings();
        java.io.File cached = new java.io.File(app.getCacheDir(), "page.cache");
        // A file placed in the cache directory shows whether clearing the cache really deletes
        // files.
        assertTrue(cached.createNewFile());
        clickRow(screen, "清除缓存");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(() -> !cached.exists());
        // Advancing the clock by a second lets the delayed completion toast appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("清理完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        clickRow(screen, "全国服务热线");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the hotline dialog starts a dial intent with the `tel:` number.
        assertEquals("tel:400-000-0000", awaitStarted().getDataString());
        clickRow(screen, "常去门店");
        assertEquals(com.ch999.topic.view.AlwaysStoreActivity.class.getName(), awaitStarted().getComponent().getClassName());
        screen.findViewById(R.id.ll_person_info).performClick();
        assertEquals(com.ch999.user.view.UserInfoActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
