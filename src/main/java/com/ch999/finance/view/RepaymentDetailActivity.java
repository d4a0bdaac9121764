/*
 * Screen that takes a year and month from its intent, loads that month's repayment summary through
 * RepaymentDetailPresenter and shows it as one message line. Its button opens
 * RepaymentSubsidiaryActivity with every extra of this intent copied over, so the month keys reach
 * the detail list unchanged.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;

import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.finance.presenter.RepaymentDetailPresenter;

import finance.contract.RepaymentDetailContract;
import finance.installment.RepaymentDetailCallbackImpl;

/**
 * 某月还款详情，可看明细。
 */
public class RepaymentDetailActivity extends FinanceActivity implements RepaymentDetailContract.RepaymentDetailView {

    /**
     * Keys shared with RecordsActivity, which writes them, and RepaymentSubsidiaryActivity, which
     * reads them.
     */
    public static final String EXTRA_YEAR = "year", EXTRA_MONTH = "month";

    private RepaymentDetailContract.RepaymentDetailPresenter presenter;

    @Override
    protected String pageTitle() {
        return "还款详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RepaymentDetailPresenter(this, this, new RepaymentDetailCallbackImpl(this));
        // putExtras(getIntent()) copies every extra of this intent, not only the year and month.
        page.addAction("还款明细", v -> startActivity(new Intent(this, RepaymentSubsidiaryActivity.class).putExtras(getIntent())));
        // A missing extra reaches the presenter as null.
        presenter.loadRepaymentDetail(getIntent().getStringExtra(EXTRA_YEAR), getIntent().getStringExtra(EXTRA_MONTH));
    }

    @Override
    public void setPresenter(RepaymentDetailContract.RepaymentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRepaymentDetail(RepaymentDetailEntity data) {
        // Built from the answer's own year and month rather than the intent's.
        page.setMessage(data.getYear() + "年" + data.getMonth() + "月 还款 " + data.getCount() + " 笔，共 "
                + FinancePage.money(data.getTotalAmount()));
    }
}
