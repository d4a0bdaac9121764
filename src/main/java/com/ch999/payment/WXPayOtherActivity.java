package com.ch999.payment;

import android.os.Bundle;

/**
 * Asking a friend to pay by WeChat in the main app: the same page as ZlfWXPayOtherActivity, which reads the
 * order as "subid" where the cashier hands "subtoken".
 */
public class WXPayOtherActivity extends ZlfWXPayOtherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("subid", getIntent().getStringExtra("subtoken"));
        super.onCreate(savedInstanceState);
    }
}
