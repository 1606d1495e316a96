/*
 * Inflates the screen shown once the lighten service is open and displays the bound WeChat
 * account's nickname and avatar from a WeixinLigtenInfo. The share and close buttons both report
 * to one OnLightenWDActionListener held in a field. The host sets that listener once and calls
 * bindWeixinInfo whenever account data arrives. Taps on either button are dropped while no
 * listener is set.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.WeixinLigtenInfo;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.qualator.lib.imagehunter.Format;

/**
 * @Desc 点亮微店已开通时的页面
 */


public class LightenWDOnView extends LinearLayout {

    private TextView operaButton, nicknameText, closeButton;
    private ImageView headImage;

    private OnLightenWDActionListener clickListener;

    public LightenWDOnView(Context context){
        this(context, null);
    }

    public LightenWDOnView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LightenWDOnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.color.white);

        // operaButton and closeButton are dereferenced right after lookup, so both ids must exist
        // in this inflated layout or construction fails.
        inflate(context, R.layout.sm_lighten_wd_on_layout, this);

        operaButton = (TextView)findViewById(R.id.opera_btn);
        headImage = (ImageView)findViewById(R.id.wx_head_image);
        nicknameText = (TextView)findViewById(R.id.wx_nickname);
        closeButton = (TextView)findViewById(R.id.close_wx_lighten);

        operaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onShare();
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener field serves both buttons, so replacing it through
                // setLightenClickListener rewires share and close together.
                if(clickListener != null){
                    clickListener.onCloseLightenWD();
                }
            }
        });

    }

    public void setLightenClickListener(OnLightenWDActionListener l){
        this.clickListener = l;
    }

    /**
     * A null info or context leaves the view untouched. Each field is applied only when it is
     * non-empty, so an empty nickname or avatar URL keeps whatever text or image the view already
     * shows.
     */
    public void bindWeixinInfo(WeixinLigtenInfo info, Context context){
        if(info == null || context == null){
            return;
        }

        if(!TextUtils.isEmpty(info.getWx_nickname())){
            nicknameText.setText(info.getWx_nickname());
        }
        if(!TextUtils.isEmpty(info.getWx_headimgurl())){
            // Loads the avatar through the shared image service using the caller's context. The
            // default head drawable is the placeholder, the image is decoded as RGB_565, and
            // hardware bitmaps are not used.
            ServiceLocator.getImageService().with(context)
                    .placeholder(R.drawable.sm_kdwd_lighten_head_default)
                    .decodeFormat(Format.RGB_565)
                    .load(info.getWx_headimgurl()).disallowHardwareConfig().into(headImage);
        }
    }

    public interface OnLightenWDActionListener{
        void onShare();
        void onCloseLightenWD();
    }
}
