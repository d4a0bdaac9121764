package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the home tab (HomeFloorRepository, HomeExtraRepository, CommonApi's location; the user
 * info is CoreEndpoints'). Seeds the store from home-data.json (the catalogue of the floors: homeProducts and
 * categories; stores, news, bargains, themes, reminds): the floors are built from that catalogue, two floors a page.
 */
public class HomeEndpoints implements StandInServer.Endpoints {

    static final int FLOORS_PER_PAGE = 2;
    static final int STYLE_PRODUCTS = 1, STYLE_NEW_USER = 20, STYLE_GROUPING = 57;

    @Override
    public void register(StandInServer server) {
        seed(server);
        String api = "/web/api/";
        server.register(api + "floors/v2", HomeEndpoints::floors);
        server.register(api + "floors/v3", HomeEndpoints::floors);
        server.register(api + "nocache/recommend/v1", HomeEndpoints::recommend);
        server.register(api + "nocache/recommend/v2", HomeEndpoints::recommend);
        server.register(api + "floors/specialEnjoy/v3", HomeEndpoints::specialEnjoy);
        server.register(api + "querecord/cancelRemind/v1", req -> remind(req, false));
        server.register(api + "querecord/remindSnap/v2", req -> remind(req, true));
        server.register(api + "bargainMagage/checkBargain/v2", HomeEndpoints::checkBargain);
        server.register(api + "floors/huishou/banner", HomeEndpoints::tradeIn);
        server.register(api + "lbs/locationCity/v1", HomeEndpoints::locationCity);
        server.register(api + "app/deepLink/v1", HomeEndpoints::deepLink);
        server.register(api + "nc/theme/detail/json/v1", req -> StandInServer.ok(req.store().all("themes").get(0)));
        server.register(api + "phoneDevices/add/v1", HomeEndpoints::addDevice);
        server.register("/web/news/clientNewsList/v1", HomeEndpoints::news);
        server.register(api + "member/relegation/v1", HomeEndpoints::relegation);
        server.register(api + "member/birthdayDialog/v1", HomeEndpoints::birthday);
        server.register(api + "userProductFeedback/add/v1", HomeEndpoints::feedback);
        server.register("/app/3_0/AjaxHandler.ashx", HomeEndpoints::areaId);
        server.register("/vodserver/getInfoByFidV2", HomeEndpoints::video);
    }

    /**
     * Adds the rows of home-data.json to the store's collections (shared with the other endpoint classes): a row
     * whose key (ppid, id or configId) is already there is left out; keyless rows only go to an empty collection.
     */
    private static void seed(StandInServer server) {
        try (InputStream in = HomeEndpoints.class.getResourceAsStream("/home-data.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                boolean empty = server.store().all(e.getKey()).isEmpty();
                for (JsonElement element : e.getValue().getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    String key = row.has("ppid") ? "ppid" : row.has("id") ? "id" : row.has("configId") ? "configId" : null;
                    if (key == null ? empty : server.store().find(e.getKey(), key, str(row, key)) == null) {
                        server.store().insert(e.getKey(), row);
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intParam(Req req, String name, int def) {
        String v = req.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private static String str(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    /** The products stocked by the store (all of them when no store is named), with their goods' title and price. */
    private static List<JsonObject> products(Req req, String storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : req.store().all("homeProducts")) {
            if (storeId == null || storeId.isEmpty() || p.getAsJsonArray("storeIds").contains(new com.google.gson.JsonPrimitive(storeId))) list.add(good(req, p));
        }
        return list;
    }

    private static JsonObject good(Req req, JsonObject p) {
        JsonObject row = p.deepCopy(), good = ProductDetailEndpoints.good(req.store(), str(p, "ppid"));
        row.add("title", good.get("name"));
        row.add("price", good.get("price"));
        return row;
    }

    private static JsonObject floor(String id, int type, String title, JsonArray content) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("type", type);
        f.addProperty("title", title);
        f.addProperty("floorStyleId", "0");
        f.addProperty("hasInterval", true);
        f.add("content", content);
        return f;
    }

    private static JsonObject productRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "title", "imagePath", "price"}) row.add(k, p.get(k));
        row.addProperty("link", "https://m.shop.example/product/" + str(p, "ppid") + ".html");
        return row;
    }

    /** The user has no order yet (or is not signed in): the first-order offer applies. */
    private static boolean firstOrder(Req req) {
        JsonObject user = req.user();
        return user == null || req.store().find("orders", "userId", str(user, "userId")) == null;
    }

    /** The floors: new-user products, the group-buy floor, then one floor per category; FLOORS_PER_PAGE a page. */
    static MockResponse floors(Req req) {
        List<JsonObject> products = products(req, req.param("localStoreId"));
        List<JsonObject> all = new ArrayList<>();
        JsonArray newUser = new JsonArray();
        JsonArray grouping = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("link", "https://m.shop.example/grouping");
        group.add("product", grouping);
        for (JsonObject p : products) {
            if (newUser.size() < 4) newUser.add(productRow(p));
            JsonObject g = new JsonObject();
            g.add("imagePath", p.get("imagePath"));
            g.addProperty("description", String.format("%.2f", Double.parseDouble(str(p, "price")) * 0.9));
            g.addProperty("link", "https://m.shop.example/grouping/" + str(p, "ppid"));
            grouping.add(g);
        }
        JsonArray groups = new JsonArray();
        groups.add(group);
        all.add(floor("f-new", STYLE_NEW_USER, "新人专享", newUser));
        all.add(floor("f-group", STYLE_GROUPING, "一起拼", groups));
        for (JsonObject c : req.store().all("categories")) {
            JsonArray content = new JsonArray();
            for (JsonObject p : products) if (str(c, "id").equals(str(p, "categoryId"))) content.add(productRow(p));
            all.add(floor("f-cat-" + str(c, "id"), STYLE_PRODUCTS, str(c, "name"), content));
        }
        int page = intParam(req, "page", 1);
        int totalPage = (all.size() + FLOORS_PER_PAGE - 1) / FLOORS_PER_PAGE;
        JsonArray floors = new JsonArray();
        for (int i = (page - 1) * FLOORS_PER_PAGE; i >= 0 && i < Math.min(all.size(), page * FLOORS_PER_PAGE); i++) floors.add(all.get(i));
        JsonObject container = new JsonObject();
        container.add("floor", floors);
        container.addProperty("totalPage", totalPage);
        container.addProperty("currentPage", page);
        JsonObject root = new JsonObject();
        root.add("container", container);
        JsonArray tabBar = new JsonArray();
        for (JsonObject c : req.store().all("newsCategories")) {
            JsonObject tab = new JsonObject();
            tab.add("title", c.get("title"));
            tab.add("cateIds", c.get("id"));
            tabBar.add(tab);
        }
        root.add("tabBar", tabBar);
        root.addProperty("comments", "");
        root.add("extra", new JsonObject());
        JsonObject huishou = new JsonObject();
        JsonObject rank = new JsonObject();
        rank.addProperty("title", "以旧换新");
        JsonArray rankList = new JsonArray();
        for (JsonObject p : products) {
            JsonObject t = new JsonObject();
            t.add("ppid", p.get("ppid"));
            t.add("title", p.get("title"));
            t.add("price", p.get("price"));
            if (rankList.size() < 3 && p.has("tradeIn")) rankList.add(t);
        }
        rank.add("list", rankList);
        huishou.add("rankVO", rank);
        JsonObject recycle = new JsonObject();
        recycle.addProperty("title", "回收");
        recycle.addProperty("link", "https://m.shop.example/recycle");
        huishou.add("recycleVO", recycle);
        root.add("huishouFloorVO", huishou);
        return StandInServer.ok(root);
    }

    /** The recommended feed: the products of the page (size a page), one floor each. */
    static MockResponse recommend(Req req) {
        int page = intParam(req, "page", 1), size = intParam(req, "size", 20);
        List<JsonObject> products = products(req, null);
        JsonArray floors = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(products.size(), page * size); i++) {
            JsonArray content = new JsonArray();
            content.add(productRow(products.get(i)));
            floors.add(floor("r-" + str(products.get(i), "ppid"), STYLE_PRODUCTS, "", content));
        }
        JsonObject data = new JsonObject();
        data.add("floors", floors);
        return StandInServer.ok(data);
    }

    static MockResponse specialEnjoy(Req req) {
        JsonObject data = new JsonObject();
        JsonArray guess = new JsonArray();
        for (JsonObject p : products(req, null)) if (guess.size() < 4) guess.add(productRow(p));
        data.add("guess", guess);
        data.add("recommend", new JsonArray());
        data.addProperty("canShowFirstOrder", firstOrder(req));
        JsonObject bargain = req.store().all("bargains").get(0);
        JsonObject model = new JsonObject();
        model.add("configId", bargain.get("configId"));
        model.addProperty("title", "我的砍价");
        model.addProperty("link", "https://m.shop.example/bargain/" + str(bargain, "configId"));
        data.add("myBargainModel", model);
        return StandInServer.ok(data);
    }

    /** snap: set the reminder of the record; else cancel it. */
    static MockResponse remind(Req req, boolean snap) {
        JsonObject row = req.param("id") == null ? null : req.store().find("reminds", "id", req.param("id"));
        if (!"POST".equals(req.method()) || row == null) return StandInServer.error(1, "提醒记录不存在");
        row.addProperty("active", snap);
        return StandInServer.ok(row, snap ? "已设置提醒" : "已取消提醒");
    }

    static MockResponse checkBargain(Req req) {
        JsonObject row = req.param("configId") == null ? null : req.store().find("bargains", "configId", req.param("configId"));
        if (row == null) return StandInServer.error(1, "活动不存在");
        JsonObject data = new JsonObject();
        data.add("status", row.get("status"));
        if (row.has("link")) data.add("link", row.get("link"));
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", data);
        body.addProperty("msg", "");
        body.addProperty("userMsg", row.get("status").getAsBoolean() ? "" : "砍价已结束");
        if (row.has("dialog")) body.addProperty("dialog", row.get("dialog").toString());
        return StandInServer.json(body.toString());
    }

    /** What the shop pays for the product when it is traded in (its "tradeIn" value). */
    static MockResponse tradeIn(Req req) {
        JsonObject p = req.param("ppid") == null ? null : req.store().find("homeProducts", "ppid", req.param("ppid"));
        if (p == null || !p.has("tradeIn")) return StandInServer.error(1, "该商品暂不支持以旧换新");
        p = good(req, p);
        JsonObject data = new JsonObject();
        data.add("ppid", p.get("ppid"));
        data.add("title", p.get("title"));
        data.add("price", p.get("tradeIn"));
        data.addProperty("link", "https://m.shop.example/tradeIn/" + str(p, "ppid"));
        return StandInServer.ok(data);
    }

    /** The store nearest to lat/lng, with its city. */
    static MockResponse locationCity(Req req) {
        double lat = Double.parseDouble(req.param("lat")), lng = Double.parseDouble(req.param("lng"));
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject s : req.store().all("stores")) {
            double d = Math.pow(s.get("lat").getAsDouble() - lat, 2) + Math.pow(s.get("lng").getAsDouble() - lng, 2);
            if (d < bestD) {
                bestD = d;
                best = s;
            }
        }
        JsonObject data = new JsonObject();
        data.add("area", new JsonObject());
        if (best != null) {
            JsonObject store = new JsonObject();
            for (String k : new String[]{"id", "name", "cityId", "cityName"}) store.add(k, best.get(k));
            data.add("storeSimInfo", store);
        }
        return StandInServer.ok(data);
    }

    /** The link recorded for this device model (rows of "deepLinks": appDevice, appLink). */
    static MockResponse deepLink(Req req) {
        JsonObject row = req.param("appDevice") == null ? null : req.store().find("deepLinks", "appDevice", req.param("appDevice"));
        if (row == null) return StandInServer.error(1, "无");
        JsonObject data = new JsonObject();
        data.add("appLink", row.get("appLink"));
        return StandInServer.ok(data);
    }

    static MockResponse addDevice(Req req) {
        String imei = req.param("imei");
        if (imei == null || imei.isEmpty()) return StandInServer.error(1, "无法获取设备号");
        JsonObject row = new JsonObject();
        row.addProperty("imei", imei);
        JsonObject user = req.user();
        if (user != null) row.add("userId", user.get("userId"));
        req.store().insert("phoneDevices", row);
        return StandInServer.ok(null, "设备已登记");
    }

    /** The news of the categories (cateIds, comma separated), page current of size. */
    static MockResponse news(Req req) {
        List<String> cates = java.util.Arrays.asList(String.valueOf(req.param("cateIds")).split(","));
        int current = intParam(req, "current", 1), size = intParam(req, "size", 20);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : req.store().all("news")) if (cates.contains(str(n, "cateId"))) all.add(n);
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i >= 0 && i < Math.min(all.size(), current * size); i++) records.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("current", current);
        data.addProperty("total", all.size());
        return StandInServer.ok(data);
    }

    /** The signed-in user's level notice (rows of "memberNotices" by userId). */
    static MockResponse relegation(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        JsonObject row = req.store().find("memberNotices", "userId", str(user, "userId"));
        return row == null ? StandInServer.error(1, "无会员通知") : StandInServer.ok(row);
    }

    /** The greeting on the signed-in user's birthday ("birthday" MM-dd). */
    static MockResponse birthday(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        if (!new SimpleDateFormat("MM-dd").format(new Date()).equals(str(user, "birthday"))) return StandInServer.error(1, "不是生日");
        JsonObject data = new JsonObject();
        data.addProperty("title", "生日快乐");
        data.addProperty("content", str(user, "userName") + "，祝你生日快乐！");
        return StandInServer.ok(data);
    }

    static MockResponse feedback(Req req) {
        if (req.param("ppid") == null || req.param("type") == null) return StandInServer.error(1, "参数错误");
        JsonObject row = new JsonObject();
        row.addProperty("ppid", req.param("ppid"));
        row.addProperty("type", req.param("type"));
        req.store().insert("productFeedback", row);
        return StandInServer.ok("ok");
    }

    /** The legacy area call (act=GetAreaId): the city of the nearest store. */
    static MockResponse areaId(Req req) {
        if (!"GetAreaId".equals(req.param("act"))) return StandInServer.error(1, "unknown act");
        JsonObject city = new JsonObject();
        JsonObject near = JsonParser.parseString(locationCity(req).getBody().readUtf8()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("storeSimInfo");
        city.add("areaId", near.get("cityId"));
        city.add("areaName", near.get("cityName"));
        return StandInServer.ok(city);
    }

    static MockResponse video(Req req) {
        String fid = req.param("fid");
        if (fid == null || fid.isEmpty()) return StandInServer.error(1, "fid 为空");
        JsonObject data = new JsonObject();
        data.addProperty("fid", fid);
        data.addProperty("url", "https://video.shop.example/" + fid + ".mp4");
        return StandInServer.ok(data);
    }
}
