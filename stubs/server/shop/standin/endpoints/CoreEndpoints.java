/*
 * Serves the app's shared request paths from an in-memory store: register seeds stores, staff,
 * addresses, coupons and other rows once (seed returns when stores already has rows), then maps
 * paths to handlers that read params, the signed-in user and the store and answer through
 * StandInServer.ok, error or json. Paths work in pairs through shared rows: sendCode writes the
 * smsCodes that checkCode reads, captcha stores the x that checkCaptcha matches within 5, upload
 * needs a token from uploadToken and feeds download, and coupon handlers write the userCoupons
 * that coupon lists read. Some handlers edit stored rows in place.
 */
package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the shared request APIs (CommonApi, CouponApi, CaptchaApi, JiujiCommonRepository,
 * GiftsInStoreRepository, FileUploader): SMS codes, the member profile, addresses, stores and staff, recommended
 * products, adding to the cart (CartEndpoints' lines), in-store gifts, page blocks, ads, uploads and downloads, device model names,
 * slider captchas, lottery sharing and coupons. Part of the stand-in backend; its rows are seeded here.
 */
public class CoreEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";
    private static final Random RANDOM = new Random();

    @Override
    public void register(StandInServer server) {
        seed(server.store());
        server.register(API + "user/sendVerify/v3", req -> sendCode(req, req.param("mobile"), false));
        server.register(API + "smsUpdatePwd/v1", req -> sendCode(req, req.param("phone"), true));
        server.register(API + "user/wxUnbind/sendVerify/v1", req -> req.user() == null ? signIn()
                : sendCode(req, req.user().get("mobile").getAsString(), true));
        server.register(API + "user/checkVerifyCode/v2", CoreEndpoints::checkCode);
        server.register(API + "user/userInfo/v1", CoreEndpoints::userInfo);
        server.register(API + "order/getAddress/v1", CoreEndpoints::addresses);
        server.register(API + "member/deletAddress", req -> changeAddress(req, true));
        server.register(API + "member/defaultAddress", req -> changeAddress(req, false));
        server.register(API + "cityService/cityAndNearStore/v1", CoreEndpoints::nearStores);
        server.register("/cloudapi_nc/org_service/inapi/ch999User/listSpecialUserInfoByAreaId/v1",
                req -> StandInServer.ok(row("areaId", req.param("areaId"), "users", rows(req.store(), "staff", "areaId", req.param("areaId")))));
        server.register("/cloudapi_nc/org_service/inApi/wechat/corp/external/contact/staff", CoreEndpoints::staffWechat);
        server.register(API + "nocache/recommendProducts/v1", CoreEndpoints::recommend);
        server.register(API + "member/getMemberRecommendProduct/v1", CoreEndpoints::recommend);
        server.register(API + "tmpBasket/add/v1", CoreEndpoints::addTmpBasket);
        server.register(API + "products/yuYueProduct/v2", CoreEndpoints::reserve);
        server.register(API + "order/purchaseRestrictionInspection/v2", CoreEndpoints::restriction);
        server.register(API + "diy/basket/getBasketCount/v1", CoreEndpoints::basketCount);
        server.register(API + "giftsInStore/getGiftsInStore/v1", CoreEndpoints::gifts);
        server.register(API + "giftsInStore/getInStoreCoupon/v1", CoreEndpoints::inStoreCoupon);
        server.register(API + "pageContent/query/list/v1", CoreEndpoints::pageContents);
        server.register("/cloudapi_cc/ads/api/adPositions/getByIds", CoreEndpoints::ads);
        server.register(API + "fileService/getToken/v1", CoreEndpoints::uploadToken);
        server.register(API + "fileService/upload/v1", CoreEndpoints::upload);
        server.register(API + "fileService/file/{fid}", CoreEndpoints::download);
        server.register(API + "androidModel/get/shotname/v1", CoreEndpoints::modelShortName);
        server.register("/validation/api/image/getCode", CoreEndpoints::captcha);
        server.register("/validation/api/image/check", CoreEndpoints::checkCaptcha);
        server.register(API + "lottery/share/v3", CoreEndpoints::lotteryShare);
        server.register(API + "order/queryYouHuiMaList/v2", req -> req.user() == null ? signIn() : StandInServer.ok(withMemberCoupons(req, coupons(req, req.param("selectedCode")))));
        server.register(API + "youhuima/addOrSelectTmpCoupon/v1", CoreEndpoints::addOrSelectCoupon);
        server.register(API + "pointsMall/userWelfare/exchangeMemberCoupon/v1", req -> exchange(req, true));
        server.register(API + "pointsMall/userWelfare/exchangeCoupon/v1", req -> exchange(req, false));
        server.register(API + "products/getCouponCode/v1", CoreEndpoints::couponByRule);
        server.register(API + "numberCard/give/v2", CoreEndpoints::giveNumberCard);
    }

    private static void seed(Store store) {
        if (!store.all("stores").isEmpty()) return;
        store.insert("stores", row("id", 1, "name", "Central Store", "cityId", "530102", "cityName", "Kunming", "lat", 25.04, "lng", 102.71));
        store.insert("stores", row("id", 2, "name", "North Store", "cityId", "530102", "cityName", "Kunming", "lat", 25.10, "lng", 102.72));
        store.insert("stores", row("id", 3, "name", "Harbour Store", "cityId", "440300", "cityName", "Harbour City", "lat", 22.54, "lng", 114.06));
        store.insert("staff", row("userId", "801", "name", "Ada", "areaId", "530102", "wechat", "ada-shop"));
        store.insert("staff", row("userId", "802", "name", "Ben", "areaId", "440300", "wechat", "ben-shop"));
        store.insert("addresses", row("id", 1, "userId", "10001", "name", "Shopper", "address", "1 Market Street", "isDefault", true));
        store.insert("addresses", row("id", 2, "userId", "10001", "name", "Shopper", "address", "9 Harbour Road", "isDefault", false));
        store.insert("gifts", row("inStoreId", "g1", "pageType", 1, "name", "Phone case", "couponPrice", 20));
        store.insert("gifts", row("inStoreId", "g2", "pageType", 2, "name", "Screen film", "couponPrice", 10));
        store.insert("pageContents", row("moduleId", "home", "pageId", "p1", "title", "Spring banner"));
        store.insert("pageContents", row("moduleId", "home", "pageId", "p2", "title", "Member block"));
        store.insert("ads", row("id", "11", "title", "Spring sale", "link", "https://m.shop.example/sale"));
        store.insert("ads", row("id", "12", "title", "Trade in", "link", "https://m.shop.example/tradein"));
        store.insert("deviceModels", row("feature", "Pixel7Pro", "shortName", "P7 Pro"));
        store.insert("lotteries", row("actCode", "L1", "title", "Lucky draw"));
        store.insert("couponRules", row("ruleCode", "R10", "name", "10 off", "price", 10));
        store.insert("couponRules", row("ruleCode", "R50", "name", "50 off", "price", 50));
        store.insert("memberCoupons", row("id", "m1", "name", "Member 30 off", "price", 30, "points", 100));
        store.insert("numberCards", row("cardId", "c1", "userId", "10001"));
    }

    // ---- SMS codes

    private static MockResponse sendCode(Req req, String mobile, boolean registered) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return StandInServer.error(1, "手机号格式不正确");
        if (registered && req.store().find("users", "mobile", mobile) == null) return StandInServer.error(1, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        req.store().insert("smsCodes", row("mobile", mobile, "code", code));
        // The notice is the answer's message, with no data: the caller (the instalment verification) reads the envelope.
        String sent = "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7);
        return StandInServer.json(row("code", 0, "data", "", "msg", sent, "userMsg", sent).toString());
    }

    private static MockResponse checkCode(Req req) {
        String mobile = req.param("mobile");
        JsonObject sent = null;
        for (JsonObject r : req.store().all("smsCodes")) if (r.get("mobile").getAsString().equals(mobile)) sent = r;
        if (sent == null || !sent.get("code").getAsString().equals(req.param("validCode"))) return StandInServer.error(1, "验证码错误");
        return StandInServer.ok("验证成功");
    }

    // ---- member profile, addresses

    private static MockResponse userInfo(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        String id = user.get("userId").getAsString();
        return StandInServer.ok(row("userName", user.get("userName").getAsString(), "mobile", user.get("mobile").getAsString(),
                "level", user.get("level").getAsInt(), "cartCount", basket(req.store(), id),
                "staffCode", user.has("staffCode") ? user.get("staffCode").getAsString() : "",
                "forceJumpWebSwitch", user.has("forceJumpWebSwitch") && user.get("forceJumpWebSwitch").getAsBoolean(),
                "exposureSwitch", true, "ukey", req.param("ukey")));
    }

    private static MockResponse addresses(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows(req.store(), "addresses", "userId", user.get("userId").getAsString())) if (!a.has("deleted")) list.add(a);
        return StandInServer.ok(list);
    }

    private static MockResponse changeAddress(Req req, boolean delete) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        JsonObject address = req.store().find("addresses", "id", req.param("id"));
        if (address == null || address.has("deleted") || !address.get("userId").equals(user.get("userId"))) return StandInServer.error(1, "地址不存在");
        if (delete) {
            address.addProperty("deleted", true);
        } else {
            boolean set = !"true".equals(req.param("unDefault"));
            for (JsonObject a : rows(req.store(), "addresses", "userId", user.get("userId").getAsString())) a.addProperty("isDefault", false);
            address.addProperty("isDefault", set);
        }
        return StandInServer.ok(true);
    }

    // ---- stores and staff

    private static MockResponse nearStores(Req req) {
        String keywords = req.param("keywords");
        double lat = parse(req.param("lat")), lng = parse(req.param("lng"));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonObject s : rows(req.store(), "stores", "cityId", req.param("cityId"))) {
            if (keywords != null && !keywords.isEmpty() && !s.get("name").getAsString().contains(keywords)) continue;
            JsonObject copy = s.deepCopy();
            copy.addProperty("distance", Math.round(Math.hypot(s.get("lat").getAsDouble() - lat, s.get("lng").getAsDouble() - lng) * 111000));
            stores.add(copy);
        }
        stores.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        if (stores.isEmpty() && rows(req.store(), "stores", "cityId", req.param("cityId")).isEmpty()) return StandInServer.error(1, "该城市暂无门店");
        return StandInServer.ok(row("cityId", req.param("cityId"), "cityName", stores.isEmpty() ? "" : stores.get(0).get("cityName").getAsString(),
                "orderId", req.param("orderId"), "stores", stores));
    }

    private static MockResponse staffWechat(Req req) {
        JsonObject staff = req.store().find("staff", "userId", req.param("userId"));
        if (!"oa-org".equals(req.header("xservicename")) || staff == null) return StandInServer.error(1, "未找到该员工");
        return StandInServer.ok(row("userId", staff.get("userId").getAsString(), "name", staff.get("name").getAsString(),
                "wechat", staff.get("wechat").getAsString()));
    }

    // ---- products and the temporary basket

    /** A page (size a page, 20 by default) of the goods recommended with the product ppid (its page's list), or of all goods. */
    private static MockResponse recommend(Req req) {
        int page = Math.max(1, (int) parse(req.param("page"))), size = req.param("size") == null ? 20 : (int) parse(req.param("size"));
        List<JsonObject> all = req.store().all("products");
        if (req.param("ppid") != null) {
            JsonObject good = ProductDetailEndpoints.good(req.store(), req.param("ppid"));
            if (good == null) return StandInServer.error(5001, "商品不存在");
            JsonObject details = req.store().find("productDetails", "ppid", good.get("ppid").getAsString());
            all.clear();
            for (JsonElement ppid : details != null && details.has("recommend") ? details.getAsJsonArray("recommend") : new JsonArray()) {
                JsonObject recommended = ProductDetailEndpoints.good(req.store(), ppid.getAsString());
                if (recommended != null) all.add(recommended);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject sku = ProductDetailEndpoints.brief(all.get(i));
            list.add(row("ppid", sku.get("ppid").getAsInt(), "name", sku.get("name").getAsString(), "recommend", true, "sku", Arrays.asList(sku)));
        }
        return StandInServer.ok(row("list", list, "page", page, "total", all.size(), "isOver", page * size >= all.size()));
    }

    private static MockResponse addTmpBasket(Req req) {
        JsonObject product = req.store().find("products", "ppid", req.param("ppid"));
        int count = (int) parse(req.param("count"));
        if (product == null) return StandInServer.error(1, "商品不存在");
        if (count < 1 || count > product.get("stock").getAsInt()) return StandInServer.error(1, "库存不足");
        return CartEndpoints.add(req);
    }

    /** Books an out-of-stock product for the signed-in user. */
    private static MockResponse reserve(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        JsonObject product = req.store().find("products", "ppid", req.param("ppid"));
        if (product == null) return StandInServer.error(1, "商品不存在");
        if (product.get("stock").getAsInt() > 0) return StandInServer.error(1, "商品有货，无需预约");
        req.store().insert("reservations", row("userId", user.get("userId").getAsString(), "ppid", product.get("ppid").getAsInt(),
                "deliveryType", req.param("deliveryType"), "deliveryId", req.param("deliveryId")));
        String done = "预约成功：" + product.get("name").getAsString();
        return StandInServer.json(row("code", 0, "data", done, "msg", done, "userMsg", done).toString());
    }

    private static MockResponse restriction(Req req) {
        JsonArray restricted = new JsonArray();
        JsonElement list = req.json().get("productList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = item.has("ppid") ? req.store().find("products", "ppid", item.get("ppid").getAsString()) : null;
                if (product != null && item.has("count") && item.get("count").getAsInt() > product.get("limit").getAsInt()) {
                    restricted.add(row("ppid", product.get("ppid").getAsInt(), "limit", product.get("limit").getAsInt()));
                }
            }
        }
        return StandInServer.ok(row("pass", restricted.size() == 0, "restricted", restricted, "cityId", req.param("cityId")));
    }

    private static MockResponse basketCount(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        return StandInServer.ok(row("count", basket(req.store(), user.get("userId").getAsString())));
    }

    private static int basket(Store store, String userId) {
        int n = 0;
        for (JsonObject r : rows(store, "cartItems", "userId", userId)) n += r.get("count").getAsInt();
        return n;
    }

    // ---- in-store gifts, page blocks, ads

    private static MockResponse gifts(Req req) {
        return StandInServer.ok(row("pageType", req.param("pageType"), "gifts", rows(req.store(), "gifts", "pageType", req.param("pageType"))));
    }

    private static MockResponse inStoreCoupon(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        JsonObject gift = req.store().find("gifts", "inStoreId", req.param("inStoreId"));
        if (gift == null || !gift.get("pageType").getAsString().equals(req.param("pageType"))) return StandInServer.error(1, "活动不存在");
        String key = user.get("userId").getAsString() + "/" + req.param("inStoreId");
        if (req.store().find("inStoreCoupons", "key", key) != null) return StandInServer.error(1, "已领取过该优惠券");
        JsonObject coupon = req.store().insert("inStoreCoupons", row("key", key, "code", "IS" + UUID.randomUUID().toString().substring(0, 6),
                "price", gift.get("couponPrice").getAsInt()));
        return StandInServer.ok(coupon);
    }

    private static MockResponse pageContents(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows(req.store(), "pageContents", "moduleId", req.param("moduleId"))) {
            if (r.get("pageId").getAsString().equals(req.param("pageId"))) list.add(r);
        }
        return StandInServer.ok(list);
    }

    private static MockResponse ads(Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : String.valueOf(req.param("ids")).split(",")) {
            JsonObject ad = req.store().find("ads", "id", id.trim());
            if (ad != null) list.add(ad);
        }
        return StandInServer.ok(list);
    }

    // ---- uploads and downloads

    private static MockResponse uploadToken(Req req) {
        JsonObject token = req.store().insert("uploadTokens", row("token", UUID.randomUUID().toString()));
        return StandInServer.ok(token);
    }

    private static MockResponse upload(Req req) throws Exception {
        if (req.header("token") == null || req.store().find("uploadTokens", "token", req.header("token")) == null) {
            return StandInServer.error(1, "上传凭证无效");
        }
        String type = req.header("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + 9);
        JsonObject file = new JsonObject();
        try (MultipartReader reader = new MultipartReader(new Buffer().writeUtf8(req.body()), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition.replaceAll(".*name=\"([^\"]*)\".*", "$1");
                String content = part.body().readUtf8();
                if (disposition.contains("filename=")) {
                    file.addProperty("fileName", disposition.replaceAll(".*filename=\"([^\"]*)\".*", "$1"));
                    file.addProperty("content", content);
                    file.addProperty("size", content.length());
                } else {
                    file.addProperty(name, content);
                }
            }
        }
        if (!file.has("content")) return StandInServer.error(1, "没有文件");
        String fid = String.valueOf(req.store().all("files").size() + 1);
        file.addProperty("fid", fid);
        file.addProperty("fileRelativePath", "/" + file.get("collection").getAsString() + "/" + fid + "/" + file.get("fileName").getAsString());
        file.addProperty("fileUrl", "https://img.shop.example" + API + "fileService/file/" + fid);
        req.store().insert("files", file);
        JsonObject data = file.deepCopy();
        data.remove("content");
        return StandInServer.ok(data);
    }

    private static MockResponse download(Req req) {
        JsonObject file = req.store().find("files", "fid", req.pathVar("fid"));
        return file == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(file.get("content").getAsString());
    }

    // ---- device model, captcha, lottery

    private static MockResponse modelShortName(Req req) {
        JsonObject model = req.store().find("deviceModels", "feature", req.param("feature"));
        return model == null ? StandInServer.error(1, "未知机型") : StandInServer.ok(model.get("shortName").getAsString());
    }

    private static MockResponse captcha(Req req) {
        String token = req.param("token");
        String[] spec = String.valueOf(req.param("spec")).split("\\*");
        if (token == null || token.isEmpty() || spec.length != 2) return StandInServer.error(1, "参数错误");
        int width = Integer.parseInt(spec[0]), height = Integer.parseInt(spec[1]);
        int x = 50 + RANDOM.nextInt(width - 100);
        // the new picture replaces the token's earlier ones: only its position passes
        req.store().remove("captchas", c -> token.equals(c.get("token").getAsString()));
        req.store().insert("captchas", row("token", token, "x", x));
        return StandInServer.ok(row("width", width, "height", height, "y", height / 3,
                "bgImg", "/captcha/" + token + "/bg.png", "sliderImg", "/captcha/" + token + "/slider.png"));
    }

    private static MockResponse checkCaptcha(Req req) {
        JsonObject captcha = req.store().find("captchas", "token", req.param("token"));
        if (captcha == null) return StandInServer.error(1, "验证码已失效");
        boolean ok = Math.abs(captcha.get("x").getAsInt() - parse(req.param("point"))) <= 5 && parse(req.param("timeDiff")) > 0;
        if (ok) req.store().remove("captchas", captcha);
        return ok ? StandInServer.ok("验证成功") : StandInServer.error(1, "验证失败，请重试");
    }

    private static MockResponse lotteryShare(Req req) {
        JsonObject lottery = req.store().find("lotteries", "actCode", req.param("actCode"));
        if (lottery == null) return StandInServer.error(1, "活动不存在");
        return StandInServer.ok(row("title", lottery.get("title").getAsString(), "shareType", req.param("shareType"),
                "url", "https://m.shop.example/lottery?actCode=" + req.param("actCode")));
    }

    // ---- coupons

    private static JsonObject coupons(Req req, String selectedCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : rows(req.store(), "userCoupons", "userId", req.user().get("userId").getAsString())) {
            JsonObject copy = c.deepCopy();
            copy.addProperty("selected", c.get("code").getAsString().equals(selectedCode));
            list.add(copy);
        }
        return row("list", list, "type", req.param("type"), "id", req.param("id"));
    }

    /** The order's coupons and after them the member coupons the user has not exchanged yet (status 0, no code). */
    private static JsonObject withMemberCoupons(Req req, JsonObject coupons) {
        JsonArray list = coupons.getAsJsonArray("list");
        String userId = req.user().get("userId").getAsString();
        for (JsonObject m : req.store().all("memberCoupons")) {
            boolean taken = false;
            for (JsonObject c : rows(req.store(), "userCoupons", "userId", userId)) taken |= c.get("confId").getAsString().equals(m.get("id").getAsString());
            if (!taken) list.add(row("confId", m.get("id").getAsString(), "name", m.get("name").getAsString(), "status", 0));
        }
        return coupons;
    }

        private static MockResponse addOrSelectCoupon(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        String code = req.param("code");
        if ("true".equals(req.param("addFlag"))) {
            JsonObject rule = req.store().find("couponRules", "ruleCode", code);
            if (rule == null) return StandInServer.error(1, "优惠码不存在");
            req.store().insert("userCoupons", row("userId", user.get("userId").getAsString(), "confId", code, "code", code,
                    "name", rule.get("name").getAsString(), "status", 1));
        }
        return StandInServer.ok(coupons(req, req.param("selectCode")));
    }

    private static MockResponse exchange(Req req, boolean member) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        JsonObject coupon = req.store().find("memberCoupons", "id", req.param("id"));
        if (coupon == null) return StandInServer.error(1, "优惠券不存在");
        int cost = coupon.get("points").getAsInt();
        if (VipEndpoints.points(user) < cost) return StandInServer.error(1, "积分不足");
        user.addProperty("points", VipEndpoints.points(user) - cost);
        String code = "MC" + UUID.randomUUID().toString().substring(0, 8);
        // also the exchange's record (MemberEndpoints.pointCoupons): its id, rule, member-point code (none from the points mall) and points
        int id = 1;
        for (JsonObject held : MemberEndpoints.pointCoupons(req, user)) id = Math.max(id, held.get("id").getAsInt() + 1);
        req.store().insert("userCoupons", row("userId", user.get("userId").getAsString(), "confId", coupon.get("id").getAsString(),
                "code", code, "name", coupon.get("name").getAsString(), "status", 1,
                "id", id, "ruleCode", coupon.get("id").getAsString(), "couponMa", member ? code : "", "points", cost));
        return member ? StandInServer.ok(row("couponMa", code, "from", req.param("from"))) : StandInServer.ok("兑换成功");
    }

    private static MockResponse couponByRule(Req req) {
        JsonObject rule = req.store().find("couponRules", "ruleCode", req.param("ruleCode"));
        if (rule == null) return StandInServer.error(1, "优惠券已领完");
        JsonObject user = req.user();
        if (user == null) return signIn();
        if (MemberEndpoints.received(req, user, rule.get("ruleCode").getAsString())) return StandInServer.error(1, "已领取过该优惠券");
        String code = rule.get("ruleCode").getAsString() + "-" + UUID.randomUUID().toString().substring(0, 6);
        req.store().insert("userCoupons", row("userId", user.get("userId").getAsString(), "confId",
                rule.get("ruleCode").getAsString(), "code", code, "name", rule.get("name").getAsString(), "status", 1));
        return StandInServer.ok(code);
    }

    private static MockResponse giveNumberCard(Req req) {
        JsonObject user = req.user();
        if (user == null) return signIn();
        JsonObject card = req.store().find("numberCards", "cardId", req.param("cardId"));
        if (card == null || !card.get("userId").equals(user.get("userId"))) return StandInServer.error(1, "卡片不存在");
        String shareId = UUID.randomUUID().toString().substring(0, 8);
        card.addProperty("shareId", shareId);
        return StandInServer.ok(row("url", "https://m.shop.example/numberCard/receive?shareId=" + shareId));
    }

    // ---- helpers

    private static MockResponse signIn() {
        return StandInServer.error(1000, "请先登录");
    }

    private static List<JsonObject> rows(Store store, String collection, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.all(collection)) {
            JsonElement v = r.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) list.add(r);
        }
        return list;
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A row from name/value pairs. */
    private static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.add((String) pairs[i], new com.google.gson.Gson().toJsonTree(pairs[i + 1]));
        }
        return row;
    }
}
