/*
 * Builds one shop grid cell from a layout that holds an icon, a title and a red dot. Its setters
 * keep the current icon or title when given invalid input.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.shop.management.R;

/**
 * Not a View itself: it wraps an inflated layout that callers add through getView.
 */
public class ShopGridItemView{
    private LinearLayout rootView;
    private ImageView iconView;
    private TextView titleView;
    private ImageView redDotView;

    private Context context;

    public ShopGridItemView(Context context){
        this.context = context;
        initViews();
    }

    public void initViews(){
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.shop_grid_item, null);
        iconView = (ImageView)rootView.findViewById(R.id.shop_grid_item_icon);
        titleView = (TextView)rootView.findViewById(R.id.shop_grid_item_title);
        redDotView = (ImageView) rootView.findViewById(R.id.shop_grid_item_red_dot);
    }

    /**
     * Throws rather than returning null, so a caller adding the cell to a parent never receives a
     * null view.
     */
    public View getView(){
        if(rootView!=null){
            return rootView;
        }else{
            throw new IllegalArgumentException("ItemRootView is null");
        }
    }

    // 图标图片设置
    public void setIcon(int resId){
        // Resource ids of zero or below are ignored, which keeps the icon the layout already
        // shows.
        if(resId > 0){
            iconView.setImageResource(resId);
        }
    }

    // 标题文字设置
    public void setName(String title){
        // Null or empty titles are ignored, which leaves the previous text in place.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    // 红点显示设置
    public void setRedHintVisibility(int visibility){
        redDotView.setVisibility(visibility);
    }

    public int getRedHintVisibility() {
        // -1 is not a View visibility constant, so it signals that the red dot view is missing.
        return redDotView != null ? redDotView.getVisibility() : -1;
    }
}
