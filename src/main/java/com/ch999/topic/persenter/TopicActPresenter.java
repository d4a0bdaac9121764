/*
 * Loads activity topic details for a TopicActFragment and keeps the last result. Cached data is
 * shown only when type is 1, while a network result is always shown. Both paths log the product
 * count before passing the data to the fragment.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.TopicActDetailsData;
import com.ch999.topic.view.fragment.TopicActFragment;
import com.scorpio.baselib.http.callback.ResultParser;
import com.scorpio.mylib.Tools.Logger;

import okhttp3.Call;
import remote.RemoteApi;

public class TopicActPresenter {
	RemoteApi api = new RemoteApi();
	TopicActFragment view;
	/**
	 * Last details received, from the cache or the network.
	 */
	TopicActDetailsData actData;
	
	public TopicActPresenter(TopicActFragment view){
		this.view = view;
	}
	
	public void loadActDetails(Context context,final int type,String topicTypeId){
		api.getActDetails(context, type, topicTypeId, new ResultCallback<TopicActDetailsData>(context,new ResultParser() )
		{
            
            @Override
            public void onCache(Object t,int errorNo)
            {
                super.onCache(t,errorNo);
                // A missing cache entry is ignored, leaving the network result to fill the
                // fragment.
                if(t== null)
                    return;
                // Only type 1 shows cached data, so other types wait for the network result.
                if(type ==1){
                    actData = (TopicActDetailsData) t;
                    // Reads moreproduct and its product list, which therefore must be present in
                    // any data that reaches this line.
                    Logger.log("++++请求的数据" + actData.getMoreproduct().getProduct().size());
                    view.onSucc(actData);
                }
            }
			@Override
			public void onError(Call call, Exception e, int errorNo) {
				Logger.log("+++++错误" + e.getMessage());
				view.onFail(e.getMessage());
			}

			@Override
			public void onSucc(Object t, String id, String desc, int errorNo) {
				// The network result is shown regardless of type.
				actData = (TopicActDetailsData) t;
				Logger.log("++++请求的数据" + actData.getMoreproduct().getProduct().size());
				view.onSucc(actData);
			}
			
		});
	}
}
