package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the live room (part of the stand-in backend), on the rooms of live-data.json: status,
 * anchor and fans, viewers and thumbs-up, products (the goods of the room's ppids) and questions, coupons, the
 * limited-time coupon, notices, adverts, the lottery and the text check of chat messages.
 */
public class LiveEndpoints implements StandInServer.Endpoints {
    private static final String IM = "/imservice/api/";
    private static final String WEB = "/web/api/";
    /** Words the text check refuses. */
    private static final String[] BANNED = {"违禁", "加微信"};

    @Override
    public void register(StandInServer server) {
        OrderEndpoints.seed(server.store(), "/live-data.json");
        server.register(IM + "live/getStatus/v1", req -> room(req, r -> r.get("live")));
        server.register(IM + "live/getPinStatus/v1", req -> room(req, r -> r.get("pinned")));
        server.register(IM + "live/getLiveHost/v1", req -> room(req, r ->
                TopicEndpoints.pick(r, "anchorId", "liveId", "roomId", "title", "playUrl", "limitCouponCodes")));
        server.register(IM + "live/getLiveHostByStaffId/v1", req -> room(req, LiveEndpoints::anchor));
        server.register(IM + "live/getLiveHostList/v1", req -> {
            List<JsonObject> anchors = new ArrayList<>();
            for (JsonObject r : req.store().all("liveRooms")) {
                if (String.valueOf(r.get("live").getAsBoolean() ? 1 : 0).equals(req.param("status"))) anchors.add(anchor(r));
            }
            return StandInServer.ok(anchors);
        });
        server.register(IM + "live/isFans/v1", req -> room(req, r -> req.user() != null && fans(r).contains(userId(req))));
        server.register(IM + "live/addFans/v1", req -> fan(req, true));
        server.register(IM + "live/removeFans/v1", req -> fan(req, false));
        server.register(IM + "live/getOnlineCount/v1", req -> {
            JsonObject r = req.store().find("liveRooms", "liveId", req.param("staffId"));
            return r == null || !TopicEndpoints.str(r, "roomId").equals(req.param("roomId"))
                    ? StandInServer.error(1, "直播间不存在") : StandInServer.ok(TopicEndpoints.pick(r, "onlineCount", "likeCount"));
        });
        server.register(IM + "live/thumbsUp/v1", req -> {
            JsonObject r = req.store().find("liveRooms", "anchorId", req.param("anchorId"));
            if (r == null) return StandInServer.error(1, "直播间不存在");
            r.addProperty("likeCount", r.get("likeCount").getAsInt() + Math.max(1, OrderEndpoints.parse(req.param("likeCount"), 1)));
            return StandInServer.ok(TopicEndpoints.pick(r, "onlineCount", "likeCount"));
        });
        server.register(WEB + "live/getLiveProduct/v1", req -> room(req, r -> list(ProductDetailEndpoints.briefs(req.store(), r.getAsJsonArray("products")))));
        server.register(IM + "liveQuestionConfig/getFromApp/v1", req -> room(req, r -> r.get("questions")));
        server.register(IM + "liveBoard/getLiveBoardList", req -> room(req, r -> r.get("notices")));
        server.register(IM + "liveAdvertiseConfig/list/v1", req -> room(req, r -> r.get("adverts")));
        server.register(IM + "live/logEntryLink/v1", LiveEndpoints::ask);
        server.register(WEB + "live/getLiveCoupon/v1", req -> room(req, r -> {
            JsonArray coupons = new JsonArray();
            for (JsonElement code : r.getAsJsonArray("coupons")) {
                JsonObject rule = req.store().find("couponRules", "ruleCode", code.getAsString());
                if (rule != null) coupons.add(TopicEndpoints.pick(rule, "ruleCode", "name"));
            }
            return coupons;
        }));
        server.register(WEB + "live/getLiveLimitedTimeCoupon/v1", req -> {
            String codes = req.param("ruleCodes");
            for (String code : codes == null ? new String[0] : codes.split(",")) {
                JsonObject c = req.store().find("liveLimitCoupons", "ruleCode", code.trim());
                if (c != null && c.get("stock").getAsInt() > 0) return StandInServer.ok(TopicEndpoints.pick(c, "ruleCode", "name", "endTime"));
            }
            return StandInServer.ok(null);
        });
        server.register(WEB + "products/sendLiveLimitedCouponCode/v1", LiveEndpoints::grabLimitCoupon);
        server.register(IM + "live/getLotteryChance/v1", LiveEndpoints::chance);
        server.register(WEB + "live/getLiveAddress/v2", LiveEndpoints::liveAddress);
        server.register("/resource-audit/auditText/v1", req -> {
            String content = req.param("content");
            if (content == null) return StandInServer.error(1, "内容为空");
            for (String word : BANNED) if (content.contains(word)) return StandInServer.ok(false);
            return StandInServer.ok(true);
        });
    }

    /** The live room showing the product now, with its link (empty data when none does). */
    private static MockResponse liveAddress(Req req) {
        for (JsonObject r : req.store().all("liveRooms")) {
            if (!r.get("live").getAsBoolean()) continue;
            for (JsonElement p : r.getAsJsonArray("products")) {
                if (p.getAsString().equals(req.param("ppid"))) {
                    JsonObject data = TopicEndpoints.pick(r, "roomId");
                    data.addProperty("link", "https://m.shop.example/live/" + TopicEndpoints.str(r, "staffId") + "?ppid=" + req.param("ppid"));
                    return StandInServer.ok(data);
                }
            }
        }
        return StandInServer.ok(null);
    }

    private static MockResponse room(Req req, java.util.function.Function<JsonObject, Object> answer) {
        JsonObject r = req.store().find("liveRooms", "staffId", req.param("staffId"));
        return r == null ? StandInServer.error(1, "直播间不存在") : StandInServer.ok(answer.apply(r));
    }

    private static JsonObject anchor(JsonObject r) {
        JsonObject a = TopicEndpoints.pick(r, "staffId", "name", "avatar");
        a.addProperty("fans", r.getAsJsonArray("fans").size());
        return a;
    }

    private static List<String> fans(JsonObject r) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("fans")) ids.add(e.getAsString());
        return ids;
    }

    private static String userId(Req req) {
        return TopicEndpoints.str(req.user(), "userId");
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject out = new JsonObject();
        out.add("list", rows);
        return out;
    }

    /** Follows (or stops following) the anchor; answers whether the user follows now. */
    private static MockResponse fan(Req req, boolean add) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        return room(req, r -> {
            JsonArray fans = r.getAsJsonArray("fans");
            boolean was = fans(r).contains(userId(req));
            if (add && !was) fans.add(userId(req));
            if (!add && was) fans.remove(fans(r).indexOf(userId(req)));
            return add;
        });
    }

    /** A question from the room (type "question": a quick question's id; "product": a product's ppid); answers its text. */
    private static MockResponse ask(Req req) {
        JsonObject body = req.json();
        JsonObject r = req.store().find("liveRooms", "staffId", TopicEndpoints.str(body, "staffId"));
        if (r == null) return StandInServer.error(1, "直播间不存在");
        String type = TopicEndpoints.str(body, "type"), id = TopicEndpoints.str(body, "uqId");
        String text = null;
        JsonArray rows = "product".equals(type) ? ProductDetailEndpoints.briefs(req.store(), r.getAsJsonArray("products")) : r.getAsJsonArray("questions");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (id.equals(TopicEndpoints.str(row, "product".equals(type) ? "ppid" : "id"))) {
                text = "product".equals(type) ? "想了解一下" + TopicEndpoints.str(row, "name") : TopicEndpoints.str(row, "content");
            }
        }
        if (text == null) return StandInServer.error(1, "问题不存在");
        JsonObject asked = new JsonObject();
        asked.addProperty("staffId", TopicEndpoints.str(body, "staffId"));
        asked.addProperty("question", text);
        req.store().insert("liveQuestionsAsked", asked);
        return StandInServer.ok(text);
    }

    /** One limited-time coupon per user while stock lasts. */
    private static MockResponse grabLimitCoupon(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        JsonObject c = req.store().find("liveLimitCoupons", "ruleCode", req.param("ruleCode"));
        if (c == null) return StandInServer.error(1, "优惠券不存在");
        String code = TopicEndpoints.str(c, "ruleCode");
        if (MemberEndpoints.received(req, user, code)) return StandInServer.error(1, "您已经抢到过了");
        if (c.get("stock").getAsInt() <= 0) return StandInServer.error(1, "已经被抢光了");
        c.addProperty("stock", c.get("stock").getAsInt() - 1);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("userId", userId(req));
        coupon.addProperty("confId", code);
        coupon.addProperty("code", code + "-" + UUID.randomUUID().toString().substring(0, 6));
        coupon.addProperty("name", TopicEndpoints.str(c, "name"));
        coupon.addProperty("status", 1);
        req.store().insert("userCoupons", coupon);
        return StandInServer.ok(TopicEndpoints.pick(coupon, "code", "name"));
    }

    private static JsonObject chanceRow(Req req, String staffId) {
        if (req.user() == null) return null;
        for (JsonObject c : TopicEndpoints.rows(req.store(), "liveLotteryChances", "userId", userId(req))) {
            if (TopicEndpoints.str(c, "staffId").equals(staffId)) return c;
        }
        return null;
    }

    private static MockResponse chance(Req req) {
        JsonObject c = chanceRow(req, req.param("staffId"));
        JsonObject data = c == null ? new JsonObject() : TopicEndpoints.pick(c, "chance", "batch", "type");
        if (c == null) data.addProperty("chance", 0);
        return StandInServer.ok(data);
    }

    /** A live-room draw (lottery/lottery/v1 with a staffId): uses one of the user's chances of that batch. */
    static MockResponse draw(Req req) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        JsonObject c = chanceRow(req, req.param("staffId"));
        if (c == null || c.get("chance").getAsInt() <= 0 || !TopicEndpoints.str(c, "batch").equals(req.param("batch"))) {
            return StandInServer.error(1, "抽奖机会已用完");
        }
        c.addProperty("chance", c.get("chance").getAsInt() - 1);
        JsonObject prize = new JsonObject();
        prize.addProperty("prizeName", "蓝牙耳机");
        req.store().insert("livePrizes", prize);
        return StandInServer.ok(prize);
    }
}
