/*
 * Serves order evaluation from the shared store. Info and add accept only orders whose status is
 * 3. Add stores the request body once per order as an "evaluations" row with evaluateId "E" plus
 * the order id, and info then reports each staff member's saved score and the content. Staff
 * detail, tag commit and reward find that row by evaluateId; commit attaches the five-star tag ids
 * and reward inserts a "rewards" row. Star level n offers the first n entries of TAGS with ids
 * n*10+i, so level 3 gives ids 30, 31 and 32.
 */
package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of order evaluation (part of the stand-in backend): the staff to rate, the submitted
 * comment ("evaluations"), the five-star tags and points rewards ("rewards"). Each star level offers its tags.
 */
public class OrderEvaluateEndpoints implements StandInServer.Endpoints {

    static final String[] TAGS = {"态度好", "专业", "响应快", "耐心", "准时"};

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/orderComment/info/v1", OrderEvaluateEndpoints::info);
        server.register("/web/api/orderComment/add/v3", OrderEvaluateEndpoints::add);
        server.register("/web/api/orderComment/getStaffDetail/v1", OrderEvaluateEndpoints::staffDetail);
        server.register("/web/api/orderComment/commitStaffDetail/v1", OrderEvaluateEndpoints::commitStaffDetail);
        server.register("/web/api/orderComment/jifenReward/v1", OrderEvaluateEndpoints::reward);
    }

    static JsonArray tags(int level) {
        JsonArray tags = new JsonArray();
        for (int i = 0; i < level; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", level * 10 + i);
            t.addProperty("name", TAGS[i]);
            tags.add(t);
        }
        return tags;
    }

    static JsonObject evaluation(Store store, String orderId) {
        return orderId == null ? null : store.find("evaluations", "orderId", orderId);
    }

    static MockResponse info(Req req) {
        JsonObject order = OrderEndpoints.order(req, "code");
        if (order == null) return StandInServer.error(1, "订单不存在");
        if (OrderEndpoints.status(order) != 3) return StandInServer.error(1, "订单完成后才能评价");
        JsonObject done = evaluation(req.store(), order.get("orderId").getAsString());
        JsonArray employees = new JsonArray();
        for (JsonElement id : order.getAsJsonArray("staff")) {
            JsonObject staff = req.store().find("staff", "staffId", id.getAsString());
            JsonObject e = new JsonObject();
            for (String k : new String[]{"staffId", "userName", "jobName", "avatar"}) e.add(k, staff.get(k));
            e.addProperty("score", done == null ? 0 : score(done, staff.get("staffId").getAsInt()));
            JsonArray levels = new JsonArray();
            for (int level = 1; level <= 5; level++) {
                JsonObject l = new JsonObject();
                l.addProperty("level", level);
                l.add("tags", tags(level));
                levels.add(l);
            }
            JsonObject scoreType = new JsonObject();
            scoreType.add("evaluateTags", levels);
            JsonArray scoreTypes = new JsonArray();
            scoreTypes.add(scoreType);
            e.add("scoreTypes", scoreTypes);
            employees.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("employees", employees);
        data.add("orderId", order.get("orderId"));
        data.addProperty("isCommitted", done != null);
        data.addProperty("showReward", true);
        if (done != null) {
            data.add("evaluateId", done.get("evaluateId"));
            data.add("content", done.get("content"));
        }
        return StandInServer.ok(data);
    }

    private static int score(JsonObject evaluation, int staffId) {
        for (JsonElement e : evaluation.getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("staffId").getAsInt() == staffId) return e.getAsJsonObject().get("score").getAsInt();
        }
        return 0;
    }

    /** Every staff member needs a score or "did not serve me"; an order is evaluated once. */
    static MockResponse add(Req req) {
        JsonObject body = req.json();
        JsonObject order = OrderEndpoints.order(req, "orderId");
        if (order == null || OrderEndpoints.status(order) != 3) return StandInServer.error(1, "订单不可评价");
        if (evaluation(req.store(), order.get("orderId").getAsString()) != null) return StandInServer.error(1, "订单已评价");
        for (JsonElement e : body.getAsJsonArray("employees")) {
            JsonObject s = e.getAsJsonObject();
            int score = s.get("score").getAsInt();
            if ((score < 1 || score > 5) && !s.get("notServiceMe").getAsBoolean()) return StandInServer.error(1, "请为每位服务人员评分");
        }
        JsonObject row = body.deepCopy();
        row.addProperty("evaluateId", "E" + order.get("orderId").getAsString());
        req.store().insert("evaluations", row);
        order.addProperty("evaluated", true);
        JsonObject data = new JsonObject();
        data.add("evaluateId", row.get("evaluateId"));
        return StandInServer.ok(data);
    }

    static MockResponse staffDetail(Req req) {
        JsonObject done = req.store().find("evaluations", "evaluateId", String.valueOf(req.param("code")));
        JsonObject staff = req.store().find("staff", "staffId", String.valueOf(req.param("type")));
        if (done == null || staff == null) return StandInServer.error(1, "评价不存在");
        JsonObject data = new JsonObject();
        data.add("staffId", staff.get("staffId"));
        data.add("userName", staff.get("userName"));
        data.add("tags", tags(5));
        return StandInServer.ok(data);
    }

    static MockResponse commitStaffDetail(Req req) {
        JsonObject body = req.json();
        JsonObject done = req.store().find("evaluations", "evaluateId", body.get("code").getAsString());
        if (done == null) return StandInServer.error(1, "评价不存在");
        if (body.getAsJsonArray("tagIds").size() == 0) return StandInServer.error(1, "请选择标签");
        done.add("fiveStarTags", body.getAsJsonArray("tagIds"));
        return StandInServer.ok("");
    }

    static MockResponse reward(Req req) {
        JsonObject done = req.store().find("evaluations", "evaluateId", String.valueOf(req.param("evaluateId")));
        int point = OrderEndpoints.parse(req.param("point"), 0);
        if (done == null || point <= 0) return StandInServer.error(1, "打赏失败");
        JsonObject row = new JsonObject();
        row.addProperty("evaluateId", req.param("evaluateId"));
        row.addProperty("staffId", req.param("staffId"));
        row.addProperty("point", point);
        req.store().insert("rewards", row);
        return StandInServer.ok("");
    }
}
