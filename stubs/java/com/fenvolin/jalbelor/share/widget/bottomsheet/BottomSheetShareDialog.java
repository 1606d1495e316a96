/*
 * Stand-in for the host's share library: the share sheet, a dialog at the bottom of the screen
 * with rows of share items (each row a ShareLayoutItemView) and a cancel button. A tap on an item
 * goes to its row's onItemClick with the share service.
 */
package com.fenvolin.jalbelor.share.widget.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetShareDialog extends Dialog {
    private static final String TAG = "BottomSheetShareDialog";
    private final String shareKey;
    private String wfr;

    BottomSheetShareDialog(Context context, String shareKey) {
        super(context);
        this.shareKey = shareKey;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public String getShareKey() {
        return shareKey;
    }

    /** Where the share was started from, as set with Builder.setWfr. */
    public String getWfr() {
        return wfr;
    }

    /** One row of the sheet: an optional title over its items. */
    public static class ShareLayoutItemView {
        private final String shareKey;
        private final String title;
        private final int showMode;
        private final List<ShareItem> items = new ArrayList<>();

        public ShareLayoutItemView(String shareKey, int showMode, List<? extends ShareItem> items) {
            this(shareKey, null, showMode, items);
        }

        public ShareLayoutItemView(String shareKey, String title, int showMode, List<? extends ShareItem> items) {
            this.shareKey = shareKey;
            this.title = title;
            this.showMode = showMode;
            if (items != null) {
                this.items.addAll(items);
            }
        }

        public String getTitle() {
            return title;
        }

        public List<ShareItem> getItems() {
            return items;
        }

        /** Called on a tap; this base records it. Subclasses build and send the share. */
        public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout, int position, ShareItem item,
                                IShareService service) {
            Log.i(TAG, "share item " + position + " (" + (item == null ? null : item.getTitle()) + ") of " + shareKey
                    + " (mode " + showMode + ", wfr " + dialog.getWfr() + ")");
        }
    }

    public static class Builder {
        private final Context context;
        private final String shareKey;
        private final List<ShareLayoutItemView> rows = new ArrayList<>();
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String wfr;

        public Builder(Context context, String shareKey) {
            this.context = context;
            this.shareKey = shareKey;
        }

        public Builder addItemView(ShareLayoutItemView row) {
            rows.add(row);
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setWfr(String wfr) {
            this.wfr = wfr;
            return this;
        }

        public BottomSheetShareDialog create() {
            final BottomSheetShareDialog dialog = new BottomSheetShareDialog(context, shareKey);
            dialog.wfr = wfr;
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            for (final ShareLayoutItemView row : rows) {
                // a row without items is left out, title and all
                if (row.getItems().isEmpty()) {
                    continue;
                }
                if (!TextUtils.isEmpty(row.getTitle())) {
                    TextView title = new TextView(context);
                    title.setText(row.getTitle());
                    title.setTextColor(Color.GRAY);
                    title.setPadding(padding, padding, padding, 0);
                    content.addView(title);
                }
                ShareLayout layout = new ShareLayout(context);
                layout.setItems(row.getItems(), new ShareLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(ShareLayout layout, int position, ShareItem item) {
                        IShareService service = Framework.service("share_service");
                        row.onItemClick(dialog, layout, position, item, service);
                    }
                });
                content.addView(layout);
            }
            if (negativeText != null) {
                TextView cancel = new TextView(context);
                cancel.setText(negativeText);
                cancel.setGravity(Gravity.CENTER);
                cancel.setTextSize(16);
                cancel.setPadding(padding, padding, padding, padding);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
                content.addView(cancel);
            }
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        public BottomSheetShareDialog show() {
            BottomSheetShareDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
