package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the orders (part of the stand-in backend): the list, the evaluate centre and the
 * order actions. Orders live in the store's "orders" collection (seeded from orders-data.json; the checkout
 * adds its own): orderId, userId, business, status (0 unpaid, 1 paid, 2 shipped, 3 received, 4 cancelled),
 * totalPrice, payRemainSeconds (the seconds left to pay), createTime, products [{ppid, name, price, count}], staff [staffId], evaluated,
 * deleted. An order's buttons follow from its state.
 */
public class OrderEndpoints implements StandInServer.Endpoints {

    static final String[] STATUS_TEXT = {"待付款", "待发货", "待收货", "已完成", "已取消"};

    @Override
    public void register(StandInServer server) {
        seed(server.store(), "/orders-data.json");
        server.register("/web/api/order/list/v3", OrderEndpoints::list);
        server.register("/web/api/order/evaluate_center/v2", OrderEndpoints::evaluateCenter);
        server.register("/web/api/order/detail/v1", OrderEndpoints::detail);
        server.register("/web/api/order/confirmOrder/v1", req -> change(req, 2, 3, "订单不是待收货状态"));
        server.register("/web/api/order/cancerCheck/v1", OrderEndpoints::cancelCheck);
        server.register("/web/api/order/cancer/v1", OrderEndpoints::cancel);
        server.register("/web/api/order/delete/v1", OrderEndpoints::delete);
        server.register("/web/api/order/reBuy/v1", OrderEndpoints::reBuy);
        server.register("/web/api/afterService/guarantee/check/v1", OrderEndpoints::guarantee);
        server.register("/web/api/youhuima/useOrderCoupon/v1", OrderEndpoints::useCoupon);
    }

    /** Adds the data file's collections to the store. */
    static void seed(Store store, String resource) {
        try (InputStreamReader in = new InputStreamReader(OrderEndpoints.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            for (String name : data.keySet()) {
                if (!data.get(name).isJsonArray()) continue;
                for (JsonElement row : data.getAsJsonArray(name)) store.insert(name, row.getAsJsonObject().deepCopy());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String userId(Req req) {
        String id = req.param("userid");
        JsonObject user = req.user();
        return id != null && !id.isEmpty() ? id : user == null ? null : user.get("userId").getAsString();
    }

    static JsonObject order(Req req, String param) {
        String id = req.param(param);
        JsonObject o = id == null ? null : req.store().find("orders", "orderId", id);
        return o == null || flag(o, "deleted") ? null : o;
    }

    static boolean flag(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    /** The list row of an order: the stored fields, its state's text and its buttons. */
    static JsonObject row(JsonObject o) {
        JsonObject r = o.deepCopy();
        int status = status(o);
        r.addProperty("statusText", STATUS_TEXT[status]);
        JsonArray buttons = new JsonArray();
        if (status == 0) add(buttons, "pay", "去支付", "cancel", "取消订单", "coupon", "优惠码");
        if (status == 1) add(buttons, "cancel", "取消订单");
        if (status == 2) add(buttons, "confirm", "确认收货", "cancel", "取消订单", "guarantee", "保修查询");
        if (status == 3 && !flag(o, "evaluated")) add(buttons, "evaluate", "评价");
        if (status >= 3) add(buttons, "rebuy", "再次购买", "delete", "删除订单");
        r.add("buttons", buttons);
        return r;
    }

    private static void add(JsonArray buttons, String... typeAndText) {
        for (int i = 0; i < typeAndText.length; i += 2) {
            JsonObject b = new JsonObject();
            b.addProperty("type", typeAndText[i]);
            b.addProperty("text", typeAndText[i + 1]);
            buttons.add(b);
        }
    }

    private static MockResponse page(Req req, List<JsonObject> orders) {
        int pageNo = Math.max(1, parse(req.param("pageNo"), 1));
        int size = Math.max(1, parse(req.param("pageSize"), 10));
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(orders.size(), pageNo * size); i++) rows.add(row(orders.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("currentPage", pageNo);
        data.addProperty("totalPage", (orders.size() + size - 1) / size);
        data.add("orderData", rows);
        return StandInServer.ok(data);
    }

    static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** tabs 0 all, 1 unpaid, 2 paid, 3 shipped, 4 received; newest first. */
    static MockResponse list(Req req) {
        String user = userId(req);
        if (user == null) return StandInServer.error(1, "请先登录");
        int tabs = parse(req.param("tabs"), 0);
        String business = req.param("business");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : req.store().all("orders")) {
            if (flag(o, "deleted") || !user.equals(o.get("userId").getAsString())) continue;
            if (business != null && !"mine".equals(business) && !business.equals(o.get("business").getAsString())) continue;
            if (tabs > 0 && status(o) != tabs - 1) continue;
            orders.add(0, o);
        }
        return page(req, orders);
    }

    /** tabs 0: received orders waiting for their evaluation, 1: those evaluated. */
    static MockResponse evaluateCenter(Req req) {
        String user = userId(req);
        if (user == null) return StandInServer.error(1, "请先登录");
        boolean evaluated = parse(req.param("tabs"), 0) == 1;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : req.store().all("orders")) {
            if (!flag(o, "deleted") && user.equals(o.get("userId").getAsString()) && status(o) == 3
                    && flag(o, "evaluated") == evaluated) orders.add(o);
        }
        return page(req, orders);
    }

    /**
     * One order of the user (userid when given), as its list row with the detail's blocks: status {status,
     * labels, now}, payInfo {totalPriceText, payable, payDescription} (payable: what the cashier has not taken),
     * and the detail page's blocks (OrderDetailEndpoints).
     */
    static MockResponse detail(Req req) {
        JsonObject o = order(req, "orderId");
        String user = req.param("userid");
        if (o == null || (user != null && !user.equals(o.get("userId").getAsString()))) return StandInServer.error(1, "订单不存在");
        JsonObject detail = row(o);
        JsonObject state = new JsonObject();
        state.addProperty("status", status(o));
        state.addProperty("now", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        JsonArray labels = new JsonArray();
        JsonObject label = new JsonObject();
        label.addProperty("type", 0);
        label.addProperty("content", STATUS_TEXT[status(o)]);
        labels.add(label);
        state.add("labels", labels);
        detail.add("status", state);
        double total = Double.parseDouble(o.get("totalPrice").getAsString());
        double due = status(o) == 0 ? total - (o.has("accountPaid") ? o.get("accountPaid").getAsDouble() : 0) : 0;
        JsonObject pay = new JsonObject();
        pay.addProperty("totalPriceText", o.get("totalPrice").getAsString());
        pay.addProperty("payable", String.format(java.util.Locale.ROOT, "%.2f", due));
        pay.addProperty("payDescription", String.format(java.util.Locale.ROOT, "需付款：￥%.2f", due));
        detail.add("payInfo", pay);
        OrderDetailEndpoints.blocks(req, o, detail);
        return StandInServer.ok(detail);
    }

    private static MockResponse change(Req req, int from, int to, String refusal) {
        JsonObject o = order(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        if (status(o) != from) return StandInServer.error(1, refusal);
        o.addProperty("status", to);
        return StandInServer.ok("");
    }

    /** Unpaid and paid orders can be cancelled (with a reason); shipped ones cannot. */
    static MockResponse cancelCheck(Req req) {
        JsonObject o = order(req, "subId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        JsonObject data = new JsonObject();
        boolean can = status(o) <= 1;
        data.addProperty("canCancel", can);
        data.addProperty("tips", can ? "" : "订单已发货，无法取消，请收货后申请售后");
        JsonArray reasons = new JsonArray();
        if (can) {
            String[][] r = {{"1", "不想买了"}, {"2", "信息填写错误"}, {"3", "其他原因"}};
            for (String[] x : r) {
                JsonObject reason = new JsonObject();
                reason.addProperty("id", x[0]);
                reason.addProperty("name", x[1]);
                reasons.add(reason);
            }
        }
        data.add("reasons", reasons);
        return StandInServer.ok(data);
    }

    static MockResponse cancel(Req req) {
        JsonObject o = order(req, "orderId");
        if (o == null || req.param("reasonId") == null) return StandInServer.error(1, "请选择取消原因");
        if (status(o) > 1) return StandInServer.error(1, "订单已发货，无法取消");
        o.addProperty("status", 4);
        o.addProperty("cancelReason", req.param("reasonId"));
        return StandInServer.ok("");
    }

    static MockResponse delete(Req req) {
        JsonObject o = order(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        if (status(o) < 3) return StandInServer.error(1, "进行中的订单不能删除");
        o.addProperty("deleted", true);
        return StandInServer.ok("");
    }

    /** The order's goods go into the user's cart (CartEndpoints' "cartItems" lines). */
    static MockResponse reBuy(Req req) {
        JsonObject o = order(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        for (JsonElement p : o.getAsJsonArray("products")) {
            JsonObject line = p.getAsJsonObject();
            int basketId = 0;
            for (JsonObject row : req.store().all("cartItems")) basketId = Math.max(basketId, row.get("basketId").getAsInt());
            JsonObject item = new JsonObject();
            item.add("ppid", line.get("ppid"));
            item.add("productName", line.get("name"));
            item.addProperty("price", line.get("price").getAsDouble());
            item.addProperty("basketId", basketId + 1);
            item.addProperty("userId", o.get("userId").getAsString());
            item.add("count", line.get("count"));
            item.addProperty("defaultSelected", true);
            req.store().insert("cartItems", item);
        }
        return StandInServer.ok(new JsonObject());
    }

    static MockResponse guarantee(Req req) {
        JsonObject o = order(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        JsonObject data = new JsonObject();
        data.addProperty("text", status(o) >= 2 ? "商品在保修期内" : "商品尚未发货");
        return StandInServer.ok(data);
    }

    /** Codes of the form SAVE<n> take n off an unpaid order, once. */
    static MockResponse useCoupon(Req req) {
        JsonObject o = order(req, "orderId");
        String code = req.param("code");
        if (o == null || status(o) != 0) return StandInServer.error(1, "订单不可使用优惠码");
        if (code == null || !code.matches("SAVE\\d+") || o.has("coupon")) return StandInServer.error(1, "优惠码无效");
        double price = Double.parseDouble(o.get("totalPrice").getAsString()) - Integer.parseInt(code.substring(4));
        o.addProperty("totalPrice", String.format(java.util.Locale.ROOT, "%.2f", Math.max(0, price)));
        o.addProperty("coupon", code);
        return StandInServer.ok("");
    }
}
