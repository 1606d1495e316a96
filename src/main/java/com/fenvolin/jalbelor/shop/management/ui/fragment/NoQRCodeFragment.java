/*
 * Shows an empty-state screen with a six-frame looping animation and a button that starts choosing
 * a QR code image. A GifHandler posts message 0, and each message calls showNextFrame, which draws
 * one frame and schedules the next after 1500 ms. A single pending message therefore keeps the
 * loop going. The loop starts after the first layout or on resume and stops on pause. Choosing
 * runs the picker (request 101) and then a square crop, and only the cropped path is handed to the
 * host SelectQRcodeActivity.
 */
package com.fenvolin.jalbelor.shop.management.ui.fragment;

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

import com.fenvolin.android.lib.wdutils.WDDeviceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.ui.activity.SelectQRcodeActivity;
import com.qualator.framework.Framework;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class NoQRCodeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView gifView;
    /**
     * handleMessage reaches the fragment through a weak reference and does nothing once that
     * reference is cleared.
     */
    private Handler handler = new GifHandler();

    // Frames shown one after another to play the animation
    private int[] gifFrames = {
            R.drawable.sm_gif_wechat_qrcode_share_1,
            R.drawable.sm_gif_wechat_qrcode_share_2,
            R.drawable.sm_gif_wechat_qrcode_share_3,
            R.drawable.sm_gif_wechat_qrcode_share_4,
            R.drawable.sm_gif_wechat_qrcode_share_5,
            R.drawable.sm_gif_wechat_qrcode_share_6
    };

    /**
     * Index into gifFrames of the next frame to draw, kept between 0 and 5.
     */
    private int frameIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_no_qrcode_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        gifView = (ImageView) view.findViewById(R.id.gif);
        FrameLayout parent = (FrameLayout) view.findViewById(R.id.gif_parent);
        // Each side gets 27% of the screen width as padding; on a 1080 px wide screen that is 291
        // px a side, leaving 498 px for the animation.
        int padding = (int) (WDDeviceUtils.getScreenWidth(Framework.appContext()) * 0.27);
        parent.setPadding(padding, 0, padding, 0);
        view.findViewById(R.id.select_qrcode).setOnClickListener(this);
        // The first frame is posted only after the view has been laid out, and the listener
        // removes itself so it runs once.
        gifView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A second pending message would start a second loop and double the frame rate, so
                // one is posted only if none is waiting.
                if (!handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, 0);
                }
                gifView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the loop after onPause, with the same guard so a loop already started by the
        // layout listener is not doubled.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending message ends the loop, because each frame schedules the next one.
        handler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_qrcode) {
            openImagePicker();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    handleImagePicked(data);
                    break;
                // This fragment does not show the cropped image; it only passes the path to the
                // host.
                case 6709:
                    if (getActivity() instanceof SelectQRcodeActivity) {
                        ((SelectQRcodeActivity) getActivity()).setQRCodeImage(Crop.getOutput(data).getPath());
                    } else {
                        WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleImagePicked(Intent data) {
        // The picker returns paths under "imgs", and only the first is used because the picker is
        // limited to one image.
        ArrayList<String> images = data.getStringArrayListExtra("imgs");
        String picturePath = images.get(0);
        if (TextUtils.isEmpty(picturePath)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
        } else {
            // The temp file receives the crop output; without it the crop is not started and a
            // warning toast is shown.
            File file = WDBusinessUtils.createTempFile();
            if (file == null) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_warn_image_bad);
            } else {
                Uri output = Uri.fromFile(file);
                Crop.of(Uri.fromFile(new File(picturePath)), output)
                        .withAspect(540, 540)
                        .start(getActivity(), this);
            }
        }
    }

    private void openImagePicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("max", 1);
        bundle.putInt("mode", 0);
        bundle.putBoolean("camera", true);
        ((IBoostbusService) Framework.service("boostbus_service"))
                .openPageFromFragment(this, "ALAddImagePage"
                        , bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP, 101);
        // Uses a different log id from the edit action on the screen that already has a code.
        SendStatisticsLog.sendUserLog(R.string.flurry_023221, null, null);
    }

    private void showNextFrame() {
        gifView.setImageResource(gifFrames[frameIndex]);
        ++frameIndex;
        // Wraps after the sixth frame: with frameIndex 5 the last frame is drawn, the index
        // becomes 6 and is reset to 0.
        if (frameIndex > 5) {
            frameIndex = 0;
        }
        // Each frame schedules the next one, 1500 ms later.
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    private class GifHandler extends Handler {
        WeakReference<NoQRCodeFragment> fragmentRef;

        public GifHandler() {
            fragmentRef = new WeakReference<>(NoQRCodeFragment.this);
        }

        @Override
        public void handleMessage(Message msg) {
            // Draws only while the weak reference still points to the fragment.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().showNextFrame();
            }
        }
    }
}
