/*
 * Screen that lists each repayment of one month. It reads the year and month with
 * RepaymentDetailActivity's keys, asks RepaymentSubsidiaryPresenter for the items, and draws one
 * row per item with no tap handler.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.finance.presenter.RepaymentSubsidiaryPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.RepaymentSubsidiaryContract;
import finance.installment.RepaymentSubsidiaryCallbackImpl;

/**
 * 某月还款明细：每笔还款。
 */
public class RepaymentSubsidiaryActivity extends FinanceActivity implements RepaymentSubsidiaryContract.RepaymentSubsidiaryView {

    private RepaymentSubsidiaryContract.RepaymentSubsidiaryPresenter presenter;

    @Override
    protected String pageTitle() {
        return "还款明细";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RepaymentSubsidiaryPresenter(this, this, new RepaymentSubsidiaryCallbackImpl(this));
        // The keys come from RepaymentDetailActivity, which forwards its own intent extras here; a
        // missing extra is passed on as null.
        presenter.loadSubsidiaries(getIntent().getStringExtra(RepaymentDetailActivity.EXTRA_YEAR),
                getIntent().getStringExtra(RepaymentDetailActivity.EXTRA_MONTH));
    }

    @Override
    public void setPresenter(RepaymentSubsidiaryContract.RepaymentSubsidiaryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSubsidiaries(ArrayList<RepaymentSubsidiaryEntity> data) {
        List<String> rows = new ArrayList<>();
        for (RepaymentSubsidiaryEntity item : data) {
            // Each row shows the pay time, title, period number and amount; period 2, for example,
            // shows as 第2期.
            rows.add(item.getPayTime() + " " + item.getTitle() + " 第" + item.getPeriodNo() + "期 " + FinancePage.money(item.getAmount()));
        }
        // A null listener makes the rows display only. An empty answer leaves the list empty, with
        // no placeholder row.
        page.setRows(rows, null);
    }
}
