package com.ch999.cart.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.cart.R;
import com.ch999.cart.model.LotteryGiftBean;
import com.ch999.cart.model.LotteryResultBean;
import com.ch999.cart.model.OrderPayStateEntity;
import com.ch999.cart.presenter.CartContract;
import com.ch999.cart.presenter.CartPresenter;
import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.AddressBean;
import com.ch999.jiujibase.data.BaseObserverData;
import com.ch999.jiujibase.request.CommonApi;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseSerializer;
import com.ch999.jiujibase.util.LinkRouter;

import java.util.List;

import okhttp3.Call;
import p6.a_2;
import p6.c_2;

/**
 * The pay result of an order (route "paysuccess", as the cashier opens it: extras type and id): its pay state,
 * its delivery address (a tap changes it), and once paid the gift lottery and its draw.
 */
@a_2("cart")
@c_2({CartPayResultActivity.ROUTE})
public class CartPayResultActivity extends BaseActivity implements CartContract.PayView {
    public static final String ROUTE = "paysuccess";

    private CartPresenter presenter;
    private String orderId;
    private int orderType;
    private TextView tvState;
    private TextView tvOrder;
    private TextView tvAddress;
    private TextView tvLottery;
    private TextView tvPrize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_pay_result);
        setTitle(R.string.cart_pay_result_title);
        orderId = getIntent().getStringExtra("id");
        orderType = getIntent().getIntExtra("type", 1);
        tvState = findViewById(R.id.tv_pay_state);
        tvOrder = findViewById(R.id.tv_pay_order);
        tvAddress = findViewById(R.id.tv_pay_address);
        tvLottery = findViewById(R.id.tv_pay_lottery);
        tvPrize = findViewById(R.id.tv_pay_prize);
        tvAddress.setOnClickListener(v -> chooseAddress());
        presenter = new CartPresenter(null, this);
        presenter.attachPayView(this);
        presenter.queryPayState(String.valueOf(orderType), orderId, "", "");
        presenter.loadAddressDetail(orderId, String.valueOf(orderType));
    }

    @Override
    public void showPayState(OrderPayStateEntity state) {
        tvState.setText(state.isPaid() ? getString(R.string.cart_paid) : state.getText());
        tvOrder.setText(getString(R.string.cart_pay_order, state.getOrderId(), state.getPrice()));
        if (state.isPaid()) presenter.loadLotteryGift(orderId);
        // a paid order with a trade-in shows the link to its recovery order
        if (state.isPaid()) presenter.createRecoverOrder(orderId, true);
    }

    @Override
    public void showLotteryGift(boolean success, LotteryGiftBean gift) {
        if (!success) return;
        tvLottery.setText(getString(R.string.cart_lottery, gift.getTitle()));
        tvLottery.setVisibility(TextView.VISIBLE);
        tvLottery.setOnClickListener(v -> presenter.drawLottery(orderId, gift.getId(), gift.getGameCode()));
    }

    @Override
    public void showLotteryResult(boolean success, LotteryResultBean result, String message) {
        tvLottery.setVisibility(TextView.GONE);
        tvPrize.setText(success ? getString(R.string.cart_prize, result.getPrizeName()) : message);
    }

    @Override
    public void showAddressDetail(AddressBean address) {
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
        if (success) presenter.loadAddressDetail(orderId, String.valueOf(orderType));
        else showError(getString(R.string.cart_address_failed));
    }

    @Override
    public void onPaymentInfo(Object data, boolean isCashPay) {
        ToastHelper.show(this, String.valueOf(data));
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
        ToastHelper.show(this, msg);
    }
}
