package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of a staff member's page (part of the stand-in backend) on the store's "staff"
 * (seeded from orders-data.json): profile with comments and rating cards, like/dislike, comments, WeChat.
 */
public class StaffEndpoints implements StandInServer.Endpoints {

    @Override
    public void register(StandInServer server) {
        server.register("/cloudapi_nc/shop/api/staff/getInfo/v2", StaffEndpoints::info);
        server.register("/cloudapi_nc/shop/api/staff/giveLikeOrDislike/v1", StaffEndpoints::likeOrDislike);
        server.register("/cloudapi_nc/shop/api/staff/addStaffComments/v1", StaffEndpoints::comment);
        server.register("/web/api/jiuji/weixin/wechatRefesh/v1", StaffEndpoints::weChat);
    }

    private static JsonObject staff(Req req, String param) {
        String id = req.param(param);
        return id == null ? null : req.store().find("staff", "staffId", id);
    }

    static MockResponse info(Req req) {
        JsonObject s = staff(req, "ch999_id");
        if (s == null) return StandInServer.error(1, "员工不存在");
        JsonObject data = s.deepCopy();
        JsonArray rates = new JsonArray();
        JsonObject rate = new JsonObject();
        rate.addProperty("title", "服务评分");
        rate.addProperty("content", s.get("likes").getAsInt() + " 人点赞");
        rate.addProperty("bgStartColor", "#FFF3E0");
        rate.addProperty("bgEndColor", "#FFE0B2");
        rate.addProperty("link", "https://m.shop.example/staff/" + s.get("staffId").getAsString() + "/rates");
        rate.addProperty("tagImg", "");
        rates.add(rate);
        data.add("rates", rates);
        return StandInServer.ok(data);
    }

    /** type 2 like, 1 dislike; status 1 adds, 0 takes back. */
    static MockResponse likeOrDislike(Req req) {
        JsonObject s = staff(req, "staffId");
        int type = OrderEndpoints.parse(req.param("type"), 0);
        if (s == null || (type != 1 && type != 2)) return StandInServer.error(1, "操作失败");
        String key = type == 2 ? "likes" : "dislikes";
        int delta = "1".equals(req.param("status")) ? 1 : -1;
        s.addProperty(key, Math.max(0, s.get(key).getAsInt() + delta));
        JsonObject data = new JsonObject();
        data.add("likes", s.get("likes"));
        data.add("dislikes", s.get("dislikes"));
        return StandInServer.ok(data);
    }

    static MockResponse comment(Req req) {
        JsonObject s = staff(req, "staffId");
        String content = req.param("content");
        if (s == null) return StandInServer.error(1, "员工不存在");
        if (content == null || content.trim().isEmpty()) return StandInServer.error(1, "请输入评论内容");
        JsonObject user = req.user();
        JsonObject c = new JsonObject();
        c.addProperty("userName", "1".equals(req.param("anonymousFlag")) ? "匿名用户"
                : user == null ? "用户" : user.get("userName").getAsString());
        c.addProperty("userAvatar", "");
        c.addProperty("createTime", "2026-12-16");
        c.addProperty("content", content.trim());
        s.getAsJsonArray("comments").add(c);
        return StandInServer.ok(true);
    }

    static MockResponse weChat(Req req) {
        JsonObject s = staff(req, "staffId");
        if (s == null) return StandInServer.error(1, "员工不存在");
        JsonObject data = new JsonObject();
        data.addProperty("wechat", "shop_staff_" + s.get("staffId").getAsString());
        s.add("wechat", data.get("wechat"));
        return StandInServer.ok(data);
    }
}
