/*
 * Presenter that loads credit data for a CreditView through a CreditModel it creates, sending the
 * credit code currently held in the presenter.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.CreditData;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.CreditView;
import installment.CreditModel;

import okhttp3.Call;

public class CreditPresenter {

    /**
     * loadCredit reads this field when it is called, so setCreditCode must run before loadCredit
     * for that code to be used.
     */
    private String creditCode = "";
    private Context context;
    private CreditView view;
    private CreditModel model;

    public CreditPresenter(Context context, CreditView view) {
        this.context = context;
        this.view = view;
        model = new CreditModel();
    }

    public void loadCredit() {
        // Errors go to view.onFail with the localized message; success casts o to CreditData for
        // showCredit.
        model.queryCredit(context, creditCode, new ResultCallback<CreditData>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showCredit((CreditData) o);
            }
        });
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }
}
