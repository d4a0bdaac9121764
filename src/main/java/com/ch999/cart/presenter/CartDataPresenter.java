/*
 * Loads the data a cart order screen needs beyond the order itself: a stock check, saved
 * addresses, reservation types, nearby store info and an appointment prompt. It pushes each result
 * to the one CartDataView supplied at construction. Each method starts one asynchronous request
 * through OrderApi or CommonApi and maps both success and failure onto view callbacks, so the view
 * sees no exceptions. Some failures are turned into empty or substitute data rather than error
 * calls.
 */
package com.ch999.cart.presenter;

import org.jetbrains.annotations.NotNull;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.cart.model.AppointmentTextEntity;
import com.ch999.cart.model.ReservationTypeEntity;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.StoryInfoEntity;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;

import app.cart.net.OrderApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CartDataPresenter {
    private Context context;
    private OrderApi api;
    private CommonApi request;
    /**
     * Receives every result; it is set once in the constructor and never replaced.
     */
    private CartDataView view;

    public CartDataPresenter(Context context, CartDataView cartDataView) {
        this.context = context;
        this.view = cartDataView;
        this.api = new OrderApi(context);
        this.request = new CommonApi();
    }

    /**
     * Reports success with the server's status message and failure with the exception message, so
     * the view gets a text alongside the flag either way.
     */
    public void checkOrder(String id, int isMainOrder, String isUseNewApi) {
        api.queryStock(id, isMainOrder, isUseNewApi, new JsonResponseCallback2<String>(context) {

            @Override
            public void onSucc(String data, String tag, String statusMsg, int errorType) {
                view.onCheckResult(true, statusMsg);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                view.onCheckResult(false, e.getMessage());
            }
        });
    }

    /**
     * A cached list arrives with hasData true and a freshly fetched list with false, letting the
     * view tell the two apart.
     */
    public void loadAddresses() {
        request.getAddressList(context, new ResultCallback<List<AddressBean>>(context, new ResponseSerializer()) {

            @Override
            public void onCache(Object result, String tag, int orderId) {
                view.showAddresses((List<AddressBean>) result, true);
            }

            @Override
            public void onError(Call call, Exception e, int orderId) {
                view.showAddressError(e.getMessage());
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                view.showAddresses((List<AddressBean>) result, false);
            }
        });
    }

    public void loadReservationTypes(String shopCode) {
        api.getDeliveryTypes(context, shopCode, new ResultCallback<List<ReservationTypeEntity>>(context, new ResponseSerializer()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int id) {
                // A failure yields an empty list instead of an error, so the view takes one path
                // whether or not the request worked.
                view.showReservationTypes(new ArrayList<>());
            }

            @Override
            public void onSucc(Object result, @org.jetbrains.annotations.Nullable String tag, @org.jetbrains.annotations.Nullable String statusMsg, int id) {
                view.showReservationTypes((List<ReservationTypeEntity>) result);
            }
        });
    }

    public void loadStory(String shopCode) {
        // Only the shop code is sent; the three other lookup arguments are passed as empty
        // strings.
        request.getNearStoreInfo(context, shopCode, "", "", "", new ResultCallback<StoryInfoEntity>(context, new ResponseSerializer()) {

            @Override
            public void onCache(Object result, String tag, int orderId) {
                // Cached and freshly fetched store info both go to the same showStory call, so the
                // view handles them alike.
                view.showStory((StoryInfoEntity) result);
            }

            @Override
            public void onError(Call call, Exception e, int orderId) {
                view.showStoryError(e.getMessage());
            }

            @Override
            public void onSucc(Object result, String tag, String statusMsg, int orderId) {
                view.showStory((StoryInfoEntity) result);
            }
        });
    }

    public void loadAppointmentText(String id){
        // The callback is built with the currently top activity rather than the stored context.
        api.getCarPromptNote(id, new JsonResponseCallback2<AppointmentTextEntity>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(AppointmentTextEntity object, @Nullable String userMsg, @Nullable String message, int code) {
                view.showAppointmentText(object);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int code) {
                // The error text is placed in the prompt of a new entity, so the view shows the
                // message through the same showAppointmentText path as a real result.
                AppointmentTextEntity entity = new AppointmentTextEntity();
                entity.setPrompt(e.getMessage());
                view.showAppointmentText(entity);
            }
        });
    }

    public interface CartDataView {
        void showAppointmentText(AppointmentTextEntity entity);

        void showAddresses(List<AddressBean> addresses, boolean hasData);

        void showAddressError(String msg);

        void onCheckResult(boolean result, String msg);

        void showStory(StoryInfoEntity story);

        void showStoryError(String message);

        void showReservationTypes(List<ReservationTypeEntity> deliveryTypes);
    }
}
