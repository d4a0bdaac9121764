/*
 * Turns phone-number-like runs in text into clickable spans that dial the matched number.
 * linkifyPhoneNumbers scans the text with one regex and filters each match by its neighbouring
 * characters and its length. Matches that pass get a PhoneLinkSpan, which passes the matched text,
 * separators included, to StringUtil.callPhone on click.
 */
package com.ch999.jiujibase.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import com.ch999.commonUI.autolinktextview.ClickableTextSpan
import com.ch999.lib.common.provider.JiujiContextProvider
import com.scorpio.mylib.Tools.StringUtil
import java.util.regex.Pattern

/**
 * Helpers to linkify phone numbers inside text.
 */
object PhoneLinkifier {
    /**
     * Parse [s] and produce a SpannableString where phone numbers are clickable.
     * Matches that touch a digit on either side are skipped.
     */
    fun linkifyPhoneNumbers(s: String?, linkTextColor: Int = Color.parseColor("#F21C1C")): SpannableString {
        val spannable = SpannableString(s ?: "")

        // The first alternative matches mobile numbers of 11 digits with optional space or dash
        // separators; the second matches an optional 2–4 digit prefix plus a 3–4 and 4 digit local
        // part.
        val regex = "([1][3,4,5,6,7,8,9][0-9]( |-)?[0-9]{4}( |-)?[0-9]{4})|((\\d{2,4}|\\d{0})-?(\\d{3,4}-?\\d{4}))"
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(spannable)

        var currentEnd = -1
        while (matcher.find()) {
            try {
                val start = matcher.start()
                val end = matcher.end()
                // Skips a match that starts exactly where the last kept match ended.
                if (currentEnd == start) continue
                if (start <= 0 || !StringUtil.isNumber(spannable[start - 1].toString())) {
                    if (end < spannable.length) {
                        if (StringUtil.isNumber(spannable[end].toString())) {
                            continue
                        }
                    }
                    currentEnd = matcher.end()
                    val group = matcher.group()
                    // Short matches stay plain: "12345678" (8 characters) is not linked, while
                    // "1234-5678" (9) is.
                    if (group.length > 8) {
                        spannable.setSpan(PhoneLinkSpan(linkTextColor, group), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return spannable
    }

    /**
     * Clickable span that hands the matched number to [StringUtil.callPhone] on click.
     */
    private class PhoneLinkSpan(linkTextColor: Int, private val phoneNumber: String) :
        ClickableTextSpan(linkTextColor, linkTextColor, false) {
        override fun onClick(widget: View) {
            StringUtil.callPhone(JiujiContextProvider.getContext(), phoneNumber)
        }
    }
}
