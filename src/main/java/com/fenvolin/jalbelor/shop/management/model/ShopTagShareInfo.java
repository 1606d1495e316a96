package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * Share link of the shop's tag page (pub.getUrl with type shopTagShare).
 */
public class ShopTagShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String share_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
