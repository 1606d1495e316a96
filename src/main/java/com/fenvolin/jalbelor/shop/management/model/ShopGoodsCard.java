package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The goods shown on the shop card (ShopCardInfo.shop_getCardItemByShopId).
 */
public class ShopGoodsCard implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Never null: a card without the key has no goods.
     */
    private ArrayList<GoodsCardItem> card_item_list = new ArrayList<>();

    public ArrayList<GoodsCardItem> getCard_item_list() {
        return card_item_list;
    }

    public void setCard_item_list(ArrayList<GoodsCardItem> card_item_list) {
        this.card_item_list = card_item_list == null ? new ArrayList<GoodsCardItem>() : card_item_list;
    }
}
