/*
 * Shows the app name and version name as centred text, built in code rather than from a layout.
 */
package com.ch999.user;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.ch999.jiujibase.view.JiujiBaseActivity;

/**
 * About the app (settings row "member/app-about"): its name and version.
 */
public class UserAboutUsActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        // A newline splits the name and version onto two lines.
        about.setText(getString(R.string.app_name) + "\n" + AppUtils.getAppVersionName());
        setContentView(about);
    }
}
