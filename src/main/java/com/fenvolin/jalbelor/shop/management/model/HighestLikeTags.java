package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * An entry of ShopCardInfo.shop_getHighestLikeNumTags. No code reads its content, so it holds no
 * fields.
 */
public class HighestLikeTags implements Serializable {

    private static final long serialVersionUID = 1L;
}
