/*
 * Runs under Robolectric against a local test server (the StandInServer rule). signIn posts the
 * login form and parses the JSON answer. The tests then hand its ticket and token to the BaseInfo
 * singleton and check where they are kept and what logout clears. A third test checks that
 * BaseInfo.update accepts only numeric coordinates and formats them in both orders.
 */
package com.ch999.jiujibase.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.ApiConfig;
import config.AppConfig;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shop.standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseInfoTest {

    @Rule
    public StandInServer server = new StandInServer();

    private final Context app = RuntimeEnvironment.getApplication();

    /** UserAuthRequest.login's request, sent where the host setting points. */
    private JsonObject signIn(String username, String password) throws Exception {
        // The URL takes its path from ApiConfig, then has its scheme, host and port replaced with
        // the local server's. Only the path therefore comes from the app's settings.
        HttpUrl url = HttpUrl.get(ApiConfig.getApiUrl() + "user/login/v2").newBuilder()
                .scheme("http").host("127.0.0.1").port(HttpUrl.get(server.url()).port()).build();
        FormBody form = new FormBody.Builder().add("username", username).add("password", password).add("type", "1").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void keepsTheServersTicketAcrossRestartsUntilSignOut() throws Exception {
        JsonObject answer = signIn("13800000001", "shop-pass-1");
        assertEquals(0, answer.get("code").getAsInt());
        JsonObject user = answer.getAsJsonObject("data");
        assertEquals("10001", user.get("userId").getAsString());
        String ticket = user.get("signTicket").getAsString();

        // BaseInfo is fetched as a process-wide instance. Saving the UUID before sign-in lets the
        // test check later that logout keeps it.
        BaseInfo info = BaseInfo.getInstance(app);
        info.saveUUID();
        String uuid = info.getInfo().getUUID();
        info.signIn(user.get("userId").getAsString(), ticket, user.get("token").getAsString());
        assertEquals(ticket, BaseInfo.getInstance(app).getInfo().getSignTicket());
        // what the next start reads, and the token RequestHeaders sends
        assertEquals(ticket, app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("signTicket", null));
        assertEquals(user.get("token").getAsString(), AppConfig.getString("Authorization", ""));
        assertTrue(info.checkLogin().toBlocking().single());

        // After logout the login check turns false and the ticket reads as an empty string rather
        // than null. The device UUID saved before sign-in stays unchanged.
        info.logout();
        assertFalse(info.checkLogin().toBlocking().single());
        assertEquals("", info.getInfo().getSignTicket());
        assertEquals(uuid, info.getInfo().getUUID());
    }

    @Test
    public void signInRefusesAWrongPassword() throws Exception {
        JsonObject answer = signIn("shopper", "wrong");
        assertEquals(1, answer.get("code").getAsInt());
        assertEquals("用户名或密码错误", answer.get("userMsg").getAsString());
        assertTrue(answer.get("data").isJsonNull());
    }

    @Test
    public void keepsOnlyANumericPositionAndSendsItAsLngLat() {
        BaseInfo info = BaseInfo.getInstance(app);
        info.update("lat", "22.54");
        info.update("lng", "114.06");
        // The non-numeric latitude throws, and the earlier 22.54 is kept. The formatted strings
        // therefore read 114.06,22.54 in lng,lat order and 22.54,114.06 in lat,lng order.
        assertThrows(NumberFormatException.class, () -> info.update("lat", "north"));
        assertEquals("114.06,22.54", info.getInfo().getLngLatStr());
        assertEquals("22.54,114.06", info.getInfo().getLatLngStr());
    }
}
