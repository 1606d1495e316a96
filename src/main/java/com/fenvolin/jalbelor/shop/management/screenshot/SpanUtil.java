package com.fenvolin.jalbelor.shop.management.screenshot;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds tip texts whose link words stand out.
 */
public class SpanUtil {

    /**
     * The text with the first occurrence of highlight drawn in color ("#RRGGBB") and, when span is
     * given, handled by span on a tap. A highlight the text lacks leaves it plain.
     */
    public static SpannableStringBuilder highlightClickableText(String text, String highlight, String color, ClickableSpan span) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = TextUtils.isEmpty(highlight) ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            int end = start + highlight.length();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (span != null) {
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
