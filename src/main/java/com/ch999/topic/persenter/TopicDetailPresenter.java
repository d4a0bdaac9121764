/*
 * Loads the comments of one topic and passes them to a BaseResultView. A cached copy, when
 * present, is shown first, and the network result then replaces it through the same onSucc.
 */
package com.ch999.topic.persenter;

import android.app.Activity;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.TopicCommData;
import com.scorpio.baselib.http.callback.ResultParser;

import okhttp3.Call;
import remote.RemoteApi;

public class TopicDetailPresenter {
	RemoteApi api = new RemoteApi();
	com.ch999.baseres.BaseResultView view;
	/**
	 * Last comments received, from the cache or the network.
	 */
	TopicCommData data;
	public TopicDetailPresenter(com.ch999.baseres.BaseResultView view){
		this.view = view;
	}
	
	
	public void loadTopicComm(Activity activity,String topicId){
		api.getTopicComments(activity, topicId,new ResultCallback<TopicCommData>(activity, new ResultParser())
		{
			@Override
			public void onCache(Object t,int errorNo)
			{
				super.onCache(t,errorNo);
				// A cache miss is skipped silently; only a failed request calls onFail.
				if(t != null){
					data = (TopicCommData) t;
					view.onSucc(data);
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int errorNo)
			{
				view.onFail(e.getMessage());
			}
			
			@Override
			public void onSucc(Object t, String id, String desc, int errorNo)
			{
				data = (TopicCommData) t;
				view.onSucc(data);
			}
			
		});
	}
}
