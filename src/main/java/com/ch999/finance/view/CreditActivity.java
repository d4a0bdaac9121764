/*
 * Shows the credit status, with the total and available limits, in the message area, and the
 * credit privileges as rows. Two presenters start loading side by side in onCreate. Credit data
 * arrives in showCredit; the privileges come through the BaseResultView onSucc, and onFail goes to
 * showError.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.baseres.BaseResultView;
import com.ch999.finance.data.CreditData;
import com.ch999.finance.data.CreditPrivilegesData;
import com.ch999.finance.presenter.CreditPresenter;
import com.ch999.finance.presenter.CreditPrivilegesPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.CreditView;

/**
 * 授信：状态、额度与信用特权。
 */
public class CreditActivity extends FinanceActivity implements CreditView, BaseResultView {

    private CreditPresenter presenter;
    private CreditPrivilegesPresenter privilegesPresenter;

    @Override
    protected String pageTitle() {
        return "授信";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CreditPresenter(this, this);
        privilegesPresenter = new CreditPrivilegesPresenter(this, this);
        presenter.loadCredit();
        privilegesPresenter.loadPrivileges();
    }

    @Override
    public void showCredit(CreditData data) {
        page.setMessage(data.getStatusText() + "\n总额度 " + FinancePage.money(data.getCreditLimit()) + "，可用 "
                + FinancePage.money(data.getAvailableLimit()));
    }

    /** The privileges. */
    @Override
    public void onSucc(Object result) {
        List<String> rows = new ArrayList<>();
        // The result is cast to CreditPrivilegesData, and each item becomes one row reading
        // "title：content". The null listener leaves these rows unclickable.
        for (CreditPrivilegesData.Item item : ((CreditPrivilegesData) result).getData()) {
            rows.add(item.getTitle() + "：" + item.getContent());
        }
        page.setRows(rows, null);
    }

    @Override
    public void onFail(String msg) {
        showError(msg);
    }
}
