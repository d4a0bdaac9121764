package com.ch999.order;

import android.os.Bundle;
import android.widget.TextView;

import com.ch999.baseres.BaseActivity;
import com.ch999.order.R;

/**
 * The order detail (extras orderId, business). The cashier finishes it by this name after a payment.
 */
@p6.a_2("order")
@p6.c_2(value = {"orderDetail", "https://m.shop.example/member/order/detail/:orderId"})
public class OrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ((TextView) findViewById(R.id.tv_order_id)).setText(getIntent().getStringExtra("orderId"));
    }
}
