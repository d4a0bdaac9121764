package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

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
        // the results ask for the red packet through the user handler, whose other act is the cart's
        server.register("/app/3_0/UserHandler.ashx", req -> "loadSearchGift".equals(req.param("act")) ? gift(req) : CartEndpoints.validatePayPwd(req));
        server.register("/web/api/products/search/v1", this::search);
        server.register("/web/api/nc/products/getSpecialPrice/v1", req -> byPpids(req, "price"));
        server.register("/web/api/nc/products/getBestDiscount/v1", req -> byPpids(req, null));
        server.register("/web/api/salfGoods/getProductImageMark/v1", this::marks);
        server.register("/web/api/sc/category/search/mapping/v1", this::categoryMapping);
        server.register("/web/api/second/getSearchNotCache/v1", this::secondHandLive);
        server.register("/web/api/nc/products/clearSelectedShop/v1", req -> StandInServer.ok(""));
        server.register("/web/api/nc/store/nearList/v1", req -> StandInServer.ok(seed.get("stores")));
        server.register("/web/api/search/getSearchAdvertise/v1", this::advertisements);
        server.register("/web/api/search/getSearchTopAd", this::topAd);
        server.register("/web/api/nc/products/getStockShop/v1", this::stockShops);
        // BrandModel and HotSalePresenter (no screen calls them yet)
        server.register("/web/api/area/getBrands/v1", req -> StandInServer.ok(seed.getAsJsonArray("screenings").get(0).getAsJsonObject().get("value")));
        server.register("/web/api/brand/maintenance", req -> {
            JsonObject data = new JsonObject();
            data.add("list", seed.getAsJsonArray("screenings").get(0).getAsJsonObject().get("value"));
            return StandInServer.ok(data);
        });
        server.register("/web/api/bargain/getSpecialSale/v1", req -> {
            JsonObject data = new JsonObject();
            data.add("list", cheapest(3));
            return StandInServer.ok(data);
        });
        server.register("/web/api/category_diy/hot_product/diy_hot_confg/v1", this::hotProducts);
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

    static final int PAGE_SIZE = 4;

    /**
     * The search: products of the search type whose name holds the keyword, inside the category (or its
     * parent) of coll = "cate-<one part per screening>-sortType-sortOrder-min_max" or just "cate" (picks of a screening
     * joined by "_", "0" = none; screenings without a part are not filtered), sorted by price when
     * sortType is 1 (order 1 up, 2 down), PAGE_SIZE per page; stockId keeps the products in stock at that store,
     * hspid (second-hand models, comma-separated) the products of those models.
     */
    private MockResponse search(Req req) {
        String coll = req.param("coll");
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        String type = req.param("searchType") == null ? "1" : req.param("searchType");
        int page = Integer.parseInt(req.param("page"));
        JsonArray screenings = seed.getAsJsonArray("screenings");
        String[] parts = coll == null || coll.isEmpty() ? new String[0] : coll.split("-");
        if (parts.length == 2 || parts.length == 3) return StandInServer.error(1, "coll格式错误");
        int cate = parts.length == 0 ? 0 : Integer.parseInt(parts[0]);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean match = p.get("searchType").getAsString().equals(type) && p.get("name").getAsString().contains(keyword);
            if (cate != 0) {
                int own = p.get("cate").getAsInt();
                match &= own == cate || own / 10 == cate;
            }
            for (int i = 0; match && i < screenings.size() && i + 1 <= parts.length - 4; i++) {
                String picked = parts[i + 1];
                String field = screenings.get(i).getAsJsonObject().get("field").getAsString();
                match = "0".equals(picked) || Arrays.asList(picked.split("_")).contains(p.get(field).getAsString());
            }
            if (match && parts.length >= 4) {
                String[] range = parts[parts.length - 1].split("_");
                double price = p.get("price").getAsDouble();
                double min = Double.parseDouble(range[0]);
                double max = Double.parseDouble(range[1]);
                match = price >= min && (max == 0 || price <= max);
            }
            List<String> models = new ArrayList<>(Arrays.asList(req.param("hspid") == null ? new String[0] : req.param("hspid").split(",")));
            models.remove(""); // a list with an empty id (",") asks for no model
            if (match && !models.isEmpty()) {
                match = p.has("hspid") && models.contains(p.get("hspid").getAsString());
            }
            String stockId = req.param("stockId");
            if (match && stockId != null && !stockId.isEmpty()) {
                match = p.has("shops") && p.getAsJsonArray("shops").contains(JsonParser.parseString(stockId));
            }
            if (match) found.add(p);
        }
        if (parts.length >= 4 && "1".equals(parts[parts.length - 3])) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
            found.sort("2".equals(parts[parts.length - 2]) ? byPrice.reversed() : byPrice);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject row = found.get(i).deepCopy();
            row.add("imagePath", row.get("image"));
            list.add(row);
        }
        JsonObject product = new JsonObject();
        product.add("porductList", list);
        product.addProperty("totalCount", found.size());
        product.addProperty("maxPage", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        product.addProperty("currentPage", page);
        product.addProperty("style", 1);
        JsonObject data = new JsonObject();
        data.add("product", product);
        data.add("screening", screenings);
        JsonArray sorts = new JsonArray();
        for (JsonElement item : seed.getAsJsonArray("sorts")) {
            JsonObject sort = new JsonObject();
            JsonArray items = new JsonArray();
            items.add(item);
            sort.add("item", items);
            sorts.add(sort);
        }
        data.add("sort", sorts);
        data.add("searchTypes", seed.get("searchTypes"));
        data.add("cate", seed.get("categories"));
        if ("3".equals(type)) data.add("modelList", seed.get("modelList"));
        JsonArray recommend = new JsonArray();
        JsonObject own = findCategory(cate);
        if (own != null && own.has("children")) recommend = own.getAsJsonArray("children");
        data.add("recommendCate", recommend);
        if (!keyword.isEmpty()) {
            // a keyword's results take the strip of the other kind of goods after the first row
            JsonObject layout = new JsonObject();
            layout.addProperty("leaderboardPosition", -1);
            layout.addProperty("secondPosition", 1);
            layout.addProperty("bargainPosition", 1);
            data.add("layout", layout);
        }
        return StandInServer.ok(data);
    }

    /** The ads of the keyword; an ad product carries its product row as sku. */
    private MockResponse advertisements(Req req) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("advertisements")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (!ad.remove("keyword").getAsString().equals(req.param("keyword"))) continue;
            for (JsonElement p : seed.getAsJsonArray("products")) {
                if (!p.getAsJsonObject().get("ppid").equals(ad.get("ppid"))) continue;
                JsonObject sku = p.getAsJsonObject().deepCopy();
                sku.add("imagePath", sku.get("image"));
                ad.add("sku", sku);
            }
            ads.add(ad);
        }
        return StandInServer.ok(ads);
    }

    /** The top ad of the keyword (its tab icon, link and picture tabs), or an error when it has none. */
    private MockResponse topAd(Req req) {
        for (JsonElement e : seed.getAsJsonArray("topAds")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (ad.remove("keyword").getAsString().equals(req.param("keyword"))) return StandInServer.ok(ad);
        }
        return StandInServer.error(1, "没有顶部广告");
    }

    /** For each ppid asked for (comma-separated), the first store of the seed that holds it. */
    private MockResponse stockShops(Req req) {
        JsonArray list = new JsonArray();
        for (String ppid : req.param("ppids").split(",")) {
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("ppid").getAsString().equals(ppid) || !p.has("shops")) continue;
                for (JsonElement store : seed.getAsJsonArray("stores")) {
                    if (!p.getAsJsonArray("shops").contains(store.getAsJsonObject().get("id"))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("ppid", ppid);
                    row.add("shopName", store.getAsJsonObject().get("name"));
                    list.add(row);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StandInServer.ok(data);
    }

    /** The live price and stock of the second-hand ids asked for (ids, comma-separated). */
    private MockResponse secondHandLive(Req req) {
        List<String> ids = Arrays.asList(req.param("ids").split(","));
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!ids.contains(p.get("id").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.add("id", p.get("id"));
            row.addProperty("price", p.get("price").getAsString());
            row.addProperty("stockName", "现货");
            rows.add(row);
        }
        return StandInServer.ok(rows);
    }

    /** The category of the search type asked for that matches cid: the same tree serves every type. */
    private MockResponse categoryMapping(Req req) {
        int cid = Integer.parseInt(req.param("cid"));
        return StandInServer.ok(cid > 0 && findCategory(cid) != null ? cid : 0);
    }

    /** The n cheapest products. */
    private JsonArray cheapest(int n) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("products")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparingDouble(p -> p.get("price").getAsDouble()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(n, all.size()); i++) list.add(all.get(i));
        return list;
    }

    /** The products of the category parentDiyId (and its sub-categories). */
    private MockResponse hotProducts(Req req) {
        String parent = req.param("parentDiyId");
        if (parent == null || !parent.matches("\\d+")) return StandInServer.error(1, "缺少分类");
        int cate = Integer.parseInt(parent);
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("products")) {
            int own = e.getAsJsonObject().get("cate").getAsInt();
            if (own == cate || own / 10 == cate) list.add(e);
        }
        return StandInServer.ok(list);
    }

    /** One row per ppid asked for (comma-separated) that a product has: its ppid, and the field given (its special price for "price"). */
    private MockResponse byPpids(Req req, String field) {
        JsonArray rows = new JsonArray();
        for (String ppid : req.param("ppids").split(",")) {
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("ppid").getAsString().equals(ppid)) continue;
                JsonObject row = new JsonObject();
                row.add("ppid", p.get("ppid"));
                // the special price where the product has one
                if (field != null) row.addProperty(field, p.get(p.has("specialPrice") ? "specialPrice" : field).getAsString());
                rows.add(row);
            }
        }
        return StandInServer.ok(rows);
    }

    /** The corner marks of the second-hand ids asked for (salfGoodIds, comma-separated). */
    private MockResponse marks(Req req) {
        List<String> ids = Arrays.asList(req.param("salfGoodIds").split(","));
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("marks")) {
            if (ids.contains(e.getAsJsonObject().get("id").getAsString())) rows.add(e);
        }
        return StandInServer.ok(rows);
    }
}
