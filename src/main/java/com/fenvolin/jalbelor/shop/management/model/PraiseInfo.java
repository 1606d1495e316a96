/*
 * Holds one liker's nickname and avatar link as a serializable bean, with a plain getter and
 * setter for each field.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * A buyer who liked a tag.
 */
public class PraiseInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String nickname;

    /* 头像url */
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
