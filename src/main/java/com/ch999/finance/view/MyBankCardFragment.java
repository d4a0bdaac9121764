/*
 * Fragment that lists the user's bank cards on a FinancePage and lets the user pick one by tapping
 * its row. The set-default and unbind buttons act on the picked card through the
 * BankCardListPresenter. Both answers reload the list, and a reload clears the pick. The list
 * loads in onResume, so it refreshes each time the fragment comes back, for example after the bind
 * or transfer screens started by the other two buttons.
 */
package com.ch999.finance.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.presenter.BankCardListPresenter;

import java.util.ArrayList;
import java.util.List;

import finance.contract.BankCardListContract;
import installment.BankCardListModel;

/**
 * 我的银行卡：列表、设为默认、解绑，以及添加和换绑的入口。
 */
public class MyBankCardFragment extends Fragment implements BankCardListContract.BankCardListView {

    private BankCardListContract.BankCardListPresenter presenter;
    private FinancePage page;
    /**
     * Replaced whole by each showBankCards, so a tapped position is read against the list shown
     * last.
     */
    private List<BankCardEntity> cards = new ArrayList<>();
    /**
     * Null until a row is tapped and reset by each new list; the two card buttons do nothing while
     * it is null.
     */
    private BankCardEntity selected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = new FinancePage(inflater, container, "我的银行卡");
        // Not kept here. The field is filled through setPresenter, and onResume needs it before
        // loadBankCards runs.
        new BankCardListPresenter(this, new BankCardListModel());
        page.addAction("设为默认", v -> {
            if (selected != null) presenter.setDefaultCard(requireContext(), selected.getCardNo());
        });
        page.addAction("解绑", v -> {
            if (selected != null) presenter.unbindCard(requireContext(), selected.getCardNo());
        });
        page.addAction("添加银行卡", v -> startActivity(new Intent(requireContext(), BankCardBindActivity.class)));
        page.addAction("更换还款卡", v -> startActivity(new Intent(requireContext(), TransferActivity.class)));
        return page.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadBankCards(requireContext());
    }

    public FinancePage getPage() {
        return page;
    }

    @Override
    public void setPresenter(BankCardListContract.BankCardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBankCards(List<BankCardEntity> data) {
        cards = data;
        selected = null;
        List<String> rows = new ArrayList<>();
        for (BankCardEntity card : data) {
            // Each row is the bank name, the card number and, for the default card, a trailing 默认
            // mark.
            rows.add(card.getBankName() + " " + card.getCardNo() + (card.isDefault() ? " 默认" : ""));
        }
        // An empty list still shows one placeholder row. Tapping it gives position 0 against an
        // empty cards list, and the size guard below ignores that tap.
        if (data.isEmpty()) rows.add("还没有绑定银行卡");
        page.setRows(rows, position -> {
            if (position >= cards.size()) return;
            selected = cards.get(position);
            page.setMessage("已选 " + selected.getBankName() + " " + selected.getCardNo());
        });
    }

    /** The answer's whole JSON arrives here; its message is shown. */
    @Override
    public void showUnbindResult(String data) {
        page.setMessage(FinanceViews.userMsg(data));
        // The reload shows the card's new state; showBankCards then clears the selection.
        presenter.loadBankCards(requireContext());
    }

    @Override
    public void showDefaultCardResult(String msg) {
        page.setMessage(msg);
        // The reload also clears the selection, so the next action needs a fresh tap.
        presenter.loadBankCards(requireContext());
    }

    @Override
    public void showCardError(String msg) {
        page.setMessage(msg);
    }

    // The presenter calls hideLoading as a request starts and showLoading when it answers; the page shows no spinner.
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
        page.setMessage(message);
    }
}
