package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * A shopkeeper tag. Two tags are the same tag when their names are equal, so a tag typed by the
 * seller matches the recommended tag of that name.
 */
public class ShopTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tag_id;

    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShopTag)) {
            return false;
        }
        String other = ((ShopTag) o).tag_name;
        return tag_name == null ? other == null : tag_name.equals(other);
    }

    @Override
    public int hashCode() {
        return tag_name == null ? 0 : tag_name.hashCode();
    }
}
