/*
 * Shows a supplier grade in a CellView row as a line of repeated icons: the score gives the number
 * of icons and the level picks the icon type. setGrade rebuilds the container on each call and
 * hides it when the input is empty, the level is "0" or unknown, or the score fails to parse.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.shop.management.R;

public class ShopGradeCell extends CellView {

    /**
     * This field initializer runs after the CellView constructor returns, so getContext() is
     * already available here.
     */
    private LinearLayout gradeContainer = new LinearLayout(getContext());

    public ShopGradeCell(Context context) {
        this(context, null);
    }

    public ShopGradeCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopGradeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        LayoutParams lp = generateDefaultLayoutParams();
        lp.before = LayoutParams.Before.ARROW;
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(gradeContainer, lp);

    }

    public void setGrade(String totalScore, String supplierLevel) {
        try {
            // Empty strings or a level of "0" hide the container and return before any parsing.
            if (TextUtils.isEmpty(totalScore) || TextUtils.isEmpty(supplierLevel) || "0".equals(supplierLevel)) {
                gradeContainer.setVisibility(GONE);
                return;
            }
            gradeContainer.setVisibility(VISIBLE);
            // A score that is not an integer jumps to the catch block; a negative score leaves the
            // container visible but empty.
            int grade = Integer.parseInt(totalScore);
            int gradeResId = 0;
            // Levels "1" to "4" map to heart, diamond, blue crown and gold crown icons; any other
            // level leaves the id at 0.
            if ("1".equals(supplierLevel)) {
                gradeResId = R.drawable.sm_grade_heart_small;
            } else if ("2".equals(supplierLevel)) {
                gradeResId = R.drawable.sm_grade_diamond_small;
            } else if ("3".equals(supplierLevel)) {
                gradeResId = R.drawable.sm_grade_bluecrown_small;
            } else if ("4".equals(supplierLevel)) {
                gradeResId = R.drawable.sm_grade_goldcrown_small;
            }

            if (gradeResId != 0) {
                // Clears icons from an earlier call so that repeated calls do not pile up.
                gradeContainer.removeAllViews();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                // Example: totalScore "3" with level "2" gives three diamond icons side by side;
                // all of them share one LayoutParams.
                for (int i = 0; i < grade; i++) {
                    ImageView iconView = new ImageView(getContext());
                    iconView.setBackgroundResource(gradeResId);
                    iconView.setLayoutParams(lp);
                    gradeContainer.addView(iconView);
                }
            } else {
                gradeContainer.setVisibility(GONE);
            }
        } catch (Exception e) {
            // Any exception hides the container and is passed on to dealWithException.
            gradeContainer.setVisibility(GONE);
            WDBusinessUtils.dealWithException(e);
        }
    }

}
