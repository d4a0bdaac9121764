/*
 * Static helpers for the finance screens: bank-card checking by length and the Luhn check digit,
 * money text padding, span colouring, a centred dialog builder, a null-or-empty test, and reading
 * the eth0 address from sysfs. No state is kept between calls.
 */
package com.ch999.finance.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.ch999.commonUI.CommonDialog;
import com.ch999.finance.R;
import com.scorpio.mylib.Tools.Logs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 银行卡检验等工具 FinanceUtils.isValidBankCard(bankno)
 */
public class FinanceUtils {

    public static SpannableString createHighlightedText(String text, int color, int start, int end) {
        SpannableString ss = new SpannableString(text);
        // start and end must lie within text, as setSpan rejects out-of-range indices;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 验证银行卡是否合法
     */
    public static boolean isValidBankCard(String bankCard) {
        if (bankCard.length() < 15 || bankCard.length() > 19) {
            return false;
        }
        // The expected digit comes from every character except the last, which must equal it; a
        // null card throws earlier, at length().
        char bit = getLuhnCheckDigit(bankCard
                .substring(0, bankCard.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    public static final <T> boolean isNotEmpty(T obj) {
        if (obj instanceof String) {
            // TextUtils.isEmpty counts null as empty, so a null String also yields false.
            return !TextUtils.isEmpty((String) obj);
        } else
            return obj != null;
    }

    public static final CommonDialog showCenteredDialog(
            Context activity, int width, int height, View view) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setBackgroundColor(0).setCustomView(view);
        dialog.setAnimations(R.style.ProductDetailDialogAnimation);
        dialog.setWidth(width).setHeight(height);
        dialog.setGravity(Gravity.CENTER);
        dialog.create();
        dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        return dialog;
    }

    public static String formatMoney(String money) {
        // Only a single trailing zero is padded: 12.0 becomes 12.00, while 12.5 and 12 come back
        // unchanged; null throws.
        if (money.endsWith(".0")) {
            return money.substring(0, money.length() - 2) + ".00";
        } else {
            return money;
        }
    }

    public static char getLuhnCheckDigit(String cardNoPlusZero) {
        if (cardNoPlusZero == null || cardNoPlusZero.trim().length() == 0
                || !cardNoPlusZero.matches("\\d+")) {
            return 'N'; // N代表错误
        }
        char[] digits = cardNoPlusZero.trim().toCharArray();
        int sum = 0;
        // Walks from the rightmost digit, doubling positions 0, 2, 4 and so on, since the input
        // lacks the check digit that would sit at position 0. For 7992739871 the doubled digits 1,
        // 8, 3, 2, 9 give 2, 7, 6, 4, 9 after digit-summing, the others add 39, and the total is
        // 67.
        for (int i = digits.length - 1, pos = 0; i >= 0; i--, pos++) {

            int k = digits[i] - 48;
            if (pos % 2 == 0)
                k <<= 1; // k=k*2;
            sum += (k / 10 + k % 10);
        }
        // 67 % 10 is 7, so the digit is 10 − 7 = 3; a sum ending in 0 gives '0'.
        return sum % 10 == 0 ? '0' : (char) ((10 - sum % 10) + 48);
    }


    public static String getMacAddress() {
        String macSerial = "";
        try {
            // 17 is the length of six colon-separated hex pairs; a missing or short file makes
            // substring throw, which is caught, so an empty string comes back.
            macSerial = readFileText("/sys/class/net/eth0/address").toUpperCase(Locale.ENGLISH).substring(0, 17);
        } catch (IOException | StringIndexOutOfBoundsException e) {
        }
        return macSerial;
    }

    private static String readFileText(String path) throws IOException {
        StringBuffer fileData = new StringBuffer(1000);
        char[] buf = new char[1024];
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            for (int numRead = 0; (numRead = reader.read(buf)) != -1; ) {
                String readData = String.valueOf(buf, 0, numRead);
                fileData.append(readData);
            }
        } catch (Exception ea) {
            // Any failure, including opening the file, is logged here and the text read so far is
            // returned.
            Logs.debug(ea.toString());
        }
        return fileData.toString();
    }
}
