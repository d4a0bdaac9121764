/*
 * Screen that lists nearby shops from NearShopPresenter as plain rows with no tap handler. It has
 * one button, and that button's answer comes back through showShopError. That callback parses the
 * answer as JSON and shows its data field as the QR text.
 */
package com.ch999.finance.view;

import android.os.Bundle;

import com.ch999.finance.data.NearShopData;
import com.ch999.finance.presenter.NearShopPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.NearShopContract;
import finance.installment.NearShopCallbackImpl;

/**
 * 附近可用分期的门店，以及到店出示的二维码。
 */
public class NearShopActivity extends FinanceActivity implements NearShopContract.NearShopView {

    private NearShopContract.NearShopPresenter presenter;

    @Override
    protected String pageTitle() {
        return "附近门店";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NearShopPresenter(this, new NearShopCallbackImpl());
        // The QR button calls refreshNearShops, and its answer arrives in showShopError rather
        // than showNearShops.
        page.addAction("到店二维码", v -> presenter.refreshNearShops(this));
        // Loads the shop list once when the screen opens.
        presenter.loadNearShops(this);
    }

    @Override
    public void setPresenter(NearShopContract.NearShopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNearShops(List<NearShopData> data) {
        List<String> rows = new ArrayList<>();
        for (NearShopData shop : data) {
            // Each row joins the name, address and distance with spaces; an empty list gives no
            // rows and no placeholder.
            rows.add(shop.getName() + " " + shop.getAddress() + " " + shop.getDistance());
        }
        page.setRows(rows, null);
    }

    /** The QR code answer: the presenter hands it whole. */
    @Override
    public void showShopError(String msg) {
        // The answer is parsed with fastjson. If it has no data field, getString gives null and
        // the message reads "二维码 null".
        page.setMessage("二维码 " + com.alibaba.fastjson.JSON.parseObject(msg).getString("data"));
    }

    // The presenter has no loading calls for these requests.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
