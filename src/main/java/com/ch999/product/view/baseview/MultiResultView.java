package com.ch999.product.view.baseview;

/**
 * A view that takes the results of several loads; type tells them apart.
 */
public interface MultiResultView {
    void onSuccess(int type, Object data);

    void onFail(int type, String msg);
}
