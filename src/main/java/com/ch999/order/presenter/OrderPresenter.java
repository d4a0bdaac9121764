/*
 * Thin presenter over static OrderRequest calls; each method wraps its call in a DataResponse that
 * forwards onSucc and onFail to one kind of listener. Each of the five constructors sets one
 * listener field and leaves the other four null. A presenter should therefore call only the method
 * for its listener: fetchOrderData for ResultView, submitOrderInfo for OrderSubmitListener,
 * uploadOrderImage for UploadResultView, requestOrderStatus for OrderResultView and loadOrderCount
 * for OrderCountListener. Any other method hits a null field when its reply arrives.
 */
package com.ch999.order.presenter;

import android.app.Activity;
import android.content.Context;

import com.ch999.util.ImageData;
import com.scorpio.mylib.http.iface.DataResponse;

public class OrderPresenter {
    /**
     * Package-private listener fields; only the one passed to the constructor is non-null.
     */
    com.ch999.baseres.ResultView resultView;
    UploadResultView uploadView;
    OrderResultView orderView;
    com.ch999.order.presenter.adapter.OrderCountListener adapterView;
    com.ch999.order.presenter.adapter.OrderSubmitListener listView;

    public OrderPresenter(com.ch999.baseres.ResultView view) {
        this.resultView = view;
    }

    public OrderPresenter(UploadResultView view) {
        this.uploadView = view;
    }

    public OrderPresenter(OrderResultView view) {
        this.orderView = view;
    }

    public OrderPresenter(com.ch999.order.presenter.adapter.OrderCountListener view) {
        this.adapterView = view;
    }

    public OrderPresenter(com.ch999.order.presenter.adapter.OrderSubmitListener view) {
        this.listView = view;
    }

    public void fetchOrderData(Activity activity, String userId, String tradeNo) {
        // Reports to resultView, so the presenter must have been built with a ResultView.
        com.ch999.order.model.request.OrderRequest.getOrderData(activity, userId, tradeNo, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                resultView.onSucc(data);
            }

            @Override
            public void onFail(String errMsg) {
                resultView.onFail(errMsg);
            }
        });
    }

    public void submitOrderInfo(Activity activity, String adSource, String count, String goodsId, String priceId, String pid, String skuId, String type, String couponCode, String orderWhere, String remark) {
        // Reports to listView, set only by the OrderSubmitListener constructor; all eleven order
        // values are forwarded unchanged.
        com.ch999.order.model.request.OrderRequest.submitOrderInfo(activity, adSource, count, goodsId, priceId, pid, skuId, type, couponCode, orderWhere, remark, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                listView.success(data);
            }

            @Override
            public void onFail(String errMsg) {
                listView.fail(errMsg);
            }
        });
    }

    public void uploadOrderImage(Activity activity, String userToken, String type, String orderNo, String urlType, String userId, String jiujiVersion, String desc, ImageData imageData) {
        // Reports to uploadView, set only by the UploadResultView constructor; imageData is
        // forwarded as given.
        com.ch999.order.model.request.OrderRequest.uploadOrderImage(activity, userToken, type, orderNo, urlType, userId, jiujiVersion, desc, imageData, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                uploadView.showUploadSuccess(data);
            }

            @Override
            public void onFail(String errMsg) {
                uploadView.showUploadError(errMsg);
            }
        });
    }

    public void requestOrderStatus(Context context, String orderStatus, String page, String size) {
        // Reports to orderView, set only by the OrderResultView constructor; page and size are
        // passed as strings unchanged.
        com.ch999.order.model.request.OrderRequest.getOrderStatus(context, orderStatus, page, size, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                orderView.showSuccess(data);
            }

            @Override
            public void onFail(String errMsg) {
                orderView.showError(errMsg);
            }
        });
    }

    public void loadOrderCount(Context context, String userId, String jiujiVersion) {
        // Reports to adapterView, set only by the OrderCountListener constructor.
        com.ch999.order.model.request.OrderRequest.getOrderCount(context, userId, jiujiVersion, new DataResponse() {
            @Override
            public void onSucc(Object data) {
                adapterView.isSucc(data);
            }

            @Override
            public void onFail(String errMsg) {
                adapterView.isFail(errMsg);
            }
        });
    }

    /**
     * Listener for requestOrderStatus: receives the raw success object or the error message.
     */
    public interface OrderResultView {
        void showSuccess(Object data);

        void showError(String message);
    }

    /**
     * Listener for uploadOrderImage: receives the raw success object or the error message.
     */
    public interface UploadResultView {
        void showUploadSuccess(Object data);

        void showUploadError(String message);
    }
}
