/*
 * Serializable category result with an id, a name, recommendation text and a list of
 * ShopCategoryChart distribution slices.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.List;

public class ShopCategoryResult implements Serializable{
    private final static long serialVersionUID= 2797659281576670045L;
    public String id;
    public String category_name;
    public String category_recommend;
    public List<ShopCategoryChart> distribution;

    /**
     * Prints only name and recommendation, for example category_name=A||category_recommend=B; a
     * null field prints as null.
     */
    public String toString(){
        return "category_name="+category_name+"||category_recommend="+category_recommend;
    }

}
