package com.ch999.finance.common;

/**
 * A finance presenter, started and stopped with its screen.
 */
public interface BasePresenter {
    void onStart();

    void onDestroy();
}
