/*
 * Sends three product actions for a ProductStatusView. It adds an item to the temporary basket
 * through CommonApi, and deletes or lists bookings through an AppointmentModel. Both helpers are
 * created in the constructor and kept for the presenter's life. Each failure reaches onFail with
 * the exception's message. Success goes to showErrorMessage for the two actions and to onSucc for
 * the booking list.
 */
package com.ch999.product.presenter;

import android.content.Context;

import app.product.view.ProductStatusView;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.product.data.MyAppointmentEntity;
import com.ch999.product.model.AppointmentModel;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import okhttp3.Call;

public class ProductActionPresenter {
    private ProductStatusView view;
    private CommonApi request;
    private AppointmentModel model;

    public ProductActionPresenter(ProductStatusView view) {
        this.view = view;
        model = new AppointmentModel();
        request = new CommonApi();
    }

    public void addItem(Context context, int num, int proId){
        // The order changes here: addTmpBasket receives proId before num, while this method takes
        // num first.
        request.addTmpBasket(context, proId, num, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                // On success a fixed confirmation text goes through showErrorMessage, not onSucc.
                view.showErrorMessage("添加成功");
            }
        });
    }

    public void queryItem(Context context, int eid) {
        // Despite its name, queryItem deletes the booking identified by eid. The returned data is
        // shown as text through toString.
        model.deleteBooking(context, eid, new ResultCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                view.showErrorMessage(data.toString());
            }
        });
    }

    public void loadMyAppointments(Context context){
        model.loadBookings(context, new ResultCallback<List<MyAppointmentEntity>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object data, String msg, String msgCode, int id) {
                // The booking list reaches the view as an untyped Object.
                view.onSucc(data);
            }
        });
    }

}
