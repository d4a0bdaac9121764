package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the cart and checkout (part of the stand-in backend): a cart per signed-in user
 * ("cartItems"), the goods it can hold (the store's "products"), the user's addresses ("addresses"),
 * the orders that submit creates (in OrderEndpoints' "orders", with their fields) and their pay state, the gift lottery, coupons ("cartCoupons") and
 * the pay password check (PaymentEndpoints'). A request without a signed-in user gets code 1000.
 */
public class CartEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";

    @Override
    public void register(StandInServer server) {
        server.register(API + "tmpBasket/buy/v5", CartEndpoints::add);
        server.register(API + "tmpBasket/list/v4", CartEndpoints::list);
        server.register(API + "tmpBasket/update/v2", CartEndpoints::update);
        server.register(API + "tmpBasket/delete/v2", req -> removeItems(req, null));
        server.register(API + "products/batchCollect/v2", req -> removeItems(req, "favourites"));
        server.register(API + "order/confirm/{ids}/{type}/v3", CartEndpoints::confirm);
        server.register(API + "order/confirm/asyncData/v2", CartEndpoints::asyncData);
        server.register(API + "products/deliveryType/v1", CartEndpoints::deliveryTypes);
        server.register(API + "util/checkInvoiceTitle", CartEndpoints::checkInvoice);
        server.register(API + "products/car-prompt-note/v1", CartEndpoints::promptNote);
        // "/app/3_0/UserHandler.ashx" (validatePayPwd) is registered by SearchEndpoints beside its act loadSearchGift
        server.register(API + "order/submitOrder/v1", CartEndpoints::submit);
        server.register(API + "order/OrderCallback/v1", CartEndpoints::payState);
        server.register(API + "lottery/payGiftLottery/v1", CartEndpoints::giftLottery);
        server.register(API + "lottery/lottery/v1", CartEndpoints::draw);
        server.register(API + "order/getOrderAddressInfo/v1", CartEndpoints::orderAddress);
        server.register(API + "order/confirmOrderAddress/v1", CartEndpoints::changeOrderAddress);
        server.register(API + "member/editAddress", CartEndpoints::editAddress);
        server.register(API + "member/editAddressIgnorePoint/v1", CartEndpoints::editAddress);
        server.register(API + "tmpBasket/settlementVerify/v1", CartEndpoints::settlementVerify);
        server.register(API + "order/stock/remindFlag/v1", req -> withUser(req, user -> {
            JsonObject a = ownAddress(req.store(), id(user), req.param("addressId"));
            if (a == null) return StandInServer.error(1, "地址不存在");
            a.addProperty("remindFlag", intParam(req, "remindFlag", 0));
            return StandInServer.ok(true);
        }));
        server.register(API + "user/getGoodProductLimitReturn/v2", CartEndpoints::limits);
        server.register(API + "order/confirmOrderCache/v1", CartEndpoints::cacheConfirm);
        server.register(API + "tmpBasket/removeRecommend/v1", CartEndpoints::removeRecommend);
        server.register(API + "member/getOneAddress", req -> withUser(req, user -> {
            JsonObject a = ownAddress(req.store(), id(user), req.param("id"));
            return a == null ? StandInServer.error(1, "地址不存在") : StandInServer.ok(a);
        }));
    }

    interface UserHandler {
        MockResponse handle(JsonObject user);
    }

    private static MockResponse withUser(Req req, UserHandler handler) {
        JsonObject user = req.user();
        return user == null ? StandInServer.error(1000, "鉴权失败，需要重新登录") : handler.handle(user);
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    private static int nextId(Store store, String collection, String field, int first) {
        int max = first - 1;
        for (JsonObject row : store.all(collection)) if (row.has(field)) max = Math.max(max, row.get(field).getAsInt());
        return max + 1;
    }

    private static List<JsonObject> cartOf(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.all("cartItems")) {
            if (row.get("userId").getAsString().equals(userId)) rows.add(row);
        }
        return rows;
    }

    private static JsonObject cartItem(Store store, String userId, int basketId) {
        for (JsonObject row : cartOf(store, userId)) {
            if (row.get("basketId").getAsInt() == basketId) return row;
        }
        return null;
    }

    private static int intParam(Req req, String name, int fallback) {
        String v = req.param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /** Puts count pieces of a product in the user's cart (added to a line of the same product); data is the basketId. */
    static MockResponse add(Req req) {
        return add(req, false);
    }

    /** As add; a recommended good's line is marked "recommend" (the confirm page may take it out). */
    static MockResponse add(Req req, boolean recommend) {
        return withUser(req, user -> {
            JsonObject product = req.store().find("products", "ppid", String.valueOf(req.param("ppid")));
            int count = intParam(req, "count", 1);
            if (product == null || count < 1) return StandInServer.error(1, "商品不存在或数量有误");
            for (JsonObject row : cartOf(req.store(), id(user))) {
                if (row.get("ppid").getAsString().equals(product.get("ppid").getAsString())) {
                    row.addProperty("count", row.get("count").getAsInt() + count);
                    if (recommend) row.addProperty("recommend", true);
                    return StandInServer.ok(row.get("basketId").getAsString());
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("ppid", product.get("ppid").getAsString());
            row.addProperty("productName", product.get("name").getAsString());
            row.addProperty("price", product.get("price").getAsDouble());
            row.addProperty("basketId", nextId(req.store(), "cartItems", "basketId", 1));
            row.addProperty("userId", id(user));
            row.addProperty("count", count);
            row.addProperty("defaultSelected", true);
            if (recommend) row.addProperty("recommend", true);
            req.store().insert("cartItems", row);
            return StandInServer.ok(row.get("basketId").getAsString());
        });
    }

    /** The user's cart as one cart of product lines. */
    static MockResponse list(Req req) {
        return withUser(req, user -> {
            JsonArray products = new JsonArray();
            for (JsonObject row : cartOf(req.store(), id(user))) products.add(row);
            JsonObject cart = new JsonObject();
            cart.add("product", products);
            JsonArray carts = new JsonArray();
            if (products.size() > 0) carts.add(cart);
            JsonObject data = new JsonObject();
            data.add("cart", carts);
            return StandInServer.ok(data);
        });
    }

    /** Sets the count of a line (at least 1, at most the stock). */
    static MockResponse update(Req req) {
        return withUser(req, user -> {
            JsonObject row = cartItem(req.store(), id(user), intParam(req, "basketId", -1));
            int count = intParam(req, "count", -1);
            if (row == null) return StandInServer.error(1, "购物车中没有该商品");
            int stock = req.store().find("products", "ppid", row.get("ppid").getAsString()).get("stock").getAsInt();
            if (count < 1 || count > Math.max(stock, 1)) return StandInServer.error(1, "数量超出范围");
            row.addProperty("count", count);
            JsonObject data = new JsonObject();
            data.addProperty("basketId", row.get("basketId").getAsInt());
            data.addProperty("count", count);
            return StandInServer.ok(data);
        });
    }

    /** Removes the lines of basketList from the cart, their goods kept among the favourites when moveTo is given; data is how many. */
    static MockResponse removeItems(Req req, String moveTo) {
        return withUser(req, user -> {
            JsonElement list = req.json().get("basketList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return StandInServer.error(1, "请选择商品");
            }
            int removed = 0;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject row = cartItem(req.store(), id(user), e.getAsJsonObject().get("basketId").getAsInt());
                if (row == null) continue;
                req.store().remove("cartItems", row);
                if (moveTo != null) ProductDetailEndpoints.keep(req.store(), id(user), row.get("ppid").getAsString());
                removed++;
            }
            return StandInServer.ok(String.valueOf(removed));
        });
    }

    /** The lines named by the path's basket ids, their total and the address (the one asked for, else the first). */
    static MockResponse confirm(Req req) {
        return withUser(req, user -> {
            JsonArray products = new JsonArray();
            double total = 0;
            for (String basketId : req.pathVar("ids").split(",")) {
                JsonObject row;
                try {
                    row = cartItem(req.store(), id(user), Integer.parseInt(basketId.trim()));
                } catch (NumberFormatException e) {
                    row = null;
                }
                if (row == null) return StandInServer.error(1, "商品已不在购物车中");
                products.add(row);
                total += row.get("price").getAsDouble() * row.get("count").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.add("product", products);
            // a line of a government-subsidy product makes it a government-subsidy order (real-name invoice)
            for (JsonElement r : products) {
                JsonObject p = req.store().find("products", "ppid", r.getAsJsonObject().get("ppid").getAsString());
                if (p != null && p.has("govSubsidy")) data.addProperty("govOrderType", 1);
            }
            data.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", total));
            JsonObject address = ownAddress(req.store(), id(user), req.param("addressId"));
            JsonObject cached = cachedConfirm(req.store(), id(user), req.pathVar("ids"));
            if (address == null && cached != null && cached.has("address")) address = ownAddress(req.store(), id(user), cached.get("address").getAsString());
            List<JsonObject> all = addressesOf(req.store(), id(user));
            if (address == null && !all.isEmpty()) address = all.get(0);
            if (address != null) data.add("address", address);
            return StandInServer.ok(data);
        });
    }

    /** The user's cart line of a basket id given as text, or null. */
    private static JsonObject line(Store store, String userId, String basketId) {
        try {
            return cartItem(store, userId, Integer.parseInt(basketId.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject cachedConfirm(Store store, String userId, String ids) {
        for (JsonObject c : store.all("confirmCaches")) {
            if (c.get("userId").getAsString().equals(userId) && c.get("id").getAsString().equals(ids)) return c;
        }
        return null;
    }

    /** The purchase limits of the products in the user's cart: {products: [{ppid, productName, limit}]}. */
    static MockResponse limits(Req req) {
        return withUser(req, user -> {
            JsonArray products = new JsonArray();
            for (JsonObject row : cartOf(req.store(), id(user))) {
                JsonObject p = req.store().find("products", "ppid", row.get("ppid").getAsString());
                if (p == null || !p.has("limit")) continue;
                JsonObject limit = new JsonObject();
                limit.addProperty("ppid", row.get("ppid").getAsString());
                limit.add("productName", p.get("name"));
                limit.add("limit", p.get("limit"));
                products.add(limit);
            }
            JsonObject data = new JsonObject();
            data.add("products", products);
            return StandInServer.ok(data);
        });
    }

    /**
     * Keeps the user's confirm choices (JSON type, id = the basket ids, distribution, pay, address, store) for those
     * cart lines, in place of the last ones; a later confirm of the same lines without an address takes the kept one.
     */
    static MockResponse cacheConfirm(Req req) {
        return withUser(req, user -> {
            String ids = req.param("id");
            if (ids == null || ids.isEmpty()) return StandInServer.error(1, "请选择商品");
            for (String basketId : ids.split(",")) {
                if (line(req.store(), id(user), basketId) == null) return StandInServer.error(1, "商品已不在购物车中");
            }
            JsonObject old = cachedConfirm(req.store(), id(user), ids);
            if (old != null) req.store().remove("confirmCaches", old);
            JsonObject cache = req.json().deepCopy();
            cache.addProperty("userId", id(user));
            req.store().insert("confirmCaches", cache);
            return StandInServer.ok(ids);
        });
    }

    /** Takes the recommended lines (marked "recommend") named by ids out of the user's cart; data is how many. */
    static MockResponse removeRecommend(Req req) {
        return withUser(req, user -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String basketId : String.valueOf(req.param("ids")).split(",")) {
                JsonObject row = line(req.store(), id(user), basketId);
                if (row == null || !row.has("recommend")) return StandInServer.error(1, "没有该推荐商品");
                rows.add(row);
            }
            for (JsonObject row : rows) req.store().remove("cartItems", row);
            return StandInServer.ok(String.valueOf(rows.size()));
        });
    }

    /**
     * Stock of the products (ppids, comma separated) for the counts of the user's cart lines of them (one piece
     * without a line) and three days of store appointment slots from today.
     */
    static MockResponse asyncData(Req req) {
        return withUser(req, user -> {
            StringBuilder out = new StringBuilder(), low = new StringBuilder();
            String ppids = req.param("ppids");
            for (String ppid : (ppids == null ? "" : ppids).split(",")) {
                JsonObject p = req.store().find("products", "ppid", ppid.trim());
                int count = 0;
                for (JsonObject row : cartOf(req.store(), id(user))) {
                    if (row.get("ppid").getAsString().equals(ppid.trim())) count += row.get("count").getAsInt();
                }
                if (p == null || p.get("stock").getAsInt() >= Math.max(count, 1)) continue;
                StringBuilder names = p.get("stock").getAsInt() == 0 ? out : low;
                names.append(names.length() == 0 ? "" : "、").append(p.get("name").getAsString());
            }
            JsonObject data = new JsonObject();
            String lowText = low.length() == 0 ? "" : low + " 库存不足";
            data.addProperty("stockText", out.length() == 0 ? (low.length() == 0 ? "现货" : lowText)
                    : out + " 暂时缺货" + (low.length() == 0 ? "" : "；" + lowText));
            JsonArray days = new JsonArray();
            for (int d = 0; d < 3; d++) {
                JsonObject day = new JsonObject();
                day.addProperty("date", LocalDate.now().plusDays(d).toString());
                JsonArray items = new JsonArray();
                for (String slot : new String[]{"10:00-12:00", "14:00-16:00", "18:00-20:00"}) {
                    JsonObject item = new JsonObject();
                    item.addProperty("time", slot);
                    items.add(item);
                }
                day.add("item", items);
                days.add(day);
            }
            data.add("appointToShopTime", days);
            // goods out of stock: a notice for the address, until it is marked read (order/stock/remindFlag/v1)
            JsonObject address = ownAddress(req.store(), id(user), String.valueOf(req.param("addressId")));
            if (out.length() > 0 && address != null && !address.has("remindFlag")) {
                JsonObject body = com.google.gson.JsonParser.parseString(envelope(data, "")).getAsJsonObject();
                body.addProperty("dialog", out + " 暂时缺货，到货后发往 " + address.get("address").getAsString());
                return StandInServer.json(body.toString());
            }
            return StandInServer.ok(data);
        });
    }

    /** Checks the lines to settle against their products' purchase limit: a dialog names the first over it, else no dialog. */
    static MockResponse settlementVerify(Req req) {
        return withUser(req, user -> {
            JsonObject dialog = new JsonObject();
            for (JsonElement basketId : req.json().getAsJsonArray("basketIds")) {
                JsonObject row = cartItem(req.store(), id(user), basketId.getAsInt());
                if (row == null) return StandInServer.error(1, "商品已不在购物车中");
                JsonObject p = req.store().find("products", "ppid", row.get("ppid").getAsString());
                if (p.has("limit") && row.get("count").getAsInt() > p.get("limit").getAsInt()) {
                    dialog.addProperty("title", "超出限购");
                    dialog.addProperty("message", p.get("name").getAsString() + " 限购 " + p.get("limit").getAsInt() + " 件");
                    break;
                }
            }
            return StandInServer.ok(dialog);
        });
    }

    /** Express delivery, and pickup at a store while the product is in stock. */
    static MockResponse deliveryTypes(Req req) {
        JsonObject p = req.store().find("products", "ppid", String.valueOf(req.param("ppid")));
        if (p == null) return StandInServer.error(1, "商品不存在");
        JsonArray types = new JsonArray();
        types.add(deliveryType("1", "快递配送"));
        if (p.get("stock").getAsInt() > 0) types.add(deliveryType("2", "到店自取"));
        return StandInServer.ok(types);
    }

    private static JsonObject deliveryType(String id, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        return t;
    }

    /** The appointment prompt of a product, after its stock. */
    static MockResponse promptNote(Req req) {
        JsonObject p = req.store().find("products", "ppid", String.valueOf(req.param("ppid")));
        if (p == null) return StandInServer.error(1, "商品不存在");
        JsonObject data = new JsonObject();
        data.addProperty("prompt", p.get("stock").getAsInt() > 0 ? "有现货，可预约到店" : "暂时缺货，到货后通知您");
        return StandInServer.ok(data);
    }

    /** An invoice's details: a name, an 18-character ID card, a mobile number, an email if any. */
    static MockResponse checkInvoice(Req req) {
        JsonObject b = req.body().startsWith("{") ? req.json() : new JsonObject();
        String name = b.has("name") ? b.get("name").getAsString() : "";
        String idCard = b.has("idCard") ? b.get("idCard").getAsString() : "";
        String phone = b.has("phone") ? b.get("phone").getAsString() : "";
        String email = b.has("email") ? b.get("email").getAsString() : "";
        if (name.isEmpty()) return StandInServer.error(1, "请填写发票抬头");
        if (!idCard.matches("\\d{17}[\\dXx]")) return StandInServer.error(1, "身份证号格式不正确");
        if (!phone.matches("1\\d{10}")) return StandInServer.error(1, "手机号格式不正确");
        if (!email.isEmpty() && !email.contains("@")) return StandInServer.error(1, "邮箱格式不正确");
        return StandInServer.ok(true);
    }

    /** act=ValidtPayPwd: checks the pay password of the user named by userid. */
    static MockResponse validatePayPwd(Req req) {
        if (!"ValidtPayPwd".equals(req.param("act"))) return StandInServer.error(1, "未知操作");
        JsonObject user = req.store().find("users", "userId", String.valueOf(req.param("userid")));
        if (!PaymentEndpoints.hasPayPassword(user)) return StandInServer.error(1, "未设置支付密码");
        return PaymentEndpoints.payPasswordIs(user, req.param("payPwd"))
                ? StandInServer.ok("ok") : StandInServer.error(1, "支付密码错误");
    }

    /**
     * Creates an unpaid order of the cart lines in id (basket ids, comma separated) and takes them out of the
     * cart; data is {order: {id, price}}. A line over its product's stock gets data {refreshStockFlag: true}.
     */
    static MockResponse submit(Req req) {
        return withUser(req, user -> {
            String ids = req.param("id");
            String address = req.param("address");
            if (ids == null || ids.isEmpty()) return StandInServer.error(1, "请选择商品");
            if (address == null || address.isEmpty()) return StandInServer.error(1, "请选择收货地址");
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (String basketId : ids.split(",")) {
                JsonObject row;
                try {
                    row = cartItem(req.store(), id(user), Integer.parseInt(basketId.trim()));
                } catch (NumberFormatException e) {
                    row = null;
                }
                if (row == null) return StandInServer.error(1, "商品已不在购物车中");
                JsonObject p = req.store().find("products", "ppid", row.get("ppid").getAsString());
                if (row.get("count").getAsInt() > p.get("stock").getAsInt()) {
                    JsonObject refresh = new JsonObject();
                    refresh.addProperty("refreshStockFlag", true);
                    return StandInServer.json(envelope(refresh, p.get("name").getAsString() + " 库存不足"));
                }
                rows.add(row);
                total += row.get("price").getAsDouble() * row.get("count").getAsInt();
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", String.valueOf(nextId(req.store(), "orders", "orderId", 50001)));
            order.addProperty("userId", id(user));
            order.addProperty("business", "mine");
            order.addProperty("status", 0);
            order.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", total));
            order.addProperty("payRemainSeconds", 1800);
            order.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            order.addProperty("address", address);
            // the fields sent, an absent one left out
            for (String f : new String[]{"backup", "coupon", "distribution", "invoiceTitle", "invoiceIdCard", "invoiceContactMobile",
                    "invoiceReceivedEmail", "appointToShopTime", "store"}) {
                if (req.param(f) != null) order.addProperty(f, req.param(f));
            }
            JsonArray lines = new JsonArray();
            for (JsonObject row : rows) {
                req.store().remove("cartItems", row);
                JsonObject line = new JsonObject();
                line.add("ppid", row.get("ppid"));
                line.add("name", row.get("productName"));
                line.addProperty("price", String.format(Locale.ROOT, "%.2f", row.get("price").getAsDouble()));
                line.add("count", row.get("count"));
                lines.add(line);
            }
            order.add("products", lines);
            req.store().insert("orders", order);
            JsonObject brief = new JsonObject();
            brief.addProperty("id", order.get("orderId").getAsString());
            brief.addProperty("price", order.get("totalPrice").getAsString());
            JsonObject data = new JsonObject();
            data.add("order", brief);
            return StandInServer.ok(data);
        });
    }

    private static String envelope(JsonObject data, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", data);
        body.addProperty("msg", msg);
        body.addProperty("userMsg", msg);
        return body.toString();
    }

    private static JsonObject ownOrder(Req req, JsonObject user, String orderId) {
        JsonObject order = req.store().find("orders", "orderId", String.valueOf(orderId));
        return order != null && order.get("userId").getAsString().equals(id(user)) ? order : null;
    }

    /** Paid, shipped and received orders (OrderEndpoints' status 1 to 3) are paid. */
    static boolean paid(JsonObject order) {
        int status = order.get("status").getAsInt();
        return status >= 1 && status <= 3;
    }

    /** The pay state of one of the user's orders. */
    static MockResponse payState(Req req) {
        return withUser(req, user -> {
            JsonObject order = ownOrder(req, user, req.param("id"));
            if (order == null) return StandInServer.error(1, "订单不存在");
            boolean paid = paid(order);
            JsonObject data = new JsonObject();
            data.addProperty("paid", paid);
            data.addProperty("orderId", order.get("orderId").getAsString());
            data.addProperty("price", order.get("totalPrice").getAsString());
            data.addProperty("text", paid ? "支付成功" : "订单未支付");
            data.add("products", order.get("products"));
            return StandInServer.ok(data);
        });
    }

    /** A paid order has one gift lottery until it is drawn. */
    static MockResponse giftLottery(Req req) {
        return withUser(req, user -> {
            JsonObject order = ownOrder(req, user, req.param("orderId"));
            if (order == null || !paid(order) || order.has("prize")) {
                return StandInServer.error(1, "没有可参与的抽奖");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", "G" + order.get("orderId").getAsString());
            data.addProperty("gameCode", "pay-gift");
            data.addProperty("title", "支付有礼");
            return StandInServer.ok(data);
        });
    }

    /** Draws the order's gift lottery once: the prize follows the order's price. */
    static MockResponse draw(Req req) {
        if (req.param("staffId") != null) return LiveEndpoints.draw(req);
        return withUser(req, user -> {
            JsonObject order = ownOrder(req, user, req.param("orderId"));
            if (order == null || !paid(order) || order.has("prize")
                    || !("G" + order.get("orderId").getAsString()).equals(req.param("payGiftId"))) {
                return StandInServer.error(1, "抽奖机会已用完");
            }
            String prize = Double.parseDouble(order.get("totalPrice").getAsString()) >= 1000 ? "20 元优惠券" : "5 元优惠券";
            order.addProperty("prize", prize);
            JsonObject data = new JsonObject();
            data.addProperty("prizeName", prize);
            return StandInServer.ok(data);
        });
    }

    /** The delivery address of one of the user's orders. */
    static MockResponse orderAddress(Req req) {
        return withUser(req, user -> {
            JsonObject order = ownOrder(req, user, req.param("orderId"));
            JsonObject address = order == null ? null : ownAddress(req.store(), id(user), order.get("address").getAsString());
            return address == null ? StandInServer.error(1, "订单地址不存在") : StandInServer.ok(address);
        });
    }

    /** Moves one of the user's orders to another of the user's addresses (JSON orderId, address.id). */
    static MockResponse changeOrderAddress(Req req) {
        return withUser(req, user -> {
            JsonObject body = req.json();
            JsonObject order = ownOrder(req, user, body.has("orderId") ? body.get("orderId").getAsString() : null);
            JsonElement a = body.get("address");
            JsonObject address = order == null || a == null || !a.isJsonObject() || !a.getAsJsonObject().has("id") ? null
                    : ownAddress(req.store(), id(user), a.getAsJsonObject().get("id").getAsString());
            if (address == null) return StandInServer.error(1, "地址修改失败");
            order.addProperty("address", address.get("id").getAsString());
            return StandInServer.ok(address);
        });
    }

    private static List<JsonObject> addressesOf(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.all("addresses")) {
            if (a.get("userId").getAsString().equals(userId) && !a.has("deleted")) rows.add(a);
        }
        return rows;
    }

    private static JsonObject ownAddress(Store store, String userId, String id) {
        for (JsonObject a : addressesOf(store, userId)) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    /** id 0 adds an address, another id changes the user's address; name, phone and address are required. */
    static MockResponse editAddress(Req req) {
        return withUser(req, user -> {
            String name = req.param("name");
            String phone = req.param("phone");
            String address = req.param("address");
            if (name == null || name.isEmpty() || phone == null || !phone.matches("1\\d{10}")
                    || address == null || address.isEmpty()) {
                return StandInServer.error(1, "请填写收货人、手机号和地址");
            }
            int id = intParam(req, "id", 0);
            JsonObject row = id == 0 ? new JsonObject() : ownAddress(req.store(), id(user), String.valueOf(id));
            if (row == null) return StandInServer.error(1, "地址不存在");
            if (id == 0) {
                row.addProperty("id", nextId(req.store(), "addresses", "id", 1));
                row.addProperty("userId", id(user));
                req.store().insert("addresses", row);
            }
            row.addProperty("name", name);
            row.addProperty("phone", phone);
            row.addProperty("address", address);
            row.addProperty("cityId", intParam(req, "cityId", 0));
            return StandInServer.ok(addressesOf(req.store(), id(user)));
        });
    }
}
