/*
 * Holds a list of ShopTag entries being edited alongside a list of ShopTagViewInfo. The add and
 * remove helpers change the tag list in place.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTagAreaInfo implements Serializable {

    private static final long serialVersionUID = -2900586444121090565L;

    private ArrayList<ShopTag> tags;

    private ArrayList<ShopTagViewInfo> tagViews;


    public ArrayList<ShopTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<ShopTag> tags) {
        this.tags = tags;
    }

    public ArrayList<ShopTagViewInfo> getTagViews() {
        return tagViews;
    }

    public void setTagViews(ArrayList<ShopTagViewInfo> tagViews) {
        this.tagViews = tagViews;
    }

    /**
     * Silently drops the tag if no list has been set through setTags.
     */
    public void addEditingTags(ShopTag shopTag){
        if(tags != null){
            tags.add(shopTag);
        }

    }

    /**
     * Returns null instead of throwing when the list is missing or the index falls outside 0 to
     * size-1, such as position 3 on a three-tag list. Otherwise it returns the removed tag.
     */
    public ShopTag removeEditingTags(int position){
        if(tags == null){
            return null ;
        }

        if(position >(tags.size() -1) || position < 0){
            return null;
        }

        return tags.remove(position);
    }

}
