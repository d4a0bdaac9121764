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
 * Stand-in endpoints of the category tab and the product search (part of the stand-in backend), seeded
 * from search-data.json: the category tree, the common-use categories, and the rest of the search.
 */
public class SearchEndpoints implements StandInServer.Endpoints {
    private JsonObject seed;

    @Override
    public void register(StandInServer server) {
        seed = JsonParser.parseReader(new InputStreamReader(
                SearchEndpoints.class.getResourceAsStream("/search-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server.register("/web/api/products/category/v3", req -> StandInServer.ok(seed.get("categories")));
        server.register("/web/api/nc/category/commonUse/v1", this::commonUse);
        server.register("/web/api/search/hotAndHistorySearch/v1", this::hotAndHistory);
        server.register("/web/api/search/recommendSearch/v2", this::recommend);
        server.register("/web/api/products/imageSearch/v1", this::imageSearch);
        server.register("/app/3_0/SearchGiftHandler.ashx", this::gift);
    }

    /** The common-use categories: the sub-categories whose ids the seed lists, under a title. */
    private MockResponse commonUse(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("commonCategories")) {
            JsonObject category = findCategory(id.getAsInt());
            if (category != null) list.add(category);
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", "常用分类");
        data.add("list", list);
        return StandInServer.ok(data);
    }

    /** A category or sub-category of the tree by id, or null. */
    JsonObject findCategory(int id) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            JsonObject parent = e.getAsJsonObject();
            if (parent.get("id").getAsInt() == id) return parent;
            for (JsonElement c : parent.getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The hot words, and the history the page sent (comma-separated) as the account's history. */
    private MockResponse hotAndHistory(Req req) {
        JsonObject data = new JsonObject();
        data.add("hot", seed.get("hotWords"));
        JsonArray history = new JsonArray();
        String sent = req.param("history");
        if (sent != null) for (String word : sent.split(",")) if (!word.isEmpty()) history.add(word);
        data.add("history", history);
        return StandInServer.ok(data);
    }

    /** Up to count names of products of the search type whose name holds the keyword. */
    private MockResponse recommend(Req req) {
        String keyword = req.param("keyword");
        if (keyword == null || keyword.isEmpty()) return StandInServer.error(1, "请输入关键词");
        int count = Integer.parseInt(req.param("count"));
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (list.size() < count && p.get("name").getAsString().contains(keyword)
                    && p.get("searchType").getAsString().equals(req.param("searchType"))) {
                JsonObject item = new JsonObject();
                item.add("name", p.get("name"));
                list.add(item);
            }
        }
        return StandInServer.ok(list);
    }

    /** The products whose picture is the image asked for. */
    private MockResponse imageSearch(Req req) {
        JsonArray found = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("image").getAsString().equals(req.param("image"))) found.add(e);
        }
        if (found.size() == 0) return StandInServer.error(1, "没有找到相似商品");
        JsonObject data = new JsonObject();
        data.add("porductList", found);
        data.addProperty("totalCount", found.size());
        return StandInServer.ok(data);
    }

    /** act=loadSearchGift: the red packet of the word (price 0 when it has none). */
    private MockResponse gift(Req req) {
        if (!"loadSearchGift".equals(req.param("act"))) return StandInServer.error(1, "不支持的操作");
        JsonObject data = new JsonObject();
        data.addProperty("price", 0);
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("word").getAsString().equals(req.param("word"))) data = e.getAsJsonObject();
        }
        return StandInServer.ok(data);
    }
}
