/*
 * Wraps the shopping-cart endpoints: listing, filtering, updating, deleting and collecting items,
 * changing specs, sharing, address lookup, rush results, active prices and settlement checks. Each
 * method builds one HttpClient request, tags it with the given Context and hands the outcome to
 * the callback, so the class holds no state. Three request shapes appear: GET with query
 * parameters, POST with form parameters, and postJson with either a fastjson string body or a Map
 * or bean passed to jsonBody.
 */
package app.cart.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ch999.cart.model.AddressBeanByLocation;
import com.ch999.cart.model.AddressByKeywordBean;
import com.ch999.cart.model.CartArrivalBody;
import com.ch999.cart.model.CartArrivalData;
import com.ch999.cart.model.CartListData;
import com.ch999.cart.model.CartProductSpecData;
import com.ch999.cart.model.CartShareDateBean;
import com.ch999.cart.model.CartUpdateBean;
import com.ch999.cart.model.Location;
import com.ch999.cart.model.RushResultBoList;
import com.ch999.cart.model.StreetDataForLoc;
import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.ProductSkusBean;
import com.ch999.jiujibase.model.DialogBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.scorpio.baselib.http.HttpClient;

import config.ApiConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartApi {
    public void addCartByChangeSpec(Context context, String basketId, String ppId, String ppIdInGroup, String jiujiServices, String diy,
                                    Integer type, ResultCallback<String> resultCallback) {
        // count, gift and supplementOption are always sent as empty strings. Only the ids, the
        // services, the diy text and type vary from call to call.
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "tmpBasket/addCartByChangeSpec/v2")
                .addParam("basketId", basketId)
                .addParam("ppid", ppId)
                .addParam("ppidInGroup", ppIdInGroup)
                .addParam("count", "")
                .addParam("jiujiServices", jiujiServices)
                .addParam("diy", diy)
                .addParam("gift", "")
                .addParam("supplementOption", "")
                .addIntParam("type", type)
                .tag(context).build().execute(resultCallback);
    }

    /**
     * The caller's fastjson object is serialized unchanged and sent as the whole JSON body.
     * editCartShareArea uses the same shape for its own endpoint.
     */
    public void addCartShare(Context context, JSONObject data, ResultCallback<CartShareDateBean> resultCallback) {
        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "cartShare/addCartShare/v1")
                .body(data.toJSONString())
                .tag(context).build().execute(resultCallback);
    }

    public void batchCollect(Context context, List<CartListData.CarPostBean> basketList,
                             JsonResponseCallback2<String> resultCallback) {
        // The list is wrapped under a single basketList key, so the body reads
        // {"basketList":[...]}.
        Map param = new HashMap<>(1);
        param.put("basketList", basketList);

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "products/batchCollect/v2")
                .jsonBody(param)
                .tag(context).build().execute(resultCallback);
    }

    public void changeSpec(Context context, String basketId, String ppId, boolean isGroup, Integer type,
                           ResultCallback<CartProductSpecData> resultCallback) {
        // isGroup goes out as a boolean query parameter next to basketId, ppid and type.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "tmpBasket/changeSpec/v2")
                .addParam("basketId", basketId)
                .addParam("ppid", ppId)
                .addBoolParam("isGroup", isGroup)
                .addIntParam("type", type)
                .tag(context).build().execute(resultCallback);
    }

    public void deleteCartItems(Context context, List<CartListData.CarPostBean> basketList,
                              JsonResponseCallback2<String> resultCallback) {
        Map param = new HashMap<>(1);
        param.put("basketList", basketList);

        // Uses the same basketList wrapper as batchCollect, posted to the delete endpoint instead.
        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "tmpBasket/delete/v2")
                .jsonBody(param)
                .tag(context).build().execute(resultCallback);
    }

    public void editCartShareArea(Context context, JSONObject data, ResultCallback<CartShareDateBean> resultCallback) {
        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "cartShare/editCartShareArea/v1")
                .body(data.toJSONString())
                .tag(context).build().execute(resultCallback);
    }

    public void getAddressByKeyword(Context context, int cityId, String keyword,
                                    ResultCallback<List<AddressByKeywordBean>> resultCallback) {
        // The city id is sent under the name region, not cityId, alongside the search keyword.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/getAddressByKeyword/v3")
                .addIntParam("region", cityId)
                .addParam("keyword", keyword)
                .tag(context).build().execute(resultCallback);
    }

    public void getAddressByLocation(Context context, Double lat, Double lng, JsonResponseCallback2<AddressBeanByLocation> resultCallback) {
        // lat and lng are Doubles converted with toString, so both must be non-null. For example,
        // 25.04 is sent as the string 25.04.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/getAddressByLocation")
                .addParam("lat", lat.toString())
                .addParam("lng", lng.toString())
                .tag(context).build().execute(resultCallback);
    }

    public void filterCart(Context context, int basketId, String cartGroupType, ResultCallback<CartListData> resultCallback) {
        // The body is built by hand as {"basketId":n,"cartGroupType":s}, with basketId kept as a
        // JSON number.
        JSONObject data = new JSONObject();
        data.put("basketId", basketId);
        data.put("cartGroupType", cartGroupType);

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "tmpBasket/filter/v1")
                .body(data.toJSONString())
                .tag(context).build().execute(resultCallback);
    }

    public void listCart(Context context, ResultCallback<CartListData> resultCallback) {
        JSONObject data = new JSONObject();
        // Only page 1 with a pageSize of 200 is ever asked for. No later page is requested from
        // here.
        data.put("page", 1);
        data.put("pageSize", 200);
        // position is the device lng/lat string when LocationHelper reports location support, and
        // an empty string otherwise, so the key is always present in the body.
        data.put("position", LocationHelper.isLocationSupported(context) ? BaseInfo.getInstance(context).getInfo().getLngLatStr() : "");

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "tmpBasket/list/v4")
                .body(data.toJSONString())
                .tag(context).build().execute(resultCallback);
    }

    public void getSkus(Context context, String ppId, ResultCallback<List<ProductSkusBean>> resultCallback) {
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "products/getSkus/v1")
                .addParam("ppid", ppId)
                .tag(context).build().execute(resultCallback);
    }

    public void getRushResult(Context context, List<RushResultBoList> rushResultBoList,
                              JsonResponseCallback2<String> resultCallback) {
        // The rush result list is sent under the key rushResultBoList inside a one-entry map.
        Map param = new HashMap<>(1);
        param.put("rushResultBoList", rushResultBoList);

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "rush/getRushResult/v2")
                .jsonBody(param)
                .tag(context).build().execute(resultCallback);
    }

    public void queryActivePrice(Context context, CartArrivalBody requestBody,
                                  JsonResponseCallback2<CartArrivalData> resultCallback) {
        // The bean itself is handed to jsonBody, so its serialized fields make up the whole
        // request body.
        new HttpClient().postJson().jsonBody(requestBody).url(ApiConfig.getBaseUrl() + "order/queryCartActivePriceInfo/v1")
                .tag(context).build().execute(resultCallback);
    }

    public void getStreetByPosition(Context context, Location location, ResultCallback<StreetDataForLoc> resultCallback) {
        // Reads the latitude and longitude from the Location model and sends them as query
        // parameters of the same names.
        new HttpClient().get().url(ApiConfig.getBaseUrl() + "member/getStreetByPosition")
                .addParam("latitude", location.getLat())
                .addParam("longitude", location.getLng())
                .tag(context).build().execute(resultCallback);
    }

    public void settlementVerify(Context context, List<Integer> basketIds, List<Integer> verifyType,
                                 JsonResponseCallback2<DialogBean> resultCallback) {
        // Both lists go into one map under basketIds and verifyType. The initial capacity of 1 is
        // only a sizing hint, and HashMap grows to hold the second entry.
        Map param = new HashMap<>(1);
        param.put("basketIds", basketIds);
        param.put("verifyType", verifyType);

        new HttpClient().postJson().url(ApiConfig.getBaseUrl() + "tmpBasket/settlementVerify/v1")
                .jsonBody(param)
                .tag(context).build().execute(resultCallback);
    }

    public void updateCart(Context context, int basketId, int count, int sourceType,
                           ResultCallback<CartUpdateBean> resultCallback) {
        // A form POST with three int fields. count is sent unchanged, with no local check on its
        // range.
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "tmpBasket/update/v2")
                .addIntParam("basketId", basketId)
                .addIntParam("count", count)
                .addIntParam("sourceType", sourceType)
                .tag(context).build().execute(resultCallback);
    }

    public void bindPacking(Context context, String act, String basketId, String packingId, String greetingCardFrom,
                            String greetingCardTo, String greetingCardContent, ResultCallback<String> resultCallback) {
        // All six strings, including act and the greeting-card text, are passed through as form
        // fields without checks. setService follows the same pattern with act, basketId and
        // serviceId.
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "tmpBasket/bind/v1")
                .addParam("act", act)
                .addParam("basketId", basketId)
                .addParam("packingId", packingId)
                .addParam("greetingCardFrom", greetingCardFrom)
                .addParam("greetingCardTo", greetingCardTo)
                .addParam("greetingCardContent", greetingCardContent)
                .tag(context).build().execute(resultCallback);
    }

    public void setService(Context context, String act, String basketId, String serviceId, ResultCallback<String> resultCallback) {
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "tmpBasket/service/v1")
                .addParam("act", act)
                .addParam("basketId", basketId)
                .addParam("serviceId", serviceId)
                .tag(context).build().execute(resultCallback);
    }
}
