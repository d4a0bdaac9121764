/*
 * Robolectric tests that drive the user account screens (sign-in, registration, password reset,
 * account security, my info, WeChat binding and phone binding) against the StandInServer rule.
 * Each test reads and edits the rule's store to seed rows and then checks what the app wrote
 * there. A screen is opened the way the app opens it, by clicking a link on another screen or by
 * going through the Router, and the intent that Robolectric records as next started is built into
 * the activity. Views are found by their text or hint with the recursive view helper. Each
 * asynchronous step is awaited with StandInServer.waitFor until its answer shows on screen or in
 * the store.
 */
package com.ch999.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.biometric.BiometricSettings;
import com.ch999.user.view.LoginActivity;
import com.ch999.user.view.RegisterActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch999.app.UI.R;
import ch999.app.UI.wxapi.WXEntryActivity;
import shop.standin.StandInServer;
import wechat.standin.WeChatAnswer;

@RunWith(RobolectricTestRunner.class)
public class UserAccountTest {

    /**
     * JUnit builds a new test instance for every test method, so every test runs with its own
     * StandInServer rule.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the form behind a link of the sign-in screen. */
    private RegisterActivity openFrom(int link) {
        // The login screen is built and resumed first, because the register and reset links only
        // exist on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // Robolectric records the intent the click started instead of launching it. Building
        // RegisterActivity from that intent is what lets one form class serve both the
        // registration link and the reset link.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** The text field with the hint, or the button with the text, in the screen. */
    private static TextView view(View root, String text) {
        // A TextView matches when either its text or its hint has the same content as the given
        // string. String.valueOf turns a missing hint into "null", so a view with no hint only
        // matches that literal.
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || text.contentEquals(String.valueOf(((TextView) root).getHint())))) return (TextView) root;
        if (root instanceof ViewGroup) {
            // Children are searched depth-first in layout order and the first match wins, so when
            // two views show the same text the earlier one is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // The method returns null when no view matches. The waits use that as their condition, and
        // direct calls such as setText would throw NullPointerException.
        return null;
    }

    /**
     * Types the mobile number into the field hinted 手机号 and taps 获取验证码. It then waits until the
     * server has stored an smsCodes row for that phone and returns the code held in that row.
     */
    private String sentCode(View root, String mobile) {
        view(root, "手机号").setText(mobile);
        view(root, "获取验证码").performClick();
        StandInServer.waitFor(() -> server.store().find("smsCodes", "phone", mobile) != null);
        return server.store().find("smsCodes", "phone", mobile).get("code").getAsString();
    }

    @Test
    public void registrationChecksTheCodeThenSignsTheNewAccountIn() {
        RegisterActivity screen = openFrom(R.id.login_register);
        View root = screen.findViewById(android.R.id.content);
        String code = sentCode(root, "13900000009");
        // The test first submits a code that cannot match: if the real code is "000000" it types
        // "111111", otherwise it types "000000". The screen must then show its wrong-code text
        // before the real code is submitted.
        view(root, "验证码").setText("000000".equals(code) ? "111111" : "000000");
        view(root, "密码").setText("pass-123");
        view(root, "注册").performClick();
        StandInServer.waitFor(() -> view(root, "验证码错误") != null);
        view(root, "验证码").setText(code);
        view(root, "注册").performClick();
        // A finishing screen is the signal that registration succeeded. The new account is
        // expected to be user 10002.
        StandInServer.waitFor(screen::isFinishing);
        assertTrue(BaseInfo.getInstance(app).isLogin());
        assertEquals("10002", BaseInfo.getInstance(app).getInfo().getUserId());
    }

    @Test
    public void passwordResetSetsTheNewPasswordOfTheMobile() {
        RegisterActivity screen = openFrom(R.id.login_reset);
        View root = screen.findViewById(android.R.id.content);
        view(root, "验证码").setText(sentCode(root, "13800000001"));
        view(root, "新密码").setText("new-pass-2");
        view(root, "重置密码").performClick();
        StandInServer.waitFor(screen::isFinishing);
        // Success is checked on the server's users row for the seed mobile, not on the screen.
        assertEquals("new-pass-2", server.store().find("users", "mobile", "13800000001").get("password").getAsString());
    }

    /** Signs the seed user in and opens account security. */
    private View openSecurity() {
        // The session is opened on the server and in BaseInfo with the same user id, ticket and
        // token, so the app's requests carry a session the server knows.
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        com.scorpio.mylib.Routers.Router.setLastPath("");
        assertTrue(new com.scorpio.mylib.Routers.Router.RouterBuilder().url(routes.RoutePaths.ACCOUNT_SECURITY).context(app).go());
        return Robolectric.buildActivity(com.ch999.user.view.AccountSecurityActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get().findViewById(android.R.id.content);
    }

    @Test
    public void accountSecurityTurnsTheFingerprintSignInOnAndOff() {
        View security = openSecurity();
        // The assertions below read this same object after each toggle, so they rely on the store
        // handing out its live row.
        JsonObject user = server.store().find("users", "userId", "10001");
        view(security, "指纹登录").performClick();
        StandInServer.waitFor(() -> view(security, "指纹登录已开启") != null);
        // When the option is on, both the server row and the local biometric setting must show it.
        // When it is off, neither may show it, which is why this assertion uses an AND and the one
        // below asserts that an OR is false.
        assertTrue(user.has("biometrics") && BiometricSettings.isFingerprintEnabled(""));
        view(security, "指纹登录").performClick();
        StandInServer.waitFor(() -> view(security, "指纹登录已关闭") != null);
        assertFalse(user.has("biometrics") || BiometricSettings.isFingerprintEnabled(""));
    }

    /** Signs the seed user in and opens the login password from account security; checks the flag it gets. */
    private com.ch999.user.view.UpdatePasswordActivity openPassword(int flag) {
        View security = openSecurity();
        view(security, "登录密码").performClick();
        Intent[] started = new Intent[1];
        // The password screen is started asynchronously, so the test polls for the next started
        // intent. The one-element array carries that intent out of the lambda.
        StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // A missing flag extra reads as -1 and fails this check. The tests expect 1 for an account
        // with a password and 0 for one without.
        assertEquals(flag, started[0].getIntExtra("flag", -1));
        return Robolectric.buildActivity(com.ch999.user.view.UpdatePasswordActivity.class, started[0]).setup().get();
    }

    @Test
    public void accountSecurityChangesTheLoginPasswordWithTheOldOne() {
        com.ch999.user.view.UpdatePasswordActivity screen = openPassword(1);
        View root = screen.findViewById(android.R.id.content);
        view(root, "原密码").setText("wrong-pass");
        view(root, "新密码").setText("new-pass-3");
        view(root, "确认修改").performClick();
        StandInServer.waitFor(() -> view(root, "原密码错误") != null);
        // shop-pass-1 is the seed user's stored password, so only this second submit can succeed.
        view(root, "原密码").setText("shop-pass-1");
        view(root, "确认修改").performClick();
        StandInServer.waitFor(screen::isFinishing);
        assertEquals("new-pass-3", server.store().find("users", "userId", "10001").get("password").getAsString());
    }

    @Test
    public void anAccountWithoutPasswordSetsOneWithTheCodeSentToItsMobile() {
        // Blanking the stored password is what makes the security screen pass flag 0. The new
        // password is then set with an SMS code sent to the account's mobile, 13800000001, instead
        // of the old password.
        server.store().find("users", "userId", "10001").addProperty("password", "");
        com.ch999.user.view.UpdatePasswordActivity screen = openPassword(0);
        View root = screen.findViewById(android.R.id.content);
        view(root, "获取验证码").performClick();
        StandInServer.waitFor(() -> view(root, "验证码已发送") != null);
        view(root, "验证码").setText(server.store().find("smsCodes", "phone", "13800000001").get("code").getAsString());
        view(root, "新密码").setText("first-pass");
        view(root, "确认修改").performClick();
        StandInServer.waitFor(screen::isFinishing);
        assertEquals("first-pass", server.store().find("users", "userId", "10001").get("password").getAsString());
    }

    /** My info of the signed-in user 10001, through its route. */
    private com.ch999.user.view.UserInfoActivity openMyInfo() {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(app).signIn("10001", "ticket-1", "token-1");
        com.scorpio.mylib.Routers.Router.setLastPath("");
        assertTrue(new com.scorpio.mylib.Routers.Router.RouterBuilder().url("member/myinfo").context(app).go());
        com.ch999.user.view.UserInfoActivity screen = Robolectric.buildActivity(com.ch999.user.view.UserInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return screen;
    }

    @Test
    public void myInfoUploadsThePickedImageAsTheAvatar() throws Exception {
        com.ch999.user.view.UserInfoActivity screen = openMyInfo();
        // Tapping the avatar must open a content picker for a result, and the test answers that
        // request itself.
        screen.findViewById(R.id.info_avatar).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File png = new java.io.File(app.getCacheDir(), "face.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            // A 40 by 40 PNG is written into the app cache, and its file Uri is returned as the
            // picked image.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        TextView message = screen.findViewById(R.id.info_message);
        // The upload is finished once the message line shows an https address. The server row then
        // holds a /javaweb/ relative path, and a files row of that path with a positive size.
        StandInServer.waitFor(() -> message.getText().toString().startsWith("https://"));
        String avatar = server.store().find("users", "userId", "10001").get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith("/javaweb/"));
        assertTrue(server.store().find("files", "fileRelativePath", avatar).get("size").getAsInt() > 0);
    }

    /** WeChat's answer holding the code reaches the app's WeChat entry (started as WeChat starts it). */
    private void wechatAnswers(String code) {
        // grant must report that it delivered the answer, and the intent it started is built into
        // WXEntryActivity, which hands the code on to the app.
        assertTrue(WeChatAnswer.grant(app, code));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void wechatSignInFromTheMeTabBindsANewAccountToAMobileAndSignsABoundOneIn() {
        ch999.app.UI.View.MainActivity main = Robolectric.buildActivity(ch999.app.UI.View.MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Tapping the member name while signed out opens the login screen, which is built from the
        // recorded intent.
        main.findViewById(R.id.center_name).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_wechat).performClick();
        wechatAnswers("wx-code-1");
        Intent[] started = new Intent[1];
        StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // wx-code-1 belongs to a WeChat account that no user is bound to, so the app asks for a
        // mobile on BindPhoneActivity and passes along that account's openId and nickname.
        assertEquals(com.ch999.user.view.BindPhoneActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("wx-open-1", started[0].getStringExtra("openId"));
        assertEquals("微信用户", started[0].getStringExtra("nickname"));
        // once bound, the same WeChat account signs its user in
        server.store().find("users", "userId", "10001").addProperty("wxOpenId", "wx-open-1");
        // Every WeChat answer carries a new code. The wxAccounts row is given the next code so
        // that the server resolves that code to the same openId.
        server.store().find("wxAccounts", "openId", "wx-open-1").addProperty("code", "wx-code-2");
        wechatAnswers("wx-code-2");
        StandInServer.waitFor(login::isFinishing);
        assertEquals("10001", BaseInfo.getInstance(app).getInfo().getUserId());

        // a new account bound on the bind screen: its RESULT_OK closes the sign-in screen as well
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        server.store().find("users", "userId", "10001").remove("wxOpenId");
        server.store().find("wxAccounts", "openId", "wx-open-1").addProperty("code", "wx-code-3");
        com.scorpio.mylib.Routers.Router.setLastPath("");
        again.findViewById(R.id.login_wechat).performClick();
        wechatAnswers("wx-code-3");
        StandInServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // Only the result code is delivered, with no data. RESULT_OK alone must close the second
        // login screen.
        shadowOf(again).receiveResult(started[0], android.app.Activity.RESULT_OK, null);
        assertTrue(again.isFinishing());
    }

    @Test
    public void myInfoShowsTheMemberSummaryAndBindsTheWechatOfWechatsAnswer() {
        JsonObject user = server.store().find("users", "userId", "10001");
        user.addProperty("staffCode", "S-7");
        // These two fields on the user row must reach the local AppConfig through the member
        // summary request, as the assertions below check.
        user.addProperty("forceJumpWebSwitch", true);
        com.ch999.user.view.UserInfoActivity screen = openMyInfo();
        TextView base = screen.findViewById(R.id.info_base);
        StandInServer.waitFor(() -> base.length() > 0);
        assertTrue(base.getText().toString().startsWith("会员等级1"));
        // the summary's request keeps the user's staff code and web switch
        assertEquals("S-7", config.AppConfig.getString("KEY_STAFF_CODE", ""));
        assertTrue(config.AppConfig.getBoolean("KEY_FORCE_WEB_SWITCH", false));
        TextView message = screen.findViewById(R.id.info_message);
        screen.findViewById(R.id.info_wechat_auth).performClick();
        // The message is read straight after the click, before any WeChat answer has been sent.
        assertEquals("您还木有安装微信客户端哦", message.getText().toString());
        wechatAnswers("wx-code-1");
        StandInServer.waitFor(() -> "绑定成功".contentEquals(message.getText()));
        // After the first answer is delivered, the seed user is bound to the WeChat openId.
        assertEquals("wx-open-1", user.get("wxOpenId").getAsString());
        screen.findViewById(R.id.info_wechat_avatar).performClick();
        StandInServer.waitFor(() -> user.has("avatar"));
        assertEquals("https://img.shop.example/wx/wx-open-1.png", user.get("avatar").getAsString());
        // bound now: WeChat's next answer renews the bound account's head image
        server.store().find("wxAccounts", "openId", "wx-open-1").addProperty("code", "wx-code-2");
        // Removing wxHead lets the test see that the next answer writes it again.
        user.remove("wxHead");
        wechatAnswers("wx-code-2");
        StandInServer.waitFor(() -> "微信头像已更新".contentEquals(message.getText()));
        assertTrue(user.has("wxHead"));
    }

    @Test
    public void bindPhoneRouteBindsTheWechatAccountToTheMobileAndSignsIn() {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("type", "weixin");
        extras.putString("openId", "wx-open-9");
        com.scorpio.mylib.Routers.Router.setLastPath("");
        // The route's bundle supplies the WeChat type and openId that the bind screen needs; the
        // openId is not bound to any user.
        assertTrue(new com.scorpio.mylib.Routers.Router.RouterBuilder().url("bindPhone").bundle(extras).context(app).go());
        com.ch999.user.view.BindPhoneActivity screen = Robolectric.buildActivity(com.ch999.user.view.BindPhoneActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View root = screen.findViewById(android.R.id.content);
        view(root, "验证码").setText(sentCode(root, "13800000001"));
        // 13800000001 belongs to the seed user, so the screen says that binding will sign that
        // account in rather than create a new one.
        assertTrue(view(root, "该手机号已有账号，绑定后用它登录") != null);
        view(root, "绑定").performClick();
        StandInServer.waitFor(screen::isFinishing);
        assertEquals("10001", BaseInfo.getInstance(app).getInfo().getUserId());
        // The openId from the route ends up on the existing account, and that account is the one
        // signed in.
        assertEquals("wx-open-9", server.store().find("users", "userId", "10001").get("wxOpenId").getAsString());
    }

    @Test
    public void accountSecurityShowsWhyThePasswordCheckFailed() {
        View security = openSecurity();
        // the sign-in ran out on the server meanwhile
        server.store().remove("sessions", row -> true);
        view(security, "登录密码").performClick();
        StandInServer.waitFor(() -> view(security, "鉴权失败，需要重新登录") != null);
    }
}
