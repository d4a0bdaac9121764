package shop.standin.endpoints;

import com.google.gson.JsonObject;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the user account (part of the stand-in backend). Sign-in, UserAuthRequest.login:
 * POST ApiConfig.getApiUrl() + "user/login/v2", form username (user name or mobile), password, type. WeChat/QQ
 * sign-in, user/qqOrWeixinLogin/v1 (type, openId, unionId): the user bound to the account signs in; for an account
 * bound to none the answer says so ("bind" false) and the app binds it to a mobile.
 */
public class UserEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/user/login/v2", UserEndpoints::login);
        server.register("/web/api/user/qqOrWeixinLogin/v1", req -> {
            String openId = req.param("openId");
            if (!"POST".equals(req.method()) || openId == null || openId.isEmpty()) return StandInServer.error(1, "授权信息无效");
            JsonObject user = req.store().find("users", BindEndpoints.field(req.param("type")), openId);
            if (user == null) {
                JsonObject none = new JsonObject();
                none.addProperty("bind", false);
                return StandInServer.ok(none);
            }
            JsonObject data = session(req, user);
            data.addProperty("bind", true);
            return StandInServer.ok(data);
        });
    }

    /** Checks the password of the data file's user and opens a session: data holds the user, ticket and token. */
    static MockResponse login(Req req) {
        String name = req.param("username");
        String password = req.param("password");
        if (!"POST".equals(req.method()) || name == null || password == null) {
            return StandInServer.error(1, "请输入用户名和密码");
        }
        JsonObject user = req.store().find("users", "userName", name);
        if (user == null) user = req.store().find("users", "mobile", name);
        if ("2".equals(req.param("type"))) {
            // an SMS-code sign-in: the password is the code last sent to the mobile
            JsonObject code = req.store().find("smsCodes", "phone", name);
            if (user == null || code == null || !password.equals(code.get("code").getAsString())) {
                return StandInServer.error(1, "验证码错误");
            }
        } else if (user == null || !password.equals(user.get("password").getAsString())) {
            return StandInServer.error(1, "用户名或密码错误");
        }
        return StandInServer.ok(session(req, user));
    }

    /** Opens a session of the user: the user, ticket and token, with the user name and mobile. */
    static JsonObject session(Req req, JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("userId").getAsString());
        session.addProperty("signTicket", UUID.randomUUID().toString());
        session.addProperty("token", UUID.randomUUID().toString());
        req.store().insert("sessions", session);
        JsonObject data = session.deepCopy();
        data.addProperty("userName", user.get("userName").getAsString());
        data.addProperty("mobile", user.get("mobile").getAsString());
        return data;
    }
}
