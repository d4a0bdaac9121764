/*
 * Gives every finance screen a FinancePage, titled by pageTitle, as its content view. The page
 * exists only after this onCreate runs, so subclasses call super.onCreate before adding inputs,
 * actions or rows.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.baseres.BaseActivity;
import com.ch999.commonUI.ToastHelper;

/**
 * Base of the finance screens: shows a FinancePage titled by the subclass.
 */
public abstract class FinanceActivity extends BaseActivity {

    protected FinancePage page;

    protected abstract String pageTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new FinancePage(getLayoutInflater(), null, pageTitle());
        setContentView(page.root);
    }

    public FinancePage getPage() {
        return page;
    }

    public void showError(String message) {
        page.setMessage(message);
        // Errors show both in the page's message line and as a toast.
        ToastHelper.showToast(this, message);
    }
}
