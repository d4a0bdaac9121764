/*
 * show sends one GET for nearby stores and, on success, builds a name array in the list's order so
 * that a tapped index maps straight back to its StoreBean; the pick is compared with the shopId
 * given to show to choose which listener method runs. A failure only shows a toast and opens no
 * dialog. Each call to show makes a new request and a new dialog.
 */
package com.ch999.jiujibase.helper;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ch999.commonUI.ToastHelper;
import com.ch999.jiujibase.data.StoreBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.RequestHelper;
import com.scorpio.baselib.http.callback.ResponseParser;

import java.util.List;

import api.ApiConfig;
import okhttp3.Call;

/**
 * Picks the store whose stock the product list is limited to: loads the stores near the user and
 * shows them in a list dialog; the one picked goes to the listener, a tap on the one already
 * picked unselects it.
 */
public class CartChoseStoreDialogHelper {
    private final Context context;
    private final OnStoreSelectListener listener;

    public CartChoseStoreDialogHelper(Context context, String shopId, String ppids, String cityId, int type, boolean showStock,
                                      String title, boolean cancelable, OnStoreSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * shopId is compared as text with String.valueOf(store.getId()): with shopId "12", tapping
     * store 12 calls onStoreUnselected and any other store calls onStoreSelected; a null shopId
     * never matches, so every tap selects.
     */
    public void show(String shopId) {
        new RequestHelper().get().url(ApiConfig.getHost() + "/web/api/nc/store/nearList/v1").context(context).build()
                .enqueue(new ResultCallback<List<StoreBean>>(context, new ResponseParser()) {
                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        // The cast assumes the callback's data is the list of StoreBean; an empty
                        // list gives a dialog with no rows.
                        List<StoreBean> stores = (List<StoreBean>) data;
                        String[] names = new String[stores.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = stores.get(i).getName();
                        }
                        new AlertDialog.Builder(context).setTitle("选择门店").setItems(names, (dialog, which) -> {
                            StoreBean store = stores.get(which);
                            if (String.valueOf(store.getId()).equals(shopId)) {
                                listener.onStoreUnselected(store);
                            } else {
                                listener.onStoreSelected(store);
                            }
                        }).show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.showToast(context, e.getMessage());
                    }
                });
    }

    public interface OnStoreSelectListener {
        void onStoreSelected(@NonNull StoreBean storeBean);

        void onStoreUnselected(@NonNull StoreBean storeBean);
    }
}
