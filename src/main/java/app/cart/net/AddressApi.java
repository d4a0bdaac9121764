/*
 * Sends three address requests: free text is posted for parsing, a full address record is posted
 * for saving, and nearby shops are fetched by GET. Each method builds a fresh HttpClient request,
 * tags it with the caller's Context and hands the outcome to the supplied callback. The class
 * keeps no state, so the calls may be made in any order.
 */
package app.cart.net;

import android.content.Context;

import com.ch999.cart.model.AddressParseBean;
import com.ch999.cart.model.NearShopData;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiConfig;

import java.util.Date;
import java.util.List;

public class AddressApi {
    public void parseAddress(Context context, String content, ResultCallback<AddressParseBean> resultCallback){
        new HttpClient().post().url(ApiConfig.getBaseUrl() + "area/parseAddress/v1")
                .addParam("content", content)
                .tag(context).build().execute(resultCallback);
    }

    /**
     * The isRecompute flag picks the endpoint: true posts to member/editAddress and false to
     * member/editAddressIgnorePoint/v1, with the same form fields either way.
     */
    public void editAddress(Context context, boolean isRecompute, String name, String phone, String streetName,
                            String address, String roomNum, boolean isDefault, int id, int cityId,
                            String latitude, String longitude, int source, ResultCallback<List<AddressBean>> listResultCallback){
        // Booleans go out as ints, so an isDefault of true is sent as 1. T carries the current
        // millisecond time cast to int, so its value differs from call to call.
        new HttpClient().post()
                .url(ApiConfig.getBaseUrl() + (isRecompute ? "member/editAddress" : "member/editAddressIgnorePoint/v1"))
                .addIntParam("id", id)
                .addParam("name", name)
                .addParam("phone", phone)
                .addParam("address", address)
                .addIntParam("cityId", cityId)
                .addParam("streetName", streetName)
                .addParam("latitude", latitude)
                .addParam("longitude", longitude)
                .addIntParam("isDefault", isDefault ? 1 : 0)
                .addParam("roomNum", roomNum)
                .addIntParam("source", source)
                .addIntParam("T", (int) new Date().getTime())
                .tag(context)
                .build().execute(listResultCallback);
    }

    /**
     * The city id and the lat/lng string are read from the shared BaseInfo record at call time,
     * with a fixed distance of 50. The URL is ApiConfig.baseUrl itself, with act=loadlist as a
     * query parameter.
     */
    public void getNearShops(Context context, ResultCallback<List<NearShopData>> nearShopDataResultCallback) {
        new HttpClient().get().url(ApiConfig.baseUrl)
                .addParam("act", "loadlist")
                .addIntParam("cityid", BaseInfo.getInstance(context).getInfo().getCityId())
                .addParam("latlon", BaseInfo.getInstance(context).getInfo().getLatLngStr())
                .addIntParam("distance", 50)
                .tag(context).build().execute(nearShopDataResultCallback);
    }
}
