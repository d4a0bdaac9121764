/*
 * Serves the member pages' requests from the shared in-memory Store, and seeds favourites,
 * history, point coupons and code rows for user "10001" when registered. Most handlers run through
 * signedIn, which answers error 1000 when the request has no user, and rowsOf narrows a collection
 * to rows whose userId matches that user. Login and mobile-change codes are random six-digit
 * strings kept in "smsCodes", replacing any earlier code for the same phone, and updateMobile
 * reads them back. Cancelling a points exchange searches pointCoupons, which lists the seeded rows
 * before the "userCoupons" rows that have points, then removes the match and adds its points back
 * to the user row.
 */
package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the member pages (part of the stand-in backend): the sign-in code, favourites and
 * browsing history of the signed-in user (rows {id, userId, ppid} of goods). Seeds a few favourites and history
 * rows for the data file's user.
 */
public class MemberEndpoints implements StandInServer.Endpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StandInServer server) {
        seed(server.store());
        server.register("/web/api/dynamicPwdSms/v2", MemberEndpoints::sendLoginCode);
        server.register("/web/api/user/getMyCollectionByUserId/v1", req -> page(req, "favourites", "current", "size"));
        server.register("/web/api/user/deleteMyCollection/v1", req -> delete(req, "favourites", "collectionId"));
        server.register("/web/api/user/cleanMyCollection/v1", req -> delete(req, "favourites", null));
        server.register("/web/api/member/browsingHistory/v3", req -> page(req, "histories", "page", "pageSize"));
        server.register("/web/api/userBrowse/delete/v2", req -> delete(req, "histories", "id"));
        server.register("/web/api/userBrowse/deleteBatch/v2", req -> delete(req, "histories", "id"));
        server.register("/web/api/userBrowse/clean/v2", req -> delete(req, "histories", null));
        server.register("/web/api/member/index/v5", req -> signedIn(req, user -> StandInServer.ok(centre(req, user))));
        server.register("/web/api/member/indexOrderInfo/v1", req -> signedIn(req, user -> StandInServer.ok(centre(req, user))));
        server.register("/web/api/member/settingIndex/v1", MemberEndpoints::settingIndex);
        server.register("/web/api/user/getMyInfo/v1", req -> signedIn(req, user -> {
            JsonObject info = new JsonObject();
            info.addProperty("nickName", user.has("nickName") ? user.get("nickName").getAsString() : user.get("userName").getAsString());
            info.addProperty("mobile", user.get("mobile").getAsString());
            info.addProperty("wxBind", user.has("wxOpenId"));
            return StandInServer.ok(info);
        }));
        server.register("/web/api/user/sendUpdateMobileVerifyCode/v1", req -> signedIn(req, user -> {
            String mobile = String.valueOf(req.param("mobile"));
            if (!mobile.matches("1\\d{10}")) return StandInServer.error(1, "手机号格式不正确");
            if (req.store().find("users", "mobile", mobile) != null) return StandInServer.error(1, "该手机号已被绑定");
            req.store().remove("smsCodes", row -> mobile.equals(row.get("phone").getAsString()));
            JsonObject code = new JsonObject();
            code.addProperty("phone", mobile);
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            req.store().insert("smsCodes", code);
            return StandInServer.ok("");
        }));
        server.register("/web/api/user/updateMobile/v1", req -> signedIn(req, user -> {
            String mobile = String.valueOf(req.param("newMobile"));
            JsonObject code = req.store().find("smsCodes", "phone", mobile);
            if (code == null || !code.get("code").getAsString().equals(req.param("verifyCode"))) return StandInServer.error(1, "验证码错误");
            if (!PaymentEndpoints.payPasswordIs(user, req.param("payPwd"))) return StandInServer.error(1, "支付密码错误");
            user.addProperty("mobile", mobile);
            return StandInServer.ok("");
        }));
        server.register("/web/api/user/updateAvatar/v1", req -> signedIn(req, user -> {
            if (req.param("avatar") == null || req.store().find("files", "fileRelativePath", req.param("avatar")) == null) {
                return StandInServer.error(1, "头像文件不存在");
            }
            user.addProperty("avatar", req.param("avatar"));
            return StandInServer.ok("");
        }));
        server.register("/web/api/youhuima/getYouHuiMaList/v3", req -> signedIn(req, user -> StandInServer.ok(coupons(req, user))));
        server.register("/web/api/exchangeCode/addPrizeCode/v2", req -> signedIn(req, user -> addPrizeCode(req, user)));
        // the coupon screen's sections, each a list of names
        server.register("/web/api/youhuima/getRecommendYouHuiMaList", req -> signedIn(req, user -> names(req, "couponRules",
                rule -> !received(req, user, rule.get("ruleCode").getAsString()))));
        server.register("/web/api/exchangeCode/serviceCodeList/v2", req -> signedIn(req, user -> names(req, "serviceCodes",
                row -> row.get("userId").getAsString().equals(user.get("userId").getAsString()))));
        server.register("/web/api/exchangeCode/prizeExchangeCodeList/v2", req -> signedIn(req, user -> names(req, "prizeCodes",
                row -> row.has("userId") && row.get("userId").getAsString().equals(user.get("userId").getAsString()))));
        server.register("/web/api/youhuima/listMemberExchangeCoupon/v1", req -> signedIn(req, user -> names(req, "memberCoupons", row -> true)));
        server.register("/web/api/exchangeCode/checkUnionCoupon/v2", req -> signedIn(req, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("hasPermission", user.get("level").getAsInt() > 0);
            return StandInServer.ok(data);
        }));
        server.register("/web/api/exchangeCode/unionCouponList/v1", req -> signedIn(req, user -> names(req, "unionCoupons", row -> true)));
        server.register("/web/api/user/getLimitBlackInfo/v1", req -> signedIn(req, user -> {
            // the notice of the user's restriction (field "limitBlack" of the user row), none when unset
            JsonObject info = new JsonObject();
            if (user.has("limitBlack")) info.addProperty("text", user.get("limitBlack").getAsString());
            return StandInServer.ok(info);
        }));
        server.register("/web/api/member/getUserTokenCode/v3", req -> signedIn(req, user -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", user.get("userId").getAsString() + "-" + RANDOM.nextInt(1000000));
            return StandInServer.ok(token);
        }));
        // the member-upgrade notice, sent once for each level the user reaches
        server.register("/web/api/memberUpgradeNotify/send/v1", req -> signedIn(req, user -> {
            String userId = user.get("userId").getAsString();
            int level = user.get("level").getAsInt();
            for (JsonObject sent : rowsOf(req, "upgradeNotices", user)) {
                if (sent.get("level").getAsInt() == level) return StandInServer.ok("", "无新的升级通知");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("userId", userId);
            notice.addProperty("level", level);
            req.store().insert("upgradeNotices", notice);
            return StandInServer.ok("", "升级通知已发送");
        }));
        // the device's fingerprint key of the user's fingerprint sign-in; an empty one turns it off
        server.register("/web/api/user/updateBiometricsById/v1", req -> signedIn(req, user -> {
            String key = req.param("biometrics");
            if (key == null || key.isEmpty()) user.remove("biometrics");
            else user.addProperty("biometrics", key);
            return StandInServer.ok("");
        }));
        // a scanned add-order QR code: the order of the code goes to the user
        server.register("/web/api/open/qrCode", req -> signedIn(req, user -> {
            String url = String.valueOf(req.param("url"));
            JsonObject code = req.store().find("qrCodes", "url", url);
            if (code == null) return StandInServer.error(1, "二维码无效");
            code.addProperty("userId", user.get("userId").getAsString());
            return StandInServer.ok(url);
        }));
        // cancelling an exchange of points for a coupon (by the member-point coupon's code, or the points mall's id and rule)
        server.register("/web/api/memberPointExchangeCoupon/cancel/v1", req -> signedIn(req,
                user -> cancelPointCoupon(req, user, "couponMa", req.param("couponMa"), true)));
        server.register("/web/api/pointsMall/cancelExchangeCoupon/v1", req -> signedIn(req,
                user -> cancelPointCoupon(req, user, "id", req.param("id"), false)));
        server.register("/web/api/order/checkHavePayPwd/v1", req -> signedIn(req,
                user -> StandInServer.ok(PaymentEndpoints.hasPayPassword(user))));
    }

    private static void seed(Store store) {
        String[][] pointCoupons = {{"21", "R10", "MA-21", "积分兑换券 10元", "50"}, {"22", "R50", "", "积分商城券 50元", "30"}};
        for (String[] c : pointCoupons) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", "10001");
            row.addProperty("id", Integer.parseInt(c[0]));
            row.addProperty("ruleCode", c[1]);
            row.addProperty("couponMa", c[2]);
            row.addProperty("name", c[3]);
            row.addProperty("points", Integer.parseInt(c[4]));
            store.insert("pointCoupons", row);
        }
        JsonObject qr = new JsonObject();
        qr.addProperty("url", "https://m.shop.example/qr/addOrder/Q1");
        store.insert("qrCodes", qr);
        JsonObject prize = new JsonObject();
        prize.addProperty("code", "PRIZE-2024");
        store.insert("prizeCodes", prize);
        JsonObject memberCoupon = new JsonObject();
        memberCoupon.addProperty("id", "7");
        memberCoupon.addProperty("name", "Member 20 off");
        memberCoupon.addProperty("price", 20);
        memberCoupon.addProperty("points", 50);
        store.insert("memberCoupons", memberCoupon);
        for (String[] r : new String[][]{{"serviceCodes", "Screen check"}, {"unionCoupons", "Partner 15 off"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", "10001");
            row.addProperty("name", r[1]);
            store.insert(r[0], row);
        }
        ProductDetailEndpoints.keep(store, "10001", "1001");
        ProductDetailEndpoints.keep(store, "10001", "1007");
        String[][] rows = {{"h1", "1006"}, {"h2", "108"}, {"h3", "1008"}};
        for (String[] r : rows) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", "10001");
            row.addProperty("id", r[0]);
            row.addProperty("ppid", r[1]);
            store.insert("histories", row);
        }
    }

    /** Answers with the signed-in user, or with the re-login error when the request carries none. */
    static MockResponse signedIn(Req req, Function<JsonObject, MockResponse> then) {
        JsonObject user = req.user();
        return user == null ? StandInServer.error(1000, "请先登录") : then.apply(user);
    }

    /** Makes a six-digit code for a known mobile; the SMS-code sign-in checks it. */
    static MockResponse sendLoginCode(Req req) {
        String phone = req.param("phone");
        if (phone == null || req.store().find("users", "mobile", phone) == null) {
            return StandInServer.error(1, "该手机号未注册");
        }
        req.store().remove("smsCodes", row -> phone.equals(row.get("phone").getAsString()));
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        req.store().insert("smsCodes", code);
        return StandInServer.ok("");
    }

    /** One page (numbered from 1) of the user's rows (id and ppid, with the good's name and price): {total, list}. */
    static MockResponse page(Req req, String collection, String pageName, String sizeName) {
        return signedIn(req, user -> {
            int page = Math.max(1, parse(req.param(pageName), 1));
            int size = Math.max(1, parse(req.param(sizeName), 20));
            List<JsonObject> mine = rowsOf(req, collection, user);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject row = mine.get(i).deepCopy(), good = ProductDetailEndpoints.good(req.store(), row.get("ppid").getAsString());
                if (good != null) {
                    row.add("name", good.get("name"));
                    row.add("price", good.get("price"));
                }
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", mine.size());
            data.add("list", list);
            return StandInServer.ok(data);
        });
    }

    /** Removes the user's rows whose ids the parameter lists (comma separated), or all of them without a parameter. */
    static MockResponse delete(Req req, String collection, String idName) {
        return signedIn(req, user -> {
            String userId = user.get("userId").getAsString();
            List<String> ids = idName == null ? null : Arrays.asList(String.valueOf(req.param(idName)).split(","));
            int removed = req.store().remove(collection, row -> userId.equals(row.get("userId").getAsString())
                    && (ids == null || ids.contains(row.get("id").getAsString())));
            return idName != null && removed == 0 ? StandInServer.error(1, "记录不存在") : StandInServer.ok(true);
        });
    }

    static List<JsonObject> rowsOf(Req req, String collection, JsonObject user) {
        List<JsonObject> rows = req.store().all(collection);
        rows.removeIf(row -> !user.get("userId").getAsString().equals(row.get("userId").getAsString()));
        return rows;
    }

    static int parse(String text, int def) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The counters' names and the order list at each one's state (OrderEndpoints' tabs, the evaluate centre). */
    private static final String[][] COUNTERS = {{"unpaid", "待付款", "myOrder?tabs=1"}, {"toReceive", "待收货", "myOrder?tabs=3"},
            {"toReview", "待评价", "https://m.shop.example/member/order/evaluate"}};

    /** The member (user row) and the counters of the user's orders by status. */
    static JsonObject centre(Req req, JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user", userBean(user));
        JsonArray counters = new JsonArray();
        for (String[] shown : COUNTERS) {
            String status = shown[0];
            int count = 0;
            for (JsonObject order : req.store().all("orders")) {
                if (user.get("userId").getAsString().equals(String.valueOf(order.get("userId")).replace("\"", ""))
                        && order.has("status") && status.equals(counter(order))) count++;
            }
            JsonObject counter = new JsonObject();
            counter.addProperty("name", shown[1]);
            counter.addProperty("count", count);
            counter.addProperty("link", shown[2]);
            counters.add(counter);
        }
        data.add("indexOrderInfoList", counters);
        return data;
    }

    /** The counter of an order (OrderEndpoints' status: 0 unpaid, 2 shipped, 3 received). */
    static String counter(JsonObject order) {
        int status = order.get("status").getAsInt();
        boolean evaluated = order.has("evaluated") && order.get("evaluated").getAsBoolean();
        boolean deleted = order.has("deleted") && order.get("deleted").getAsBoolean();
        return deleted ? "" : status == 0 ? "unpaid" : status == 2 ? "toReceive" : status == 3 && !evaluated ? "toReview" : "";
    }

    static JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("userId", user.get("userId").getAsLong());
        bean.addProperty("username", user.get("userName").getAsString());
        bean.addProperty("nickName", user.has("nickName") ? user.get("nickName").getAsString() : user.get("userName").getAsString());
        bean.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        JsonObject level = new JsonObject();
        level.addProperty("name", "Level " + user.get("level").getAsInt());
        level.addProperty("levelIcon", "");
        bean.add("level", level);
        return bean;
    }

    /** The settings header: the member (with the WeChat binding), or userId 0 when the request carries no live session. */
    static MockResponse settingIndex(Req req) {
        JsonObject user = req.user();
        JsonObject data = new JsonObject();
        if (user != null) {
            JsonObject bean = userBean(user);
            JsonObject wechat = new JsonObject();
            wechat.addProperty("text", "微信");
            wechat.addProperty("icon", "");
            wechat.addProperty("bind", user.has("wxOpenId"));
            wechat.addProperty("link", "https://m.shop.example/member/bindWechat");
            bean.add("wechat", wechat);
            data.add("user", bean);
        } else {
            JsonObject nobody = new JsonObject();
            nobody.addProperty("userId", 0);
            data.add("user", nobody);
        }
        return StandInServer.ok(data);
    }

    /**
     * The coupon rules (collection "couponRules"), each marked received when the user holds a coupon of it, the user's
     * number cards and the member coupons with a numeric id.
     */
    static JsonObject coupons(Req req, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject rule : req.store().all("couponRules")) {
            String ruleCode = rule.get("ruleCode").getAsString();
            boolean received = received(req, user, ruleCode);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("ruleCode", ruleCode);
            coupon.addProperty("name", rule.get("name").getAsString());
            coupon.addProperty("userReceive", received);
            list.add(coupon);
        }
        // then the coupons the user got for points (their exchange can be cancelled)
        for (JsonObject held : pointCoupons(req, user)) {
            JsonObject integral = new JsonObject();
            for (String field : new String[]{"id", "ruleCode", "couponMa"}) integral.add(field, held.get(field));
            JsonObject coupon = new JsonObject();
            coupon.addProperty("name", held.get("name").getAsString());
            coupon.add("integralCoupon", integral);
            list.add(coupon);
        }
        // then the user's number cards (shared by their code) and the member coupons (exchanged by their id)
        for (JsonObject card : rowsOf(req, "numberCards", user)) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("code", card.get("cardId").getAsString());
            coupon.addProperty("name", "Number card " + card.get("cardId").getAsString());
            list.add(coupon);
        }
        for (JsonObject member : req.store().all("memberCoupons")) {
            if (!member.get("id").getAsString().matches("\\d+")) continue;
            JsonObject coupon = new JsonObject();
            coupon.addProperty("confId", member.get("id").getAsInt());
            coupon.addProperty("name", member.get("name").getAsString());
            list.add(coupon);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * Cancels the exchange of the user's coupon whose field has the value: the coupon goes, its points come back. The
     * member-point answer tells it as its data, the points mall's as its message.
     */
    static MockResponse cancelPointCoupon(Req req, JsonObject user, String field, String value, boolean asData) {
        JsonObject coupon = null;
        for (JsonObject held : pointCoupons(req, user)) {
            if (held.get(field).getAsString().equals(value) && !value.isEmpty()) coupon = held;
        }
        if (coupon == null || !asData && !coupon.get("ruleCode").getAsString().equals(req.param("ruleCode"))) {
            return StandInServer.error(1, "兑换记录不存在");
        }
        if (!req.store().remove("pointCoupons", coupon)) req.store().remove("userCoupons", coupon);
        user.addProperty("points", VipEndpoints.points(user) + coupon.get("points").getAsInt());
        String done = "已退回" + coupon.get("points").getAsInt() + "积分";
        return asData ? StandInServer.ok(done) : StandInServer.ok("", done);
    }

    /** The user's coupons got for points: the seeded pointCoupons rows, then the userCoupons rows an exchange wrote (with points). */
    static List<JsonObject> pointCoupons(Req req, JsonObject user) {
        List<JsonObject> rows = rowsOf(req, "pointCoupons", user);
        for (JsonObject held : rowsOf(req, "userCoupons", user)) if (held.has("points")) rows.add(held);
        return rows;
    }

    /** {list: [{name}]} of the rows of the collection that pass (a row's name, or its code). */
    static MockResponse names(Req req, String collection, java.util.function.Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonObject row : req.store().all(collection)) {
            if (!which.test(row)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("name", (row.has("name") ? row.get("name") : row.get("code")).getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StandInServer.ok(data);
    }

    static boolean received(Req req, JsonObject user, String ruleCode) {
        for (JsonObject held : req.store().all("userCoupons")) {
            if (user.get("userId").getAsString().equals(held.get("userId").getAsString())
                    && ruleCode.equals(held.get("confId").getAsString())) return true;
        }
        return false;
    }

    /** Adds a prize code (collection "prizeCodes", field "code") to the user once. */
    static MockResponse addPrizeCode(Req req, JsonObject user) {
        JsonObject prize = req.store().find("prizeCodes", "code", String.valueOf(req.param("code")));
        if (prize == null) return StandInServer.error(1, "兑换码无效");
        if (prize.has("userId")) return StandInServer.error(1, "兑换码已被使用");
        prize.addProperty("userId", user.get("userId").getAsString());
        return StandInServer.ok(new JsonObject());
    }
}
