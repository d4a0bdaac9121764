/*
 * Loads the user's frequently used stores from RemoteApi and drives an IAlwaysStoreView through
 * its loading, content, empty and error states. requestAlwaysStore hands both cached and fresh
 * results to bindData. bindData builds each store's service text on an RxJava io thread, then
 * delivers the list on the Android main thread. The one shared Subscription lets a new bind, or
 * detachView, cancel the processing still in flight.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.topic.model.AlwaysStoreData;
import com.ch999.topic.model.iterface.AlwaysStoreInterface;
import com.scorpio.baselib.http.HttpManager;
import com.scorpio.baselib.http.callback.ResultParser;

import java.util.List;

import okhttp3.Call;
import remote.RemoteApi;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlwaysStorePresenter implements AlwaysStoreInterface.IAlwaysStorePresenter {

    private RemoteApi api;
    private Context context;
    private AlwaysStoreInterface.IAlwaysStoreView view;
    /**
     * Holds the current bindData pipeline so that the next bind or detachView can unsubscribe it.
     */
    private Subscription subscription;

    public AlwaysStorePresenter(Context context, AlwaysStoreInterface.IAlwaysStoreView view) {
        this.context = context;
        this.view = view;
        api = new RemoteApi();
    }

    @Override
    public void requestAlwaysStore() {
        // The cached result and the network result both go through the same null check and then
        // into bindData, so the view gets the same state handling whichever one arrives.
        api.getAlwaysStores(context, new ResultCallback<List<AlwaysStoreData>>(context, new ResultParser()) {
            @Override
            public void onCache(Object t, String id, int errorNo) {
                super.onCache(t, id, errorNo);
                // A null payload ends the request as an empty state here and never reaches
                // bindData, which needs a list to iterate.
                if (t == null) {
                    view.showEmptyView();
                    view.hideLoading();
                }else {
                    bindData((List<AlwaysStoreData>) t);
                }
            }

            @Override
            public void onError(Call call, Exception e, int errorNo) {
                // Any network or parse failure shows the error view, and loading is hidden on this
                // path as on every other path.
                view.showErrorView();
                view.hideLoading();
            }

            @Override
            public void onSucc(Object t, String id, String desc, int errorNo) {
                if (t == null) {
                    view.showEmptyView();
                    view.hideLoading();
                }else {
                    bindData((List<AlwaysStoreData>) t);
                }
            }
        });
    }

    private void bindData(List<AlwaysStoreData> stores){
        // Cancels a pipeline still running from an earlier result, such as a cached list being
        // processed when the fresh one arrives, so the view is not bound from stale data
        // afterwards.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Runs on Schedulers.io and is observed on the main thread, so the string work stays off
        // the UI thread while the view calls happen on it.
        subscription = Observable.create(new Observable.OnSubscribe<List<AlwaysStoreData>>() {
            @Override
            public void call(Subscriber<? super List<AlwaysStoreData>> m_) {
                for (AlwaysStoreData store : stores){
                    // Joins each service name followed by a space; services ["A","B"] give "A B "
                    // with a trailing space, and a null service list gives "".
                    StringBuilder builder = new StringBuilder("");
                    if(store.getService() != null){
                        for(String serviceStr : store.getService()){
                            builder.append(serviceStr);
                            builder.append(" ");
                        }
                    }
                    // Writes the result back into the same store objects, which the view receives
                    // in onNext.
                    store.setServiceStr(builder.toString());
                }
                m_.onNext(stores);
                m_.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<AlwaysStoreData>>() {
            @Override
            public void call(List<AlwaysStoreData> data) {
                // An empty list from the server counts as the empty state rather than content.
                if (data.size() > 0) {
                    view.getAlwaysStoreSuccess(data);
                    view.showContentView();
                }else{
                    view.showEmptyView();
                }
                view.hideLoading();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.showErrorView();
                view.hideLoading();
            }
        });
    }

    @Override
    public void detachView() {
        try{
            HttpManager okHttp = new HttpManager();
            // Cancels HTTP requests tagged with this presenter's context.
            okHttp.cancel(context);
        }catch (Exception e){

        }finally {
            // Sits in finally, so the pipeline is unsubscribed even if cancelling the HTTP
            // requests throws.
            if (subscription != null && !subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
    }
}
