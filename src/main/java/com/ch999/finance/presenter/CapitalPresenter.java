/*
 * Presenter for capital records that either loads a list for a CapitalView or loads one record's
 * detail for a CapitalDetailView, both through a CapitalModel it creates itself. Which view is set
 * depends on the constructor used: each constructor fills one view field and leaves the other
 * null. Detail errors appear as a Toast, while list errors go to the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;
import android.widget.Toast;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.CapitalDetailView;
import finance.contract.CapitalView;
import installment.CapitalModel;

import java.util.List;

import okhttp3.Call;

public class CapitalPresenter {

    private Context context;
    private CapitalDetailView capitalView;
    private CapitalModel model;
    private CapitalView view;

    /**
     * Sets only view, so for an instance built this way, loadCapitalList is the method whose
     * results reach a view.
     */
    public CapitalPresenter(Context context, CapitalView view) {
        this.context = context;
        this.view = view;
        model = new CapitalModel();
    }

    /**
     * Sets only capitalView, so for an instance built this way, loadCapitalDetail is the method
     * whose results reach a view.
     */
    public CapitalPresenter(Context context, CapitalDetailView capitalView) {
        this.context = context;
        this.capitalView = capitalView;
        model = new CapitalModel();
    }

    public void loadCapitalDetail(String id) {
        // Inside the anonymous callback, the int id parameter shadows the String id argument, so
        // the record id is used only in this model call.
        model.queryCapitalDetail(context, id, new ResultCallback<CapitalDetailData>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                capitalView.showCapitalDetail((CapitalDetailData) o);
            }
        });
    }

    public void loadCapitalList() {
        // The list result is cast to List<CapitalData> without a check before it goes to
        // showCapitals.
        model.queryCapitals(context, new ResultCallback<List<CapitalData>>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.showCapitalError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showCapitals((List<CapitalData>) o);
            }
        });
    }

}
