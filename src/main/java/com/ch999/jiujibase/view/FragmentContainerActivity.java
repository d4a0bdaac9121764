/*
 * Makes a FrameLayout with a generated id the whole content of the screen. It then creates the
 * named Fragment through the fragment manager's factory and adds it at once. All intent extras,
 * including cls itself, become the Fragment's arguments.
 */
package com.ch999.jiujibase.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ch999.baseres.BaseActivity;

import routes.RouteModule;
import routes.Routes;
import routes.RoutePaths;

/**
 * The screen of RoutePaths.FRAGMENT_CONTAINER: shows the Fragment whose class name the extra "cls"
 * holds, with the other extras as its arguments.
 */
@RouteModule("jiujibase")
@Routes({RoutePaths.FRAGMENT_CONTAINER})
public class FragmentContainerActivity extends BaseActivity {
    public static final String KEY_CLASS = "cls";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id because the transaction adds the fragment by view id.
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        String cls = getIntent().getStringExtra(KEY_CLASS);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would show two. With no cls, the screen stays empty.
        if (savedInstanceState == null && cls != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), cls);
            fragment.setArguments(getIntent().getExtras());
            // With commitNow the fragment is attached before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
    }
}
