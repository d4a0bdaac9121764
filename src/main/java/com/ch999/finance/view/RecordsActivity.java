/*
 * Screen that switches one list between consume records and repayment records, both fetched
 * through RecordsPresenter, and opens on consume records. Tapping a consume row opens
 * PaymentDetailActivity with that record's order ID. Tapping a repayment row opens
 * RepaymentDetailActivity with that row's year and month. Each list callback sets a heading in the
 * message line, then replaces the rows and their tap handler.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;

import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.finance.presenter.RecordsPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.ConsumeRecordContract;
import finance.installment.ConsumeRecordCallbackImpl;

/**
 * 消费记录与还款记录；点一笔消费看订单详情，点一月还款看该月还款详情。
 */
public class RecordsActivity extends FinanceActivity implements ConsumeRecordContract.ConsumeRecordView {

    private ConsumeRecordContract.ConsumeRecordPresenter presenter;

    @Override
    protected String pageTitle() {
        return "消费与还款记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RecordsPresenter(this, this, new ConsumeRecordCallbackImpl(this));
        page.addAction("消费记录", v -> presenter.loadConsumeRecords());
        page.addAction("还款记录", v -> presenter.loadPaymentRecords());
        // The first list shown is the consume records; the repayment list loads only on its
        // button.
        presenter.loadConsumeRecords();
    }

    @Override
    public void setPresenter(ConsumeRecordContract.ConsumeRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showConsumeRecords(ArrayList<ConsumeRecordEntity> data) {
        page.setMessage("消费记录");
        List<String> rows = new ArrayList<>();
        for (ConsumeRecordEntity record : data) {
            // Each row shows the time, title, amount and period count; a 3-period purchase, for
            // example, ends in 分3期.
            rows.add(record.getTime() + " " + record.getTitle() + " " + FinancePage.money(record.getAmount()) + " 分" + record.getPeriods() + "期");
        }
        // The lambda captures this call's data list, so a tapped position maps to the records
        // shown with it. An empty list gives no rows to tap.
        page.setRows(rows, position -> startActivity(new Intent(this, PaymentDetailActivity.class)
                .putExtra(PaymentDetailActivity.EXTRA_ORDER_ID, data.get(position).getOrderId())));
    }

    @Override
    public void showPaymentRecords(ArrayList<PaymentRecordEntity> data) {
        page.setMessage("还款记录");
        List<String> rows = new ArrayList<>();
        for (PaymentRecordEntity record : data) {
            // The year and month are joined with a dash exactly as given, with no padding.
            rows.add(record.getYear() + "-" + record.getMonth() + " 还款 " + record.getCount() + " 笔 " + FinancePage.money(record.getAmount()));
        }
        // Both extras use RepaymentDetailActivity's keys. That screen reads them, and
        // RepaymentSubsidiaryActivity reads them too when they are passed on.
        page.setRows(rows, position -> startActivity(new Intent(this, RepaymentDetailActivity.class)
                .putExtra(RepaymentDetailActivity.EXTRA_YEAR, data.get(position).getYear())
                .putExtra(RepaymentDetailActivity.EXTRA_MONTH, data.get(position).getMonth())));
    }

    @Override
    public void showRecordError(String msg) {
        showError(msg);
    }
}
