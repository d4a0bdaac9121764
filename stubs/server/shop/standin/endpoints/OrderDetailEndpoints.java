/*
 * Answers order-detail, address-change, dynamics, parcel, pay-list and invoice requests from the
 * Store's "orders", "addresses", "invoiceTitles" and "companies" rows, and fills the detail page's
 * blocks when blocks is called with an order row. Ownership is checked by comparing a row's userId
 * with req.user(), and OrderEndpoints.status drives the choices: an order's address may change
 * only while it has no pickupShop and its status is at most 1, and steps are derived from statuses
 * 1 to 3, with 4 giving a cancelled step. Applying for an invoice writes invoiceTitle onto the
 * order, and from then on the invoice detail, the record lists, the e-mail sending and the
 * einvoice block all read that field. Orders sharing a unionPayId are listed together with their
 * remaining amounts. Distances to the fixed warehouse use the haversine formula on a 6371 km
 * sphere, and obj builds JSON objects from alternating key and value arguments.
 */
package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in of the order detail's blocks (part of the stand-in backend): OrderEndpoints' order/detail/v1 adds
 * them to its answer from the stored order; the detail's "add to cart" of a recommended good (tmpBasket/addBasket/v1, a cart line marked "recommend") and the order's
 * invoice (invoiceManage/getDetail/v1, for an order with an "invoiceTitle"); the change of a delivered order's
 * address before it ships with the estimated arrival; the order's dynamics (its steps, and the distance from the
 * located user to the warehouse); applying for the invoice of a paid order (the user's default title, the page's
 * tips, what the order may be invoiced for, the title and tax-number checks, the application). Orders stored with one "unionPayId" show as union
 * orders; a stored trade-in "device" is the detail's trade-in floor. The user's invoice titles (list, find,
 * save, default, delete), companies found by name, an order's invoice sent by e-mail, and the parcel of a
 * shipped order (order/logistics/v2).
 * An order delivered to the user keeps its address id ("address"); one picked up at a shop has "pickupShop"
 * {areaId, areaName, areaAddress, phone}.
 */
public class OrderDetailEndpoints implements StandInServer.Endpoints {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/tmpBasket/addBasket/v1", req -> CartEndpoints.add(req, true));
        server.register("/web/api/invoiceManage/getDetail/v1", OrderDetailEndpoints::invoice);
        server.register("/web/api/order/getChangeOrderAddressInfo/v2", OrderDetailEndpoints::changeAddressInfo);
        server.register("/web/api/order/getEstimateArriveTime/v1", OrderDetailEndpoints::estimateArrival);
        server.register("/web/api/order/changeOrderAddress/v2", OrderDetailEndpoints::changeAddress);
        server.register("/web/api/dynamics/process/v1", OrderDetailEndpoints::dynamics);
        server.register("/web/api/invoiceManage/getUserCanInvoiceOrderList/v1", OrderDetailEndpoints::invoiceOrder);
        server.register("/web/api/invoiceManage/getDefaultInvoice/v2", OrderDetailEndpoints::defaultTitle);
        server.register("/web/api/invoiceManage/submitInvoiceApply/v5", OrderDetailEndpoints::applyInvoice);
        server.register("/web/api/invoiceManage/checkTitle/v1", req -> blank(req.param("title"))
                ? StandInServer.error(1, "请填写发票抬头") : StandInServer.ok(true));
        server.register("/web/api/invoiceManage/checkTaxNumber/v1", OrderDetailEndpoints::checkTaxNumber);
        server.register("/web/api/invoiceManage/getTitleList/v1", OrderDetailEndpoints::titles);
        server.register("/web/api/invoiceManage/findTitleById/v1", req -> {
            JsonObject t = usersTitle(req);
            return t == null ? StandInServer.error(1, "发票抬头不存在") : StandInServer.ok(t);
        });
        server.register("/web/api/invoiceManage/saveTitle/v2", OrderDetailEndpoints::saveTitle);
        server.register("/web/api/invoiceManage/setDefault/v1", OrderDetailEndpoints::setDefaultTitle);
        server.register("/web/api/invoiceManage/deleteTitle/v1", req -> {
            JsonObject t = usersTitle(req);
            if (t == null) return StandInServer.error(1, "发票抬头不存在");
            req.store().remove("invoiceTitles", t);
            return StandInServer.ok(true, "删除成功");
        });
        server.register("/web/api/invoiceManage/comanyInfo/v1", OrderDetailEndpoints::companies);
        server.register("/web/api/invoiceManage/sendEmail/v1", OrderDetailEndpoints::sendEmail);
        server.register("/web/api/order/logistics/v2", OrderDetailEndpoints::logistics);
        server.register("/web/api/order/payList/v1", OrderDetailEndpoints::payList);
        server.register("/web/api/invoiceManage/getRecord/v1", req -> {
            List<JsonObject> all = invoices(req, false);
            JsonObject page = obj("total", all.size());
            page.add("records", new com.google.gson.Gson().toJsonTree(page(all, req.param("current"), req.param("size"))));
            return StandInServer.ok(page);
        });
        server.register("/web/api/invoiceManage/getElectronicList/v1", req -> StandInServer.ok(page(invoices(req, true), req.param("page"), req.param("rows"))));
    }

    /** The invoices of the user's orders asked with a title (issued ones only: those of paid orders), newest order first. */
    private static List<JsonObject> invoices(Req req, boolean issued) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : req.store().all("orders")) {
            if (!mine(req, o) || invoiceTitle(o).isEmpty() || issued && OrderEndpoints.status(o) < 1) continue;
            list.add(0, obj("orderId", o.get("orderId").getAsString(), "title", invoiceTitle(o), "price", o.get("totalPrice").getAsString(),
                    "statusText", OrderEndpoints.status(o) >= 1 ? "已开票" : "待开票"));
        }
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> all, String page, String rows) {
        int size = Integer.parseInt(rows), from = Math.min((Integer.parseInt(page) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }

    /** The user's pays of shop orders (business 1; the stand-in has no other), newest first, at most limit. */
    static MockResponse payList(Req req) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        JsonArray list = new JsonArray();
        List<JsonObject> pays = req.store().all("walletPays");
        for (int i = pays.size() - 1; i >= 0 && list.size() < Integer.parseInt(req.param("limit")) && "1".equals(req.param("pay")); i--) {
            JsonObject o = req.store().find("orders", "orderId", pays.get(i).get("orderId").getAsString());
            if (o != null && mine(req, o)) list.add(pays.get(i).get("payNo").getAsString());
        }
        return StandInServer.ok(list, list.size() == 0 ? "暂无支付记录" : "最近" + list.size() + "笔支付");
    }

    private static boolean mine(Req req, JsonObject row) {
        JsonObject user = req.user();
        return user != null && user.get("userId").getAsString().equals(row.get("userId").getAsString());
    }

    /** The signed-in user's title (param id) or null. */
    private static JsonObject usersTitle(Req req) {
        JsonObject t = req.store().find("invoiceTitles", "id", String.valueOf(req.param("id")));
        return t == null || !mine(req, t) ? null : t;
    }

    /** The user's titles, the default first, a page of rows. */
    static MockResponse titles(Req req) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : req.store().all("invoiceTitles")) if (mine(req, t)) list.add(OrderEndpoints.flag(t, "isDefault") ? 0 : list.size(), t);
        int rows = Integer.parseInt(req.param("rows")), from = (Integer.parseInt(req.param("page")) - 1) * rows;
        return StandInServer.ok(list.subList(Math.min(from, list.size()), Math.min(from + rows, list.size())));
    }

    /** A title of id 0 is added, another of the user's is changed; a company's (kind 1) needs a valid tax number. */
    static MockResponse saveTitle(Req req) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        String name = req.param("name"), tax = req.param("creditCode");
        if (blank(name)) return StandInServer.error(1, "请填写发票抬头");
        if ("1".equals(req.param("kind")) && (blank(tax) || !tax.matches("[0-9A-Z]{15}|[0-9A-Z]{18}|[0-9A-Z]{20}"))) return StandInServer.error(1, "税号格式不正确");
        JsonObject t = "0".equals(req.param("id")) ? null : usersTitle(req);
        if (t == null && !"0".equals(req.param("id"))) return StandInServer.error(1, "发票抬头不存在");
        if (t == null) {
            int id = 0;
            for (JsonObject other : req.store().all("invoiceTitles")) id = Math.max(id, other.get("id").getAsInt());
            t = req.store().insert("invoiceTitles", obj("id", id + 1, "userId", req.user().get("userId").getAsString(), "isDefault", false));
        }
        t.addProperty("name", name.trim());
        t.addProperty("creditCode", tax == null ? "" : tax);
        t.addProperty("email", String.valueOf(req.param("receiveEmail")));
        if ("true".equals(req.param("isdefaut"))) return setDefault(req, t);
        return StandInServer.ok(t.get("id").getAsInt(), "保存成功");
    }

    static MockResponse setDefaultTitle(Req req) {
        JsonObject t = usersTitle(req);
        return t == null ? StandInServer.error(1, "发票抬头不存在") : setDefault(req, t);
    }

    private static MockResponse setDefault(Req req, JsonObject title) {
        for (JsonObject t : req.store().all("invoiceTitles")) if (mine(req, t)) t.addProperty("isDefault", t == title);
        return StandInServer.ok(title.get("id").getAsInt(), "已设为默认抬头");
    }

    /** The companies whose name holds the key. */
    static MockResponse companies(Req req) {
        String key = String.valueOf(req.param("key")).trim();
        JsonArray list = new JsonArray();
        for (JsonObject c : req.store().all("companies")) if (!key.isEmpty() && c.get("name").getAsString().contains(key)) list.add(c);
        return StandInServer.ok(list);
    }

    /** The invoice of the user's order (id), once asked for, goes to a well-formed address. */
    static MockResponse sendEmail(Req req) {
        JsonObject o = usersOrder(req, "id");
        if (o == null || invoiceTitle(o).isEmpty()) return StandInServer.error(1, "暂无发票信息");
        String email = req.param("email");
        if (blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StandInServer.error(1, "邮箱格式不正确");
        o.addProperty("invoiceEmail", email);
        return StandInServer.ok(true, "发票已发送至" + email);
    }

    /** A delivered order's parcel from the time it ships: its steps, newest first, from the order's state. */
    static MockResponse logistics(Req req) {
        JsonObject o = usersOrder(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        int status = OrderEndpoints.status(o);
        JsonArray steps = new JsonArray();
        if (o.has("pickupShop") || status < 2 || status == 4) return StandInServer.ok(obj("list", steps));
        String created = o.get("createTime").getAsString();
        if (status == 3) steps.add(obj("time", created, "content", "已签收"));
        steps.add(obj("time", created, "content", "运输中"));
        steps.add(obj("time", created, "content", "已揽收"));
        return StandInServer.ok(obj("expressCompany", "顺丰速运", "expressNumber", "SF" + o.get("orderId").getAsString(), "list", steps));
    }

    /** The warehouse the stand-in's orders ship from (latitude, longitude). */
    static final double[] WAREHOUSE = {25.0389, 102.7183};

    /** The user's order (param) or null. */
    private static JsonObject usersOrder(Req req, String param) {
        JsonObject o = OrderEndpoints.order(req, param);
        JsonObject user = req.user();
        return o == null || user == null || !user.get("userId").getAsString().equals(o.get("userId").getAsString()) ? null : o;
    }

    /** A delivered order's address may change until it ships. */
    private static boolean canEditAddress(JsonObject o) {
        return !o.has("pickupShop") && OrderEndpoints.status(o) <= 1;
    }

    /** The user's address (addressId) or null. */
    private static JsonObject usersAddress(Req req, JsonObject o) {
        JsonObject a = req.store().find("addresses", "id", String.valueOf(req.param("addressId")));
        return a == null || a.has("deleted") || !a.get("userId").getAsString().equals(o.get("userId").getAsString()) ? null : a;
    }

    static MockResponse changeAddressInfo(Req req) {
        JsonObject o = usersOrder(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        if (!canEditAddress(o)) return StandInServer.error(1, "该订单不能修改地址");
        JsonArray list = new JsonArray();
        for (JsonObject a : req.store().all("addresses")) {
            if (a.get("userId").getAsString().equals(o.get("userId").getAsString()) && !a.has("deleted")) list.add(a);
        }
        JsonObject info = new JsonObject();
        info.add("addressList", list);
        return StandInServer.ok(info);
    }

    /** An unpaid order arrives two days after now, a paid one the next day, by 18:00. */
    static MockResponse estimateArrival(Req req) {
        JsonObject o = usersOrder(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        if (usersAddress(req, o) == null) return StandInServer.error(1, "地址不存在");
        LocalDateTime at = LocalDateTime.now().plusDays(OrderEndpoints.status(o) == 0 ? 2 : 1);
        return StandInServer.ok(obj("arriveTime", at.format(DateTimeFormatter.ofPattern("MM月dd日")) + " 18:00前"));
    }

    static MockResponse changeAddress(Req req) {
        JsonObject o = usersOrder(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        if (!canEditAddress(o)) return StandInServer.error(1, "该订单不能修改地址");
        JsonObject a = usersAddress(req, o);
        if (a == null) return StandInServer.error(1, "地址不存在");
        o.addProperty("address", a.get("id").getAsString());
        return StandInServer.ok(obj("orderId", o.get("orderId").getAsString(), "addressId", a.get("id").getAsInt()));
    }

    /** The order's steps, newest first; with a location, the distance from it to the warehouse. */
    static MockResponse dynamics(Req req) {
        JsonObject o = usersOrder(req, "orderId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        int status = OrderEndpoints.status(o);
        String created = o.get("createTime").getAsString();
        JsonArray steps = new JsonArray();
        if (status == 4) steps.add(obj("title", "订单已取消", "time", created));
        for (int s = Math.min(status, 3); s >= 1; s--) {
            steps.add(obj("title", new String[]{"", "订单已付款", "订单已发货", "订单已签收"}[s], "time", created));
        }
        steps.add(obj("title", "订单已提交", "time", created));
        JsonObject answer = new JsonObject();
        String lat = req.param("latitude");
        String lon = req.param("longitude");
        if (lat != null && !lat.isEmpty() && lon != null && !lon.isEmpty()) {
            double km = distanceKm(Double.parseDouble(lat), Double.parseDouble(lon), WAREHOUSE[0], WAREHOUSE[1]);
            answer.addProperty("distance", String.format(Locale.ROOT, "距您%.1fkm", km));
        }
        answer.add("list", steps);
        return StandInServer.ok(answer);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /** A paid order without an invoice may be invoiced for its whole price. */
    static MockResponse invoiceOrder(Req req) {
        JsonObject o = usersOrder(req, "subId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        int status = OrderEndpoints.status(o);
        if (status == 0 || status == 4 || !invoiceTitle(o).isEmpty()) return StandInServer.error(1, "该订单不可开票");
        return StandInServer.ok(obj("amount", (int) Double.parseDouble(o.get("totalPrice").getAsString()),
                "saleList", o.get("orderId").getAsString(), "invoiceType", 1));
    }

    static MockResponse defaultTitle(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        for (JsonObject t : req.store().all("invoiceTitles")) {
            if (t.get("userId").getAsString().equals(user.get("userId").getAsString()) && OrderEndpoints.flag(t, "isDefault")) return StandInServer.ok(t);
        }
        return StandInServer.error(1, "暂无默认发票抬头");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A company's tax number has 15, 18 or 20 letters and digits; a person's title goes without one. */
    static MockResponse checkTaxNumber(Req req) {
        if (blank(req.param("title"))) return StandInServer.error(1, "请填写发票抬头");
        String tax = req.param("taxNumber");
        if (blank(tax) || tax.matches("[0-9A-Z]{15}|[0-9A-Z]{18}|[0-9A-Z]{20}")) return StandInServer.ok(true);
        return StandInServer.error(1, "税号格式不正确");
    }

    /** The order (subId) gets the title and the tax number; a paper one (invoiceType 2) is picked up at a store (takeWay 1, areaId) or posted to the user's address (2, addressId). */
    static MockResponse applyInvoice(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        String company = req.param("title");
        if (blank(company)) return StandInServer.error(1, "请填写发票抬头");
        JsonObject o = usersOrder(req, "subId");
        if (o == null) return StandInServer.error(1, "订单不存在");
        if (!invoiceTitle(o).isEmpty()) return StandInServer.error(1, "该订单已开票");
        boolean paper = "2".equals(req.param("invoiceType"));
        boolean atStore = "1".equals(req.param("takeWay")) && req.store().find("stores", "id", req.param("areaId")) != null;
        JsonObject address = req.store().find("addresses", "id", req.param("addressId"));
        boolean posted = "2".equals(req.param("takeWay")) && address != null && !address.has("deleted") && mine(req, address);
        if (paper && !atStore && !posted) return StandInServer.error(1, "请选择收票方式");
        if (paper) o.addProperty(atStore ? "invoiceStore" : "invoiceAddress", req.param(atStore ? "areaId" : "addressId"));
        o.addProperty("invoiceTitle", company.trim());
        o.addProperty("taxNumber", String.valueOf(req.param("taxNumber")));
        return StandInServer.ok(obj("count", 1), "开票申请已提交");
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
        return o.has("invoiceTitle") ? o.get("invoiceTitle").getAsString() : "";
    }

    /** Adds the blocks the detail page reads to detail (the order's row with status and payInfo). */
    static void blocks(Req req, JsonObject o, JsonObject detail) {
        int status = OrderEndpoints.status(o);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonObject state = detail.getAsJsonObject("status");
        state.addProperty("now", now.format(TIME));
        JsonArray labels = new JsonArray();
        labels.add(obj("type", 3, "content", OrderEndpoints.STATUS_TEXT[status]));
        // payRemainSeconds: the seconds left to pay, as the order list and the cashier count them
        LocalDateTime deadline = now.plusSeconds(o.get("payRemainSeconds").getAsLong());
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
        String backup = o.has("backup") ? o.get("backup").getAsString() : "";
        double total = Double.parseDouble(o.get("totalPrice").getAsString());
        detail.add("orderRecord", obj("orderId", o.get("orderId").getAsLong(), "orderType", 0, "orderDate", o.get("createTime").getAsString(),
                "pay", "在线支付", "delivery", pickup ? "到店自取" : "快递配送", "qrCode", o.get("orderId").getAsString(),
                "remark", backup, "integral", status == 3 ? (int) total : 0, "repertory", "仓发货"));
        JsonObject address = obj("delivery", pickup ? 1 : 0, "canEditAddressV2", canEditAddress(o));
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
        } else if (status >= 1 && status <= 3) {
            detail.add("einvoice", obj("invoiceApply", true, "openFlag", false, "buttonText", "申请开票", "description", "未开票",
                    "openLink", "https://m.shop.example/member/invoice/detail/" + o.get("orderId").getAsString()));
        }
        detail.add("imServiceInfo", obj("text", "联系客服", "img", ""));
        detail.add("unionInfo", unionInfo(req, o));
        if (o.has("device")) detail.add("device", o.get("device"));
    }

    /** Orders stored with the same unionPayId are paid together at the cashier of that id (combinPay: they must be). */
    private static JsonObject unionInfo(Req req, JsonObject o) {
        JsonObject info = new JsonObject();
        if (!o.has("unionPayId")) return info;
        String id = o.get("unionPayId").getAsString();
        JsonArray list = new JsonArray();
        double due = 0;
        for (JsonObject u : req.store().all("orders")) {
            if (!u.has("unionPayId") || !id.equals(u.get("unionPayId").getAsString()) || OrderEndpoints.flag(u, "deleted")) continue;
            double total = Double.parseDouble(u.get("totalPrice").getAsString());
            double paid = OrderEndpoints.status(u) == 0 ? (u.has("accountPaid") ? u.get("accountPaid").getAsDouble() : 0) : total;
            due += total - paid;
            list.add(obj("subId", u.get("orderId").getAsString(), "unionOrderUrl", "https://m.shop.example/member/order/detail/" + u.get("orderId").getAsString(),
                    "totalPrice", money(total), "youhuiPrice", "0", "transFeePrice", "0", "yiFuPrice", money(paid), "yingFuPrice", money(total - paid)));
        }
        info.addProperty("unionPayId", id);
        info.addProperty("unionPayUrl", "https://m.shop.example/trade/counter/1/" + id);
        info.add("unionOrderList", list);
        info.add("unionOrder", obj("combinPay", OrderEndpoints.flag(o, "combinPay"), "combinPayTips", "联合订单需一起支付", "yingFuPrice", money(due)));
        return info;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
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
            else if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }
}
