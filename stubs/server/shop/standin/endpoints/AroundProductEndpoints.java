/*
 * Registers handlers on the server that answer from the shared Store, first seeding it from
 * around-data.json, but only when the store holds no reviews yet. Handlers of the staff view go
 * through staff(), which refuses a request unless its user is signed in and has a row in "staff".
 * Paged answers compute totalPage as a rounded-up division and clamp the subList bounds, so a page
 * past the end gives an empty list. Bookings give each reservation of the user an id the first
 * time they are listed, one above the highest id already given.
 */
package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints around the product page (part of the stand-in backend): reviews with tags, paging and
 * up-votes, their replies, price trends, the user's bookings (the rows CoreEndpoints' reservation writes),
 * the staff view's stock, packages and lost-sale registrations, and the demo-phone kiosk (device check, goods,
 * details, price, images, click and view records). Seeded from around-data.json into the store; products and
 * stores are CoreEndpoints' rows.
 */
public class AroundProductEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";
    private static final String[] COLLECTIONS = {"reviewTags", "reviews", "replies", "priceTrends", "costPrices",
            "storeStock", "transfers", "giftStock", "packages", "lostTags", "demoDevices", "demoPhones"};

    @Override
    public void register(StandInServer server) {
        seed(server.store());
        server.register(API + "nc/products/proComments/v2", AroundProductEndpoints::reviews);
        server.register(API + "reviews/upVote/v1", AroundProductEndpoints::upVote);
        server.register(API + "reviews/getByReviewId/v2", AroundProductEndpoints::replies);
        server.register(API + "reviews/commitReply/v1", AroundProductEndpoints::commitReply);
        server.register(API + "reviews/getByReviewReplyId/v1", AroundProductEndpoints::reply);
        server.register(API + "cc/products/productPriceTrend/v1", AroundProductEndpoints::priceTrend);
        server.register(API + "products/myBooking/v1", AroundProductEndpoints::bookings);
        server.register(API + "products/delMyBooking/v1", AroundProductEndpoints::deleteBooking);
        server.register(API + "nc/products/getStaffMode/v1", AroundProductEndpoints::staffMode);
        server.register(API + "nc/products/getStaffMode/getCostPrice/v1", AroundProductEndpoints::costPrice);
        server.register(API + "nc/products/getStaffMode/stock/v1", AroundProductEndpoints::storeStock);
        server.register(API + "nc/products/getStaffMode/transferDetails/v1", AroundProductEndpoints::transfers);
        server.register(API + "nc/products/getStaffMode/wholeStock/v2", AroundProductEndpoints::wholeStock);
        server.register(API + "nc/staffMode/giftStock/v1", req -> staff(req, () -> {
            List<JsonObject> gifts = new ArrayList<>();
            for (JsonObject g : rows(req.store(), "giftStock", "storeId", req.param("areaId"))) {
                JsonObject row = g.deepCopy();
                row.add("name", ProductDetailEndpoints.good(req.store(), g.get("ppid").getAsString()).get("name"));
                gifts.add(row);
            }
            return StandInServer.ok(gifts);
        }));
        server.register(API + "nc/staffMode/productPackage/v1", req -> staff(req, () ->
                StandInServer.ok(row("list", rows(req.store(), "packages", "ppid", req.param("ppid"))))));
        server.register(API + "nc/staffMode/lostTags/v1", req -> staff(req, () ->
                StandInServer.ok(row("list", req.store().all("lostTags")))));
        server.register(API + "nc/staffMode/addLostRegister/v1", AroundProductEndpoints::addLostRegister);
        server.register("/webView/webapi.aspx", AroundProductEndpoints::webApi);
        server.register("/webView/webApi.aspx", AroundProductEndpoints::webApi);
        server.register(API + "products/goodsInfoApp/v1", AroundProductEndpoints::goodsInfo);
        server.register(API + "product/demoPhone/detail/v1", req -> demoPhone(req, AroundProductEndpoints::demoDetail));
        server.register(API + "product/demoPhone/price/v1", req -> demoPhone(req, AroundProductEndpoints::demoPrice));
        server.register(API + "product/demoPhone/image/v1", req -> demoPhone(req, p -> row("images", p.get("images"))));
        server.register(API + "products/saveProductClick/v1", AroundProductEndpoints::saveClick);
        server.register("/app/3_0/ProductHandler.ashx", AroundProductEndpoints::viewProduct);
    }

    private static void seed(Store store) {
        if (!store.all("reviews").isEmpty()) return;
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(AroundProductEndpoints.class
                .getResourceAsStream("/around-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : COLLECTIONS) {
            for (JsonElement e : seed.getAsJsonArray(name)) store.insert(name, e.getAsJsonObject());
        }
        // enough plain reviews for more than one page of 20
        JsonObject fill = seed.getAsJsonObject("reviewFill");
        for (int i = 1; i <= fill.get("count").getAsInt(); i++) {
            store.insert("reviews", row("id", "f" + i, "ppid", fill.get("ppid").getAsInt(), "tag", fill.get("tag").getAsString(),
                    "userName", "User " + i, "content", fill.get("content").getAsString() + " " + i,
                    "stars", fill.get("stars").getAsInt(), "upVote", 0, "time", "2026-10-" + (10 + i % 20)));
        }
        // a staff member (CoreEndpoints' staff row 801) who can sign in
        store.insert("users", row("userId", "801", "userName", "ada", "level", 1));
        store.insert("ads", row("id", "1202490886849654786", "title", "Review and win a coupon", "link", "https://m.shop.example/comment-gift"));
    }

    // ---- reviews and replies

    /** A page of a product's reviews: type "0" all or a tag code, hasContent 1 only those with text, sortByTime 1 newest first. */
    private static MockResponse reviews(Req req) {
        String ppid = req.param("productId");
        String type = req.param("type");
        boolean withText = "1".equals(req.param("hasContent"));
        List<JsonObject> all = rows(req.store(), "reviews", "ppid", ppid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : all) {
            if (type != null && !"0".equals(type) && !type.equals(r.get("tag").getAsString())) continue;
            if (withText && r.get("content").getAsString().isEmpty()) continue;
            list.add(r);
        }
        list.sort("1".equals(req.param("sortByTime"))
                ? Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed()
                : Comparator.comparing((JsonObject r) -> r.get("upVote").getAsInt()).reversed());
        int page = Math.max(1, intParam(req, "page", 1));
        int size = Math.max(1, intParam(req, "pageSize", 20));
        JsonArray tags = new JsonArray();
        for (JsonObject tag : req.store().all("reviewTags")) {
            JsonObject t = tag.deepCopy();
            t.addProperty("count", rows(req.store(), "reviews", "tag", tag.get("code").getAsString()).stream()
                    .filter(r -> r.get("ppid").getAsString().equals(ppid)).count());
            tags.add(t);
        }
        return StandInServer.ok(row("currentPage", page, "totalPage", (list.size() + size - 1) / size, "tags", tags,
                "list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))));
    }

    /** Adds one up-vote to a review or reply; data is its new count. */
    private static MockResponse upVote(Req req) {
        JsonObject r = req.store().find("reviews", "id", req.param("id"));
        if (r == null) r = req.store().find("replies", "id", req.param("id"));
        if (r == null) return StandInServer.error(1, "评价不存在");
        int votes = (r.has("upVote") ? r.get("upVote").getAsInt() : 0) + 1;
        r.addProperty("upVote", votes);
        return StandInServer.ok(String.valueOf(votes));
    }

    private static MockResponse replies(Req req) {
        JsonObject review = req.store().find("reviews", "id", req.param("id"));
        if (review == null) return StandInServer.error(1, "评价不存在");
        List<JsonObject> list = rows(req.store(), "replies", "reviewId", req.param("id"));
        int page = Math.max(1, intParam(req, "page", 1));
        int size = Math.max(1, intParam(req, "pageSize", 20));
        JsonObject replies = row("currentPage", page, "totalPage", (list.size() + size - 1) / size,
                "list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        return StandInServer.ok(row("content", review.get("content").getAsString(), "reviewReply", replies));
    }

    private static MockResponse commitReply(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        if (req.store().find("reviews", "id", req.param("id")) == null) return StandInServer.error(1, "评价不存在");
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return StandInServer.error(1, "请输入回复内容");
        JsonObject reply = row("id", "p" + (req.store().all("replies").size() + 1), "reviewId", req.param("id"),
                "userName", user.get("userName") != null ? user.get("userName").getAsString() : user.get("userId").getAsString(),
                "content", content.trim());
        return StandInServer.ok(req.store().insert("replies", reply));
    }

    private static MockResponse reply(Req req) {
        JsonObject reply = req.store().find("replies", "id", req.param("replyId"));
        if (reply == null || !reply.get("reviewId").getAsString().equals(req.param("reviewId"))) {
            return StandInServer.error(1, "回复不存在");
        }
        return StandInServer.ok(reply);
    }

    // ---- price trend and bookings

    private static MockResponse priceTrend(Req req) {
        JsonObject product = req.store().find("products", "ppid", req.param("ppid"));
        if (product == null) return StandInServer.error(1, "商品不存在");
        return StandInServer.ok(row("productName", product.get("name").getAsString(),
                "list", rows(req.store(), "priceTrends", "ppid", req.param("ppid"))));
    }

    /** The user's reservations (CoreEndpoints' reserve), each given an id the first time it is listed. */
    private static MockResponse bookings(Req req) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        List<JsonObject> list = new ArrayList<>();
        int next = 1;
        for (JsonObject r : req.store().all("reservations")) if (r.has("id")) next = Math.max(next, r.get("id").getAsInt() + 1);
        for (JsonObject r : rows(req.store(), "reservations", "userId", req.user().get("userId").getAsString())) {
            if (!r.has("id")) r.addProperty("id", next++);
            JsonObject product = req.store().find("products", "ppid", r.get("ppid").getAsString());
            list.add(row("id", r.get("id").getAsInt(), "ppid", r.get("ppid").getAsInt(),
                    "productName", product.get("name").getAsString(), "price", product.get("price").getAsString()));
        }
        return StandInServer.ok(list);
    }

    private static MockResponse deleteBooking(Req req) {
        if (req.user() == null) return StandInServer.error(1000, "请先登录");
        JsonObject r = req.store().find("reservations", "id", req.param("id"));
        if (r == null || !r.get("userId").equals(req.user().get("userId"))) return StandInServer.error(1, "预约不存在");
        req.store().remove("reservations", r);
        return StandInServer.ok("删除成功");
    }

    // ---- staff mode: for the staff rows' users only

    private interface Answer {
        MockResponse get();
    }

    private static MockResponse staff(Req req, Answer answer) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        if (req.store().find("staff", "userId", user.get("userId").getAsString()) == null) return StandInServer.error(1, "仅限员工");
        return answer.get();
    }

    /** The staff member's store: the nearest to the position sent. */
    private static MockResponse staffMode(Req req) {
        return staff(req, () -> {
            double lat = parse(req.param("lat")), lng = parse(req.param("lng"));
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject s : req.store().all("stores")) {
                double d = Math.pow(s.get("lat").getAsDouble() - lat, 2) + Math.pow(s.get("lng").getAsDouble() - lng, 2);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = s;
                }
            }
            return StandInServer.ok(row("areaId", best.get("id").getAsString()));
        });
    }

    private static MockResponse costPrice(Req req) {
        return staff(req, () -> {
            JsonObject cost = req.store().find("costPrices", "ppid", req.param("ppid"));
            return cost == null ? StandInServer.error(1, "商品不存在") : StandInServer.ok(cost);
        });
    }

    /** The stock of the stores in the city of areaId's store (or of cityId when sent). */
    private static MockResponse storeStock(Req req) {
        return staff(req, () -> {
            JsonObject store = req.store().find("stores", "id", req.param("areaId"));
            if (store == null) return StandInServer.error(1, "门店不存在");
            String city = req.param("cityId") == null || req.param("cityId").isEmpty() ? store.get("cityId").getAsString() : req.param("cityId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : rows(req.store(), "storeStock", "ppid", req.param("ppid"))) {
                JsonObject st = req.store().find("stores", "id", s.get("storeId").getAsString());
                if (st.get("cityId").getAsString().equals(city)) list.add(row("areaId", st.get("name").getAsString(), "count", s.get("count").getAsInt()));
            }
            return StandInServer.ok(list);
        });
    }

    private static MockResponse transfers(Req req) {
        return staff(req, () -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : rows(req.store(), "transfers", "ppid", req.param("ppid"))) {
                if (t.get("toStoreId").getAsString().equals(req.param("targetAreaId"))) {
                    JsonObject from = req.store().find("stores", "id", t.get("fromStoreId").getAsString());
                    list.add(row("areaId", from.get("name").getAsString(), "count", t.get("count").getAsInt()));
                }
            }
            return StandInServer.ok(list);
        });
    }

    private static MockResponse wholeStock(Req req) {
        return staff(req, () -> {
            int count = 0;
            for (JsonObject s : rows(req.store(), "storeStock", "ppid", req.param("ppid"))) count += s.get("count").getAsInt();
            return StandInServer.ok(row("count", count));
        });
    }

    private static MockResponse addLostRegister(Req req) {
        return staff(req, () -> {
            if (req.param("ppid") == null || req.store().find("lostTags", "id", String.valueOf(req.param("tagId"))) == null) {
                return StandInServer.error(1, "请选择缺货原因");
            }
            JsonObject row = req.store().insert("lostRegisters", row("ppid", req.param("ppid"), "areaId", req.param("areaId"),
                    "tagId", req.param("tagId"), "remark", req.param("remark"), "staffId", req.user().get("userId").getAsString()));
            return StandInServer.ok(row);
        });
    }

    // ---- demo-phone kiosk

    /** The legacy web API: the device check (act=MoblieMockupVerification) and the display record. */
    private static MockResponse webApi(Req req) {
        String act = String.valueOf(req.param("act"));
        if (act.equals("MoblieMockupVerification")) {
            JsonObject device = req.store().find("demoDevices", "imei", req.param("imei"));
            if (device == null || req.param("uuid") == null) return StandInServer.error(1, "设备未登记");
            return StandInServer.ok(device);
        }
        if (act.equals("submitMobileMockupDisploay")) {
            if (req.param("ppid") == null) return StandInServer.error(1, "ppid is required");
            req.store().insert("mockupDisplays", row("ppid", req.param("ppid"), "area", req.param("area"),
                    "areaId", req.param("areaid"), "firstIn", "1".equals(req.param("isFirstIn"))));
            return StandInServer.ok("ok");
        }
        return StandInServer.error(1, "unknown act " + act);
    }

    private static MockResponse goodsInfo(Req req) {
        JsonObject product = req.store().find("products", "ppid", req.param("ppid"));
        if (product == null) return StandInServer.error(1, "商品不存在");
        return StandInServer.ok(row("ppid", product.get("ppid").getAsString(), "name", product.get("name").getAsString(),
                "price", product.get("price").getAsString()));
    }

    private interface Part {
        JsonObject of(JsonObject phone);
    }

    /** The kiosk's row of the ppid with its good's name and price. */
    private static MockResponse demoPhone(Req req, Part part) {
        JsonObject phone = req.store().find("demoPhones", "ppid", req.param("ppid"));
        if (phone == null) return StandInServer.error(1, "不是演示机商品");
        JsonObject row = ProductDetailEndpoints.brief(ProductDetailEndpoints.good(req.store(), req.param("ppid")));
        phone.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        return StandInServer.ok(part.of(row));
    }

    private static JsonObject demoDetail(JsonObject phone) {
        JsonArray colors = new JsonArray();
        for (JsonElement e : phone.getAsJsonArray("colors")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("selected", c.get("value").getAsString().equals(phone.get("ppid").getAsString()));
            colors.add(c);
        }
        return row("name", phone.get("name").getAsString(), "sellPoint", phone.get("sellPoint").getAsString(),
                "skuColor", row("list", colors));
    }

    private static JsonObject demoPrice(JsonObject phone) {
        return row("price", phone.get("price").getAsString(), "memberPrice", phone.get("memberPrice").getAsString());
    }

    private static MockResponse saveClick(Req req) {
        if (req.param("ppid") == null || req.param("imei") == null) return StandInServer.error(1, "ppid and imei are required");
        req.store().insert("productClicks", row("ppid", req.param("ppid"), "imei", req.param("imei"), "shopId", req.param("shopId")));
        return StandInServer.ok(String.valueOf(rows(req.store(), "productClicks", "ppid", req.param("ppid")).size()));
    }

    private static MockResponse viewProduct(Req req) {
        if (!"ViewProduct".equals(req.param("act"))) return StandInServer.error(1, "unknown act " + req.param("act"));
        req.store().insert("productViews", row("ppid", req.param("ppid"), "shopId", req.param("shopid")));
        return StandInServer.ok("ok");
    }

    // ---- helpers

    private static List<JsonObject> rows(Store store, String collection, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.all(collection)) {
            JsonElement v = r.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) list.add(r);
        }
        return list;
    }

    private static int intParam(Req req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.add((String) pairs[i], new com.google.gson.Gson().toJsonTree(pairs[i + 1]));
        }
        return row;
    }
}
