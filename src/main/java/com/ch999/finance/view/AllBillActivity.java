/*
 * Lists every bill cycle with what was due, what was paid and its status, one row per bill.
 * Tapping a row opens CurrentBillActivity for that cycle. The presenter field is set only in
 * setPresenter, so the loadBills call relies on AllBillPresenter's constructor having called it.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.finance.presenter.AllBillPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.BillContract;
import finance.installment.BillListCallbackImpl;

/**
 * 全部账单：每期应还、已还和状态；点一期看该期账单。
 */
public class AllBillActivity extends FinanceActivity implements BillContract.BillView {

    /** 账单状态：0 未还，1 部分已还，2 已还清 */
    static final String[] STATUS = {"未还", "部分已还", "已还清"};

    private BillContract.BillPresenter presenter;

    @Override
    protected String pageTitle() {
        return "全部账单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AllBillPresenter(this, this, new BillListCallbackImpl(this));
        presenter.loadBills();
    }

    @Override
    public void setPresenter(BillContract.BillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBills(ArrayList<AllBillEntity> bills) {
        List<String> rows = new ArrayList<>();
        for (AllBillEntity bill : bills) {
            int status = bill.getStatusCode();
            // A status code outside 0..2 shows no label. For example, 1 gives 部分已还, but 3 or -1
            // gives an empty string.
            rows.add(bill.getBillCycle() + " 应还 " + FinancePage.money(bill.getTotalAmount()) + " 已还 "
                    + FinancePage.money(bill.getPaidAmount()) + " " + (status >= 0 && status < STATUS.length ? STATUS[status] : ""));
        }
        // The click looks up the same bills list the rows were built from, in the same order, so
        // the row position equals the list index.
        page.setRows(rows, position -> startActivity(new android.content.Intent(this, CurrentBillActivity.class)
                .putExtra(CurrentBillActivity.EXTRA_BILL_CYCLE, bills.get(position).getBillCycle())));
    }
}
