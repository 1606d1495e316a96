package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * An entry of ShopTmplate.nav_list. No code reads its content, so it holds no fields.
 */
public class NavigationInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
