package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * A goods item on the shop card: its id and its head image.
 */
public class GoodsCardItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String item_id;

    /* 商品主图 */
    private String item_head;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_head() {
        return item_head;
    }

    public void setItem_head(String item_head) {
        this.item_head = item_head;
    }
}
