/*
 * Lists credit-limit orders and shows one order's detail in the message area when its row is
 * tapped. Two CapitalPresenter instances are made, one per view interface, and the casts pick
 * which constructor runs. Only the detail presenter is kept, because row clicks need it later; the
 * list presenter is used once, in onCreate.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.finance.presenter.CapitalPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.CapitalDetailView;
import finance.contract.CapitalView;

/**
 * 额度订单：列表，点一条看详情。
 */
public class CapitalActivity extends FinanceActivity implements CapitalView, CapitalDetailView {

    private CapitalPresenter detailPresenter;

    @Override
    protected String pageTitle() {
        return "额度订单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailPresenter = new CapitalPresenter(this, (CapitalDetailView) this);
        new CapitalPresenter(this, (CapitalView) this).loadCapitalList();
    }

    @Override
    public void showCapitals(List<CapitalData> capitals) {
        List<String> rows = new ArrayList<>();
        for (CapitalData capital : capitals) {
            rows.add(capital.getTime() + " " + FinancePage.money(capital.getAmount()) + " " + capital.getStatusText());
        }
        // Each row's position indexes the same capitals list, so the tapped row's id is the one
        // requested.
        page.setRows(rows, position -> detailPresenter.loadCapitalDetail(capitals.get(position).getId()));
    }

    @Override
    public void showCapitalError(String msg) {
        showError(msg);
    }

    @Override
    public void showCapitalDetail(CapitalDetailData data) {
        page.setMessage("订单 " + data.getId() + "：" + data.getShopName() + " " + FinancePage.money(data.getAmount())
                + " 分" + data.getPeriods() + "期 " + data.getStatusText() + " " + data.getTime());
    }
}
