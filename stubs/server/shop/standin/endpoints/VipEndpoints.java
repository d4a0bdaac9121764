package shop.standin.endpoints;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the VIP club (part of the stand-in backend), on the signed-in user's points (field
 * "points" of the user row, 100 when unset): the club home and its sections, the daily sign-in (+10 points once
 * a day), exchanging points (50 a time) and wishes.
 */
public class VipEndpoints implements StandInServer.Endpoints {

    static final int SIGN_POINTS = 10;
    static final int EXCHANGE_POINTS = 50;

    @Override
    public void register(StandInServer server) {
        server.register("/web/api/vipClub/index/{version}", req -> MemberEndpoints.signedIn(req, VipEndpoints::club));
        server.register("/web/api/centerTask/getCenterTasks/v2", req -> MemberEndpoints.signedIn(req, VipEndpoints::tasks));
        server.register("/web/api/vipClub/getAdInfoList/{version}", req -> StandInServer.ok(
                json("{\"addInfo\":[{\"title\":\"Member day\"}],\"welfareInfo\":[{\"title\":\"Free film\"}]}")));
        server.register("/web/api/pointsMall/userWelfare/partition/v1", req -> StandInServer.ok(
                json("{\"partition\":[{\"id\":1,\"name\":\"Daily\"}]}")));
        server.register("/web/api/vipClub/getExchangeGoods/v1", req -> StandInServer.ok(
                json("{\"exchangeGoods\":[{\"id\":1,\"name\":\"Coupon 10\",\"points\":" + EXCHANGE_POINTS + "}]}")));
        server.register("/web/api/vipClub/sign/v1", req -> MemberEndpoints.signedIn(req, VipEndpoints::sign));
        server.register("/web/api/vipClub/exchangeCode/v1", req -> MemberEndpoints.signedIn(req, VipEndpoints::exchange));
        server.register("/web/api/vipClub/addWish/v1", req -> MemberEndpoints.signedIn(req, user -> wish(req, user)));
        server.register("/web/api/userUpgrade/getUserGlorySystem/v1", req -> MemberEndpoints.signedIn(req,
                user -> StandInServer.ok(json("{\"level\":" + user.get("level").getAsInt() + "}"))));
        server.register("/web/api/userMedal/getUserMedalWindow/v1", req -> MemberEndpoints.signedIn(req,
                user -> medalWindow(req, user)));
        server.register("/web/api/pointsMall/userWelfare/product/v1", VipEndpoints::welfareProducts);
        seed(server.store());
        server.register("/web/api/iphoneVip/buyVipStatus/v2", req -> MemberEndpoints.signedIn(req,
                user -> StandInServer.ok(json("{\"bought\":" + user.has("phoneVip") + "}"))));
        server.register("/web/api/iphoneVip/index/v4", req -> MemberEndpoints.signedIn(req,
                user -> StandInServer.ok(json("{\"bought\":false,\"price\":\"99.00\"}"))));
    }

    /** A medal won by the seed user, and 25 welfare products of partition 1 (two pages of 20). */
    static void seed(shop.standin.Store store) {
        JsonObject medal = new JsonObject();
        medal.addProperty("userId", "10001");
        medal.addProperty("name", "First order");
        store.insert("medals", medal);
        for (int i = 1; i <= 25; i++) {
            JsonObject product = new JsonObject();
            product.addProperty("partitionId", 1);
            product.addProperty("name", "Welfare " + i);
            product.addProperty("price", i + ".00");
            store.insert("welfareProducts", product);
        }
    }

    /** The user's medals not yet shown in the window; each is shown once. */
    static MockResponse medalWindow(Req req, JsonObject user) {
        JsonArray medals = new JsonArray();
        for (JsonObject medal : req.store().all("medals")) {
            if (!medal.get("userId").getAsString().equals(user.get("userId").getAsString()) || medal.has("shown")) continue;
            medal.addProperty("shown", true);
            medals.add(medal);
        }
        JsonObject data = new JsonObject();
        data.add("medals", medals);
        return StandInServer.ok(data);
    }

    /** One page (page from 1, pageSize rows) of a partition's welfare products. */
    static MockResponse welfareProducts(Req req) {
        int page = Integer.parseInt(req.param("page"));
        int size = Integer.parseInt(req.param("pageSize"));
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject product : req.store().all("welfareProducts")) {
            if (!req.param("partitionId").equals(product.get("partitionId").getAsString())) continue;
            if (index >= (page - 1) * size && index < page * size) list.add(product);
            index++;
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return StandInServer.ok(data);
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    static int points(JsonObject user) {
        if (!user.has("points")) user.addProperty("points", 100);
        return user.get("points").getAsInt();
    }

    static MockResponse club(JsonObject user) {
        JsonObject data = new JsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("avatar", "");
        info.addProperty("nickName", user.get("userName").getAsString());
        data.add("userInfo", info);
        data.add("pointInfo", json("{\"points\":" + points(user) + "}"));
        data.add("ad", JsonParser.parseString("[{\"title\":\"Points week\"}]"));
        data.add("sales", JsonParser.parseString("[{\"name\":\"Coupon 10\"}]"));
        data.add("moreWelfareButton", json("{\"text\":\"More\"}"));
        data.addProperty("saleLink", "member/sales");
        return StandInServer.ok(data);
    }

    static MockResponse tasks(JsonObject user) {
        boolean signed = LocalDate.now().toString().equals(signedOn(user));
        JsonObject data = new JsonObject();
        data.add("dailyTasks", task("Daily sign-in" + (signed ? " (done)" : "")));
        data.add("advancedTasks", new JsonArray());
        data.add("basicsTasks", task("Complete the profile"));
        return StandInServer.ok(data);
    }

    static JsonArray task(String title) {
        JsonArray tasks = new JsonArray();
        JsonObject task = new JsonObject();
        task.addProperty("title", title);
        tasks.add(task);
        return tasks;
    }

    static String signedOn(JsonObject user) {
        return user.has("signedOn") ? user.get("signedOn").getAsString() : "";
    }

    static MockResponse sign(JsonObject user) {
        String today = LocalDate.now().toString();
        if (today.equals(signedOn(user))) return StandInServer.error(1, "今天已经签到过了");
        user.addProperty("signedOn", today);
        user.addProperty("points", points(user) + SIGN_POINTS);
        return StandInServer.ok("");
    }

    static MockResponse exchange(JsonObject user) {
        if (points(user) < EXCHANGE_POINTS) return StandInServer.error(1, "积分不足");
        user.addProperty("points", points(user) - EXCHANGE_POINTS);
        return StandInServer.ok("兑换成功，剩余积分" + points(user));
    }

    static MockResponse wish(Req req, JsonObject user) {
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return StandInServer.error(1, "请填写心愿");
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.get("userId").getAsString());
        row.addProperty("content", content);
        req.store().insert("wishes", row);
        return StandInServer.ok("心愿已提交");
    }
}
