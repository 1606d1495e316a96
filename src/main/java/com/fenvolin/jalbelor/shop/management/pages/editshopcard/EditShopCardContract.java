package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.net.Uri;

import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopInfoContract;

/**
 * The shop-card editor: the card (logo, name, notice, repurchase rate, last active time and up to
 * four goods) and the changes made to it.
 */
public interface EditShopCardContract {

    interface ShopCardPresenter extends ShopInfoContract.Presenter {

        /** Loads the card and shows it. */
        void loadCardInfo();

        /** Loads the card again after it changed on another page. */
        void refreshCardInfo();

        /** The card last loaded; null until the first load succeeds. */
        ShopCardInfo getCardInfo();

        /** Opens the goods picker; the picked goods are added to the card. */
        void addGoods();

        /** Saves the card without this goods item. */
        void removeGoods(GoodsCardItem item);

        /** Readies the file a new logo is cropped into; called before the picker opens. */
        void prepareShopLogoChange();
    }

    interface ShopCardView extends ShopInfoContract.View {

        void showCardInfo(ShopCardInfo cardInfo);

        void setShopLogo(String url);

        void startCrop(Uri source, int x, int y, Uri destination, int requestCode);
    }
}
