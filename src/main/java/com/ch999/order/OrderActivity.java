package com.ch999.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.order.R;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.presenter.OrderDetailPresenter;
import com.ch999.order.view.OrderView;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.utils.LocationInfo;

/**
 * The order detail (extras orderId, business): the order's state, its price and what is left to pay, with
 * the way to the cashier while it is unpaid. The cashier finishes it by this name after a payment.
 * OrderDetailStyleAdapter's full blocks are not built yet.
 */
@p6.a_2("order")
@p6.c_2(value = {"orderDetail", "https://m.shop.example/member/order/detail/:orderId"})
public class OrderActivity extends BaseActivity implements OrderView {

    private OrderDetailPresenter presenter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.tv_order_id)).setText(getIntent().getStringExtra("orderId"));
        presenter = new OrderDetailPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from the cashier the state is read again
        presenter.loadNewOrder(orderId);
    }

    @Override
    public void onFail(String msg) {
        ToastHelper.show(this, msg);
    }

    @Override
    public void showOrderDetail(NewOrderData data) {
        ((TextView) findViewById(R.id.tv_order_id)).setText("订单号：" + data.getOrderId());
        StringBuilder labels = new StringBuilder();
        for (NewOrderData.Label label : data.getStatus().getLabels()) {
            if (labels.length() > 0) labels.append('\n');
            labels.append(label.getContent());
        }
        ((TextView) findViewById(R.id.tv_order_status)).setText(labels);
        NewOrderData.PayInfo payInfo = data.getPayInfo();
        ((TextView) findViewById(R.id.tv_order_total)).setText("¥" + payInfo.getTotalPriceText());
        boolean unpaid = data.getStatus().getStatus() == 0 && CommonUtils.parseDouble(payInfo.getPayable()) > 0;
        TextView needPay = findViewById(R.id.tv_order_need_pay);
        needPay.setText(payInfo.getPayDescription());
        needPay.setVisibility(unpaid && !TextUtils.isEmpty(payInfo.getPayDescription()) ? View.VISIBLE : View.GONE);
        View pay = findViewById(R.id.btn_order_pay);
        pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        pay.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", String.valueOf(data.getOrderId()));
            bundle.putString("price", payInfo.getPayable());
            bundle.putString("comeFrom", OrderActivity.class.getName());
            new Router.RouterBuilder().url("payment").bundle(bundle).context(this).go();
        });
    }

    @Override
    public void showDeliveryDetail(Object data) {
    }

    @Override
    public void showOrderDynamics(OrderDynamicsEntity data) {
    }

    @Override
    public void onInvoiceInfoFail(String msg) {
        ToastHelper.show(this, msg);
    }

    @Override
    public void showInvoiceOrderInfo(InvoiceOrderInfoEntity data) {
    }

    @Override
    public void showRecommendProducts(RecommendProductBean data) {
    }

    @Override
    public void onLocationResult(LocationInfo location) {
    }
}
