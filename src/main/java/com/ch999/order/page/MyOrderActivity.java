package com.ch999.order.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.order.R;
import com.ch999.order.model.bean.NewMyOrderData;
import com.ch999.order.presenter.MyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

import ordercontract.OrderListContract;

/**
 * My orders: the order list (order/list/v3) or, for business "evaluate", the evaluate centre
 * (order/evaluate_center/v2), a page more each time the list's end is in view (scrolled to, or still there when a
 * page comes). Extras (route query or the order-centre link's bundle): business, tabs.
 */
@routes.RouteModule("order")
@routes.Routes(value = {"myOrder", "https://m.shop.example/member/order", "https://m.shop.example/member/order/:business"})
public class MyOrderActivity extends BaseActivity implements OrderListContract.OrderListView, OrderActions.Host {

    public static final String BUSINESS_EVALUATE = "evaluate";
    private static final int PAGE_SIZE = 10;

    private MyOrderPresenter presenter;
    private MyOrderAdapter adapter;
    private RecyclerView list;
    private TextView emptyView;
    private String business;
    private int tabs;
    private int page;
    private int totalPage;
    private boolean loading;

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
        list = findViewById(R.id.rv_orders);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(new OrderActions(this, this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0) loadMoreAtEnd();
            }
        });
        presenter = new MyOrderPresenter(this);
        reload();
    }

    @Override
    public void reload() {
        load(1);
    }

    private void load(int pageNo) {
        loading = true;
        if (BUSINESS_EVALUATE.equals(business)) {
            presenter.loadMyOrders(this, tabs, pageNo, PAGE_SIZE);
        } else {
            presenter.loadOrderList(this, business, null, tabs, -1, null, pageNo, PAGE_SIZE, 0);
        }
    }

    /** The next page, while the end of the list is in view, pages remain and none is on its way. */
    private void loadMoreAtEnd() {
        if (!list.canScrollVertically(1) && !loading && page < totalPage) load(page + 1);
    }

    @Override
    public void showOrderData(Object data, boolean fromCache) {
        NewMyOrderData answer = (NewMyOrderData) data;
        if (!fromCache) loading = false;
        page = Math.max(1, answer.getCurrentPage());
        totalPage = answer.getTotalPage();
        // the rows of the pages before this one stay; this page's rows follow them
        List<NewMyOrderData.OrderDataBean> rows = new ArrayList<>(adapter.getData().subList(0, Math.min(adapter.getData().size(), (page - 1) * PAGE_SIZE)));
        if (answer.getOrderData() != null) rows.addAll(answer.getOrderData());
        adapter.setList(rows);
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        // page 1 again after an action, while at the end, leaves the end in view: the next page is asked then
        list.post(this::loadMoreAtEnd);
    }

    @Override
    public void onFail(String msg) {
        loading = false;
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        adapter.stopCountDown();
        super.onDestroy();
    }
}
