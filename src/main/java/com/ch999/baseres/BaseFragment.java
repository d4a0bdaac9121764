package com.ch999.baseres;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: keeps the root view, the context and the activity, and offers the
 * hooks of a screen that loads data.
 */
public class BaseFragment extends Fragment {

    protected View rootView;
    /** Public: the fragment's request callbacks read it. */
    public Context context;
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    /** Finds the views and sets them up. */
    public void initViews() {
    }

    /** Shows the current data again. */
    public void refreshView() {
    }

    public void onRequestStart() {
    }

    public void onRequestFinish() {
    }

    public void onLoadComplete() {
    }

    /** True while the fragment is attached to a live activity. */
    public boolean isActive() {
        return isAdded() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
