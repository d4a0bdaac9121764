/*
 * Carries out the actions of an order row, chosen by the button type string in run; a type it does
 * not know opens the order detail. Network calls use one shared OrderOperationRequest with Done
 * callbacks. A Done callback toasts the exception message on error and passes the parsed data to
 * done. Confirm, delete, coupon and cancel finish through changed(), which toasts and calls
 * Host.reload. Cancelling takes two requests: checkCancelOrder first, and only a reason picked in
 * chooseReason leads to cancelOrder.
 */
package com.ch999.order.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import android.app.AlertDialog;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.OrderRebuyData;
import com.ch999.jiujibase.util.LinkRouter;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.OrderActivity;
import com.ch999.order.model.bean.ButtonsBean;
import com.ch999.order.model.bean.CancelOrderCheckBean;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.model.request.OrderOperationRequest;
import com.scorpio.baselib.http.callback.CallbackParser;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.StringUtil;

import okhttp3.Call;

/**
 * What an order's buttons do (OrderOperationRequest): pay (the cashier), cancel after the pre-check with a
 * reason, confirm receipt, delete, buy again, guarantee check, coupon code, evaluate. The host reloads after
 * a change.
 */
public class OrderActions {

    /**
     * Implemented by the page that shows the list; reload is called after every successful change
     * to an order.
     */
    public interface Host {
        void reload();
    }

    private final Activity activity;
    private final Host host;
    /**
     * One instance serves every instance-method call; confirmOrder is called statically instead.
     */
    private final OrderOperationRequest request = new OrderOperationRequest();

    public OrderActions(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    public void openDetail(NewMyOrderData.OrderDataBean order) {
        activity.startActivity(new Intent(activity, OrderActivity.class)
                .putExtra("orderId", order.getOrderId()).putExtra("business", order.getBusiness()));
    }

    public void run(String type, NewMyOrderData.OrderDataBean order) {
        String id = order.getOrderId();
        String business = order.getBusiness();
        // The type must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "pay":
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", id);
                bundle.putString("price", order.getTotalPrice());
                // The payment route gets the class name of the activity that opened it as
                // comeFrom.
                bundle.putString("comeFrom", activity.getClass().getName());
                new Router.RouterBuilder().url("payment").bundle(bundle).context(activity).go();
                break;
            case "cancel":
                request.checkCancelOrder(activity, id, business, new Done<CancelOrderCheckBean>() {
                    @Override
                    void done(CancelOrderCheckBean check) {
                        chooseReason(order, check);
                    }
                });
                break;
            case "confirm":
                // Note the argument order here: business comes before id, unlike the other calls.
                OrderOperationRequest.confirmOrder(activity, business, id, changed("已确认收货"));
                break;
            case "delete":
                request.deleteOrder(activity, id, business, null, changed("订单已删除"));
                break;
            case "rebuy":
                // Buying again only toasts; the list is not reloaded, because the order itself is
                // unchanged.
                request.reBuyOrder(activity, id, new Done<OrderRebuyData>() {
                    @Override
                    void done(OrderRebuyData data) {
                        ToastHelper.showToast(activity, "已加入购物车");
                    }
                });
                break;
            case "guarantee":
                request.checkGuarantee(activity, id, "", new Done<ButtonsBean.ActionParamsBean>() {
                    @Override
                    void done(ButtonsBean.ActionParamsBean result) {
                        // A non-empty link opens in a web page; otherwise the result's text is
                        // toasted.
                        if (!StringUtil.isEmpty(result.getLink())) LinkRouter.INSTANCE.openWebWithByLin(activity, result.getLink());
                        else ToastHelper.showToast(activity, result.getText());
                    }
                });
                break;
            case "coupon":
                // A new input is made for each dialog. Its text is read only when the positive
                // button is pressed, and it is sent as typed.
                EditText code = new EditText(activity);
                new AlertDialog.Builder(activity).setTitle("使用优惠码").setView(code)
                        .setPositiveButton("确定", (d, w) -> request.useOrderCoupon(activity, id, code.getText().toString(), changed("优惠码已使用")))
                        .setNegativeButton("取消", null).show();
                break;
            case "evaluate":
                activity.startActivity(new Intent(activity, OrderEvaluateActivity.class)
                        .putExtra("orderId", id).putExtra("type", business));
                break;
            default:
                // Any other type, including an empty one, opens the order detail.
                openDetail(order);
        }
    }

    /** The pre-check refused: its tips are shown. Else the user picks a reason and the order is cancelled. */
    private void chooseReason(NewMyOrderData.OrderDataBean order, CancelOrderCheckBean check) {
        // The tips are also shown when cancelling is allowed but there are no reasons to pick
        // from.
        if (!check.isCanCancel() || check.getReasons() == null || check.getReasons().isEmpty()) {
            ToastHelper.showMessage(activity, check.getTips());
            return;
        }
        String[] names = new String[check.getReasons().size()];
        // names keeps the same order as getReasons(), so the picked index "which" maps straight
        // back to the reason's id.
        for (int i = 0; i < names.length; i++) names[i] = check.getReasons().get(i).getName();
        new AlertDialog.Builder(activity).setTitle("请选择取消原因")
                .setItems(names, (d, which) -> request.cancelOrder(activity, order.getOrderId(),
                        check.getReasons().get(which).getId(), order.getBusiness(), "", true, changed("订单已取消")))
                .show();
    }

    /**
     * Builds the callback for requests that change an order: on success it toasts the message and
     * has the host reload.
     */
    private ResultCallback<String> changed(String message) {
        return new Done<String>() {
            @Override
            void done(String data) {
                ToastHelper.showToast(activity, message);
                host.reload();
            }
        };
    }

    /** A request's callback: failures are shown, the parsed data goes to done. */
    private abstract class Done<T> extends ResultCallback<T> {
        Done() {
            // Takes the activity from the enclosing OrderActions, which is why Done is an inner
            // class rather than a static one.
            super(activity, new CallbackParser());
        }

        abstract void done(T data);

        @SuppressWarnings("unchecked")
        @Override
        public void onSucc(Object data, String extraData, String extraMsg, int id) {
            // The cast to T is not checked at runtime, so data of another type only fails where
            // done uses it as T.
            done((T) data);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failure shows only the exception message; nothing is reloaded.
            ToastHelper.showToast(activity, e.getMessage());
        }
    }
}
