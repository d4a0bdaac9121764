/*
 * Resolves map coordinates to a city, searches nearby cities and stores, and loads topic area ids.
 * City resolution and area loading report to the TopicLocatInterface view. City and store searches
 * report to the optional LocationCallback, and a null callback is tolerated on those calls. When
 * asked, locate also saves the coordinates in BaseInfo after a successful resolve.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.SearchCityBean;
import com.ch999.topic.model.StoreSearchData;
import com.ch999.topic.model.TopicAreaIdData;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.scorpio.baselib.http.callback.ResultParser;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import location.LocationCallback;
import okhttp3.Call;
import remote.RemoteApi;

public class LocationPresenter {

    RemoteApi api = new RemoteApi();
    /**
     * CommonApi instance used only for coordinate-to-city resolution in locate.
     */
    CommonApi locationRequest = new CommonApi();
    /**
     * May be null; loadCities and loadStores check it before each call.
     */
    LocationCallback callback;
    TopicLocatInterface view;
    /**
     * Last area ids returned by loadTopicArea.
     */
    TopicAreaIdData areaData;

    public LocationPresenter(TopicLocatInterface view,LocationCallback callback){
        this.view = view;
        this.callback = callback;

    }

    /**
     * Stores the coordinates under the "lat" and "lng" keys; a NumberFormatException from update
     * is printed and swallowed, so a bad coordinate string does not interrupt the success handling
     * in locate.
     */
    private void saveLocation(Context context,String latitude,String longitude){
        try{
            BaseInfo.getInstance(context).update("lat",latitude);
            BaseInfo.getInstance(context).update("lng",longitude);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * 查询地址附近的城市列表
     * @param context
     * @param latitude
     * @param longitude
     */
    public void loadCities(Context context,String latitude,String longitude){
        // Reports only through callback, which receives the untyped success payload through
        // onCitiesSucc.
        api.searchCities(context, latitude, longitude, new ResultCallback<List<SearchCityBean>>(context, new ResultParser()) {
            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int errorNo) {
                if(callback != null)
                    callback.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object t, @Nullable String id, @Nullable String desc, int errorNo) {
                if(callback != null)
                    callback.onCitiesSucc(t);
            }
        });
    }

    /**
     * 加载topic文章区域信息
     * @param context
     * @param cityCode
     * @param areaCode
     */
    @Deprecated
    public void loadTopicArea(Context context, String cityCode, String areaCode){
        // Unlike the search methods, this one reports to view without a null check.
        api.getTopicArea(context, cityCode, areaCode, new ResultCallback<TopicAreaIdData>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int errorNo) {
                view.fail(e.getMessage());
            }

            @Override
            public void onSucc(Object t, String id, String desc, int errorNo) {
                areaData = (TopicAreaIdData) t;
                view.succs(areaData);
            }
        });
    }

    /**
     * 通过坐标定位解析出经度、纬度对应的城市。
     * @param context
     * @param latitude
     * @param longitude
     * @param shouldSave 在api调用成功后，是否需要更新本地记录
     */
    public void locate(Context context, String latitude, String longitude, boolean shouldSave) {
        // Coordinates are saved only after the server resolves them, and after view.succs has run,
        // so a failed lookup leaves the stored position unchanged.
        locationRequest.getLocationCity(context, latitude, longitude, new ResultCallback<LocationCity>(context, new ResultParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int errorNo) {
                view.fail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object t, @org.jetbrains.annotations.Nullable String id, @org.jetbrains.annotations.Nullable String desc, int errorNo) {
                LocationCity city = (LocationCity) t;
                 view.succs(city);
                // With shouldSave false, the lookup only displays a city and leaves the stored
                // coordinates as they were.
                if(shouldSave){
                    saveLocation(context,latitude,longitude);
                }
            }
        });
    }

    public void loadStores(Context context, String data){
        // data is passed to searchStores unchanged, and the result goes to callback.onSucc, not to
        // onCitiesSucc.
        api.searchStores(context, data, new ResultCallback<StoreSearchData>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int errorNo) {
                if(callback != null)
                    callback.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object t, String id, String desc, int errorNo) {
                if(callback != null)
                    callback.onSucc(t);
            }
        });
    }
}
