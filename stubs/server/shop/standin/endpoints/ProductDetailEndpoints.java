package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the product page (part of the stand-in backend): the page's show-config, first screen,
 * static, per-city and uncached parts of a product (the uncached one records it in the browsing history), its
 * similar products, and favourites; its skus, introduction
 * pages, promotion coupons, store and address stock, recommended coupon, flash sale (rush record and buy), arrival
 * reminder, customer service link and the user's order habit. The goods are the
 * store's "products" (server-data.json); product-data.json adds the page parts of some ("productDetails", by
 * ppid) and the show-config. A favourite is a row {id, userId, ppid} of "favourites" while it is kept (rows of
 * MemberEndpoints' shape, see favourite). Adding to the cart is CartEndpoints' job.
 */
public class ProductDetailEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";

    @Override
    public void register(StandInServer server) {
        OrderEndpoints.seed(server.store(), "/product-data.json");
        server.register(API + "sc/products/getShowConfig", req -> StandInServer.ok(req.store().all("showConfig")));
        server.register(API + "nc/products/getFirstScreen/v1", req -> withProduct(req, ProductDetailEndpoints::firstScreen));
        server.register(API + "sc/products/getDetailStatic/v3", req -> withProduct(req, ProductDetailEndpoints::detailStatic));
        server.register(API + "cc/products/productCityDetail/v4", req -> withProduct(req, ProductDetailEndpoints::cityDetail));
        server.register(API + "nc/products/getDetailNotCache/v1", req -> withProduct(req, ProductDetailEndpoints::noCache));
        server.register(API + "products/collectGoods/v1", ProductDetailEndpoints::collect);
        server.register(API + "tmpBasket/buy/direct/v1", CartEndpoints::add);
        server.register(API + "nocache/recommend/waterfallFlow/products/v1", req -> withProduct(req, ProductDetailEndpoints::waterfall));
        server.register(API + "cc/products/detailIntroduction/v2", req -> withProduct(req, (r, good, page) -> introduction(good)));
        server.register(API + "products/getSkus/v1", req -> withProduct(req, (r, good, page) ->
                briefs(r.store(), page.has("skus") ? page.getAsJsonArray("skus") : single(good.get("ppid")))));
        server.register(API + "nc/products/getProductPromotionCoupons/v1", ProductDetailEndpoints::promotionCoupons);
        server.register(API + "nc/products/getShopStock/v2", req -> withProduct(req, ProductDetailEndpoints::shopStock));
        server.register(API + "nc/products/getShopStock/logistics/v2", ProductDetailEndpoints::logistics);
        server.register(API + "querecord/addDepositRemind/v1", req -> MemberEndpoints.signedIn(req, user -> {
            JsonObject good = good(req.store(), req.param("ppid"));
            return good == null ? StandInServer.error(5001, "商品不存在")
                    : StandInServer.ok(java.util.Collections.singletonMap("id", once(req.store(), "depositReminds", user, good.get("ppid").getAsString())));
        }));
        server.register(API + "youhuima/getRecommendCoupon/v1", ProductDetailEndpoints::recommendCoupon);
        server.register(API + "rushSale/rush/v2", req -> rush(req, false));
        server.register(API + "rushSale/rush/v3", req -> rush(req, true));
        // The customer service of a product: the chat route with the product.
        server.register(API + "yunWuVip/getCS/v1", req -> MemberEndpoints.signedIn(req, user -> good(req.store(), req.param("ppid")) == null
                ? StandInServer.error(5001, "商品不存在")
                : StandInServer.ok("chat?ppid=" + req.param("ppid"))));
        server.register(API + "order/changeOrderHabit/v1", ProductDetailEndpoints::orderHabit);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The user's row of the ppid in the collection (made the first time); answers its id. */
    private static String once(Store store, String collection, JsonObject user, String ppid) {
        String userId = user.get("userId").getAsString();
        for (JsonObject r : TopicEndpoints.rows(store, collection, "userId", userId)) {
            if (r.get("ppid").getAsString().equals(ppid)) return r.get("id").getAsString();
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", collection + "-" + (store.all(collection).size() + 1));
        row.addProperty("userId", userId);
        row.addProperty("ppid", ppid);
        return store.insert(collection, row).get("id").getAsString();
    }

    /** The image-text and after-sale pages of the good. */
    private static JsonObject introduction(JsonObject good) {
        JsonObject data = new JsonObject();
        String base = "https://m.shop.example/product/" + good.get("ppid").getAsString();
        data.addProperty("introduction", base + "/introduction");
        data.addProperty("afterService", base + "/afterService");
        return data;
    }

    /**
     * The coupons of the promotions (ids in promotionIds; the pages' promotions name theirs, rows of
     * "memberCoupons"), each marked received when the user holds one.
     */
    private static MockResponse promotionCoupons(Req req) {
        List<String> ids = java.util.Arrays.asList(String.valueOf(req.param("promotionIds")).split(","));
        JsonObject user = req.user();
        JsonArray groups = new JsonArray();
        for (JsonObject page : req.store().all("productDetails")) {
            if (!page.has("promotions")) continue;
            for (JsonElement e : page.getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                if (!promotion.has("id") || !ids.contains(promotion.get("id").getAsString())) continue;
                JsonArray coupons = new JsonArray();
                for (JsonElement id : promotion.has("coupons") ? promotion.getAsJsonArray("coupons") : new JsonArray()) {
                    JsonObject coupon = req.store().find("memberCoupons", "id", id.getAsString());
                    if (coupon == null) continue;
                    JsonObject row = new JsonObject();
                    row.add("id", coupon.get("id"));
                    row.add("title", coupon.get("name"));
                    row.addProperty("isUserReceive", user != null && MemberEndpoints.received(req, user, id.getAsString()));
                    coupons.add(row);
                }
                JsonObject group = new JsonObject();
                group.add("title", promotion.get("title"));
                group.add("couponList", coupons);
                groups.add(group);
            }
        }
        return StandInServer.ok(groups);
    }

    /** The good's stock in a store (its "storeStock" row). */
    private static int storeCount(Store store, String ppid, String storeId) {
        for (JsonObject r : TopicEndpoints.rows(store, "storeStock", "ppid", ppid)) {
            if (r.get("storeId").getAsString().equals(storeId)) return r.get("count").getAsInt();
        }
        return 0;
    }

    /** A store as the store floor shows it, with the good's stock there; logistics adds when it can be picked up. */
    private static JsonObject shop(Store store, JsonObject s, String ppid, boolean logistics) {
        int count = storeCount(store, ppid, s.get("id").getAsString());
        JsonObject info = store.find("storeInfo", "storeId", s.get("id").getAsString());
        JsonObject row = new JsonObject();
        row.add("id", s.get("id"));
        row.add("name", s.get("name"));
        row.addProperty("status", count > 0 ? 1 : 3);
        row.addProperty("statusText", count > 0 ? "有货" : "无货");
        if (logistics) row.addProperty("stockText", count > 0 ? "现货，今天可取" : "调货，预计3天可取");
        if (info != null) row.add("openTime", info.get("hours"));
        return row;
    }

    /**
     * The stores of the asked city (cityId, as the uncached answer reads it) with the good's stock in each, and
     * for a signed-in user the stock at each of his addresses (the city's stock).
     */
    private static JsonObject shopStock(Req req, JsonObject good, JsonObject page) {
        JsonObject city = area(req.store(), req.param("cityId"));
        String ppid = good.get("ppid").getAsString();
        JsonArray list = new JsonArray(), addresses = new JsonArray();
        for (JsonObject s : req.store().all("stores")) {
            if (cityOf(s.get("cityId").getAsString()).equals(city.get("cityId").getAsString())) list.add(shop(req.store(), s, ppid, false));
        }
        JsonObject user = req.user();
        int count = stockIn(good, city.get("cityId").getAsString());
        for (JsonObject a : user == null ? new java.util.ArrayList<JsonObject>()
                : TopicEndpoints.rows(req.store(), "addresses", "userId", user.get("userId").getAsString())) {
            if (a.has("deleted")) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", a.get("id").getAsString());
            row.add("address", a.get("address"));
            row.add("cityName", city.get("cityName"));
            row.addProperty("status", count > 0 ? 1 : 3);
            row.addProperty("stockText", count > 0 ? "现货" : "无货");
            addresses.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("addressStock", addresses);
        return data;
    }

    /** The stores of areaIds (a JSON body with ppid) with the good's stock and when it can be picked up there. */
    private static MockResponse logistics(Req req) {
        JsonObject body = req.json();
        if (good(req.store(), req.param("ppid")) == null) return StandInServer.error(5001, "商品不存在");
        JsonArray rows = new JsonArray();
        for (JsonElement id : body.has("areaIds") ? body.getAsJsonArray("areaIds") : new JsonArray()) {
            JsonObject s = req.store().find("stores", "id", id.getAsString());
            if (s != null) rows.add(shop(req.store(), s, req.param("ppid"), true));
        }
        return StandInServer.ok(rows);
    }

    /** The coupon recommended in the category cid (or its parent), unless the user holds one of its rule already. */
    private static MockResponse recommendCoupon(Req req) {
        String cid = String.valueOf(req.param("cid"));
        JsonObject user = req.user();
        for (JsonObject c : req.store().all("recommendCoupons")) {
            String of = c.get("cid").getAsString();
            if (!of.equals(cid) && !(cid.length() > 1 && of.equals(cid.substring(0, cid.length() - 1)))) continue;
            if (user == null || !MemberEndpoints.received(req, user, c.get("ruleCode").getAsString())) return StandInServer.ok(TopicEndpoints.pick(c, "ruleCode", "title", "content"));
        }
        return StandInServer.error(1, "暂无可领的优惠券");
    }

    /**
     * The flash sale of the good id: v2 keeps the user's rush record (the sale not started yet), v3 buys buyNum of
     * it while the sale runs (at most its limit), a line of the user's cart whose basket id is the answer.
     */
    private static MockResponse rush(Req req, boolean buy) {
        return MemberEndpoints.signedIn(req, user -> {
            JsonObject good = good(req.store(), req.param("id"));
            JsonObject page = good == null ? null : req.store().find("productDetails", "ppid", good.get("ppid").getAsString());
            if (page == null || !page.has("limitbuy")) return StandInServer.error(1, "该商品没有抢购活动");
            int status = page.getAsJsonObject("limitbuy").get("statusCode").getAsInt();
            String ppid = good.get("ppid").getAsString();
            if (!buy) return status == 1 ? StandInServer.ok(once(req.store(), "rushRecords", user, ppid)) : StandInServer.error(1, "抢购已开始");
            if (status != 2) return StandInServer.error(1, "抢购尚未开始");
            int count = Integer.parseInt(req.param("buyNum"));
            if (count < 1 || good.has("limit") && count > good.get("limit").getAsInt()) return StandInServer.error(1, "超出限购数量");
            int next = 1;
            for (JsonObject r : req.store().all("cartItems")) next = Math.max(next, r.get("basketId").getAsInt() + 1);
            JsonObject row = new JsonObject();
            row.addProperty("ppid", ppid);
            row.add("productName", good.get("name"));
            row.addProperty("price", good.get("price").getAsDouble());
            row.addProperty("basketId", next);
            row.add("userId", user.get("userId"));
            row.addProperty("count", count);
            row.addProperty("defaultSelected", true);
            req.store().insert("cartItems", row);
            return StandInServer.ok(String.valueOf(next));
        });
    }

    /** Keeps the user's way of getting orders (a JSON body: distribution, address, store), one row a user. */
    private static MockResponse orderHabit(Req req) {
        return MemberEndpoints.signedIn(req, user -> {
            JsonObject habit = req.store().find("orderHabits", "userId", user.get("userId").getAsString());
            if (habit == null) habit = req.store().insert("orderHabits", new JsonObject());
            habit.add("userId", user.get("userId"));
            for (String key : new String[]{"distribution", "address", "store"}) habit.addProperty(key, req.param(key));
            return StandInServer.ok("已保存");
        });
    }

    /** The good of the ppid (a row of the store's "products", the goods every handler reads), or null. */
    static JsonObject good(Store store, String ppid) {
        return ppid == null ? null : store.find("products", "ppid", ppid.trim());
    }

    /** A good as lists show it: ppid, name, price and picture. */
    static JsonObject brief(JsonObject good) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"ppid", "name", "price", "imagePath"}) if (good.has(key)) row.add(key, good.get(key));
        return row;
    }

    /** The briefs of the goods of the ppids (unknown ones left out). */
    static JsonArray briefs(Store store, JsonArray ppids) {
        JsonArray rows = new JsonArray();
        for (JsonElement ppid : ppids) {
            JsonObject good = good(store, ppid.getAsString());
            if (good != null) rows.add(brief(good));
        }
        return rows;
    }

    private interface Answer {
        Object of(Req req, JsonObject good, JsonObject page);
    }

    /** The good the request's ppid names with its page parts (none: an empty row), or the error envelope. */
    private static MockResponse withProduct(Req req, Answer answer) {
        JsonObject good = good(req.store(), req.param("ppid"));
        if (good == null) return StandInServer.error(5001, "商品不存在");
        JsonObject page = req.store().find("productDetails", "ppid", good.get("ppid").getAsString());
        return StandInServer.ok(answer.of(req, good, page == null ? new JsonObject() : page));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) if (from.has(key)) to.add(key, from.get(key));
    }

    /** Phones (category 2 and its sub-categories) show the brief params. */
    private static boolean isMobile(JsonObject good) {
        int cate = good.has("cate") ? good.get("cate").getAsInt() : 0;
        return cate == 2 || cate / 10 == 2;
    }

    private static JsonObject firstScreen(Req req, JsonObject good, JsonObject page) {
        JsonObject data = new JsonObject();
        data.add("name", good.get("name"));
        if (good.has("cate")) data.add("cid", good.get("cate"));
        data.addProperty("isMobile", isMobile(good));
        copy(page, data, "promotions", "profile", "rank", "params", "instalment", "productAd", "dynamicAdSlot",
                "pointExchangeCoupon", "reminder", "tradeIn");
        return data;
    }

    /** The warranty and repair quotation, and the first reviews of the good (the reviews screen's rows, most up-voted first). */
    private static JsonObject detailStatic(Req req, JsonObject good, JsonObject page) {
        JsonObject data = new JsonObject();
        List<JsonObject> reviews = req.store().all("reviews");
        reviews.removeIf(r -> !r.get("ppid").getAsString().equals(good.get("ppid").getAsString()));
        reviews.sort((a, b) -> b.get("upVote").getAsInt() - a.get("upVote").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonObject r : reviews.subList(0, Math.min(2, reviews.size()))) {
            JsonObject c = new JsonObject();
            copy(r, c, "id", "userName", "content", "stars");
            c.addProperty("isGoodComment", "1".equals(r.get("tag").getAsString()));
            c.add("pictures", r.has("pictures") ? r.get("pictures") : new JsonArray());
            list.add(c);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("totalText", String.valueOf(reviews.size()));
        comment.add("list", list);
        data.add("comment", comment);
        copy(page, data, "afterSaleWarranty", "maintenanceQuotationBO");
        return data;
    }

    /** The accessories (goods of the page's accessory ppids) and the trade-in. */
    private static JsonObject cityDetail(Req req, JsonObject good, JsonObject page) {
        JsonObject data = new JsonObject();
        if (page.has("accessories")) {
            JsonObject accessories = new JsonObject();
            accessories.add("link", page.getAsJsonObject("accessories").get("link"));
            JsonArray list = new JsonArray();
            for (JsonElement e : briefs(req.store(), page.getAsJsonObject("accessories").getAsJsonArray("ppids"))) {
                JsonObject sku = e.getAsJsonObject(), row = new JsonObject();
                copy(sku, row, "ppid", "name");
                row.add("sku", single(sku));
                list.add(row);
            }
            accessories.add("list", list);
            data.add("accessories", accessories);
        }
        copy(page, data, "tradeIn");
        // The packages the good is sold in (rows of "packages"): their group id, name, price and goods.
        JsonArray packages = new JsonArray();
        for (JsonObject p : TopicEndpoints.rows(req.store(), "packages", "ppid", good.get("ppid").getAsString())) {
            JsonObject group = TopicEndpoints.pick(p, "name", "price", "ppids");
            group.add("groupId", p.get("id"));
            packages.add(group);
        }
        data.add("packages", packages);
        return data;
    }

    /** The city of an area id: a county's (six digits) is its first four and "00". */
    static String cityOf(String areaId) {
        return areaId.length() == 6 ? areaId.substring(0, 4) + "00" : areaId;
    }

    /**
     * The area of cityId in the store's area tree (a county: its city); an unknown or empty id is the first hot
     * city. Answers {provinceName, cityName, countyName, cityId}.
     */
    static JsonObject area(Store store, String cityId) {
        String id = cityId == null ? "" : cityOf(cityId);
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject province : store.all("areaTree")) {
                for (JsonElement c : province.getAsJsonArray("children")) {
                    JsonObject city = c.getAsJsonObject();
                    if (!city.get("id").getAsString().equals(id)) continue;
                    JsonObject area = new JsonObject();
                    area.add("provinceName", province.get("name"));
                    area.add("cityName", city.get("name"));
                    area.addProperty("countyName", "");
                    area.addProperty("cityId", id);
                    return area;
                }
            }
            id = store.all("hotCities").isEmpty() ? "" : store.all("hotCities").get(0).get("cityId").getAsString();
        }
        JsonObject none = new JsonObject();
        for (String key : new String[]{"provinceName", "cityName", "countyName", "cityId"}) none.addProperty(key, "");
        return none;
    }

    /** The good's stock in the city (its stockByCity; a good without one has its stock everywhere). */
    static int stockIn(JsonObject good, String cityId) {
        if (!good.has("stockByCity")) return good.get("stock").getAsInt();
        JsonElement n = good.getAsJsonObject("stockByCity").get(cityId);
        return n == null ? 0 : n.getAsInt();
    }

    /**
     * Price (market and member price too) and the stock of the asked city with its names (status 1 in stock,
     * 3 sold out), with the flash sale, booking, repair stations and member tag of the page if any.
     */
    private static JsonObject noCache(Req req, JsonObject good, JsonObject page) {
        viewed(req, good);
        JsonObject data = new JsonObject();
        copy(good, data, "price", "marketPrice");
        if (good.has("specialPrice")) {
            JsonObject special = new JsonObject();
            special.add("specialPrice", good.get("specialPrice"));
            data.add("specialPrice", special);
        }
        JsonObject cityStock = area(req.store(), req.param("cityId"));
        int count = stockIn(good, cityStock.remove("cityId").getAsString());
        cityStock.addProperty("status", count > 0 ? 1 : 3);
        cityStock.addProperty("statusText", count > 0 ? "现货" : "无货");
        // A product to be booked: its city stock says so, with the booking texts.
        if (page.has("booking")) {
            cityStock.addProperty("isAppointment", true);
            page.getAsJsonObject("booking").entrySet().forEach(e -> cityStock.add(e.getKey(), e.getValue()));
        }
        // A product sold on deposit: its deposit state (isDeposit, the bookings so far).
        if (page.has("deposit")) page.getAsJsonObject("deposit").entrySet().forEach(e -> cityStock.add(e.getKey(), e.getValue()));
        data.add("cityStock", cityStock);
        data.add("secondHand", secondHand(req.store(), good, req.param("cityId")));
        copy(page, data, "limitbuy", "maintainStation", "brandServiceBo2", "memberDiscountTag");
        return data;
    }

    /** The used goods of the good (second-hand goods named "二手 " and its name) in stock in the city. */
    private static JsonObject secondHand(Store store, JsonObject good, String cityId) {
        String city = area(store, cityId).get("cityId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject used : TopicEndpoints.rows(store, "products", "searchType", "3")) {
            if (!used.get("name").getAsString().equals("二手 " + good.get("name").getAsString()) || stockIn(used, city) == 0) continue;
            JsonObject row = new JsonObject();
            row.add("title", used.get("name"));
            row.add("price", used.get("price"));
            row.addProperty("link", "https://m.shop.example/product/" + used.get("ppid").getAsString() + ".html");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "二手良品");
        data.add("list", list);
        return data;
    }

    /** The similar products, two a page (page from 1). */
    private static JsonObject waterfall(Req req, JsonObject good, JsonObject page) {
        int p = Math.max(1, Integer.parseInt(req.param("page") == null ? "1" : req.param("page")));
        JsonArray all = page.has("recommend") ? page.getAsJsonArray("recommend") : new JsonArray(), records = new JsonArray();
        for (int i = (p - 1) * 2; i < Math.min(all.size(), p * 2); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("ppid", all.get(i).getAsString());
            records.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", p);
        data.add("records", records);
        return data;
    }

    /** The user's favourite row of the ppid, or null. */
    static JsonObject favourite(Store store, String userId, String ppid) {
        for (JsonObject r : store.all("favourites")) {
            if (r.get("userId").getAsString().equals(userId) && r.get("ppid").getAsString().equals(ppid)) return r;
        }
        return null;
    }

    /** Keeps the ppid among the user's favourites (one row a ppid: {id, userId, ppid}). */
    static JsonObject keep(Store store, String userId, String ppid) {
        JsonObject row = favourite(store, userId, ppid);
        if (row != null) return row;
        row = new JsonObject();
        row.addProperty("id", "c" + ppid);
        row.addProperty("userId", userId);
        row.addProperty("ppid", ppid);
        return store.insert("favourites", row);
    }

    /**
     * Puts the good first in the signed-in user's browsing history (MemberEndpoints' "histories" rows {id, userId,
     * ppid}, most recent first), once: the page asks for its uncached part each time it opens.
     */
    private static void viewed(Req req, JsonObject good) {
        JsonObject user = req.user();
        if (user == null) return;
        String userId = user.get("userId").getAsString(), ppid = good.get("ppid").getAsString();
        List<JsonObject> rows = MemberEndpoints.rowsOf(req, "histories", user);
        JsonObject row = null;
        for (JsonObject r : rows) if (r.get("ppid").getAsString().equals(ppid)) row = r;
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("id", "h" + ppid);
            row.addProperty("ppid", ppid);
        }
        rows.remove(row);
        rows.add(0, row);
        req.store().remove("histories", r -> userId.equals(r.get("userId").getAsString()));
        for (JsonObject r : rows) req.store().insert("histories", r);
    }

    /** Toggles the user's favourite of each ppid sent; data is collect = whether the first one is now kept. */
    static MockResponse collect(Req req) {
        JsonObject user = req.user();
        String ppids = req.param("ppids");
        if (user == null) return StandInServer.error(1000, "请先登录");
        if (ppids == null || ppids.isEmpty()) return StandInServer.error(1, "ppids is required");
        String userId = user.get("userId").getAsString();
        Boolean first = null;
        for (String ppid : ppids.split(",")) {
            JsonObject row = favourite(req.store(), userId, ppid);
            if (row == null) keep(req.store(), userId, ppid);
            else req.store().remove("favourites", row);
            if (first == null) first = row == null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("collect", first);
        return StandInServer.ok(data);
    }
}
