package com.fenvolin.jalbelor.shop.management.util;

import android.widget.EditText;

/**
 * Tells whether an EditText's text is taller than the field, so that dragging should scroll the
 * text rather than the page around it.
 */
public final class EditTextScrollHelper {

    private EditTextScrollHelper() {
    }

    public static boolean isEditTextScrollable(EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int textHeight = editText.getLayout().getHeight();
        int visibleHeight = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        return textHeight - visibleHeight > 0;
    }
}
