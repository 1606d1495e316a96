/*
 * Inflates the screen shown while the lighten service is not yet open into this vertical,
 * horizontally centered, white LinearLayout. Its single button is forwarded to an
 * OnOpenLightenListener. The host sets the listener and the tip text after construction. Taps made
 * before a listener is set are ignored, and a later setter call replaces the previous listener.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.shop.management.R;

/**
 * @Desc 点亮微店未开通时的页面
 */


public class LightenWDOffView extends LinearLayout {

    private TextView operaButton;
    private TextView tipOpenLightenText;

    private OnOpenLightenListener clickListener;

    public LightenWDOffView(Context context){
        this(context, null);
    }

    public LightenWDOffView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public LightenWDOffView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.color.white);

        // Inflating with this view as root attaches the layout's children directly under it, so
        // the findViewById calls below must come after this line.
        inflate(context, R.layout.sm_lighten_wd_off_layout, this);

        operaButton = (TextView)findViewById(R.id.opera_btn);
        tipOpenLightenText = (TextView)findViewById(R.id.tip_open_lighten);

        operaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the view be used without a listener; the tap is then
                // dropped.
                if(clickListener != null){
                    clickListener.onOpenLighten();
                }
            }
        });
    }

    public void setLightenClickListener(OnOpenLightenListener l){
        this.clickListener = l;
    }

    public void setLightenTipText(String name){
        if(tipOpenLightenText != null){
            // The name is inserted between quotes; string concatenation turns a null name into the
            // text "null".
            String tipText ="已绑定微信号\"" + name +"\"，需与当前登录微信为同一个，才能开通点亮服务";
            tipOpenLightenText.setText(tipText);
        }
    }

    /**
     * Toggles between VISIBLE and GONE, so a hidden tip takes no space in the layout; it does
     * nothing if the tip view was not found.
     */
    public void setLightenTipTVStatus(boolean status){
        if(tipOpenLightenText == null){
            return;
        }
        if(status){
            tipOpenLightenText.setVisibility(VISIBLE);
        }else{
            tipOpenLightenText.setVisibility(GONE);
        }
    }

    public interface OnOpenLightenListener{
        void onOpenLighten();
    }
}
