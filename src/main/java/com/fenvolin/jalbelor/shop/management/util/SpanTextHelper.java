package com.fenvolin.jalbelor.shop.management.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text for the module's tips.
 */
public final class SpanTextHelper {

    private SpanTextHelper() {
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
