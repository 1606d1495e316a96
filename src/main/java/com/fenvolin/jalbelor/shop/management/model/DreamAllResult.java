/*
 * Wraps a list of DreamWallItem entries; the list is public and starts null.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.util.ArrayList;

public class DreamAllResult {
    public ArrayList<DreamWallItem> list;
}
