/*
 * Presenter that loads the full bill list through a BillListCallback model and hands it to the
 * BillView. Errors never reach the view; they appear as a short Toast built from the stored
 * Context. The constructor registers the presenter with the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;
import android.widget.Toast;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import finance.contract.BillContract;

import java.util.ArrayList;

import okhttp3.Call;

public class AllBillPresenter implements BillContract.BillPresenter {

    private Context context;
    private BillContract.BillView view;
    private BillContract.BillListCallback model;

    public AllBillPresenter(Context context, BillContract.BillView view, BillContract.BillListCallback model){
        this.context = context;
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadBills() {
        // onSucc casts o to ArrayList<AllBillEntity> without a check, so if the parser yields
        // another type, a ClassCastException is thrown there.
        model.onBillsLoaded(new ResultCallback<ArrayList<AllBillEntity>>(context, new ResponseParser()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucc(Object o, String msg, String userMsg, int id) {
                view.showBills((ArrayList<AllBillEntity>) o);
            }
        });
    }
}
