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
 * from search-data.json: the category tree, the common-use categories, and the rest of the search. The goods
 * searched are the store's "products" that have a searchType (search id, brand, memo, shops: the stores showing it).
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
        server.register("/web/api/area/getBrands/v1", req -> StandInServer.ok(brandsIn(req, req.param("cityId"))));
        server.register("/web/api/brand/maintenance", req -> {
            JsonObject data = new JsonObject();
            data.add("list", brandsIn(req, nearestStoreCity(req, req.param("position"))));
            return StandInServer.ok(data);
        });
        server.register("/web/api/bargain/getSpecialSale/v1", req -> {
            JsonObject data = new JsonObject();
            data.add("list", cheapest(req, 3));
            return StandInServer.ok(data);
        });
        server.register("/web/api/category_diy/hot_product/diy_hot_confg/v1", this::hotProducts);
    }

    /** The goods the search lists (those with a searchType). */
    private static List<JsonObject> goods(Req req) {
        List<JsonObject> goods = req.store().all("products");
        goods.removeIf(p -> !p.has("searchType"));
        return goods;
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsString() : "";
    }

    /** The brands (the values of the brand screening) of the goods in stock in the city (a county: its city), or anywhere when null. */
    private JsonArray brandsIn(Req req, String cityId) {
        JsonArray brands = new JsonArray();
        for (JsonElement brand : screening("brand").getAsJsonArray("value")) {
            for (JsonObject p : goods(req)) {
                boolean inStock = cityId == null ? p.get("stock").getAsInt() > 0
                        : ProductDetailEndpoints.stockIn(p, ProductDetailEndpoints.cityOf(cityId)) > 0;
                if (inStock && str(p, "brand").equals(brand.getAsJsonObject().get("id").getAsString())) {
                    brands.add(brand);
                    break;
                }
            }
        }
        return brands;
    }

    /** The city of the store nearest to the position ("lng,lat"), or null without one. */
    private static String nearestStoreCity(Req req, String position) {
        if (position == null || !position.contains(",")) return null;
        double lng = Double.parseDouble(position.split(",")[0]), lat = Double.parseDouble(position.split(",")[1]);
        JsonObject best = null;
        for (JsonObject s : req.store().all("stores")) {
            if (best == null || Math.hypot(s.get("lat").getAsDouble() - lat, s.get("lng").getAsDouble() - lng)
                    < Math.hypot(best.get("lat").getAsDouble() - lat, best.get("lng").getAsDouble() - lng)) best = s;
        }
        return best == null ? null : best.get("cityId").getAsString();
    }

    private JsonObject screening(String field) {
        for (JsonElement e : seed.getAsJsonArray("screenings")) {
            if (e.getAsJsonObject().get("field").getAsString().equals(field)) return e.getAsJsonObject();
        }
        return null;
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
        for (JsonObject p : goods(req)) {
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
        for (JsonObject p : goods(req)) {
            if (str(p, "imagePath").equals(req.param("image"))) found.add(p);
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

    /** Goods a page (the app sends no size): 20, as the stand-in's other pages, more than a phone's list shows at once. */
    static final int PAGE_SIZE = 20;

    /**
     * The search: goods of the search type whose name holds the keyword (a keyword of several words that no name
     * holds: any of its words, the words found going back as analyzer), inside the category (or its
     * parent) of coll = "cate-<one part per screening>-sortType-sortOrder-min_max" or just "cate" (picks of a screening
     * joined by "_", "0" = none; screenings without a part are not filtered), sorted by price when
     * sortType is 1 (order 1 up, 2 down), PAGE_SIZE per page; stockId keeps the products in stock at that store,
     * hspid (second-hand models, comma-separated) the products of those models, screeningAct 1 the trade-in goods.
     * With the page: the promo rows of the results (ads of the keyword, the brand image filters of a category,
     * the second-hand goods of a new-goods keyword, the trade-in filter), the category tabs (the searched
     * category's siblings), the leaderboard of a keyword naming a category, and on second-hand and refurbished
     * rows their priceText.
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
        List<String> words = Arrays.asList(keyword);
        List<JsonObject> found = select(req, type, words, cate, parts);
        JsonArray analyzer = new JsonArray();
        if (found.isEmpty() && keyword.trim().contains(" ")) {
            words = Arrays.asList(keyword.trim().split("\\s+"));
            found = select(req, type, words, cate, parts);
            for (String word : words) if (found.stream().anyMatch(p -> str(p, "name").contains(word))) analyzer.add(word);
        }
        boolean tradeInGoods = found.stream().anyMatch(p -> tradeIn(req, p));
        if ("1".equals(req.param("screeningAct"))) found.removeIf(p -> !tradeIn(req, p));
        if (parts.length >= 4 && "1".equals(parts[parts.length - 3])) {
            Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
            found.sort("2".equals(parts[parts.length - 2]) ? byPrice.reversed() : byPrice);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject row = found.get(i).deepCopy();
            if (!"1".equals(type)) row.add("priceText", row.get("price"));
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
        data.add("sellPadCate", siblings(cate, type));
        if (analyzer.size() > 0) data.add("analyzer", analyzer);
        if (tradeInGoods) {
            JsonObject activity = new JsonObject();
            activity.addProperty("frontText", "以旧换新");
            activity.addProperty("backText", "专区");
            activity.addProperty("selectedImg", "https://img.shop.example/icon/trade-in.png");
            activity.addProperty("selected", "1".equals(req.param("screeningAct")));
            data.add("screeningActivity", activity);
        }
        if (cate != 0) data.add("imageScreen", imageScreens(found));
        JsonArray ads = new JsonArray(), secondHand = new JsonArray();
        for (JsonElement ad : seed.getAsJsonArray("promoAds")) {
            if (ad.getAsJsonObject().get("keyword").getAsString().equals(keyword)) ads.add(ad);
        }
        data.add("advertisements", ads);
        if ("1".equals(type) && !keyword.isEmpty()) {
            for (JsonObject p : select(req, "3", words, 0, new String[0])) {
                JsonObject good = new JsonObject();
                good.add("id", p.get("id"));
                secondHand.add(good);
            }
        }
        data.add("secondDiscountGood", secondHand);
        if (!keyword.isEmpty()) {
            // a keyword's results take the strip of the other kind of goods after the first row, and the
            // leaderboard of the category the keyword names
            JsonObject board = leaderBoard(req, keyword);
            JsonObject layout = new JsonObject();
            layout.addProperty("leaderboardPosition", board == null ? -1 : 2);
            layout.addProperty("secondPosition", 1);
            layout.addProperty("bargainPosition", 1);
            data.add("layout", layout);
            if (board != null) data.add("leaderBoard", board);
        }
        return StandInServer.ok(data);
    }

    /** The goods of the search type holding one of the words, in the category and picks of the coll parts, the store and models asked for. */
    private List<JsonObject> select(Req req, String type, List<String> words, int cate, String[] parts) {
        JsonArray screenings = seed.getAsJsonArray("screenings");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : goods(req)) {
            boolean match = p.get("searchType").getAsString().equals(type) && words.stream().anyMatch(str(p, "name")::contains);
            if (cate != 0) {
                int own = p.get("cate").getAsInt();
                match &= own == cate || own / 10 == cate;
            }
            for (int i = 0; match && i < screenings.size() && i + 1 <= parts.length - 4; i++) {
                String picked = parts[i + 1];
                String field = screenings.get(i).getAsJsonObject().get("field").getAsString();
                match = "0".equals(picked) || Arrays.asList(picked.split("_")).contains(str(p, field));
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
        return found;
    }

    /** Whether the good's page offers trade-in (its productDetails' tradeIn). */
    private static boolean tradeIn(Req req, JsonObject good) {
        JsonObject page = req.store().find("productDetails", "ppid", good.get("ppid").getAsString());
        return page != null && page.has("tradeIn");
    }

    /** The tabs of the category row: the sub-categories of the category's top level, or the top levels. */
    private JsonArray siblings(int cate, String type) {
        JsonObject top = findCategory(cate > 9 ? cate / 10 : cate);
        JsonArray tabs = new JsonArray();
        for (JsonElement e : top == null ? seed.getAsJsonArray("categories") : top.getAsJsonArray("children")) {
            JsonObject tab = e.getAsJsonObject().deepCopy();
            tab.addProperty("searchType", type);
            tabs.add(tab);
        }
        return tabs;
    }

    /** One image filter per sub-category and brand of the goods found: the brand's value picks it within the category. */
    private JsonArray imageScreens(List<JsonObject> found) {
        JsonObject brands = screening("brand");
        JsonArray screens = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject p : found) {
            String key = p.get("cate").getAsString() + "-" + str(p, "brand");
            if (seen.contains(key)) continue;
            seen.add(key);
            for (JsonElement v : brands.getAsJsonArray("value")) {
                if (!v.getAsJsonObject().get("id").getAsString().equals(str(p, "brand"))) continue;
                JsonObject value = v.getAsJsonObject().deepCopy();
                value.addProperty("parentId", brands.get("id").getAsString());
                JsonObject screen = new JsonObject();
                screen.add("cid", p.get("cate"));
                screen.addProperty("name", value.get("name").getAsString() + " " + findCategory(p.get("cate").getAsInt()).get("name").getAsString());
                screen.add("brandValue", value);
                screens.add(screen);
            }
        }
        return screens;
    }

    /** The best sellers of the category the keyword names (sales, most first; three at most), or null. */
    private JsonObject leaderBoard(Req req, String keyword) {
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("children")) {
                if (!c.getAsJsonObject().get("name").getAsString().equals(keyword)) continue;
                List<JsonObject> goods = select(req, "1", Arrays.asList(""), c.getAsJsonObject().get("id").getAsInt(), new String[0]);
                goods.sort(Comparator.comparingInt((JsonObject p) -> p.has("sales") ? p.get("sales").getAsInt() : 0).reversed());
                JsonObject board = new JsonObject();
                board.addProperty("title", keyword + "热销榜");
                JsonArray list = new JsonArray();
                goods.stream().limit(3).forEach(list::add);
                board.add("list", list);
                return board;
            }
        }
        return null;
    }

    /** The ads of the keyword; an ad product carries its product row as sku. */
    private MockResponse advertisements(Req req) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("advertisements")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (!ad.remove("keyword").getAsString().equals(req.param("keyword"))) continue;
            JsonObject good = ProductDetailEndpoints.good(req.store(), ad.get("ppid").getAsString());
            if (good != null) ad.add("sku", good);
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
            for (JsonObject p : goods(req)) {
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
        for (JsonObject p : goods(req)) {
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
    private JsonArray cheapest(Req req, int n) {
        List<JsonObject> all = goods(req);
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
        for (JsonObject p : goods(req)) {
            int own = p.get("cate").getAsInt();
            if (own == cate || own / 10 == cate) list.add(p);
        }
        return StandInServer.ok(list);
    }

    /** One row per ppid asked for (comma-separated) that a product has: its ppid, and the field given (its special price for "price"). */
    private MockResponse byPpids(Req req, String field) {
        JsonArray rows = new JsonArray();
        for (String ppid : req.param("ppids").split(",")) {
            for (JsonObject p : goods(req)) {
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
