package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;
import shop.standin.Store;

/**
 * Stand-in endpoints of the member pages (part of the stand-in backend): the sign-in code, favourites and
 * browsing history of the signed-in user. Seeds a few favourites and history rows for the data file's user.
 */
public class MemberEndpoints implements StandInServer.Endpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(StandInServer server) {
        seed(server.store());
        server.register("/web/api/dynamicPwdSms/v2", MemberEndpoints::sendLoginCode);
        server.register("/web/api/user/getMyCollectionByUserId/v1", req -> page(req, "favourites", "current", "size"));
        server.register("/web/api/user/deleteMyCollection/v1", req -> delete(req, "favourites", "collectionId"));
        server.register("/web/api/user/cleanMyCollection/v1", req -> delete(req, "favourites", null));
        server.register("/web/api/member/browsingHistory/v3", req -> page(req, "histories", "page", "pageSize"));
        server.register("/web/api/userBrowse/delete/v2", req -> delete(req, "histories", "id"));
        server.register("/web/api/userBrowse/deleteBatch/v2", req -> delete(req, "histories", "id"));
        server.register("/web/api/userBrowse/clean/v2", req -> delete(req, "histories", null));
    }

    private static void seed(Store store) {
        String[][] rows = {{"favourites", "c1", "Phone 15", "5999.00"}, {"favourites", "c2", "Earbuds", "899.00"},
                {"histories", "h1", "Tablet 11", "3299.00"}, {"histories", "h2", "Watch S", "1999.00"},
                {"histories", "h3", "Charger", "99.00"}};
        for (String[] r : rows) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", "10001");
            row.addProperty("id", r[1]);
            row.addProperty("name", r[2]);
            row.addProperty("price", r[3]);
            store.insert(r[0], row);
        }
    }

    /** Answers with the signed-in user, or with the re-login error when the request carries none. */
    static MockResponse signedIn(Req req, Function<JsonObject, MockResponse> then) {
        JsonObject user = req.user();
        return user == null ? StandInServer.error(1000, "请先登录") : then.apply(user);
    }

    /** Makes a six-digit code for a known mobile; the SMS-code sign-in checks it. */
    static MockResponse sendLoginCode(Req req) {
        String phone = req.param("phone");
        if (phone == null || req.store().find("users", "mobile", phone) == null) {
            return StandInServer.error(1, "该手机号未注册");
        }
        req.store().remove("smsCodes", row -> phone.equals(row.get("phone").getAsString()));
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        req.store().insert("smsCodes", code);
        return StandInServer.ok("");
    }

    /** One page (numbered from 1) of the user's rows: {total, list}. */
    static MockResponse page(Req req, String collection, String pageName, String sizeName) {
        return signedIn(req, user -> {
            int page = Math.max(1, parse(req.param(pageName), 1));
            int size = Math.max(1, parse(req.param(sizeName), 20));
            List<JsonObject> mine = rowsOf(req, collection, user);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", mine.size());
            data.add("list", list);
            return StandInServer.ok(data);
        });
    }

    /** Removes the user's rows whose ids the parameter lists (comma separated), or all of them without a parameter. */
    static MockResponse delete(Req req, String collection, String idName) {
        return signedIn(req, user -> {
            String userId = user.get("userId").getAsString();
            List<String> ids = idName == null ? null : Arrays.asList(String.valueOf(req.param(idName)).split(","));
            int removed = req.store().remove(collection, row -> userId.equals(row.get("userId").getAsString())
                    && (ids == null || ids.contains(row.get("id").getAsString())));
            return idName != null && removed == 0 ? StandInServer.error(1, "记录不存在") : StandInServer.ok(true);
        });
    }

    static List<JsonObject> rowsOf(Req req, String collection, JsonObject user) {
        List<JsonObject> rows = req.store().all(collection);
        rows.removeIf(row -> !user.get("userId").getAsString().equals(row.get("userId").getAsString()));
        return rows;
    }

    static int parse(String text, int def) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
