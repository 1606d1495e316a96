/*
 * Wraps a ShopHSDialog and fills it from subclass hooks: the constructor pulls first-row items,
 * optional second-row items, a title and a subtitle, and registers this helper as the dialog's
 * listener. Selections come back through the final listener methods, which send first-row picks to
 * onItemClick2 and second-row picks to onItemClosed. The hooks run inside the base constructor,
 * before any subclass field is assigned, so they must not rely on subclass state. show2 and
 * dismiss both check isAdded, so repeated calls neither add the dialog twice nor dismiss one that
 * is not showing.
 */
package com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.jalbelor.shop.management.pages.view.ShopHSDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseShopDialogHelper implements ShopHSDialog.ShopItemListener{

    /**
     * Built from getClass(), so log lines carry the concrete subclass name.
     */
    public Logger logger = LoggerFactory.getLogger(getClass());

    private ShopHSDialog dialog;

    public BaseShopDialogHelper(){
        dialog = new ShopHSDialog();
        if(dialog!=null){
            // getItems may be called up to three times here, so it should return equivalent lists
            // each time; a null or empty list leaves the first row unset and only logs an error.
            if(getItems()!=null&&getItems().size()>0) {
                dialog.setItems1(getItems());
            }else{
                logger.e("item1data is null");
            }
            if(getExtraItems()!=null&&getExtraItems().size()>0) {
                dialog.setItems2(getExtraItems());
            }
            dialog.setListener(this);
            if(!TextUtils.isEmpty(getTitle())) {
                dialog.setTitle1(getTitle());
            }
            if(!TextUtils.isEmpty(getSubtitle())) {
                dialog.setTitle2(getSubtitle());
            }
        }
    }

    @Override
    public final void onFirstItemSelected(DialogItem item) {
        onItemClick2(item);
    }

    @Override
    public final void onSecondItemSelected(DialogItem item) {
        onItemClosed(item);
    }

    public void onItemClosed(DialogItem item) {

    }

    public void show2(FragmentManager fragmentManager) {
        if(fragmentManager==null){
          return;
        }
        // Flushes queued fragment transactions so isAdded reflects a show committed just before;
        // without it, two quick calls could add the dialog twice.
        fragmentManager.executePendingTransactions();
        if (dialog != null && !dialog.isAdded()) {
            // The subclass's simple name is the fragment tag, for example
            // "ShopExposureDialogHelper".
            dialog.show(fragmentManager, this.getClass().getSimpleName());
        }
    }

    public void dismiss() {
        if (dialog != null  && dialog.isAdded()) {
            // Allowing state loss lets this run after the host has saved its instance state
            // without throwing.
            dialog.dismissAllowingStateLoss();
        }
    }

    public String getSubtitle() {
        // Returning null keeps setTitle2 from being called.
        return null;
    }
    public List<DialogItem> getExtraItems() {
        // An empty list leaves the second row unset.
        return new ArrayList<>();

    }

    public abstract String getTitle();

    public abstract void onItemClick2(DialogItem item);

    public abstract List<DialogItem> getItems();
}
