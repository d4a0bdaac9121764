package com.ch999.order.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.order.R;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.presenter.MyOrderPresenter;

import ordercontract.OrderListContract;

/**
 * My orders: the order list (order/list/v3) or, for business "evaluate", the evaluate centre
 * (order/evaluate_center/v2). Extras (route query or the order-centre link's bundle): business, tabs.
 */
@p6.a_2("order")
@p6.c_2(value = {"myOrder", "https://m.shop.example/member/order", "https://m.shop.example/member/order/:business"})
public class MyOrderActivity extends BaseActivity implements OrderListContract.OrderListView, OrderActions.Host {

    public static final String BUSINESS_EVALUATE = "evaluate";
    private static final int PAGE_SIZE = 10;

    private MyOrderPresenter presenter;
    private MyOrderAdapter adapter;
    private TextView emptyView;
    private String business;
    private int tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        business = getIntent().getStringExtra("business");
        if (business == null) business = "mine";
        String tabsText = getIntent().getStringExtra("tabs");
        tabs = tabsText == null || !tabsText.matches("\\d+") ? 0 : Integer.parseInt(tabsText);
        ((TextView) findViewById(R.id.tv_title)).setText(BUSINESS_EVALUATE.equals(business) ? "评价中心" : "我的订单");
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_orders);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(new OrderActions(this, this));
        list.setAdapter(adapter);
        presenter = new MyOrderPresenter(this);
        reload();
    }

    @Override
    public void reload() {
        if (BUSINESS_EVALUATE.equals(business)) {
            presenter.loadMyOrders(this, tabs, 1, PAGE_SIZE);
        } else {
            presenter.loadOrderList(this, business, null, tabs, -1, null, 1, PAGE_SIZE, 0);
        }
    }

    @Override
    public void showOrderData(Object data, boolean fromCache) {
        NewMyOrderData page = (NewMyOrderData) data;
        adapter.setList(page.getOrderData());
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFail(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        adapter.stopCountDown();
        super.onDestroy();
    }
}
