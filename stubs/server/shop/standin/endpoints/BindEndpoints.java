package shop.standin.endpoints;

import com.google.gson.JsonObject;

import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the WeChat/QQ binding (part of the stand-in backend): a user's bound accounts are the
 * fields wxOpenId and qqOpenId of its row. A third-party account is bound to a mobile with the code last sent to it
 * (the sign-in or the registration code; a new mobile becomes a new user, named by the nickname sent) and signs in; a bound account is unbound
 * with the code user/wxUnbind/sendVerify/v1 sent to the user's mobile. From my info, the signed-in user binds the
 * WeChat account of a WeChat profile (its head image kept as wxHead) or renews the bound one's head image; the old
 * web handler sets the avatar of the user bound to a WeChat unionId to the WeChat head.
 */
public class BindEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/user/checkBindByPhone", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("exist", req.store().find("users", "mobile", String.valueOf(req.param("phone"))) != null);
            return StandInServer.ok(data);
        });
        server.register("/web/api/user/qqOrWeixinBind/v1", BindEndpoints::bindToPhone);
        server.register("/web/api/user/checkUserBindInfo/v1", req -> MemberEndpoints.signedIn(req, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("wxBind", user.has("wxOpenId"));
            data.addProperty("qqBind", user.has("qqOpenId"));
            return StandInServer.ok(data);
        }));
        server.register("/web/api/user/bindThirdParty/v1", req -> MemberEndpoints.signedIn(req, user -> {
            JsonObject profile = com.google.gson.JsonParser.parseString(String.valueOf(req.param("wxinfo"))).getAsJsonObject();
            String openId = profile.has("openid") ? profile.get("openid").getAsString() : "";
            JsonObject bound = req.store().find("users", "wxOpenId", openId);
            if (openId.isEmpty()) return StandInServer.error(1, "授权信息无效");
            if (bound != null && bound != user) return StandInServer.error(1, "该微信已绑定其他账号");
            user.addProperty("wxOpenId", openId);
            user.addProperty("wxHead", String.valueOf(req.param("headerImg")));
            return StandInServer.ok("", "绑定成功");
        }));
        server.register("/web/api/user/bindWxAccount/v1", req -> MemberEndpoints.signedIn(req, user -> {
            if (!user.has("wxOpenId")) return StandInServer.error(1, "未绑定微信");
            user.addProperty("wxHead", String.valueOf(req.param("image")));
            return StandInServer.ok("", "微信头像已更新");
        }));
        server.register("/app/3_0/UserOptionHandler.ashx", req -> {
            JsonObject account = req.store().find("wxAccounts", "unionId", String.valueOf(req.param("UnionId")));
            JsonObject user = account == null ? null : req.store().find("users", "wxOpenId", account.get("openId").getAsString());
            JsonObject answer = new JsonObject();
            if (!"ChangeHeadByWx".equals(req.param("act")) || user == null) {
                answer.addProperty("stats", 0);
                answer.addProperty("msg", "未绑定微信");
                return StandInServer.json(answer.toString());
            }
            user.addProperty("avatar", String.valueOf(req.param("headUrl")));
            answer.addProperty("data", user.get("avatar").getAsString());
            return StandInServer.json(answer.toString());
        });
        server.register("/web/api/user/userBindManage/v2", req -> MemberEndpoints.signedIn(req, user -> unbind(req, user)));
    }

    static String field(String kind) {
        return "qq".equals(kind) || "2".equals(kind) ? "qqOpenId" : "wxOpenId";
    }

    static MockResponse bindToPhone(Req req) {
        String mobile = String.valueOf(req.param("username"));
        String openId = req.param("openId");
        if (openId == null || openId.isEmpty()) return StandInServer.error(1, "授权信息无效");
        JsonObject sent = req.store().find("smsCodes", "phone", mobile);
        if (sent == null || !sent.get("code").getAsString().equals(req.param("password"))) return StandInServer.error(1, "验证码错误");
        JsonObject user = req.store().find("users", "mobile", mobile);
        if (user == null) {
            long userId = 10001;
            for (JsonObject u : req.store().all("users")) userId = Math.max(userId, u.get("userId").getAsLong() + 1);
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(userId));
            String nickname = req.param("nickname");
            user.addProperty("userName", nickname == null || nickname.isEmpty() ? "u" + mobile : nickname);
            user.addProperty("mobile", mobile);
            user.addProperty("password", "");
            user.addProperty("level", 0);
            req.store().insert("users", user);
        }
        user.addProperty(field(req.param("type")), openId);
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("userId").getAsString());
        session.addProperty("signTicket", UUID.randomUUID().toString());
        session.addProperty("token", UUID.randomUUID().toString());
        req.store().insert("sessions", session);
        return StandInServer.ok(session);
    }

    static MockResponse unbind(Req req, JsonObject user) {
        if (!"unbind".equals(req.param("operate"))) return StandInServer.error(1, "不支持的操作");
        String code = null;
        for (JsonObject r : req.store().all("smsCodes")) {
            if (r.has("mobile") && r.get("mobile").getAsString().equals(user.get("mobile").getAsString())) code = r.get("code").getAsString();
        }
        if (code == null || !code.equals(req.param("verifyCode"))) return StandInServer.error(1, "验证码错误");
        String field = field(req.param("kinds"));
        if (!user.has(field)) return StandInServer.error(1, "未绑定");
        user.remove(field);
        return StandInServer.ok(new JsonObject());
    }
}
