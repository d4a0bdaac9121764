package com.ch999.finance.common;

/**
 * A finance screen: the presenter made for it hands itself over here.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
