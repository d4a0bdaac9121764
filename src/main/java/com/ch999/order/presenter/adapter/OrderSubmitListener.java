package com.ch999.order.presenter.adapter;

/** Receives the result of OrderPresenter.submitOrderInfo. */
public interface OrderSubmitListener {
    void success(Object data);

    void fail(String msg);
}
