/*
 * Posts a topic comment and a comment image through RemoteApi and reports the result or the error
 * message to one BaseResultView. After a successful comment it shows a toast containing the saved
 * comment text.
 */
package com.ch999.topic.persenter;

import android.app.Activity;
import android.content.Context;

import com.ch999.baseres.BaseResultView;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.TopicCommData;
import com.scorpio.baselib.http.callback.ResultParser;

import okhttp3.Call;
import remote.RemoteApi;

public class TopicCommentPresenter {
	
	RemoteApi api = new RemoteApi();
	BaseResultView view;
	
	public TopicCommentPresenter(BaseResultView view){
		this.view = view;
	}
	
	
	
	/**
	 * context is final so the anonymous callback can use it for the toast.
	 */
	public void submitComment(final Context context,String topicId,String data){
		api.submitComment(context,topicId,data,new ResultCallback<TopicCommData.CommentEntity>(context, new ResultParser()) {
			
			@Override
			public void onError(Call call, Exception e, int errorNo) {
				view.onFail(e.getMessage());
			}
			
			@Override
			public void onSucc(Object t, String id, String desc, int errorNo) {
				TopicCommData.CommentEntity comentData = (TopicCommData.CommentEntity) t;
                // The toast shows the comment text as stored by the server, not the text that was
                // sent.
                ToastHelper.show(context, "评论内容:" + comentData.getComment());
				view.onSucc(t);
			}
		});
	}
	
	/**
	 * The Activity serves as both the request context and the callback's context.
	 */
	public void submitCommentImage(Activity activity,String imgid,String imgUrl){
		api.submitCommentImage(activity,imgid,imgUrl,new ResultCallback<String>(activity, new ResultParser()) {
			
			@Override
			public void onError(Call call, Exception e, int errorNo) {
				view.onFail(e.getMessage());
			}
			
			@Override
			public void onSucc(Object t, String id, String desc, int errorNo) {
				view.onSucc(t);
			}
		});
	}
}
