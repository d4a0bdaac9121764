package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in of the order detail's blocks (part of the stand-in backend): OrderEndpoints' order/detail/v1 adds
 * them to its answer from the stored order; the detail's "add to cart" (tmpBasket/addBasket/v1) and the order's
 * invoice (invoiceManage/getDetail/v1, for an order with an "invoiceTitle").
 * An order delivered to the user keeps its address id ("address"); one picked up at a shop has "pickupShop"
 * {areaId, areaName, areaAddress, phone}.
 */
public class OrderDetailEndpoints implements StandInServer.Endpoints {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/tmpBasket/addBasket/v1", CartEndpoints::add);
        server.register("/web/api/invoiceManage/getDetail/v1", OrderDetailEndpoints::invoice);
    }

    /** The invoice of the order (id) when it was asked with a title. */
    static MockResponse invoice(Req req) {
        JsonObject o = OrderEndpoints.order(req, "id");
        String title = o == null ? "" : invoiceTitle(o);
        if (title.isEmpty()) return StandInServer.error(1, "暂无发票信息");
        return StandInServer.ok(obj("invoiceTitle", title, "taxNumber", o.has("taxNumber") ? o.get("taxNumber").getAsString() : "",
                "content", "商品明细", "price", o.get("totalPrice").getAsString(), "statusText", OrderEndpoints.status(o) >= 1 ? "已开票" : "待开票"));
    }

    private static String invoiceTitle(JsonObject o) {
        String t = o.has("invoiceTitle") ? o.get("invoiceTitle").getAsString() : "";
        return "null".equals(t) ? "" : t;
    }

    /** Adds the blocks the detail page reads to detail (the order's row with status and payInfo). */
    static void blocks(Req req, JsonObject o, JsonObject detail) {
        int status = OrderEndpoints.status(o);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonObject state = detail.getAsJsonObject("status");
        state.addProperty("now", now.format(TIME));
        JsonArray labels = new JsonArray();
        labels.add(obj("type", 3, "content", OrderEndpoints.STATUS_TEXT[status]));
        LocalDateTime created = LocalDateTime.parse(o.get("createTime").getAsString().replace(' ', 'T'));
        LocalDateTime deadline = created.plusSeconds(o.get("payRemainSeconds").getAsLong());
        if (status == 0 && deadline.isAfter(now)) {
            labels.add(obj("type", 1, "content", "请在{timeout}内完成支付，超时订单将自动取消", "timeOutType", 1,
                    "timeOut", deadline.format(TIME)));
        }
        state.add("labels", labels);
        JsonArray staffs = new JsonArray();
        if (o.has("staff")) {
            for (JsonElement id : o.getAsJsonArray("staff")) {
                JsonObject s = req.store().find("staff", "staffId", id.getAsString());
                if (s != null) staffs.add(obj("avatar", s.get("avatar").getAsString(), "duty", s.get("jobName").getAsString(),
                        "jobNumber", s.get("staffId").getAsInt(), "serviceUrl", "https://m.shop.example/staff/" + id.getAsString()));
            }
        }
        state.add("serviceStaffs", staffs);
        detail.addProperty("trend", OrderEndpoints.STATUS_TEXT[status]);
        detail.addProperty("trendTime", o.get("createTime").getAsString());

        boolean pickup = o.has("pickupShop");
        String backup = o.has("backup") && !"null".equals(o.get("backup").getAsString()) ? o.get("backup").getAsString() : "";
        double total = Double.parseDouble(o.get("totalPrice").getAsString());
        detail.add("orderRecord", obj("orderId", o.get("orderId").getAsLong(), "orderType", 0, "orderDate", o.get("createTime").getAsString(),
                "pay", "在线支付", "delivery", pickup ? "到店自取" : "快递配送", "qrCode", o.get("orderId").getAsString(),
                "remark", backup, "integral", status == 3 ? (int) total : 0, "repertory", "仓发货"));
        JsonObject address = obj("delivery", pickup ? 1 : 0, "canEditAddressV2", false);
        if (pickup) {
            JsonObject shop = o.getAsJsonObject("pickupShop");
            JsonObject user = req.user();
            address.add("shop", obj("consignee", user == null ? "" : user.get("userName").getAsString(), "phone", shop.get("phone").getAsString()));
            address.getAsJsonObject("shop").add("area", obj("areaId", shop.get("areaId").getAsInt(),
                    "areaName", shop.get("areaName").getAsString(), "areaAddress", shop.get("areaAddress").getAsString()));
        } else {
            JsonObject a = userAddress(req.store(), o);
            address.add("express", obj("consignee", a == null ? "" : a.get("name").getAsString(),
                    "phone", a == null || !a.has("mobile") ? "" : a.get("mobile").getAsString(), "address", a == null ? "" : a.get("address").getAsString()));
        }
        detail.add("address", address);
        JsonObject pay = detail.getAsJsonObject("payInfo");
        if (o.has("coupon") && o.get("coupon").getAsString().matches("SAVE\\d+")) {
            String off = String.format(Locale.ROOT, "%.2f", Double.parseDouble(o.get("coupon").getAsString().substring(4)));
            pay.addProperty("couponPrice", off);
            pay.addProperty("couponPriceText", off);
        }
        double paid = status == 0 ? (o.has("accountPaid") ? o.get("accountPaid").getAsDouble() : 0) : total;
        pay.addProperty("paidText2", String.format(Locale.ROOT, "%.2f", paid));
        pay.addProperty("expressFee", "0");
        if (status != 0) pay.addProperty("payDescription", "");
        if (!invoiceTitle(o).isEmpty()) {
            detail.add("einvoice", obj("openFlag", true, "invoiceTitle", invoiceTitle(o), "content", "商品明细", "buttonText", "查看发票",
                    "description", "已开票", "openLink", "https://m.shop.example/member/invoice/detail/" + o.get("orderId").getAsString()));
        }
        detail.add("imServiceInfo", obj("text", "联系客服", "img", ""));
        detail.add("unionInfo", new JsonObject());
    }

    /** The order's address, or else the user's default one. */
    private static JsonObject userAddress(Store store, JsonObject o) {
        JsonObject a = o.has("address") ? store.find("addresses", "id", o.get("address").getAsString()) : null;
        if (a != null) return a;
        for (JsonObject row : store.all("addresses")) {
            if (row.get("userId").getAsString().equals(o.get("userId").getAsString()) && row.has("isDefault") && row.get("isDefault").getAsBoolean()) return row;
        }
        return null;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }
}
