/*
 * Shows a one-time full-screen mask dialog that points the user at a share control and reports a
 * tap on it to a listener. The constructor inflates the mask and builds the dialog. applyArguments
 * decides from launch arguments and a stored preference whether the guide is pending, and
 * showGuideIfPending then positions the two images and shows the dialog. The guideVisible flag is
 * shared by the tap handler, the key listener and the layout step. Tapping the circle, or pressing
 * back or menu, clears the flag and dismisses the dialog.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;

public class ShareGuide {
    private Activity activity;
    /**
     * True while the guide is pending or on screen; the tap and key handlers clear it before
     * dismissing, so later taps or keys do nothing.
     */
    private boolean guideVisible = false;
    private DisplayMetrics displayMetrics;

    private Dialog dialog;
    private ImageView redBgView;
    private ImageView circleBgView;

    private ShareGuideListener listener;

    public interface ShareGuideListener{
        void onShareClick();
    }

    public ShareGuide(Activity activity){
        this.activity = activity;
        displayMetrics = activity.getResources().getDisplayMetrics();
        setupDialog();
    }

    private void setupDialog() {
        if(activity != null){
            View maskView = View.inflate(activity, R.layout.sm_shop_manager_mask, null);
            dialog = new Dialog(activity, R.style.NoTitleBarStyle);
            dialog.setContentView(maskView);
            dialog.setOnKeyListener(keyListener);
            // Refreshes displayMetrics in place with the current display size, which layoutAndShow
            // later reads for the screen width.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            redBgView = (ImageView) maskView.findViewById(R.id.share_red_bg);
            circleBgView = (ImageView) maskView.findViewById(R.id.share_circle_bg);
            circleBgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag before notifying stops a second tap that arrives before
                    // dismissal from calling the listener again.
                    if(guideVisible){
                        guideVisible = false;
                        if(listener != null){
                            listener.onShareClick();
                        }
                        dismissDialog();
                    }
                }
            });
        }
    }

    /**
     * Call after applyArguments; it does nothing unless that call marked the guide as pending.
     */
    public void showGuideIfPending() {
        if(guideVisible){
            layoutAndShow();
        }
    }

    public void setListener(ShareGuideListener listener) {
        this.listener = listener;
    }

    /**
     * A login-marked argument shows the guide only the first time and records that it was shown in
     * preferences under the same key. Otherwise jump type 1 shows it on every launch and sends a
     * statistics event. A null bundle, or no login flag with another jump type, leaves
     * guideVisible as it was.
     */
    public void applyArguments(Bundle bundle) {
        if(bundle != null){
            boolean afterLogin = bundle.getBoolean("guide_user_share", false);
            boolean hasShowGuide = WDPreferenceUtils.loadBoolean(activity, "guide_user_share", false);
            if(afterLogin){
                if(!hasShowGuide){
                    guideVisible = true;
                    if(activity != null){
                        WDPreferenceUtils.saveBoolean(activity, "guide_user_share", true);
                    }
                }else{
                    guideVisible = false;
                }
            }else{
                int type = bundle.getInt("WDSShopJumpType", 0);
                if(type == 1){
                    guideVisible = true;
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_090908, null, null);
                }
            }
        }
    }

    /**
     * Splits the screen width into four blocks and sets right margins from half a block. Example:
     * a width of 1080 gives blocks of 270, so a circle drawable 100 pixels wide gets a right
     * margin of 135 - 50 = 85.
     */
    private void layoutAndShow(){
        // dynamic layout
        int screenWidth = displayMetrics.widthPixels;
        int screenWidthBlock = screenWidth / 4;
        if(guideVisible && screenWidthBlock > 0 && screenWidth > 0) {
            Drawable circleBgDrawable = circleBgView.getDrawable();
            int circleBgWidth = circleBgDrawable.getIntrinsicWidth();

            int circleBgMargin = screenWidthBlock/2 - circleBgWidth/2;
            RelativeLayout.LayoutParams circleBgMarginLayoutParams = (RelativeLayout.LayoutParams) circleBgView.getLayoutParams();
            circleBgMarginLayoutParams.rightMargin = circleBgMargin;
            circleBgView.setLayoutParams(circleBgMarginLayoutParams);

            int circleBgHeight = circleBgDrawable.getIntrinsicHeight();
            // The red image's right margin is half a block minus dip2px of 48. Its bottom margin
            // raises it by the circle's intrinsic height plus dip2px of 10, so it sits above the
            // circle.
            int redBgMargin = screenWidthBlock/2 - WDSystemUtils.dip2px(activity, 48);
            RelativeLayout.LayoutParams redBgLayoutParams = (RelativeLayout.LayoutParams) redBgView.getLayoutParams();
            redBgLayoutParams.rightMargin = redBgMargin;
            redBgLayoutParams.bottomMargin = circleBgHeight + WDSystemUtils.dip2px(activity, 10);
            redBgView.setLayoutParams(redBgLayoutParams);
        }

        // Because dismissDialog nulls the dialog, each ShareGuide instance can show its guide only
        // once.
        if(dialog != null){
            dialog.show();
        }
    }

    /**
     * A second call does nothing, since the first one nulls the dialog.
     */
    public void dismissDialog() {
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Consumes back and menu while the guide is visible, closing the guide instead of passing the
     * key on to the dialog's default handling.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        boolean handled = false;
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_BACK ||
                    keyCode == KeyEvent.KEYCODE_MENU)) {
                if(guideVisible){
                    handled = true;
                }
            }
            if (handled) {
                guideVisible = false;
                dismissDialog();
                return true;
            }
            return false;
        }
    };
}
