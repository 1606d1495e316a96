/*
 * Screen for a shop without a QR code: it loops six drawables as an animation and offers a button
 * that picks and crops a square image. The cropped file's path is handed to the hosting
 * SelectQRcodeActivity. The animation runs on message 0 of a Handler. A first message is posted
 * after the first layout and on each resume, and each showNextFrame posts the next one 1.5 s
 * later. FragmentHandler holds the fragment weakly, and onDestroy drops pending messages.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.shopqrcode.SelectQRcodeActivity;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class NoQRCodeFragment extends BaseFragment {

    @BindView(R.id.gif)
    ImageView mImageView;
    /**
     * Created in onViewCreated, so onResume relies on the view having been created first.
     */
    private Handler handler;
    private int[] gifFrames = new int[]{R.drawable.sm_gif_wechat_qrcode_share_1,
            R.drawable.sm_gif_wechat_qrcode_share_2,
            R.drawable.sm_gif_wechat_qrcode_share_3,
            R.drawable.sm_gif_wechat_qrcode_share_4,
            R.drawable.sm_gif_wechat_qrcode_share_5,
            R.drawable.sm_gif_wechat_qrcode_share_6,
        };

    /**
     * Index of the next frame to show, kept within 0 to 5.
     */
    private int frameIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_no_qrcode_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.gif_parent);
        // Pads each side by 27% of the screen width. For example, a 1080 px screen gives (int)
        // 291.6 = 291 px per side, which leaves 498 px for the animation.
        int padding = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.27);
        frameLayout.setPadding(padding, 0, padding, 0);
        handler = new FragmentHandler(this);
        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Both this listener and onResume may post message 0. The check keeps a single
                // chain, and a second chain would double the frame rate.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, 0);
                }
                // Removed after the first layout pass, so this start happens only once.
                mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @OnClick(R.id.select_qrcode)
    void selectQrcode() {
        openPicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop if it has stopped. If a chain is already pending, it is left alone.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the picker and 6709 is read as crop output. Unlike HasQRCodeFragment,
        // nothing is recorded here beyond passing the path to the host.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                handlePickResult(data);
            } else if (requestCode == 6709) {
                if (getActivity() instanceof SelectQRcodeActivity) {
                    ((SelectQRcodeActivity) getActivity()).onUpdateStatus(Crop.getOutput(data).getPath());
                } else {
                    WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handlePickResult(Intent data) {
        List<String> paths = Piston.forChoosePath(data);
        // A null or empty selection only shows a warning.
        if (paths != null && !paths.isEmpty()) {
            String path = paths.get(0);
            if (TextUtils.isEmpty(path)) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                return;
            }
            File tmpFile = WDBusinessUtils.createTempFile();
            if (tmpFile == null) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                return;
            }
            Uri uri = Uri.fromFile(tmpFile);
            // Crops square (540:540) into a fresh temp file, and the result returns to this
            // fragment.
            Crop.of(Uri.fromFile(new File(path)), uri).withAspect(540, 540).start(getActivity(), this);
        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
        }
    }

    private void openPicker() {
        Piston.from(this)
                .choose()
                .avatarMode(true)
                .withCamera(true)
                .forResult(101);
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023221,
                null, null, new String[]{});
    }

    /**
     * Shows the current frame, then advances. For example, after frame index 5 is shown,
     * frameIndex becomes 6, which is greater than 5, so it resets to 0. The next frame is then
     * scheduled 1500 ms later.
     */
    private void showNextFrame() {
        mImageView.setImageResource(gifFrames[frameIndex]);
        frameIndex++;
        if (frameIndex > (gifFrames.length - 1)) {
            frameIndex = 0;
        }
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message ends the loop. handler is null when the view was never
        // created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment. Once the fragment has been
     * collected, a message is dropped and the loop stops.
     */
    private static class FragmentHandler extends Handler {
        WeakReference<NoQRCodeFragment> fragmentRef;

        public FragmentHandler(NoQRCodeFragment target) {
            fragmentRef = new WeakReference<NoQRCodeFragment>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showNextFrame();
            }
        }
    }
}
