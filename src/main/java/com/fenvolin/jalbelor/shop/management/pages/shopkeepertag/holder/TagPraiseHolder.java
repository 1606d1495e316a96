/*
 * Binds one row in the list of users who liked a tag: it shows the nickname and the avatar. The
 * row's divider is hidden on the last row. onViewCreated looks up the three views that
 * onBindViewHolder later fills.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.PraiseInfo;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.qualator.lib.imagehunter.Format;

public class TagPraiseHolder extends ItemViewHolder<PraiseInfo> {

    private ImageView praiseImageView;
    private TextView praiseNameTV;
    private View line;

    public TagPraiseHolder(Context context, RecyclerView parent) {
        super(context, parent, R.layout.sm_shop_list_item_tag_praise);
    }
    @Override
    protected void onBindViewHolder(int i, PraiseInfo praiseInfo) {
        praiseNameTV.setText(praiseInfo.getNickname());
        // An empty or null avatar address uses the default picture directly, without calling the
        // image service.
        if (TextUtils.isEmpty(praiseInfo.getAvatar())) {
            praiseImageView.setImageResource(R.drawable.sm_im_personal_default_img);
        } else {
            // The loader shows the default picture while the image loads and decodes it as
            // RGB_565, which takes two bytes per pixel instead of four.
            ServiceLocator.getImageService().with((Context) getContext()).placeholder(R.drawable.sm_im_personal_default_img).decodeFormat(Format.RGB_565).load(praiseInfo.getAvatar()).into(praiseImageView);
        }
        // The divider is hidden when the position equals the data set size minus one, which is the
        // last row.
        if (i == getDataSet().size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    protected void onViewCreated(View view) {
        praiseNameTV = (TextView) view.findViewById(R.id.praise_name);
        praiseImageView = (ImageView) view.findViewById(R.id.praise_img);
        line = (View) view.findViewById(R.id.line);
    }
}
