/*
 * A shell screen that places MyBankCardFragment in the page's child container. The null
 * savedInstanceState check stops a recreated activity from adding a second copy over the restored
 * one.
 */
package com.ch999.finance.view;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Hosts MyBankCardFragment.
 */
public class BankCardsActivity extends FinanceActivity {

    @Override
    protected String pageTitle() {
        return "银行卡";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(page.getChildId(), new MyBankCardFragment(), "cards").commitNow();
        }
    }
}
