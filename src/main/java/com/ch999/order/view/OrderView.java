package com.ch999.order.view;

import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.scorpio.mylib.utils.LocationInfo;

/**
 * The order detail's view (OrderDetailPresenter): the detail, delivery tracking, order dynamics, the
 * order's invoice info and the recommended products. Null recommendations mean there is nothing to show;
 * a null location is an unknown one.
 */
public interface OrderView {
    void onFail(String msg);

    void showOrderDetail(NewOrderData data);

    void showDeliveryDetail(Object data);

    void showOrderDynamics(OrderDynamicsEntity data);

    void onInvoiceInfoFail(String msg);

    void showInvoiceOrderInfo(InvoiceOrderInfoEntity data);

    void showRecommendProducts(RecommendProductBean data);

    void onLocationResult(LocationInfo location);
}
