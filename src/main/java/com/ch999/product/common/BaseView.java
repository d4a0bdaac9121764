package com.ch999.product.common;

/**
 * A product screen bound to its presenter: the presenter hands itself over through setPresenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
