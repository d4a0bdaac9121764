package com.ch999.jiujibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Colours, price text styles and the server's message dialog.
 */
public class ColorUtils {

    public static int getColor(@ColorRes int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }

    /** "#RRGGBB" or "RRGGBB" (with alpha too); black when the text is not a colour. */
    public static int parseColor(String color) {
        return CommonUtils.parseColor(color, Color.BLACK);
    }

    /** The text with [start, end) in the colour. */
    public static SpannableString getColorSpannable(String text, @ColorInt int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The drawable with its bounds set to sizeDp x sizeDp (for compound drawables and spans); null if missing. */
    public static Drawable getSizedDrawable(Context context, @DrawableRes int resId, int sizeDp) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            int size = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }

    /**
     * A price such as "¥1299.5" with the integer part standing out: the currency sign and the
     * decimals are set at smallSizeSp, the integer part keeps the view's text size.
     */
    public static SpannableString highlight(String price, int smallSizeSp) {
        SpannableString text = new SpannableString(price);
        int start = 0;
        while (start < price.length() && !Character.isDigit(price.charAt(start))) {
            start++;
        }
        int dot = price.indexOf('.', start);
        int end = dot < 0 ? price.length() : dot;
        if (start > 0) {
            text.setSpan(new AbsoluteSizeSpan(smallSizeSp, true), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (end < price.length()) {
            text.setSpan(new AbsoluteSizeSpan(smallSizeSp, true), end, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * Shows the server's dialog ({"title": …, "content": …}; plain text is shown as it is) with
     * one button that closes it, on the given activity or else the top one. May be called from
     * any thread.
     */
    public static void showDialog(Context context, String dialog) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
        if (activity == null || TextUtils.isEmpty(dialog)) {
            return;
        }
        String title = null;
        String content = dialog;
        try {
            JSONObject json = new JSONObject(dialog);
            title = json.optString("title", null);
            content = json.optString("content", "");
        } catch (JSONException ignored) {
            // not JSON: the text is the message
        }
        String dialogTitle = title;
        String message = content;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setTitle(dialogTitle)
                        .setMessage(message)
                        .setPositiveButton("知道了", null)
                        .show();
            }
        });
    }

    /** A price such as "¥12.50": the currency sign at size sp, the rest as the view sets it. */
    public static CharSequence getPriceText(String price, int size) {
        SpannableString span = new SpannableString(price == null ? "" : price);
        if (span.length() > 0 && span.charAt(0) == '¥') {
            span.setSpan(new AbsoluteSizeSpan(size, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** A colour string ("#AARRGGBB" or "#RRGGBB") as a colour int. */
    public static int string2Int(String color) {
        return Color.parseColor(color);
    }

    /** text with the characters from start to end in color. */
    public static SpannableString highlight(String text, @ColorInt int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The text with [start, end) in the colour and size (sp) given. */
    public static SpannableString getColorSizeSpan(String text, @ColorInt int color, int sizeSp, int start, int end) {
        SpannableString span = highlight(text, color, start, end);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The background colour of bottom dialogs: dark in dark mode, white otherwise. */
    public static int getDialogBackground(Context context) {
        return DarkModeUtils.isDarkModeActive(context) ? Color.parseColor("#1E1E1E") : Color.WHITE;
    }

    /** Keeps the cashier's pay token of the order on screen; the coin/balance pay sends it back. */
    public static void handlePayToken(Context context, String payToken) {
        config.AppConfig.putString("payToken", payToken == null ? "" : payToken);
    }

    /** Shows the server's dialog given as a bean (title, message). */
    public static void showDialog(Context context, com.ch999.jiujibase.model.DialogBean dialog) {
        if (dialog == null) {
            return;
        }
        try {
            showDialog(context, new JSONObject().put("title", dialog.getTitle()).put("content", dialog.getMessage()).toString());
        } catch (JSONException ignored) {
            // put() with a String key does not fail
        }
    }

    /** A price such as "¥12.50" with the currency sign and the decimals at size sp. */
    public static CharSequence getPriceSpannable(String price, int size) {
        return highlight(price == null ? "" : price, size);
    }
}
