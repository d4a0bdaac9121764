package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in of the IM host and its HTTP API (seeded from im-data.json): the IM host keeps what is sent to it
 * (POST /im/peer/send) in "imMessages", and the API answers the chat's calls from there: history, the
 * conversation list, read, delete and recall marks, the welcome, the customer urgency, users, products and
 * orders for the cards (the browsing history is the user's "histories" rows, most recent first), the agent's
 * rating and the error report. The signed-in user is "n_" + userId.
 */
public class ImEndpoints implements StandInServer.Endpoints {
    private static final String IM = "/imservice/api/";
    private static final long RECALL_MS = 2 * 60 * 1000L;

    @Override
    public void register(StandInServer server) {
        seed(server);
        server.register("/im/peer/send", ImEndpoints::send);
        server.register(IM + "chatLog/newIM/msg/member/history/v1", ImEndpoints::history);
        server.register(IM + "imSession/newIM/list/v1", ImEndpoints::conversations);
        server.register(IM + "common/jiuji/getUserInfo", req -> user(req, req.param("userName")));
        server.register(IM + "DepartStaff/getDepartStaffInfo/v1", ImEndpoints::departStaff);
        server.register(IM + "kefu/getWelcomeInfo/v1", ImEndpoints::welcome);
        server.register(IM + "kefu/getCustomerUrgency/v1", ImEndpoints::urgency);
        server.register(IM + "entrance/upload/v1", req -> record(req, "imEntrances", "fromType", "fromId"));
        server.register(IM + "imOrderInfo/addOrderInfo/v1", req -> record(req, "imOrderInfos", "targetId", "orderId"));
        server.register(IM + "messageTools/recall/messages/v1", ImEndpoints::recall);
        server.register(IM + "messageTools/delete/messages/v1", ImEndpoints::delete);
        server.register(IM + "imMsgStatus/delete/kefu/message/v1", ImEndpoints::deleteKefu);
        server.register(IM + "imMessageHistory/setHistoryAsRead/v1", ImEndpoints::setRead);
        server.register(IM + "imDialogueRecord/close/v1", ImEndpoints::close);
        server.register(IM + "common/jiuji/getMemberUnreadMsg", req -> uuidLists(req, m -> !flag(m, "read")));
        server.register(IM + "common/jiuji/getMemberNewMsg", req -> uuidLists(req, m -> true));
        server.register(IM + "messageTools/get/recalled/messages/v1", ImEndpoints::recalled);
        server.register(IM + "common/jiuji/unBindDeviceToken", req -> StandInServer.ok(true));
        server.register(IM + "common/jiuji/getSignature/v2", req -> StandInServer.ok(new JsonObject()));
        server.register(IM + "kefu/getKeFuComment/v2", req -> StandInServer.ok(req.store().all("imEvaluateTags")));
        server.register(IM + "kefu/addKeFuComment/v1", ImEndpoints::addComment);
        server.register(IM + "kefu/getCurrentUserComment/v1", req -> StandInServer.ok(mine(req, "imComments")));
        server.register(IM + "kefu/staffList", req -> {
            List<JsonObject> staff = req.store().all("imUsers");
            staff.removeIf(u -> !u.get("username").getAsString().startsWith("n_staff_"));
            return StandInServer.ok(staff);
        });
        server.register(IM + "imCommonlyUsedWords/getRecords/v1", ImEndpoints::commonWords);
        server.register(IM + "jiuji/kefu/getExclusiveWelecomes/v1", ImEndpoints::exclusiveWelcome);
        server.register(IM + "member/report/exclusive/info/v2", req -> record(req, "imExclusiveReports"));
        server.register("/web/api/oa/getEmployeeWorkStatus", ImEndpoints::workStatus);
        server.register("/web/api/im/getProductInfo/v2", ImEndpoints::products);
        server.register("/web/api/im/getUserOrderByType/v2", req -> page(req, "imOrders"));
        server.register("/web/api/im/getUserBrowsingHistory/v2", req -> page(req, "histories"));
        server.register("/cloudapi_nc/orderservice/InApi/webOrder/getOrderByTypeAndUserId/v2", ImEndpoints::orders);
        server.register("/error-report/api/v1", req -> {
            req.store().insert("errorReports", req.json());
            return StandInServer.ok("");
        });
    }

    private static void seed(StandInServer server) {
        try (InputStream in = ImEndpoints.class.getResourceAsStream("/im-data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) server.store().insert(e.getKey(), row.getAsJsonObject());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the signed-in user's IM name, or null */
    private static String me(Req req) {
        String id = OrderEndpoints.userId(req);
        return id == null ? null : "n_" + id;
    }

    private static boolean flag(JsonObject row, String name) {
        return row.has(name) && row.get(name).getAsBoolean();
    }

    private static String str(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : null;
    }

    private static MockResponse send(Req req) {
        JsonObject body = req.json();
        if (str(body, "uuid") == null || str(body, "from") == null || str(body, "to") == null) {
            return StandInServer.error(1, "消息不完整");
        }
        JsonObject m = new JsonObject();
        m.addProperty("msgUUID", str(body, "uuid"));
        m.addProperty("fromUser", str(body, "from"));
        m.addProperty("toUser", str(body, "to"));
        m.addProperty("contentType", str(body, "contentType"));
        m.addProperty("content", str(body, "content"));
        m.addProperty("timestamp", body.get("timestamp").getAsLong());
        req.store().insert("imMessages", m);
        return StandInServer.ok(str(body, "uuid"));
    }

    /** the messages between the user and peer (both ways), not deleted */
    private static List<JsonObject> talk(Req req, String me, String peer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : req.store().all("imMessages")) {
            boolean between = me.equals(str(m, "fromUser")) && (peer == null || peer.equals(str(m, "toUser")))
                    || me.equals(str(m, "toUser")) && (peer == null || peer.equals(str(m, "fromUser")));
            if (between && !flag(m, "deleted")) rows.add(m);
        }
        rows.sort((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong()));
        return rows;
    }

    private static MockResponse history(Req req) {
        String me = me(req);
        if (me == null) return StandInServer.error(1000, "请先登录");
        long before = Long.parseLong(req.param("beginTime"));
        int size = Integer.parseInt(req.param("size"));
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject m : talk(req, me, req.param("targetId"))) {
            if (m.get("timestamp").getAsLong() < before) older.add(m);
        }
        return StandInServer.ok(older.subList(Math.max(0, older.size() - size), older.size()));
    }

    private static MockResponse conversations(Req req) {
        String me = me(req);
        if (me == null) return StandInServer.error(1000, "请先登录");
        JsonArray rows = new JsonArray();
        for (JsonObject c : mine(req, "imConversations")) {
            JsonObject row = c.deepCopy();
            JsonObject peer = req.store().find("imUsers", "username", str(c, "targetId"));
            if (peer != null) row.addProperty("nickname", str(peer, "nickname"));
            List<JsonObject> talk = talk(req, me, str(c, "targetId"));
            if (!talk.isEmpty()) {
                JsonObject last = talk.get(talk.size() - 1);
                JsonObject content = JsonParser.parseString(str(last, "content")).getAsJsonObject();
                row.add("lastMsgContent", content.get("msg_body"));
                row.addProperty("lastMsgUpdateTime", String.valueOf(last.get("timestamp").getAsLong()));
            }
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    private static List<JsonObject> mine(Req req, String collection) {
        String id = OrderEndpoints.userId(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : req.store().all(collection)) if (id != null && id.equals(str(r, "userId"))) rows.add(r);
        return rows;
    }

    private static MockResponse user(Req req, String username) {
        JsonObject u = username == null ? null : req.store().find("imUsers", "username", username);
        return u == null ? StandInServer.error(1, "用户不存在") : StandInServer.ok(u);
    }

    /**
     * A staff member's row. One signed in to IM answers under the account he is on (onlineAs), which the app
     * reads as online; one who is not answers as his staff account n_staff_<id>, which it reads as offline.
     */
    private static MockResponse departStaff(Req req) {
        JsonObject staff = req.store().find("imUsers", "username", "n_staff_" + req.param("staffId"));
        if (staff == null) return StandInServer.error(1, "员工不存在");
        JsonObject row = staff.deepCopy();
        if (str(staff, "onlineAs") != null) row.addProperty("username", str(staff, "onlineAs"));
        return StandInServer.ok(row);
    }

    /** The hotline notice for the user: his own row (userId), else the row for everyone (no userId). */
    private static MockResponse urgency(Req req) {
        String id = OrderEndpoints.userId(req);
        if (id == null) return StandInServer.error(1000, "请先登录");
        JsonObject everyone = new JsonObject();
        for (JsonObject u : req.store().all("imUrgency")) {
            if (id.equals(str(u, "userId"))) return StandInServer.ok(u);
            if (str(u, "userId") == null) everyone = u;
        }
        return StandInServer.ok(everyone);
    }

    private static MockResponse welcome(Req req) {
        String id = OrderEndpoints.userId(req);
        JsonObject welcome = req.store().all("imWelcome").get(0).deepCopy();
        JsonObject dialogue = id == null ? null : req.store().find("imDialogues", "userId", id);
        welcome.addProperty("isJoinedKefu", dialogue != null && !flag(dialogue, "closed"));
        return StandInServer.ok(welcome);
    }

    private static MockResponse record(Req req, String collection, String... names) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", OrderEndpoints.userId(req));
        for (String n : names) row.addProperty(n, req.param(n));
        req.store().insert(collection, row);
        return StandInServer.ok("");
    }

    /** Recalls the user's own messages sent in the last two minutes. */
    private static MockResponse recall(Req req) {
        String me = me(req);
        JsonObject m = req.store().find("imMessages", "msgUUID", req.param("msgIds"));
        if (me == null || m == null || !me.equals(str(m, "fromUser"))) return StandInServer.error(1, "只能撤回自己的消息");
        if (System.currentTimeMillis() - m.get("timestamp").getAsLong() > RECALL_MS) {
            return StandInServer.error(1, "超过2分钟的消息不能撤回");
        }
        m.addProperty("recalled", true);
        return StandInServer.ok("撤回成功");
    }

    private static MockResponse delete(Req req) {
        String me = me(req);
        JsonObject m = req.store().find("imMessages", "msgUUID", req.param("msgIds"));
        if (me == null || m == null || !me.equals(str(m, "fromUser")) && !me.equals(str(m, "toUser"))) {
            return StandInServer.error(1, "消息不存在");
        }
        m.addProperty("deleted", true);
        return StandInServer.ok("删除成功");
    }

    private static MockResponse deleteKefu(Req req) {
        String me = me(req);
        if (me == null) return StandInServer.error(1000, "请先登录");
        long before = Long.parseLong(req.param("deleteTs"));
        for (JsonObject m : talk(req, me, "kefu")) if (m.get("timestamp").getAsLong() <= before) m.addProperty("deleted", true);
        return StandInServer.ok("");
    }

    /** Marks what the peer targetId sent the user as read. */
    private static MockResponse setRead(Req req) {
        String me = me(req);
        if (me == null) return StandInServer.error(1000, "请先登录");
        for (JsonObject m : talk(req, me, req.param("targetId"))) if (me.equals(str(m, "toUser"))) m.addProperty("read", true);
        return StandInServer.ok("");
    }

    private static MockResponse close(Req req) {
        String id = OrderEndpoints.userId(req);
        JsonObject dialogue = id == null ? null : req.store().find("imDialogues", "userId", id);
        if (dialogue == null || flag(dialogue, "closed")) return StandInServer.error(1, "当前没有人工服务");
        dialogue.addProperty("closed", true);
        return StandInServer.ok("");
    }

    /** [{msgUUID: [...]}]: the user's sent messages that match. */
    private static MockResponse uuidLists(Req req, java.util.function.Predicate<JsonObject> which) {
        String me = me(req);
        if (me == null) return StandInServer.error(1000, "请先登录");
        JsonArray uuids = new JsonArray();
        for (JsonObject m : talk(req, me, null)) if (me.equals(str(m, "fromUser")) && which.test(m)) uuids.add(str(m, "msgUUID"));
        JsonObject row = new JsonObject();
        row.add("msgUUID", uuids);
        JsonArray rows = new JsonArray();
        rows.add(row);
        return StandInServer.ok(rows);
    }

    private static MockResponse recalled(Req req) {
        String me = me(req);
        if (me == null) return StandInServer.error(1000, "请先登录");
        JsonArray uuids = new JsonArray();
        for (JsonObject m : talk(req, me, null)) if (flag(m, "recalled")) uuids.add(str(m, "msgUUID"));
        JsonObject data = new JsonObject();
        data.add("msgUUIDs", uuids);
        return StandInServer.ok(data);
    }

    private static MockResponse commonWords(Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject w : req.store().all("imCommonWords")) if (String.valueOf(req.param("type")).equals(str(w, "type"))) rows.add(w);
        return StandInServer.ok(rows);
    }

    private static MockResponse exclusiveWelcome(Req req) {
        JsonObject staff = req.store().find("imUsers", "username", req.param("targetId"));
        if (staff == null || str(staff, "welcome") == null) return StandInServer.error(1, "没有专属欢迎语");
        JsonObject data = new JsonObject();
        data.addProperty("welcome", str(staff, "welcome"));
        return StandInServer.ok(data);
    }

    private static MockResponse workStatus(Req req) {
        JsonObject staff = req.store().find("imUsers", "username", "n_staff_" + req.param("ch999Id"));
        if (staff == null) return StandInServer.error(1, "员工不存在");
        JsonObject data = new JsonObject();
        data.addProperty("ch999Id", req.param("ch999Id"));
        data.addProperty("working", !staff.has("offline"));
        return StandInServer.ok(data);
    }

    private static MockResponse addComment(Req req) {
        int star = Integer.parseInt(req.param("star"));
        if (star < 1 || star > 5) return StandInServer.error(1, "请选择评分");
        return record(req, "imComments", "staffId", "star", "tagIds", "content", "settleStatus");
    }

    /** One page (pageNo from 1, pageSize rows) of a collection, for the user. */
    private static MockResponse page(Req req, String collection) {
        if (me(req) == null) return StandInServer.error(1000, "请先登录");
        int no = Integer.parseInt(req.param("pageNo"));
        int size = Integer.parseInt(req.param("pageSize"));
        List<JsonObject> all = req.store().all(collection);
        // rows that name a user (the orders, the histories) are that user's alone
        all.removeIf(r -> r.has("userId") && !r.get("userId").getAsString().equals(OrderEndpoints.userId(req)));
        JsonObject data = new JsonObject();
        JsonArray rows = new JsonArray();
        for (int i = (no - 1) * size; i >= 0 && i < Math.min(all.size(), no * size); i++) rows.add(card(req, all.get(i)));
        data.add("list", rows);
        return StandInServer.ok(data);
    }

    /** A row as the chat shows it; a product's (uqId or ppid, the ppid of a good) with the good's uqId, name, price, picture and link. */
    private static JsonObject card(Req req, JsonObject row) {
        String ppid = row.has("uqId") ? str(row, "uqId") : str(row, "ppid");
        JsonObject good = ProductDetailEndpoints.good(req.store(), ppid);
        if (good == null) return row;
        JsonObject card = row.deepCopy();
        card.addProperty("uqId", ppid);
        for (String key : new String[]{"name", "price", "imagePath"}) card.add(key, good.get(key));
        card.addProperty("link", "https://m.shop.example/product/" + ppid + ".html");
        return card;
    }

    private static MockResponse products(Req req) {
        JsonArray rows = new JsonArray();
        for (String id : String.valueOf(req.param("ppids")).split(",")) {
            JsonObject card = new JsonObject();
            card.addProperty("uqId", id);
            if (ProductDetailEndpoints.good(req.store(), id) != null) rows.add(card(req, card));
        }
        return StandInServer.ok(rows);
    }

    private static MockResponse orders(Req req) {
        if (me(req) == null) return StandInServer.error(1000, "请先登录");
        JsonArray rows = new JsonArray();
        for (JsonElement id : req.json().getAsJsonArray("subIds")) {
            JsonObject o = req.store().find("imOrders", "id", id.getAsString());
            if (o != null && o.get("userId").getAsString().equals(OrderEndpoints.userId(req))) rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return StandInServer.ok(data);
    }
}
