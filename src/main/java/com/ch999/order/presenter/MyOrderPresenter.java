/*
 * Loads a user's order lists and hands them to an OrderListContract.OrderListView. loadMyOrders
 * reports cached data with the flag true and network data with false. loadOrderList stamps each
 * order with the local request time and replaces a page number of zero with the requested page
 * before display. Errors from either method go to onFail with the exception message.
 */
package com.ch999.order.presenter;

import android.content.Context;
import android.os.SystemClock;

import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.model.request.OrderListRequest;
import com.scorpio.baselib.http.callback.CallbackParser;

import okhttp3.Call;
import ordercontract.OrderListContract;

public class MyOrderPresenter{
    private OrderListContract.OrderListView orderView;
    private OrderListRequest orderRequest;
    public static final String SECOND_HAND_TYPE = "secondhand";

    public MyOrderPresenter(OrderListContract.OrderListView view){
        this.orderView = view;
        orderRequest = new OrderListRequest();
    }

    public void loadMyOrders(Context context,int currentOrderType,int currentPage, int pageSize) {
        orderRequest.getEvaluateCenter(context,currentOrderType,currentPage, pageSize,new ResultCallback<NewMyOrderData>(context,new CallbackParser()) {
            @Override
            public void onCache(Object cache, int id) {
                super.onCache(cache,id);
                // A null cache is skipped so the view only receives real data marked as cached.
                if (cache !=null){
                    orderView.showOrderData(cache,true);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                orderView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg,int id) {
                orderView.showOrderData(date,false);
            }
        });
    }

    public void loadOrderList(Context context, String userId, String token, int type, int orderType, String key, int page, int sortType, int purchaseType) {
        orderRequest.getOrderList(context,userId, token, type, orderType, key, page, sortType, purchaseType,new ResultCallback<NewMyOrderData>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                orderView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg, int id) {
                NewMyOrderData list = (NewMyOrderData) date;
                // elapsedRealtime counts milliseconds since boot and is not affected by wall clock
                // changes; every order in one response gets the same stamp.
                long mes = SystemClock.elapsedRealtime();
                // Empty or missing order data is skipped, and the list is still shown.
                if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(list.getOrderData())){
                    for (NewMyOrderData.OrderDataBean o : list.getOrderData()){
                        o.setLocalRequestedTime(mes);
                    }
                }
                // Example: requesting page 3 and getting currentPage 0 sets it to 3; requesting
                // page 0 and getting 0 leaves it unchanged, and any non-zero server page is kept.
                if (list.getCurrentPage() == 0 && list.getCurrentPage() != page) {
                    list.setCurrentPage(page);
                }

                orderView.showOrderData(date,false);
            }
        });
    }

}
