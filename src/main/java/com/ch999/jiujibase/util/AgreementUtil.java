package com.ch999.jiujibase.util;

import android.app.Activity;
import android.app.AlertDialog;

import config.AppConfig;

/**
 * The user and privacy agreement: whether the user accepted it (kept in the settings), and the
 * dialog that asks.
 */
public class AgreementUtil {
    private static final String KEY_AGREED = "user_agreement_agreed";

    public static boolean isAgreed() {
        return AppConfig.getBoolean(KEY_AGREED, false);
    }

    /** Asks the user to accept the agreement; accepting keeps the answer. */
    public static void showAgreementDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后使用完整功能")
                .setPositiveButton("同意", (dialog, which) -> AppConfig.putBoolean(KEY_AGREED, true))
                .setNegativeButton("不同意", null)
                .show();
    }
}
