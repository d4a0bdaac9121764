package com.ch999.payment.view;

import com.ch999.baseres.BaseResultView;
import com.ch999.payment.model.bean.PaymentDetailData;

/** The cashier as its presenter and status check see it. */
public interface BasePaymentView extends BaseResultView {

    void loadPayData();

    void onPaymentDetailLoaded(PaymentDetailData data, String payToken);

    /** The coin/balance part is paid. */
    void onPaySuccess(String tips);

    void showToast(String msg);

    void onPayResult(boolean paySuccess, String content);

    void onPayDone();

    /** A pay link to open (the answer of requestPayUrl). */
    void onPayFailed(String message);

    void onEmptyResult(Object data);

    void onDataChanged(Object data);

    void onCancelPay();

    void refreshView();

    default void onResult(Object any) {
    }

    default void showMessage(String msg) {
    }

    default void onError(Object any) {
    }

    default void onPaymentFinished(boolean isSuc, String msg) {
    }

    default void hideLoading() {
    }

    default void showDetail(PaymentDetailData data, String dialogStr) {
    }
}
