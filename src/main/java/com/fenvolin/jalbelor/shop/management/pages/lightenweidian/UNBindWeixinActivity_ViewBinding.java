/*
 * Wires UNBindWeixinActivity's name text, avatar image and unbind button to views found under a
 * root view, and clears that wiring on unbind.
 */
package com.fenvolin.jalbelor.shop.management.pages.lightenweidian;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.CircleImageView;

/**
 * <p>
 * Description: 点亮微店
 */
public class UNBindWeixinActivity_ViewBinding implements Unbinder {
    private UNBindWeixinActivity target;

    private View unBindFileView;

    public UNBindWeixinActivity_ViewBinding(UNBindWeixinActivity target) {
        // With no root given, the activity window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public UNBindWeixinActivity_ViewBinding(final UNBindWeixinActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.mWeixinName = Utils.findRequiredViewAsType(source, R.id.weixin_name, "field 'mWeixinName'", TextView.class);
        target.mWxHeadImage = Utils.findRequiredViewAsType(source, R.id.wx_head_image, "field 'mWxHeadImage'", CircleImageView.class);
        unBindFileView = Utils.findRequiredView(source, R.id.un_bind_file, "method 'unBindFile'");
        unBindFileView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unBindFile();
            }
        });
    }

    @Override
    public void unbind() {
        UNBindWeixinActivity target = this.target;
        // A second unbind fails at once instead of silently running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeixinName = null;
        target.mWxHeadImage = null;

        // Removing the listener drops the click path back to the activity.
        unBindFileView.setOnClickListener(null);
        unBindFileView = null;
    }
}
