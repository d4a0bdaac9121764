package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the store pages, the city and store picker and the topics (part of the stand-in
 * backend), seeded from topic-data.json; the stores are the rows of "stores".
 */
public class TopicEndpoints implements StandInServer.Endpoints {
    private static final String API = "/web/api/";

    @Override
    public void register(StandInServer server) {
        OrderEndpoints.seed(server.store(), "/topic-data.json");
        server.register(API + "store/alwaysStores/v1", TopicEndpoints::alwaysStores);
        server.register(API + "store/search/v1", TopicEndpoints::searchStores);
        server.register(API + "store/detail/v1", req -> store(req, s -> pick(s, "id", "name", "address", "hours")));
        server.register(API + "store/phone/v1", req -> store(req, s -> s.get("phone")));
        server.register(API + "store/location/v1", req -> store(req, s -> pick(s, "storeId", "name", "address", "lat", "lng")));
        server.register(API + "store/history/v1", TopicEndpoints::history);
        server.register(API + "store/coupons/v1", req -> store(req, s -> {
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonElement code : s.getAsJsonArray("coupons")) {
                JsonObject rule = req.store().find("couponRules", "ruleCode", code.getAsString());
                if (rule != null) coupons.add(pick(rule, "ruleCode", "name"));
            }
            return list("list", coupons);
        }));
        server.register(API + "store/comment/v1", TopicEndpoints::commentSummary);
        server.register(API + "store/picComments/v1", TopicEndpoints::picComments);
        server.register(API + "store/commentList/v1", TopicEndpoints::commentList);
        server.register(API + "area/hotCities/v1", req -> StandInServer.ok(req.store().all("hotCities")));
        server.register(API + "area/allAreaTree/v1", req -> StandInServer.ok(req.store().all("areaTree")));
        server.register(API + "area/searchCities/v1", TopicEndpoints::searchCities);
        server.register(API + "topic/cityList/v1", TopicEndpoints::topicCities);
        server.register(API + "topic/area/v1", TopicEndpoints::topicArea);
        server.register(API + "topic/detail/v1", TopicEndpoints::topic);
        server.register(API + "topic/comments/v1", req -> StandInServer.ok(list("list", rows(req.store(), "topicComments", "topicId", req.param("topicId")))));
        server.register(API + "topic/comment/add/v1", TopicEndpoints::addComment);
        server.register(API + "topic/comment/image/v1", TopicEndpoints::addCommentImage);
        server.register(API + "topic/form/v1", req -> {
            JsonObject form = req.store().find("topicForms", "id", req.param("formId"));
            return form == null ? StandInServer.error(1, "表单不存在") : StandInServer.ok(form);
        });
        server.register(API + "topic/form/location/v1", req -> {
            JsonObject form = req.store().find("topicForms", "cityId", req.param("cityCode"));
            return form == null ? StandInServer.error(1, "当前城市暂无活动") : StandInServer.ok(str(form, "id"));
        });
        server.register(API + "topic/form/submit/v1", TopicEndpoints::submitForm);
    }

    /** A store's row of "stores" joined with its "storeInfo" row, or null. */
    static JsonObject storeRow(Store store, String id) {
        JsonObject s = id == null ? null : store.find("stores", "id", id);
        JsonObject info = id == null ? null : store.find("storeInfo", "storeId", id);
        if (s == null || info == null) return null;
        JsonObject row = info.deepCopy();
        row.add("id", s.get("id"));
        row.add("name", s.get("name"));
        row.add("cityId", s.get("cityId"));
        row.add("cityName", s.get("cityName"));
        return row;
    }

    private static MockResponse store(Req req, java.util.function.Function<JsonObject, Object> answer) {
        JsonObject s = storeRow(req.store(), req.param("storeId"));
        return s == null ? StandInServer.error(1, "门店不存在") : StandInServer.ok(answer.apply(s));
    }

    static MockResponse alwaysStores(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject r : rows(req.store(), "alwaysStores", "userId", str(user, "userId"))) {
            JsonObject s = storeRow(req.store(), str(r, "storeId"));
            if (s != null) out.add(pick(s, "id", "name", "address", "service"));
        }
        return StandInServer.ok(out);
    }

    static MockResponse searchStores(Req req) {
        String keyword = req.param("keyword");
        if (keyword == null || keyword.trim().isEmpty()) return StandInServer.error(1, "请输入关键字");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : req.store().all("stores")) {
            JsonObject s = storeRow(req.store(), str(row, "id"));
            if (s != null && (str(s, "name").contains(keyword.trim()) || str(s, "address").contains(keyword.trim()))) {
                found.add(pick(s, "id", "name", "address", "service"));
            }
        }
        return StandInServer.ok(list("list", found));
    }

    /** The signed-in user's visits to the store; nobody signed in is refused. */
    static MockResponse history(Req req) {
        JsonObject user = req.user();
        if (user == null) return StandInServer.error(1000, "请先登录");
        List<JsonObject> visits = new ArrayList<>();
        for (JsonObject v : rows(req.store(), "storeVisits", "storeId", req.param("storeId"))) {
            if (str(v, "userId").equals(str(user, "userId"))) visits.add(pick(v, "year", "content"));
        }
        return StandInServer.ok(list("list", visits));
    }

    static MockResponse commentSummary(Req req) {
        JsonObject s = storeRow(req.store(), req.param("storeId"));
        if (s == null) return StandInServer.error(1, "门店不存在");
        int good = 0, bad = 0;
        for (JsonObject c : rows(req.store(), "storeComments", "storeId", req.param("storeId"))) {
            if (c.get("good").getAsBoolean()) good++;
            else bad++;
        }
        JsonObject data = new JsonObject();
        data.add("level", s.get("level"));
        data.addProperty("good", good);
        data.addProperty("bad", bad);
        return StandInServer.ok(data);
    }

    static MockResponse picComments(Req req) {
        List<JsonObject> pics = new ArrayList<>();
        for (JsonObject c : rows(req.store(), "storeComments", "storeId", req.param("storeId"))) {
            if (c.get("pic").getAsBoolean()) pics.add(c);
        }
        JsonObject data = list("list", pics);
        data.addProperty("total", pics.size());
        return StandInServer.ok(data);
    }

    /** A page (current, size) of the comments of the store areaCode. */
    static MockResponse commentList(Req req) {
        int current = Math.max(1, OrderEndpoints.parse(req.param("current"), 1));
        int size = Math.max(1, OrderEndpoints.parse(req.param("size"), 10));
        List<JsonObject> all = rows(req.store(), "storeComments", "storeId", req.param("areaCode"));
        List<JsonObject> page = all.subList(Math.min(all.size(), (current - 1) * size), Math.min(all.size(), current * size));
        JsonObject data = list("records", page);
        data.addProperty("total", all.size());
        data.addProperty("current", current);
        return StandInServer.ok(data);
    }

    /** The cities of the stores, nearest first. */
    static MockResponse searchCities(Req req) {
        double lat = Double.parseDouble(req.param("lat")), lng = Double.parseDouble(req.param("lng"));
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject s : req.store().all("stores")) {
            long d = Math.round(Math.hypot(s.get("lat").getAsDouble() - lat, s.get("lng").getAsDouble() - lng) * 111000);
            JsonObject known = null;
            for (JsonObject c : cities) if (str(c, "cityId").equals(str(s, "cityId"))) known = c;
            if (known == null) {
                known = new JsonObject();
                known.add("cityId", s.get("cityId"));
                known.add("name", s.get("cityName"));
                known.addProperty("distance", d);
                cities.add(known);
            } else if (d < known.get("distance").getAsLong()) {
                known.addProperty("distance", d);
            }
        }
        cities.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
        return StandInServer.ok(cities);
    }

    static MockResponse topicCities(Req req) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject t : req.store().all("topics")) {
            JsonObject city = req.store().find("hotCities", "cityId", str(t, "cityId"));
            if (city != null && !cities.contains(city)) cities.add(city);
        }
        return StandInServer.ok(cities);
    }

    static MockResponse topicArea(Req req) {
        for (JsonObject t : req.store().all("topics")) {
            if (str(t, "cityId").equals(req.param("cityCode"))) {
                JsonObject data = new JsonObject();
                data.add("areaId", t.get("cityId"));
                return StandInServer.ok(data);
            }
        }
        return StandInServer.error(1, "当前城市暂无专题");
    }

    /** A topic, its products the goods of its ppids. */
    static MockResponse topic(Req req) {
        JsonObject t = req.store().find("topics", "id", req.param("topicId"));
        if (t == null) return StandInServer.error(1, "专题不存在");
        JsonObject topic = t.deepCopy();
        topic.getAsJsonObject("moreproduct").add("product", ProductDetailEndpoints.briefs(req.store(), t.getAsJsonObject("moreproduct").getAsJsonArray("product")));
        return StandInServer.ok(topic);
    }

    static MockResponse addComment(Req req) {
        String text = req.param("comment");
        if (req.store().find("topics", "id", req.param("topicId")) == null) return StandInServer.error(1, "专题不存在");
        if (text == null || text.trim().isEmpty()) return StandInServer.error(1, "请输入评论内容");
        JsonObject user = req.user();
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(req.store().all("topicComments").size() + 1));
        c.addProperty("topicId", req.param("topicId"));
        c.addProperty("userName", user == null ? "游客" : str(user, "userName"));
        c.addProperty("comment", text.trim());
        req.store().insert("topicComments", c);
        return StandInServer.ok(c);
    }

    static MockResponse addCommentImage(Req req) {
        JsonObject c = req.store().find("topicComments", "id", req.param("commentId"));
        String url = req.param("imgUrl");
        if (c == null || url == null || url.isEmpty()) return StandInServer.error(1, "图片上传失败");
        c.addProperty("imgUrl", url);
        return StandInServer.ok(url);
    }

    /** A lead of a topic form: a name and a mobile number are required. */
    static MockResponse submitForm(Req req) {
        String name = req.param("name"), phone = req.param("phone");
        if (name == null || name.trim().isEmpty()) return StandInServer.error(1, "请输入姓名");
        if (phone == null || !phone.matches("1\\d{10}")) return StandInServer.error(1, "手机号格式不正确");
        JsonObject lead = new JsonObject();
        lead.addProperty("id", String.valueOf(req.store().all("formLeads").size() + 1));
        lead.addProperty("name", name.trim());
        lead.addProperty("phone", phone);
        lead.addProperty("data", req.param("data"));
        req.store().insert("formLeads", lead);
        return StandInServer.ok(str(lead, "id"));
    }

    static List<JsonObject> rows(Store store, String collection, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : store.all(collection)) {
            JsonElement v = r.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(r);
        }
        return out;
    }

    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (row.has(k)) out.add(k, row.get(k));
        return out;
    }

    static JsonObject list(String key, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject out = new JsonObject();
        out.add(key, array);
        return out;
    }

    static String str(JsonObject row, String key) {
        JsonElement v = row.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
