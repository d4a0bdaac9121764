/*
 * Shows what became of an order's payment and offers follow-ups, all through one CartPresenter
 * that answers by calling the view methods here. onCreate reads the order type and id, then asks
 * for the pay state and the address. Once the order is paid, showPayState asks for the lottery
 * gift and the recovery order, and keeps the order's lines for the two again-buttons. Buying again
 * sends one recover request per line, collects the returned basket ids in againIds, and opens the
 * confirm screen when as many have arrived as there are lines. A new address can be picked from
 * the user's list, after which the address is loaded again.
 */
package com.ch999.cart.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.cart.R;
import com.ch999.cart.model.CartConfirmOrderEntity;
import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.model.CommitOrderRequestEntity;
import com.ch999.cart.model.GoodProductLimitReturnBean;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.model.StockStateTimeData;
import com.ch999.cart.presenter.CartContract;
import com.ch999.cart.presenter.CartPresenter;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.ch999.jiujibase.util.LinkRouter;
import com.scorpio.mylib.Routers.Router;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import routes.RouteModule;
import routes.Routes;

/**
 * The pay result of an order (route "paysuccess", as the cashier opens it: extras type and id): its pay state,
 * its delivery address (a tap changes it), and once paid the gift lottery and its draw, and the order's goods bought
 * again (each put in the cart at once, then confirmed: loadRecoverInfo) or added to the cart (loadPaymentInfo).
 * It is the presenter's CartView only for the buy-again answers (onRecoverInfo).
 */
@RouteModule("cart")
@Routes({CartPayResultActivity.ROUTE})
public class CartPayResultActivity extends BaseActivity implements CartContract.PayView, CartContract.CartView {
    // The route name this activity is registered under, as a cart route module.
    public static final String ROUTE = "paysuccess";

    private CartPresenter presenter;
    private String orderId;
    private int orderType;
    private TextView tvState;
    private TextView tvOrder;
    private TextView tvAddress;
    private TextView tvLottery;
    private TextView tvPrize;
    // Replaced by the paid order's goods in showPayState; both again-buttons loop over it.
    private List<OrderPayStateEntity.Line> lines = new ArrayList<>();
    /** The basket ids of the lines bought again so far. */
    private final List<String> againIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_pay_result);
        setTitle(R.string.cart_pay_result_title);
        orderId = getIntent().getStringExtra("id");
        // Type falls back to 1 without the extra; the presenter receives it as a string and, for
        // updateAddress, also as an int.
        orderType = getIntent().getIntExtra("type", 1);
        tvState = findViewById(R.id.tv_pay_state);
        tvOrder = findViewById(R.id.tv_pay_order);
        tvAddress = findViewById(R.id.tv_pay_address);
        tvLottery = findViewById(R.id.tv_pay_lottery);
        tvPrize = findViewById(R.id.tv_pay_prize);
        tvAddress.setOnClickListener(v -> chooseAddress());
        findViewById(R.id.tv_pay_buy_again).setOnClickListener(v -> {
            // Cleared first so a repeated tap counts afresh; each line is sent with its ppid, the
            // literal "1" and its count.
            againIds.clear();
            for (OrderPayStateEntity.Line line : lines) presenter.loadRecoverInfo(line.getPpid(), "1", line.getCount());
        });
        findViewById(R.id.tv_pay_add_again).setOnClickListener(v -> {
            for (OrderPayStateEntity.Line line : lines) {
                // loadPaymentInfo takes the ppid as an int, unlike loadRecoverInfo, which takes it
                // as a string.
                presenter.loadPaymentInfo(this, Integer.parseInt(line.getPpid()), line.getCount());
            }
        });
        // Created before any presenter call; this activity is passed as both of its views, and
        // attachPayView registers it for the pay answers.
        presenter = new CartPresenter(this, this);
        presenter.attachPayView(this);
        presenter.queryPayState(String.valueOf(orderType), orderId, "", "");
        presenter.loadAddressDetail(orderId, String.valueOf(orderType));
    }

    @Override
    public void showPayState(OrderPayStateEntity state) {
        // An unpaid order shows the server's own state text instead of the paid label.
        tvState.setText(state.isPaid() ? getString(R.string.cart_paid) : state.getText());
        tvOrder.setText(getString(R.string.cart_pay_order, state.getOrderId(), state.getPrice()));
        // The lottery gift and the recovery order are asked for only once the state reports the
        // order as paid.
        if (state.isPaid()) presenter.loadLotteryGift(orderId);
        // a paid order with a trade-in shows the link to its recovery order
        if (state.isPaid()) presenter.createRecoverOrder(orderId, true);
        // Only a paid order with at least one line replaces lines and reveals the buttons;
        // otherwise lines keeps its previous content.
        if (state.isPaid() && state.getProducts() != null && !state.getProducts().isEmpty()) {
            lines = state.getProducts();
            findViewById(R.id.tv_pay_buy_again).setVisibility(TextView.VISIBLE);
            findViewById(R.id.tv_pay_add_again).setVisibility(TextView.VISIBLE);
        }
    }

    /** A line bought again is in the cart; once all are, the confirm page takes them. */
    @Override
    public void onRecoverInfo(boolean isRecover, String linkInfo) {
        // On failure linkInfo carries the message, and the line is not counted, so this round of
        // buying again never reaches lines.size().
        if (!isRecover) {
            showError(linkInfo);
            return;
        }
        againIds.add(linkInfo);
        // With 3 lines, the first two successes return here and the third opens the confirm screen
        // with the three ids joined in arrival order, such as "a,b,c".
        if (againIds.size() < lines.size()) return;
        Bundle bundle = new Bundle();
        bundle.putString(CartConfirmOrderActivity.EXTRA_IDS, TextUtils.join(",", againIds));
        new Router.RouterBuilder().url(CartConfirmOrderActivity.ROUTE).bundle(bundle).context(this).go();
    }

    @Override
    public void showLotteryGift(boolean success, LotteryGiftBean gift) {
        // Without a gift the lottery text is left as it was.
        if (!success) return;
        tvLottery.setText(getString(R.string.cart_lottery, gift.getTitle()));
        tvLottery.setVisibility(TextView.VISIBLE);
        // A tap draws with the gift's id and game code for this order.
        tvLottery.setOnClickListener(v -> presenter.drawLottery(orderId, gift.getId(), gift.getGameCode()));
    }

    @Override
    public void showLotteryResult(boolean success, LotteryResultBean result, String message) {
        // The lottery entry is hidden after any draw; the prize line shows the prize name on
        // success or the server's message otherwise.
        tvLottery.setVisibility(TextView.GONE);
        tvPrize.setText(success ? getString(R.string.cart_prize, result.getPrizeName()) : message);
    }

    @Override
    public void showAddressDetail(AddressBean address) {
        // A null phone becomes an empty string, so the first line reads name, space, then nothing.
        tvAddress.setText(address == null ? getString(R.string.cart_no_address)
                : address.getName() + " " + (address.getPhone() == null ? "" : address.getPhone()) + "\n" + address.getAddress());
    }

    /** The user's addresses to move the order to. */
    private void chooseAddress() {
        new CommonApi().getAddressList(this, new ResultCallback<List<AddressBean>>(this, new ResponseSerializer()) {
            @Override
            public void onSucc(Object result, String extraData, String extraMsg, int id) {
                List<AddressBean> list = (List<AddressBean>) result;
                String[] items = new String[list.size()];
                // Item i labels list entry i, so the picked index maps straight back to the same
                // AddressBean.
                for (int i = 0; i < list.size(); i++) items[i] = list.get(i).getName() + " " + list.get(i).getAddress();
                new AlertDialog.Builder(CartPayResultActivity.this).setTitle(R.string.cart_address_title)
                        .setItems(items, (d, which) ->
                                presenter.updateAddress(orderId, String.valueOf(orderType), orderType, list.get(which)))
                        .show();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showError(e.getMessage());
            }
        });
    }

    @Override
    public void onAddressUpdated(boolean success, String message) {
        // After a successful update the address is loaded from the server again rather than shown
        // from the picked entry.
        if (success) presenter.loadAddressDetail(orderId, String.valueOf(orderType));
        else showError(getString(R.string.cart_address_failed));
    }

    @Override
    public void onPaymentInfo(Object data, boolean isCashPay) {
        // Null or empty data shows the generic added text; anything else is shown as its string
        // value.
        ToastHelper.show(this, data == null || "".equals(data) ? getString(R.string.cart_added) : String.valueOf(data));
    }

    /** Offers the recovery order's page (checked after payment: no recovery order says nothing), or says why there is none. */
    @Override
    public void onRecoverResult(boolean autoCreate, BaseObserverData<String> result) {
        if (result.isSucc()) {
            TextView recover = findViewById(R.id.tv_pay_recover);
            recover.setVisibility(TextView.VISIBLE);
            recover.setOnClickListener(v -> LinkRouter.INSTANCE.routeToUrl(this, result.getData()));
        } else if (!autoCreate) {
            showError(result.getMsg());
        }
    }

    @Override
    public void showError(String msg) {
        // Every error reported here, from the presenter or from the address list, becomes a short
        // toast.
        ToastHelper.show(this, msg);
    }

    // the rest of CartView: the confirm page's, not shown here

    @Override
    public void showCommitRequest(CommitOrderRequestEntity request) {
    }

    @Override
    public void onCommitError(String msg) {
    }

    @Override
    public void showCommitError(String msg, int code) {
    }

    @Override
    public void refreshStock(String msg) {
    }

    @Override
    public void showConfirmOrder(CartConfirmOrderEntity entity) {
    }

    @Override
    public void showConfirmError(String msg) {
    }

    @Override
    public void setRefreshFlag(boolean isEnable) {
    }

    @Override
    public void onValidated(boolean isValidated, String itemId) {
    }

    @Override
    public void showLimitProducts(GoodProductLimitReturnBean bean) {
    }

    @Override
    public void showStockError(String message) {
    }

    @Override
    public void setLoadingState(boolean isLoading) {
    }

    @Override
    public void showStockState(StockStateTimeData data, String dialogMsg) {
    }

    @Override
    public void showCoupon(CouponBean couponBean) {
    }

    @Override
    public void showCommitCache(CommitOrderEntity entity, String result) {
    }

    // Loading callbacks are ignored, so requests made from this screen show no loading indicator.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
