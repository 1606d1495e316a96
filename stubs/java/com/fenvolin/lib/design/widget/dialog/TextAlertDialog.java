/* Stand-in for the design library's alert dialog. */
package com.fenvolin.lib.design.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title, message, an optional extra content view from subclasses (onCreateExpandContentView) and
 * up to three buttons. A button dismisses the dialog after its listener unless it was set with
 * dismiss = false.
 */
public class TextAlertDialog extends Dialog {
    private static final int[] BUTTON_ORDER = {BUTTON_NEUTRAL, BUTTON_NEGATIVE, BUTTON_POSITIVE};

    private CharSequence title;
    private CharSequence message;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final OnClickListener[] buttonListeners = new OnClickListener[3];
    private final boolean[] buttonDismisses = new boolean[3];
    private final boolean[] buttonSet = new boolean[3];

    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonBar;

    public TextAlertDialog(Context context) {
        this(context, 0);
    }

    public TextAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(8));
        root.setMinimumWidth(dp(280));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF222222);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, dp(12));
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0xFF404040);
        root.addView(messageView);

        FrameLayout expandContainer = new FrameLayout(context);
        View expand = onCreateExpandContentView(LayoutInflater.from(context), expandContainer);
        if (expand != null) {
            expandContainer.addView(expand);
        }
        root.addView(expandContainer);

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setGravity(Gravity.END);
        buttonBar.setPadding(0, dp(12), 0, 0);
        root.addView(buttonBar);

        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateTexts();
        updateButtons();
        if (expand != null) {
            onExpandContentViewCreated(expand);
        }
    }

    /** Extra content shown under the message; none by default. */
    protected View onCreateExpandContentView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /** The extra content is in the dialog now, so findViewById reaches it. */
    protected void onExpandContentViewCreated(View contentView) {
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        updateTexts();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        updateTexts();
    }

    /** which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL. */
    public void setButton(int which, CharSequence text, OnClickListener listener, boolean dismiss) {
        int slot = slot(which);
        buttonTexts[slot] = text;
        buttonListeners[slot] = listener;
        buttonDismisses[slot] = dismiss;
        buttonSet[slot] = true;
        updateButtons();
    }

    private void updateTexts() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private void updateButtons() {
        if (buttonBar == null) {
            return;
        }
        buttonBar.removeAllViews();
        for (final int which : BUTTON_ORDER) {
            final int slot = slot(which);
            if (!buttonSet[slot]) {
                continue;
            }
            Button button = new Button(getContext());
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setTextColor(which == BUTTON_POSITIVE ? 0xFFC60A1E : 0xFF404040);
            CharSequence text = buttonTexts[slot];
            if (TextUtils.isEmpty(text)) {
                text = getContext().getText(which == BUTTON_POSITIVE ? android.R.string.ok : android.R.string.cancel);
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListeners[slot] != null) {
                        buttonListeners[slot].onClick(TextAlertDialog.this, which);
                    }
                    if (buttonDismisses[slot]) {
                        dismiss();
                    }
                }
            });
            buttonBar.addView(button);
        }
    }

    private static int slot(int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                return 0;
            case BUTTON_NEGATIVE:
                return 1;
            case BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("no button " + which);
        }
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        protected final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private boolean positiveDismiss = true;
        private boolean hasPositive;
        private CharSequence negativeText;
        private OnClickListener negativeListener;
        private boolean hasNegative;
        private boolean cancelable = true;
        private DialogInterface.OnCancelListener onCancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            return setPositiveButton(text, listener, true);
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener, boolean dismiss) {
            positiveText = text;
            positiveListener = listener;
            positiveDismiss = dismiss;
            hasPositive = true;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            hasNegative = true;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        /** The dialog a create() of this builder makes, before the builder's settings go in. */
        protected TextAlertDialog newDialog(Context context) {
            return new TextAlertDialog(context);
        }

        public TextAlertDialog create() {
            TextAlertDialog dialog = newDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (hasNegative) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener, true);
            }
            if (hasPositive) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener, positiveDismiss);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            return dialog;
        }

        public TextAlertDialog show() {
            TextAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
