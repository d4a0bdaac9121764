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
 * static, per-city and uncached parts of a product, its similar products, and favourites. The goods are the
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
            c.add("pictures", new JsonArray());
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
                JsonArray skus = new JsonArray();
                skus.add(sku);
                row.add("sku", skus);
                list.add(row);
            }
            accessories.add("list", list);
            data.add("accessories", accessories);
        }
        copy(page, data, "tradeIn");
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
        data.add("cityStock", cityStock);
        copy(page, data, "limitbuy", "maintainStation", "brandServiceBo2", "memberDiscountTag");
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
