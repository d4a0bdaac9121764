package com.ch999.user.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.ch999.jiujibase.view.JiujiBaseActivity;

import p6.a_2;
import p6.c_2;

/**
 * Account settings (route "member/setting", from the member centre): hosts UserSettingFragment.
 */
@a_2("user")
@c_2({"member/setting"})
public class UserSettingActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new UserSettingFragment()).commitNow();
        }
    }
}
