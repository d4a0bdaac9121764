package shop.standin.endpoints;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints beside the cart's (part of the stand-in backend): shared carts ("cartShares": the posted
 * JSON of the signed-in user, its area editable), the recycle service's recovery-order status of an order
 * (an order row with "recoverSubId" has one) and the parsing of a pasted address text.
 */
public class CartShareEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";

    @Override
    public void register(StandInServer server) {
        server.register(API + "cartShare/addCartShare/v1", CartShareEndpoints::addShare);
        server.register(API + "cartShare/editCartShareArea/v1", CartShareEndpoints::editArea);
        server.register(API + "area/parseAddress/v1", CartShareEndpoints::parseAddress);
        server.register("/cloudapi_nc/huishou/api/recycle/order/getSubStatusByNewSubId/v1", CartShareEndpoints::recoverStatus);
    }

    static MockResponse addShare(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        JsonObject share = req.json();
        share.addProperty("id", "S" + (req.store().all("cartShares").size() + 1));
        share.add("userId", user.get("userId"));
        req.store().insert("cartShares", share);
        return StandInServer.ok(share);
    }

    static MockResponse editArea(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "鉴权失败，需要重新登录");
        JsonObject edit = req.json();
        JsonObject share = edit.has("id") ? req.store().find("cartShares", "id", edit.get("id").getAsString()) : null;
        if (share == null || !share.get("userId").equals(user.get("userId"))) return StandInServer.error(1, "分享不存在");
        for (String key : edit.keySet()) share.add(key, edit.get(key));
        return StandInServer.ok(share);
    }

    static MockResponse recoverStatus(Req req) {
        JsonObject order = req.store().find("orders", "orderId", String.valueOf(req.param("newSubId")));
        if (order == null) return StandInServer.error(1, "订单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("hasRecoverSubId", order.has("recoverSubId"));
        if (order.has("recoverSubId")) {
            data.addProperty("recoverOrderInfoLink", "https://m.shop.example/recycle/order/" + order.get("recoverSubId").getAsString());
        }
        return StandInServer.ok(data);
    }

    /** "name 1xxxxxxxxxx address": the mobile number, the word before it and the rest. */
    static MockResponse parseAddress(Req req) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\s*(\\S+)\\s+(1\\d{10})\\s+(.+?)\\s*$")
                .matcher(String.valueOf(req.param("content")));
        if (!m.matches()) return StandInServer.error(1, "未能识别地址");
        JsonObject data = new JsonObject();
        data.addProperty("name", m.group(1));
        data.addProperty("phone", m.group(2));
        data.addProperty("address", m.group(3));
        return StandInServer.ok(data);
    }
}
