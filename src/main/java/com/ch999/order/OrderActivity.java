/*
 * Shows one order's detail followed by a paged recommendation feed, both in a single
 * OrderDetailStyleAdapter list fed by OrderDetailPresenter through the OrderView callbacks. The
 * order is read again on every resume and, through showItems, rebuilds the whole list with its
 * detail entry first. Recommendation pages only swap the entries after it, through showRecommends.
 * Paging is kept in step by recommendPage, recommendLoading and recommendEnded. The adapter's
 * header, invoice and recommendation callbacks start, in turn, the address-change chain (address
 * list, estimated arrival, change, reload), the invoice apply screen, and adding to the basket.
 */
package com.ch999.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.model.RecommendProductBean;
import com.ch999.jiujibase.util.CommonUtils;
import com.ch999.jiujibase.util.JsonResponseCallback2;
import com.ch999.jiujibase.util.ResultCallback;
import com.ch999.order.R;
import com.ch999.order.adapter.OrderDetailStyleAdapter;
import com.ch999.order.model.bean.ChangeOrderDistributionEntity;
import com.ch999.order.model.bean.InvoiceOrderInfoEntity;
import com.ch999.order.model.bean.NewOrderData;
import com.ch999.order.model.bean.OrderDetailStyleBean;
import com.ch999.order.model.bean.OrderDistributionChangeResultBean;
import com.ch999.order.model.bean.OrderDynamicsEntity;
import com.ch999.order.model.bean.OrderExpressArriveTimeBean;
import com.ch999.order.model.request.OrderServiceRequest;
import com.ch999.order.page.InvoiceApplyActivity;
import com.ch999.order.presenter.OrderDetailPresenter;
import com.ch999.order.view.OrderView;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.baselib.http.callback.CallbackParser;
import com.scorpio.mylib.utils.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The order detail (extras orderId, business): OrderDetailStyleAdapter's blocks (state and count-down,
 * delivery or pickup, goods, price, invoice, union orders…) on a two-column grid, then the recommended
 * products (a page more each time the grid is scrolled to its end, until a page comes empty); below, the way to
 * the cashier while it is unpaid (or to the union payment when that is ticked).
 * The cashier finishes it by this name after a payment.
 */
@routes.RouteModule("order")
@routes.Routes(value = {"orderDetail", "https://m.shop.example/member/order/detail/:orderId"})
public class OrderActivity extends BaseActivity implements OrderView, OrderDetailStyleAdapter.ItemViewListener {

    private OrderDetailPresenter presenter;
    private String orderId;
    private OrderDetailStyleAdapter adapter;
    // The list's tail after the detail entry: one type-1 header before the first product, then one
    // type-2 entry per product, in page order.
    private final List<OrderDetailStyleBean> recommends = new ArrayList<>();
    // Null until the first order detail arrives; it decides whether the adapter's list starts with
    // a detail entry.
    private OrderDetailStyleBean detailItem;
    // Set by showOrderDetail. onHeaderClick and onInvoiceApply read its order type, so they rely
    // on a detail having arrived.
    private NewOrderData order;
    private final OrderServiceRequest request = new OrderServiceRequest();
    // The last page asked for; showRecommendProducts clears the feed only when this is 1.
    private int recommendPage;
    // True from a request until its page arrives, so scrolling cannot ask for the same page twice.
    private boolean recommendLoading;
    // Set once a page comes back empty or null; no further page is asked for after that.
    private boolean recommendEnded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        orderId = getIntent().getStringExtra("orderId");
        RecyclerView list = findViewById(R.id.rv_order_detail);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new OrderDetailStyleAdapter(this);
        list.setAdapter(adapter);
        presenter = new OrderDetailPresenter(this, this);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Asks for the next page only when scrolling down, the list cannot scroll further
                // down, no page is in flight and the feed has not ended. For example, with page 2
                // shown, reaching the bottom asks for page 3.
                if (dy > 0 && !rv.canScrollVertically(1) && !recommendLoading && !recommendEnded) loadRecommends(recommendPage + 1);
            }
        });
        // The first page is asked for here while the order is asked for in onResume, so either may
        // arrive first; both display paths cope with a null detailItem.
        loadRecommends(1);
    }

    private void loadRecommends(int page) {
        // Recorded before the request so the answer can tell a first page from a later one.
        recommendPage = page;
        recommendLoading = true;
        presenter.loadRecommendProducts(this, page);
    }

    @Override
    protected void onDestroy() {
        adapter.cancelCountDown();
        super.onDestroy();
    }

    private void showItems() {
        // Builds a new list for the adapter: the detail entry when there is one, then the whole
        // feed. Every row is bound again.
        List<OrderDetailStyleBean> items = new ArrayList<>();
        if (detailItem != null) items.add(detailItem);
        items.addAll(recommends);
        adapter.setList(items);
    }

    /** Only the recommendations changed: the detail block keeps its binding (and its running count-down). */
    private void showRecommends() {
        // Edits the adapter's own list in place rather than handing it a new one, so only the
        // tail's rows are notified.
        List<OrderDetailStyleBean> items = adapter.getData();
        int start = detailItem == null ? 0 : 1;
        // For example, the detail entry plus 11 feed entries gives size 12, start 1 and removed
        // 11. With 21 new entries, the removal of 11 at 1 and then the insertion of 21 at 1 are
        // announced in that order, matching the edit.
        int removed = items.size() - start;
        items.subList(start, items.size()).clear();
        items.addAll(recommends);
        adapter.notifyItemRangeRemoved(start, removed);
        adapter.notifyItemRangeInserted(start, recommends.size());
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
        order = data;
        detailItem = new OrderDetailStyleBean(0, data);
        showItems();
        NewOrderData.PayInfo payInfo = data.getPayInfo();
        // Unpaid means status 0 with a payable amount above zero. Payable "12.50" shows the pay
        // button, while "0.00" hides it even at status 0.
        boolean unpaid = data.getStatus().getStatus() == 0 && CommonUtils.parseDouble(payInfo.getPayable()) > 0;
        View pay = findViewById(R.id.btn_order_pay);
        pay.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // The listener is replaced on every detail, so a click always uses the latest data and
        // payInfo.
        pay.setOnClickListener(v -> {
            // A ticked union payment opens the order's union pay link and skips the cashier.
            if (adapter.isUnionPayChecked()) {
                new Router.RouterBuilder().url(data.getUnionInfo().getUnionPayUrl()).context(this).go();
                return;
            }
            Bundle bundle = new Bundle();
            // The cashier gets the order id as orderNo, the payable text unchanged as price, and
            // this class's name as comeFrom.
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
        // The fetched invoice info goes whole to the apply screen as its KEY_ORDER extra.
        startActivity(new Intent(this, InvoiceApplyActivity.class).putExtra(InvoiceApplyActivity.KEY_ORDER, data));
    }

    @Override
    public void showRecommendProducts(RecommendProductBean data) {
        // Cleared first so the next scroll to the end can ask again.
        recommendLoading = false;
        // A first page replaces the feed; later pages add to it.
        if (recommendPage == 1) recommends.clear();
        // An empty or missing page ends the paging but keeps the entries already shown. An empty
        // first page leaves the feed empty.
        recommendEnded = data == null || data.getList() == null || data.getList().isEmpty();
        if (!recommendEnded) {
            // The header goes in only while the feed is empty, so there is one header before the
            // first product. For example, page 1 with 10 products gives 11 entries, page 2 with 10
            // more gives 21, and an empty page 3 leaves 21.
            if (recommends.isEmpty()) recommends.add(new OrderDetailStyleBean(1, ""));
            for (RecommendProductBean.ListBean bean : data.getList()) recommends.add(new OrderDetailStyleBean(2, bean));
        }
        // The detail entry is left alone, whatever changed in the feed.
        showRecommends();
    }

    @Override
    public void onMoreClick() {
    }

    /** The delivery address: the addresses the order may go to, the chosen one's estimated arrival, then the change. */
    @Override
    public void onHeaderClick() {
        // The loaded order's type is passed as business to all three steps of the change.
        int business = order.getOrderRecord().getOrderType();
        request.getChangeOrderAddressInfo(orderId, business, new JsonResponseCallback2<ChangeOrderDistributionEntity>(this) {
            @Override
            public void onSucc(ChangeOrderDistributionEntity info, String s, String s1, int i) {
                // A null address list shows an empty dialog rather than failing.
                List<AddressBean> list = info.getAddressList() == null ? new ArrayList<>() : info.getAddressList();
                String[] items = new String[list.size()];
                // Each row reads the name, a space, then the address.
                for (int k = 0; k < items.length; k++) items[k] = list.get(k).getName() + " " + list.get(k).getAddress();
                new AlertDialog.Builder(OrderActivity.this).setTitle(R.string.order_change_address)
                        .setItems(items, (d, which) -> estimateArrival(list.get(which), business)).show();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed step only toasts the exception's message; nothing is reloaded.
                ToastHelper.show(OrderActivity.this, e.getMessage());
            }
        });
    }

    private void estimateArrival(AddressBean address, int business) {
        request.getEstimateArriveTime(this, orderId, business, address.getId(), address.getCityId(), 0, new JsonResponseCallback2<OrderExpressArriveTimeBean>(this) {
            @Override
            public void onSucc(OrderExpressArriveTimeBean bean, String s, String s1, int i) {
                // Confirms the change with the chosen address and its estimated arrival; only the
                // confirm button goes on to changeAddress.
                new AlertDialog.Builder(OrderActivity.this).setTitle(R.string.order_change_address)
                        .setMessage(address.getAddress() + "\n" + getString(R.string.order_estimate_arrive, bean.getArriveTime()))
                        .setPositiveButton(R.string.order_change_address_confirm, (d, w) -> changeAddress(address, business))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastHelper.show(OrderActivity.this, e.getMessage());
            }
        });
    }

    private void changeAddress(AddressBean address, int business) {
        // The change request body holds the order id, the business type under "type", and the
        // chosen address id.
        JSONObject info = new JSONObject();
        info.put("orderId", orderId);
        info.put("type", business);
        info.put("addressId", address.getId());
        request.changeOrderAddress(info, new JsonResponseCallback2<OrderDistributionChangeResultBean>(this) {
            @Override
            public void onSucc(OrderDistributionChangeResultBean bean, String s, String s1, int i) {
                ToastHelper.show(OrderActivity.this, getString(R.string.order_address_changed));
                // The order is read again so the detail shows the new address.
                presenter.loadNewOrder(orderId);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastHelper.show(OrderActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onRecommendSelected(RecommendProductBean.ListBean recommendBean) {
        // The first SKU's ppid is used, so the recommendation must carry at least one SKU; one
        // unit is added.
        String ppid = String.valueOf(recommendBean.getSku().get(0).getPpid());
        new OrderServiceRequest().addToBasket(this, ppid, 1, new ResultCallback<String>(this, new CallbackParser()) {
            @Override
            public void onSucc(Object data, String extraData, String extraMsg, int id) {
                ToastHelper.show(OrderActivity.this, "已加入购物车");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastHelper.show(OrderActivity.this, e.getMessage());
            }
        });
    }

    /** The invoice row's apply: the order's invoicing info first, then the apply screen. */
    @Override
    public void onInvoiceApply() {
        // The answer comes back through showInvoiceOrderInfo or onInvoiceInfoFail.
        presenter.loadInvoiceOrderInfo(orderId, order.getOrderRecord().getOrderType());
    }

    @Override
    public void onLocationResult(LocationInfo location) {
    }
}
