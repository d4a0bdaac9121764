/*
 * Answers message-centre requests from the store's "messages" rows: the list shows undeleted rows
 * of the user OrderEndpoints.userId names, while reply, read and delete find a row by id and
 * change it in place, deletion only flagging it.
 */
package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the message centre (part of the stand-in backend) on the store's "messages"
 * (seeded from orders-data.json): a user's received messages, replies, marking read, deleting.
 */
public class MessageEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/msgCenter/received/list/v1", MessageEndpoints::list);
        server.register("/web/api/msgCenter/reply/v1", MessageEndpoints::reply);
        server.register("/web/api/msgCenter/read/v1", MessageEndpoints::read);
        server.register("/web/api/msgCenter/delete/v1", MessageEndpoints::delete);
    }

    private static JsonObject message(Req req) {
        JsonObject m = req.param("id") == null ? null : req.store().find("messages", "id", req.param("id"));
        return m == null || m.has("deleted") ? null : m;
    }

    static MockResponse list(Req req) {
        String user = OrderEndpoints.userId(req);
        if (user == null) return StandInServer.error(1, "请先登录");
        JsonArray rows = new JsonArray();
        for (JsonObject m : req.store().all("messages")) {
            if (!m.has("deleted") && user.equals(m.get("userId").getAsString())) rows.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return StandInServer.ok(data);
    }

    static MockResponse reply(Req req) {
        JsonObject m = message(req);
        String content = req.param("content");
        if (m == null) return StandInServer.error(1, "消息不存在");
        if (content == null || content.trim().isEmpty()) return StandInServer.error(1, "请输入回复内容");
        m.getAsJsonArray("replies").add(content.trim());
        return StandInServer.ok("");
    }

    static MockResponse read(Req req) {
        JsonObject m = message(req);
        if (m == null) return StandInServer.error(1, "消息不存在");
        m.addProperty("read", true);
        return StandInServer.ok("");
    }

    static MockResponse delete(Req req) {
        JsonObject m = message(req);
        if (m == null) return StandInServer.error(1, "消息不存在");
        m.addProperty("deleted", true);
        return StandInServer.ok("");
    }
}
