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
}
