package shop.standin.endpoints;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of registration and the login password (part of the stand-in backend): the registration
 * code goes to a mobile not yet in "users" (kept in "smsCodes" like the sign-in code); a registration with
 * that code adds the user and opens a session; a reset sets the password of a registered mobile with the
 * code last sent to it; a signed-in user changes it with the old password or with a code sent to the mobile.
 */
public class RegisterEndpoints implements StandInServer.Endpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/user/registerSendVerify/v2", RegisterEndpoints::sendCode);
        server.register("/web/api/user/registerVerification/v1", req -> codeMatches(req, req.param("SMSCode"))
                ? StandInServer.ok("") : StandInServer.error(1, "验证码错误"));
        server.register("/web/api/user/register/v1", RegisterEndpoints::register);
        server.register("/web/api/user/updatePwd/v2", RegisterEndpoints::resetPassword);
        server.register("/web/api/user/checkPasswordIsNull/v1", req -> MemberEndpoints.signedIn(req, user ->
                StandInServer.ok(!user.has("password") || user.get("password").getAsString().isEmpty())));
        server.register("/web/api/user/registerSendVerify/v3", req -> MemberEndpoints.signedIn(req, user -> {
            JsonObject code = new JsonObject();
            code.addProperty("phone", user.get("mobile").getAsString());
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            req.store().remove("smsCodes", row -> code.get("phone").equals(row.get("phone")));
            req.store().insert("smsCodes", code);
            return StandInServer.ok("");
        }));
        server.register("/web/api/user/updatePassword/v2", RegisterEndpoints::changePassword);
    }

    static MockResponse sendCode(Req req) {
        String mobile = String.valueOf(req.param("mobile"));
        if (!mobile.matches("1\\d{10}")) return StandInServer.error(1, "手机号格式不正确");
        if (req.store().find("users", "mobile", mobile) != null) return StandInServer.error(1, "该手机号已注册");
        req.store().remove("smsCodes", row -> mobile.equals(row.get("phone").getAsString()));
        JsonObject code = new JsonObject();
        code.addProperty("phone", mobile);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        req.store().insert("smsCodes", code);
        return StandInServer.ok("");
    }

    static boolean codeMatches(Req req, String code) {
        JsonObject sent = req.store().find("smsCodes", "phone", String.valueOf(req.param("mobile")));
        return sent != null && code != null && code.equals(sent.get("code").getAsString());
    }

    static MockResponse register(Req req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        if (!codeMatches(req, req.param("SMSCode"))) return StandInServer.error(1, "验证码错误");
        if (req.store().find("users", "mobile", mobile) != null) return StandInServer.error(1, "该手机号已注册");
        if (password == null || password.length() < 6) return StandInServer.error(1, "密码至少 6 位");
        long userId = 10001;
        for (JsonObject u : req.store().all("users")) userId = Math.max(userId, u.get("userId").getAsLong() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(userId));
        user.addProperty("userName", "u" + mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("level", 0);
        req.store().insert("users", user);
        req.store().remove("smsCodes", row -> mobile.equals(row.get("phone").getAsString()));
        JsonObject session = new JsonObject();
        session.addProperty("userId", String.valueOf(userId));
        session.addProperty("signTicket", UUID.randomUUID().toString());
        session.addProperty("token", UUID.randomUUID().toString());
        req.store().insert("sessions", session);
        return StandInServer.ok(session);
    }

    static MockResponse resetPassword(Req req) {
        String mobile = req.param("mobile");
        JsonObject user = req.store().find("users", "mobile", String.valueOf(mobile));
        JsonObject sent = req.store().find("smsCodes", "phone", String.valueOf(mobile));
        if (user == null || sent == null || !sent.get("code").getAsString().equals(req.param("validCode"))) {
            return StandInServer.error(1, "验证码错误");
        }
        String password = req.param("password");
        if (password == null || password.length() < 6) return StandInServer.error(1, "密码至少 6 位");
        user.addProperty("password", password);
        req.store().remove("smsCodes", row -> mobile.equals(row.get("phone").getAsString()));
        return StandInServer.json("{\"code\":0,\"data\":\"\",\"msg\":\"密码修改成功\",\"userMsg\":\"\"}");
    }

    /** With a verifyCode the code last sent to the user's mobile must match; without one, the old password. */
    static MockResponse changePassword(Req req) {
        return MemberEndpoints.signedIn(req, user -> {
            String verifyCode = req.param("verifyCode");
            if (verifyCode != null && !verifyCode.isEmpty()) {
                JsonObject sent = req.store().find("smsCodes", "phone", user.get("mobile").getAsString());
                if (sent == null || !verifyCode.equals(sent.get("code").getAsString())) return StandInServer.error(1, "验证码错误");
            } else if (!user.get("password").getAsString().equals(req.param("oldPwd"))) {
                return StandInServer.error(1, "原密码错误");
            }
            String password = req.param("newPwd");
            if (password == null || password.length() < 6) return StandInServer.error(1, "密码至少 6 位");
            user.addProperty("password", password);
            return StandInServer.ok("");
        });
    }
}
