package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in of WeChat's sign-in API (api.weixin.qq.com/sns, a host that is not here; part of the stand-in backend):
 * the WeChat accounts ("wxAccounts") each hold the auth code WeChat last gave the app for them. The code, used once,
 * buys an access token of its account (sns/oauth2/access_token); the token and the openid give the account's profile
 * (sns/userinfo). Failures answer WeChat's {"errcode", "errmsg"}.
 */
public class WeChatEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        seed(server.store());
        server.register("/sns/oauth2/access_token", WeChatEndpoints::accessToken);
        server.register("/sns/userinfo", WeChatEndpoints::userInfo);
    }

    private static void seed(Store store) {
        JsonObject account = new JsonObject();
        account.addProperty("openId", "wx-open-1");
        account.addProperty("unionId", "wx-union-1");
        account.addProperty("nickname", "微信用户");
        account.addProperty("headimgurl", "https://img.shop.example/wx/wx-open-1.png");
        account.addProperty("code", "wx-code-1");
        store.insert("wxAccounts", account);
    }

    static MockResponse accessToken(Req req) {
        // Only grant_type and the presence of appid are checked here; secret is ignored and any
        // appid passes, unlike WeChat, which rejects a wrong appid or secret.
        if (!"authorization_code".equals(req.param("grant_type")) || req.param("appid") == null) return fail(40013, "invalid appid");
        JsonObject account = req.param("code") == null ? null : req.store().find("wxAccounts", "code", req.param("code"));
        if (account == null) return fail(40029, "invalid code");
        account.remove("code");
        account.addProperty("accessToken", UUID.randomUUID().toString());
        JsonObject token = new JsonObject();
        token.addProperty("access_token", account.get("accessToken").getAsString());
        // The token never expires in this stub, while WeChat stops accepting it after these 7200
        // seconds.
        token.addProperty("expires_in", 7200);
        token.addProperty("openid", account.get("openId").getAsString());
        token.addProperty("scope", "snsapi_userinfo");
        token.addProperty("unionid", account.get("unionId").getAsString());
        return StandInServer.json(token.toString());
    }

    static MockResponse userInfo(Req req) {
        JsonObject account = req.param("access_token") == null ? null : req.store().find("wxAccounts", "accessToken", req.param("access_token"));
        if (account == null || !account.get("openId").getAsString().equals(req.param("openid"))) {
            return fail(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("openid", account.get("openId").getAsString());
        profile.addProperty("nickname", account.get("nickname").getAsString());
        profile.addProperty("headimgurl", account.get("headimgurl").getAsString());
        profile.add("privilege", new JsonArray());
        profile.addProperty("unionid", account.get("unionId").getAsString());
        return StandInServer.json(profile.toString());
    }

    private static MockResponse fail(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return StandInServer.json(error.toString());
    }
}
