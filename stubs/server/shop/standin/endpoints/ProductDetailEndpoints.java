package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the product page (part of the stand-in backend), seeded from product-data.json: the
 * page's show-config, first screen, static, per-city and uncached parts of a product, its recommendations,
 * and favourites, kept per user in the collection "favourites" (rows userId, ppid, kept). Adding to the cart is CartEndpoints' job.
 */
public class ProductDetailEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";
    private JsonObject seed;

    @Override
    public void register(StandInServer server) {
        seed = JsonParser.parseReader(new InputStreamReader(ProductDetailEndpoints.class
                .getResourceAsStream("/product-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.register(API + "sc/products/getShowConfig", req -> StandInServer.ok(seed.get("showConfig")));
        server.register(API + "nc/products/getFirstScreen/v1", req -> withProduct(req, this::firstScreen));
        server.register(API + "sc/products/getDetailStatic/v3", req -> withProduct(req, this::detailStatic));
        server.register(API + "cc/products/productCityDetail/v4", req -> withProduct(req, this::cityDetail));
        server.register(API + "nc/products/getDetailNotCache/v1", req -> withProduct(req, p -> noCache(req, p)));
        server.register(API + "nocache/recommendProducts/v1", req -> withProduct(req, this::recommend));
        server.register(API + "products/collectGoods/v1", ProductDetailEndpoints::collect);
        server.register(API + "tmpBasket/buy/direct/v1", CartEndpoints::add);
        server.register(API + "nocache/recommend/waterfallFlow/products/v1", req -> withProduct(req, p -> waterfall(req, p)));
    }

    private interface Answer {
        Object of(JsonObject product);
    }

    /** The seeded product the request's ppid names, or the error envelope. */
    private MockResponse withProduct(Req req, Answer answer) {
        String ppid = req.param("ppid");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ppid").getAsString().equals(ppid)) return StandInServer.ok(answer.of(p));
            for (JsonElement sku : p.getAsJsonArray("skus")) {
                if (sku.getAsJsonObject().get("ppid").getAsString().equals(ppid)) return StandInServer.ok(answer.of(p));
            }
        }
        return StandInServer.error(5001, "商品不存在");
    }

    private JsonObject firstScreen(JsonObject p) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"promotions", "profile", "rank", "params", "isMobile", "instalment"}) {
            if (p.has(key)) data.add(key, p.get(key));
        }
        return data;
    }

    private JsonObject detailStatic(JsonObject p) {
        JsonObject data = new JsonObject();
        data.add("comment", p.get("comment"));
        if (p.has("afterSaleWarranty")) data.add("afterSaleWarranty", p.get("afterSaleWarranty"));
        return data;
    }

    private JsonObject cityDetail(JsonObject p) {
        JsonObject data = new JsonObject();
        if (p.has("accessories")) data.add("accessories", p.get("accessories"));
        return data;
    }

    /** Price and the stock of the asked city (status 1 in stock, 3 sold out), with the flash sale and booking if any. */
    private JsonObject noCache(Req req, JsonObject p) {
        JsonObject data = new JsonObject();
        data.add("price", p.get("price"));
        JsonObject stock = p.getAsJsonObject("stock");
        String cityId = req.param("cityId");
        int count = cityId != null && stock.has(cityId) ? stock.get(cityId).getAsInt() : 0;
        JsonObject cityStock = new JsonObject();
        cityStock.addProperty("status", count > 0 ? 1 : 3);
        cityStock.addProperty("statusText", count > 0 ? "现货" : "无货");
        // A product to be booked: its city stock says so, with the booking texts.
        if (p.has("booking")) {
            cityStock.addProperty("isAppointment", true);
            p.getAsJsonObject("booking").entrySet().forEach(e -> cityStock.add(e.getKey(), e.getValue()));
        }
        data.add("cityStock", cityStock);
        if (p.has("limitbuy")) data.add("limitbuy", p.get("limitbuy"));
        return data;
    }

    /** The similar products, two a page (page from 1). */
    private JsonObject waterfall(Req req, JsonObject p) {
        int page = Math.max(1, Integer.parseInt(req.param("page") == null ? "1" : req.param("page")));
        JsonArray all = p.getAsJsonArray("recommend"), records = new JsonArray();
        for (int i = (page - 1) * 2; i < Math.min(all.size(), page * 2); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("ppid", all.get(i).getAsJsonObject().get("ppid").getAsString());
            records.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("current", page);
        data.add("records", records);
        return data;
    }

    private JsonObject recommend(JsonObject p) {
        JsonObject data = new JsonObject();
        data.addProperty("isOver", true);
        data.add("list", p.get("recommend"));
        return data;
    }

    /** Toggles the user's favourite of each ppid sent; data is collect = whether the first one is now kept. */
    static MockResponse collect(Req req) {
        JsonObject user = req.user();
        String ppids = req.param("ppids");
        if (user == null) return StandInServer.error(1000, "请先登录");
        if (ppids == null || ppids.isEmpty()) return StandInServer.error(1, "ppids is required");
        boolean first = true, kept = false;
        for (String ppid : ppids.split(",")) {
            String userId = user.get("userId").getAsString();
            JsonObject row = null;
            for (JsonObject r : req.store().all("favourites")) {
                if (r.get("userId").getAsString().equals(userId) && r.get("ppid").getAsString().equals(ppid)) row = r;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("ppid", ppid);
                row.addProperty("kept", false);
                req.store().insert("favourites", row);
            }
            boolean nowKept = !row.get("kept").getAsBoolean();
            row.addProperty("kept", nowKept);
            if (first) kept = nowKept;
            first = false;
        }
        JsonObject data = new JsonObject();
        data.addProperty("collect", kept);
        return StandInServer.ok(data);
    }
}
