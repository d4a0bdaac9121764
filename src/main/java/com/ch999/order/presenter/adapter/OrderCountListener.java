package com.ch999.order.presenter.adapter;

/** Receives the order counts of OrderPresenter.loadOrderCount. */
public interface OrderCountListener {
    void isSucc(Object data);

    void isFail(String msg);
}
