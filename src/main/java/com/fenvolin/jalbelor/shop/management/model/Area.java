package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * Delivery area. Only Province is named, as the value type of ExpressFee.area_list, and no code
 * reads its content, so neither holds fields.
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class Province implements Serializable {

        private static final long serialVersionUID = 1L;
    }
}
