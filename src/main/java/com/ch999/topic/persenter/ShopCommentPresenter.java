/*
 * Fetches a store's comments and its detail through RemoteApi and passes either typed result, or
 * the error message, to one BaseResultView. Both methods take their own Context for the request
 * and do not use the one stored by the constructor.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.baseres.BaseResultView;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.ShopdetailData;
import com.scorpio.baselib.http.callback.ResultParser;

import okhttp3.Call;
import remote.RemoteApi;

public class ShopCommentPresenter {
    RemoteApi api;
    Context context;
    /**
     * Receives both comment and detail results, so a caller that uses both calls must tell them
     * apart by their type.
     */
    BaseResultView callback;

    public ShopCommentPresenter(Context context,BaseResultView callback){
        this.context = context;
        api = new RemoteApi();
        this.callback = callback;
    }

    public void loadShopComment(Context context,String store){
        // The payload is cast to ShopCommentBean before it is handed on.
        api.getShopComment(context, store, new ResultCallback<ShopdetailData.ShopCommentBean>(context, new ResultParser())
        {
            @Override
            public void onError(Call call, Exception e, int errorNo)
            {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object t, String id, String desc, int errorNo)
            {
                ShopdetailData.ShopCommentBean data = (ShopdetailData.ShopCommentBean) t;
                callback.onSucc(data);
            }
        });
    }

    /**
     * type, code and regionid are forwarded to getShopDetail unchanged.
     */
    public void loadShopDetail(Context context,int type,String code,String regionid){
        api.getShopDetail(context, type, code, regionid, new ResultCallback<ShopdetailData>(context, new ResultParser()) {
            @Override
            public void onError(Call call, Exception e, int errorNo)
            {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object t, String id, String desc, int errorNo)
            {
                ShopdetailData data  = (ShopdetailData) t;
                callback.onSucc(data);
            }
        });
    }
}
