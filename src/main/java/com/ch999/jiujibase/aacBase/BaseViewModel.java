package com.ch999.jiujibase.aacBase;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel that delivers its LiveData to one screen. The screen attaches itself once; the
 * subclass then registers its observers (observeLiveData or bindObservers) with it.
 */
public abstract class BaseViewModel<V> extends ViewModel {

    /** The attached screen, under the two names the subclasses use. */
    protected V view;
    protected V activity;

    public void attach(V view) {
        this.view = view;
        this.activity = view;
        observeLiveData();
        bindObservers();
    }

    protected void observeLiveData() {
    }

    protected void bindObservers() {
    }
}
