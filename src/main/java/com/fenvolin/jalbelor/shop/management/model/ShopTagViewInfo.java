package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * A tag as the tag editor shows it: the tag and its chip state (0 plain, 1 marked/selected).
 * Equality looks at the tag only, not at the state.
 */
public class ShopTagViewInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private ShopTag tag;

    private int state;

    public ShopTag getTag() {
        return tag;
    }

    public void setTag(ShopTag tag) {
        this.tag = tag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A new view of the same tag object with the given state; this one is left unchanged.
     */
    public ShopTagViewInfo copy(int state) {
        ShopTagViewInfo copy = new ShopTagViewInfo();
        copy.setTag(tag);
        copy.setState(state);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShopTagViewInfo)) {
            return false;
        }
        ShopTag other = ((ShopTagViewInfo) o).tag;
        return tag == null ? other == null : tag.equals(other);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
