/*
 * Drives the order detail screen: it fetches delivery detail, order dynamics, order data, invoice
 * info, recommended products and the pay list, and also gets the device location after a
 * permission check. Each result goes to a matching OrderView method. Most requests use the
 * Activity given at construction as context, while loadOrderPayList and loadRecommendProducts take
 * their own Context. For location, requestLocation asks for permission, onLocationPermissionResult
 * decides, and locate reports a LocationInfo or null through onLocationResult. Most failures go to
 * onFail; invoice info failures go to onInvoiceInfoFail and product failures pass null to
 * showRecommendProducts.
 */
package com.ch999.order.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ch999.jiujibase.RxTools.location.LocationHelper;
import com.ch999.jiujibase.RxTools.location.LocationSubscriber;
import com.ch999.jiujibase.helper.LoginHelper;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.model.bean.DeliveryDetailData;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.model.request.OrderServiceRequest;
import com.ch999.order.view.OrderView;
import com.scorpio.baselib.http.callback.CallbackParser;
import com.scorpio.mylib.Tools.StringUtil;
import com.scorpio.mylib.utils.LocationInfo;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

import okhttp3.Call;

public class OrderDetailPresenter {
    private OrderView orderView;
    private OrderServiceRequest invoiceRequest;
    private CommonApi commonRequest;
    /**
     * Held for the presenter's whole life; it serves as request context and for the finished check
     * on cached delivery data.
     */
    private Activity activity;

    public OrderDetailPresenter(Activity activity, OrderView orderView) {
        this.activity = activity;
        this.orderView = orderView;
        invoiceRequest = new OrderServiceRequest();
        commonRequest = new CommonApi();
    }

    public void loadOrderPayList(Context context, int pay, int limit) {
        commonRequest.getOrderPayList(context, pay, limit, new ResultCallback<String>(context, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the localized message, unlike the other error paths here, which use
                // getMessage.
                orderView.onFail(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object date, String json, String msg, int id) {
                // the result message is also handed on through onFail
                orderView.onFail(msg);
            }
        });
    }

    /**
     * 获取配送详情
     */
    public void loadDeliveryDetail(String orderNo) {
        invoiceRequest.getDeliveryDetail(activity, orderNo, new ResultCallback<DeliveryDetailData>(activity, new CallbackParser()) {
            @Override
            public void onCache(Object cache, int id) {
                super.onCache(cache, id);
                // Cached delivery data is shown only while the activity is still running; the
                // network success path has no such check.
                if (!StringUtil.isActivityFinished(activity)) {
                    orderView.showDeliveryDetail(cache);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                orderView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object obj, String s, String s1, int i) {
                orderView.showDeliveryDetail(obj);
            }
        });
    }

    /**
     * 获取订单动态
     */
    public void loadOrderDynamics(String outTradeNo, int orderType, String userId, String token) {
        // The typed callback gives onSucc an OrderDynamicsEntity directly, with no cast.
        invoiceRequest.processDynamics(activity, outTradeNo, orderType, userId, token, new JsonResponseCallback2<OrderDynamicsEntity>(activity) {

            @Override
            public void onSucc(OrderDynamicsEntity data, @Nullable String s, @Nullable String s1, int i) {
                orderView.showOrderDynamics(data);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                orderView.onFail(e.getMessage());
            }
        });
    }

    /**
      * 获取订单详情
    */
    public void loadNewOrder(String outTradeNo) {
        invoiceRequest.getOrderDetail(activity, outTradeNo, new ResultCallback<NewOrderData>(activity, new CallbackParser()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                orderView.onFail(e.getMessage());
            }

            @Override
            public void onSucc(Object obj, String s, String s1, int i) {
                // The cast throws ClassCastException if the parsed object is not a NewOrderData.
                NewOrderData data = (NewOrderData) obj;
                orderView.showOrderDetail(data);
            }
        });
    }

    /**
     * 获取发票订单信息
     */
    public void loadInvoiceOrderInfo(String orderNo, int invoiceType) {
        invoiceRequest.getInvoiceOrderList(activity, orderNo, invoiceType, new ResultCallback<InvoiceOrderInfoEntity>(activity, new CallbackParser()) {
            @Override
            public void onError(@NotNull Call call, @NotNull Exception e, int i) {
                // Invoice failures go to their own view method so that part of the screen can fail
                // on its own without the general onFail path.
                orderView.onInvoiceInfoFail(e.getMessage());
            }

            @Override
            public void onSucc(@NotNull Object obj, @org.jetbrains.annotations.Nullable String s, @org.jetbrains.annotations.Nullable String s1, int i) {
                InvoiceOrderInfoEntity data = (InvoiceOrderInfoEntity) obj;
                orderView.showInvoiceOrderInfo(data);
            }
        });
    }

    /**
     * 获取推荐商品
     */
    public void loadRecommendProducts(Context context, int oid) {
        commonRequest.getRecommendProducts(context, oid, new JsonResponseCallback2<RecommendProductBean>(context) {

            @Override
            public void onSucc(RecommendProductBean list, @Nullable String s, @Nullable String s1, int i) {
                orderView.showRecommendProducts(list);
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                // On failure the view gets null, so showRecommendProducts must accept null.
                orderView.showRecommendProducts(null);
            }
        });
    }

    public void requestLocation(Fragment fragment) {
        // The tag "order_state" and the flag true go to LoginHelper unchanged; the lambda hands
        // the outcome to onLocationPermissionResult.
        LoginHelper.requestLocationPermission(fragment, "order_state", true, (isEnable, isGranted, permission) -> onLocationPermissionResult(isEnable, isGranted, permission));
    }

    private Unit onLocationPermissionResult(Boolean isEnable, Boolean isGranted, LoginHelper.LocationPermissionState permissionState) {
        // isEnable is unboxed here; isGranted is not read. When enabled, locate runs. When not
        // enabled, null is reported unless the state is NOT_ENABLE_OK or NOT_GRANTED_OK, in which
        // case nothing is reported.
        if (isEnable) {
            locate();
        } else if (permissionState != LoginHelper.LocationPermissionState.NOT_ENABLE_OK
                && permissionState != LoginHelper.LocationPermissionState.NOT_GRANTED_OK) {
            orderView.onLocationResult(null);
        }
        // Returns null to satisfy the Kotlin Unit return type of the permission callback.
        return null;
    }

    public void locate() {
        // A location error reports null and a success reports the LocationInfo, so every result
        // arrives through onLocationResult.
        LocationHelper.obtainInstance()
                .createLocationObservable(activity, false)
                .subscribe(new LocationSubscriber() {
                    @Override
                    public void onLocationError(Throwable e) {
                        orderView.onLocationResult(null);
                    }


                    @Override
                    public void onLocationSuccess(LocationInfo locationInfo) {
                        orderView.onLocationResult(locationInfo);
                    }

                    @Override
                    public void onNext(LocationInfo locationInfo) {
                        // Only delegates to the base subscriber.
                        super.onNext(locationInfo);
                    }

                }
        );
    }
}
