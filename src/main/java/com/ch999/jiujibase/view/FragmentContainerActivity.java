package com.ch999.jiujibase.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ch999.baseres.BaseActivity;

import p6.a_2;
import p6.c_2;
import routes.RoutePaths;

/**
 * The screen of RoutePaths.FRAGMENT_CONTAINER: shows the Fragment whose class name the extra "cls"
 * holds, with the other extras as its arguments.
 */
@a_2("jiujibase")
@c_2({RoutePaths.FRAGMENT_CONTAINER})
public class FragmentContainerActivity extends BaseActivity {
    public static final String KEY_CLASS = "cls";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        String cls = getIntent().getStringExtra(KEY_CLASS);
        if (savedInstanceState == null && cls != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), cls);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
