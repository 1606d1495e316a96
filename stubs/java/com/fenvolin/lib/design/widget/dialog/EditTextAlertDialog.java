/* Stand-in for the design library's input dialog. */
package com.fenvolin.lib.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * A TextAlertDialog with an EditText. Its confirm button leaves closing to the listener (so the
 * input can be checked first) unless told otherwise.
 */
public class EditTextAlertDialog extends TextAlertDialog {
    private final EditText editText;
    private Builder.OnEditTextCreatedListener onEditTextCreatedListener;

    public EditTextAlertDialog(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setSingleLine();
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    protected View onCreateExpandContentView(LayoutInflater inflater, ViewGroup parent) {
        return editText;
    }

    @Override
    protected void onExpandContentViewCreated(View contentView) {
        super.onExpandContentViewCreated(contentView);
        if (onEditTextCreatedListener != null) {
            onEditTextCreatedListener.onEditTextCreated(this, editText);
        }
    }

    public static class Builder extends TextAlertDialog.Builder {
        public interface OnEditTextCreatedListener {
            void onEditTextCreated(Dialog dialog, EditText editText);
        }

        private CharSequence hint;
        private OnEditTextCreatedListener onEditTextCreatedListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHint(int hintId) {
            return setHint(context.getText(hintId));
        }

        public Builder setOnEditTextCreatedListener(OnEditTextCreatedListener listener) {
            this.onEditTextCreatedListener = listener;
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            return setPositiveButton(text, listener, false);
        }

        @Override
        public Builder setPositiveButton(CharSequence text, OnClickListener listener, boolean dismiss) {
            super.setPositiveButton(text, listener, dismiss);
            return this;
        }

        @Override
        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        @Override
        protected TextAlertDialog newDialog(Context context) {
            EditTextAlertDialog dialog = new EditTextAlertDialog(context);
            dialog.getEditText().setHint(hint);
            dialog.onEditTextCreatedListener = onEditTextCreatedListener;
            return dialog;
        }

        @Override
        public EditTextAlertDialog create() {
            return (EditTextAlertDialog) super.create();
        }
    }
}
