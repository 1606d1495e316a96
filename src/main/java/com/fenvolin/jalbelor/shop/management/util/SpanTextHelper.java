package com.fenvolin.jalbelor.shop.management.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with one part set off by colour.
 */
public final class SpanTextHelper {

    private SpanTextHelper() {
    }

    /**
     * The text with the last occurrence of linkText drawn in color (#RRGGBB) and tappable through
     * span; the text as it is when linkText does not occur in it.
     */
    public static SpannableStringBuilder createLinkText(String text, String linkText, String color, ClickableSpan span) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = TextUtils.isEmpty(linkText) ? -1 : text.lastIndexOf(linkText);
        if (start >= 0) {
            int end = start + linkText.length();
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The text with the first occurrence of highlight in the given colour ("#RRGGBB"); the plain
     * text when highlight is empty or absent; null when the text is empty.
     */
    public static SpannableStringBuilder highlightText(String text, String highlight, String color) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = TextUtils.isEmpty(highlight) ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + highlight.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
