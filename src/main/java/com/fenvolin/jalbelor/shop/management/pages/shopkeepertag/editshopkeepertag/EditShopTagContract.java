/*
 * Defines the two-way MVP contract for tag editing. The view side, implemented by
 * EditShopTagViewer, renders chosen and recommended tags, toggles the done action, confirms
 * removals and reacts to a save. The presenter side is driven by the view with loads, clicks,
 * additions, removals and saves.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import com.fenvolin.jalbelor.base.mvp.IBasePresenter;
import com.fenvolin.jalbelor.base.mvp.IBaseViewer;
import com.fenvolin.jalbelor.shop.management.model.ShopTagViewInfo;

import java.util.List;

public interface EditShopTagContract {

    interface EditShopTagView extends IBaseViewer {

        /**
         * The view reads each tag's state back through getTagAt by index, so the presenter must
         * answer for every index of this list.
         */
        void showEditTags(List<ShopTagViewInfo> data);

        void refreshEditTags();

        /**
         * Only refreshes the recommended rows.
         */
        void refreshRecommendTags();

        void confirmRemoveTag(ShopTagViewInfo data);

        void onSaveSuccess();

        void setDoneEnabled(boolean enabled);

        /**
         * Each inner list is rendered as a separate row of recommended tags.
         */
        void showRecommendTags(List<List<ShopTagViewInfo>> tags);
    }

    interface EditShopTagPresenter extends IBasePresenter {

        void loadTags(String type);

        void onTagClicked(int index);

        ShopTagViewInfo getTagAt(int position);

        void addCustomTag(String text);

        void addRecommendTag(ShopTagViewInfo data);

        void removeTagLocally(ShopTagViewInfo data);

        void saveTags();

        boolean isEdited();

        void onCustomTagTextChanged(CharSequence text);

        void deleteTag(ShopTagViewInfo data);
    }
}
