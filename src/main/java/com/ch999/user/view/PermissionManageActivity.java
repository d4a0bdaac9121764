/*
 * Lists every permission the app's manifest requests, one row each with its short name and whether
 * it is granted, and ends with a button that opens the app's page in the system settings. The rows
 * are built once in onCreate, so they show the state at the moment the screen was created.
 */
package com.ch999.user.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ch999.jiujibase.view.JiujiBaseActivity;

import routes.RouteModule;
import routes.Routes;

/**
 * System permissions (the settings row "系统权限管理", route "app/native/permissionPage"): each permission the
 * app asks for and whether it is granted; the button opens the app's page in the system settings.
 */
@RouteModule("user")
@Routes({"app/native/permissionPage"})
public class PermissionManageActivity extends JiujiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that requests no permissions gets a null array, which leaves only the
            // settings button on screen.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    TextView row = new TextView(this);
                    boolean granted = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
                    // Keeps the text after the last dot, so "android.permission.CAMERA" gives
                    // "CAMERA"; a name with no dot stays whole, since lastIndexOf returns -1 and
                    // -1 + 1 is 0.
                    row.setText(permission.substring(permission.lastIndexOf('.') + 1) + "  " + (granted ? "已开启" : "未开启"));
                    layout.addView(row);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always there
        }
        Button settings = new Button(this);
        settings.setText("去设置");
        // The "package:" URI points the details screen at this app.
        settings.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()))));
        layout.addView(settings);
        setContentView(layout);
    }
}
