package com.ch999.jiujibase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ch999.View.LoadingDialog;
import com.ch999.baseres.BaseActivity;

/**
 * Base of the shop's screens: the screen's context and its loading dialog, and the steps a screen
 * runs itself (find its views, set them up, load and show its data).
 */
public class JiujiBaseActivity extends BaseActivity {

    protected Context context;
    /** Shown while a request of the screen runs. */
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dialog = new LoadingDialog(this);
    }

    public void findViewById() {
    }

    public void setUp() {
    }

    public void loadData() {
    }

    public void refreshView() {
    }

    /** False once the screen is finishing or gone. */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }
}
