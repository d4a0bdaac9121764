/*
 * Loads area data for the city and location screens. The deprecated city list and the hot cities
 * go to a SubmitInterFace, and the province/city/district tree from CommonApi goes to a
 * BaseResultView. Each constructor sets only one of the two listeners. Callers must therefore use
 * the constructor that matches the methods they intend to call. The last city or province list
 * received is kept in a field.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.commonModel.ProvinceData;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.HotClitys;
import com.ch999.topic.model.TopicCityData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.scorpio.baselib.http.callback.ResultParser;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import okhttp3.Call;
import remote.RemoteApi;

public class CityPresenter {
	RemoteApi api = new RemoteApi();
	com.ch999.baseres.BaseResultView view;
	SubmitInterFace submitView;
	/**
	 * Last province tree delivered, from either the cache or the network.
	 */
	List<ProvinceData> provinces;
	/**
	 * Last city list delivered by loadCityList.
	 */
	List<TopicCityData> cities;
	
	public CityPresenter(com.ch999.baseres.BaseResultView view){
		this.view = view;
	}
	
	/**
	 * Use this constructor for loadCityList and loadHotCitys, which report only to submitView.
	 */
	public CityPresenter(SubmitInterFace submitView){
		this.submitView = submitView;
	}

	/**
	 * 查询城市列表
	 * @param context
	 */
	@Deprecated
	public void loadCityList(Context context){
		// A cached list is pushed to the view when one is present, and a later network result
		// pushes again through isSucc.
		api.getCityList(context,new ResultCallback<List<TopicCityData>>(context, new ResultParser())
		{
            @Override
            public void onCache(Object t,int errorNo)
            {
                super.onCache(t,errorNo);
                if(t != null){
                    cities = (List<TopicCityData>) t;
                    submitView.isSucc(cities);
                }
            }
			@Override
			public void onError(Call call, Exception e, int errorNo) {
				submitView.isFail(e.getMessage());
			}
			
			@Override
			public void onSucc(Object t, String id, String desc, int errorNo) {
				cities = (List<TopicCityData>) t;
				submitView.isSucc(cities);
			}
			
		});
	}

	/**
	 * 获取省市区列表
	 * @param context
	 * @param level
	 */
    public void loadProvinces(Context context,int level){
        // Reports to view, so the presenter must have been created with the BaseResultView
        // constructor; level is passed straight to getAllAreaTree.
        new CommonApi().getAllAreaTree(context,level,new ResultCallback<List<ProvinceData>>(context,new ResultParser()
                                                        ) {
										@Override
										public void onCache(Object t, int errorNo) {
											super.onCache(t, errorNo);
											if (t != null) {
												provinces = (List<ProvinceData>) t;
												view.onSucc(provinces);
											}
										}

										@Override
										public void onError(Call call, Exception e, int errorNo) {
											view.onFail(e.getMessage());
										}

										@Override
										public void onSucc(Object t, String id, String desc, int errorNo) {
											provinces = (List<ProvinceData>) t;
											// A successful call with no payload is turned into a
											// failure carrying the server's description text.
											if (provinces != null){
												view.onSucc(provinces);}
											else {
												view.onFail(desc);}
										}
									});
    }

	public void loadHotCitys(Context context)
	{
		// No onCache override here, so only the network result reaches submitView.
		api.getHotCities(context, new ResultCallback<List<HotClitys>>(context, new ResultParser()){

			@Override
			public void onError(@NotNull Call call, @NotNull Exception e, int errorNo) {
				submitView.isFail(e.getMessage());
			}

			@Override
			public void onSucc(@NotNull Object result, @Nullable String id, @Nullable String desc, int errorNo) {
				List<HotClitys> data = (List<HotClitys>) result;
				submitView.isSucc(data);
			}
		});
	}
}
