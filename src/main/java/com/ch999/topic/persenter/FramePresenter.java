/*
 * Sends a form submission, fetches a frame page by id and resolves a frame location from city and
 * region codes. The three calls report to three different listeners: submitView, view and
 * locatView. The constructors set one listener each, apart from the three-argument one, which sets
 * all of them. A presenter must be built with the listener that the methods it calls report to.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.FrameData;
import com.ch999.topic.model.iterface.SubmitInterFace;
import com.ch999.topic.model.iterface.TopicLocatInterface;
import com.scorpio.baselib.http.callback.ResultParser;

import okhttp3.Call;
import remote.RemoteApi;

public class FramePresenter {
	RemoteApi api = new RemoteApi();
	com.ch999.baseres.BaseResultView view;
	SubmitInterFace submitView;
	/**
	 * Last FrameData delivered by loadFrame, from the cache or the network.
	 */
	FrameData frame;
	TopicLocatInterface locatView;
	public FramePresenter(SubmitInterFace submitView){
		this.submitView = submitView;
	}
	public FramePresenter(com.ch999.baseres.BaseResultView view){
		this.view = view;
	}
	
	public FramePresenter(TopicLocatInterface locatView){
		this.locatView = locatView;
	}
	
	
	/**
	 * Sets all three listeners, for screens that use every call on this presenter.
	 */
	public FramePresenter(TopicLocatInterface locatView,com.ch999.baseres.BaseResultView view,SubmitInterFace submitView){
		this.locatView = locatView;
		this.view = view;
		this.submitView = submitView;
	}
	
	
/**
 * name, phone and data are passed to RemoteApi unchanged; the raw success payload goes to
 * submitView.
 */
public void submitForm(Context context,String name,String phone,String data){
	api.submitForm(context, name, phone, data, new ResultCallback<String>(context, new ResultParser()) {
		
		@Override
		public void onError(Call call, Exception e, int errorNo) {
			submitView.isFail(e.getMessage());
		}
		
		@Override
		public void onSucc(Object t, String id, String desc, int errorNo) {
			submitView.isSucc(t);
		}
	});
}
	
	public void loadFrame(Context context,String fromId){
		// A cached frame is shown first when present, and the network result then replaces it
		// through the same view.onSucc.
		api.getFrame(context, fromId, new ResultCallback<FrameData>(context, new ResultParser()) {
			
			@Override
			public void onCache(Object t,int errorNo)
			{
				super.onCache(t,errorNo);
				if(t != null){
					frame = (FrameData) t;
					view.onSucc(frame);
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int errorNo) {
				view.onFail(e.getMessage());
			}
			
			@Override
			public void onSucc(Object t, String id, String desc, int errorNo) {
				frame = (FrameData) t;
				view.onSucc(frame);
			}
		});
	}
	
	public void locateFrame(Context context,String cityCode,String regionCode){
		// Results go to locatView, which receives the success payload untyped.
		api.getFrameLocation(context, cityCode, regionCode, new ResultCallback<String>(context, new ResultParser()) {
			
			@Override
			public void onError(Call call, Exception e, int errorNo) {
				locatView.fail(e.getMessage());
			}
			
			@Override
			public void onSucc(Object t, String id, String desc, int errorNo) {
				locatView.succs(t);
			}
		});
	}
}
