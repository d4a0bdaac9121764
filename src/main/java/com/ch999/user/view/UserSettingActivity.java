/*
 * Hosts UserSettingFragment in a container built in code, so no layout file is needed.
 */
package com.ch999.user.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ch999.jiujibase.view.JiujiBaseActivity;

import routes.RouteModule;
import routes.Routes;

/**
 * Account settings (route "member/setting", from the member centre): hosts UserSettingFragment.
 */
@RouteModule("user")
@Routes({"member/setting"})
public class UserSettingActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and content + 1 keeps it different from
        // the framework's own content id.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it only on
        // first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new UserSettingFragment()).commitNow();
        }
    }
}
