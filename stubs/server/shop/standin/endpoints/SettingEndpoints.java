package shop.standin.endpoints;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import shop.standin.Req;
import shop.standin.StandInServer;

/**
 * Stand-in endpoints of the settings screen (part of the stand-in backend): seeds the setting page's rows
 * into the page texts that CoreEndpoints answers (pageContent/query/list/v1, module m-member, page setting),
 * and keeps the feedback box (clientComments/giveOpinion) in the collection "opinions".
 */
public class SettingEndpoints implements StandInServer.Endpoints {

    // Group "23" holds the top rows, each shown on the platforms it names; the other groups are rows.
    private static final String SETTING_ROWS = "[{\"id\":\"23\",\"children\":["
            + "{\"title\":\"账户与安全\",\"link\":\"https://m.shop.example/member/security\",\"platform\":\"Android APP,iOS APP\"},"
            + "{\"title\":\"支付密码\",\"link\":\"https://m.shop.example/member/edit/pay-password\",\"platform\":\"Android APP\"},"
            + "{\"title\":\"小程序设置\",\"link\":\"https://m.shop.example/member/mini\",\"platform\":\"Mini Program\"}]},"
            + "{\"id\":\"31\",\"title\":\"深色模式\"},"
            + "{\"id\":\"32\",\"title\":\"清除缓存\",\"link\":\"member/clearCache\"},"
            + "{\"id\":\"33\",\"title\":\"意见反馈\",\"link\":\"member/app-feedback\"},"
            + "{\"id\":\"34\",\"title\":\"关于我们\",\"link\":\"member/app-about\"},"
            + "{\"id\":\"35\",\"title\":\"分享给好友\",\"link\":\"member/shareApp\"},"
            + "{\"id\":\"36\",\"title\":\"给我们评分\",\"link\":\"member/app-remark\"},"
            + "{\"id\":\"37\",\"title\":\"全国服务热线\",\"link\":\"tel:400-000-0000\"},"
            + "{\"id\":\"38\",\"title\":\"演示机盘点\"},"
            + "{\"id\":\"39\",\"title\":\"退出演示机模式\"},"
            + "{\"id\":\"40\",\"title\":\"常去门店\",\"link\":\"https://m.shop.example/member/store\"}]";

    @Override
    public void register(StandInServer server) {
        for (JsonElement row : JsonParser.parseString(SETTING_ROWS).getAsJsonArray()) {
            row.getAsJsonObject().addProperty("moduleId", "m-member");
            row.getAsJsonObject().addProperty("pageId", "setting");
            server.store().insert("pageContents", row.getAsJsonObject());
        }
        server.register("/web/api/clientComments/giveOpinion", SettingEndpoints::giveOpinion);
    }

    static MockResponse giveOpinion(Req req) {
        JsonObject body = req.json();
        if (body == null || !body.has("content") || body.get("content").getAsString().isEmpty()) {
            return StandInServer.error(1, "请填写反馈内容");
        }
        JsonObject user = req.user();
        if (user != null) body.addProperty("userId", user.get("userId").getAsString());
        req.store().insert("opinions", body);
        return StandInServer.ok("");
    }
}
