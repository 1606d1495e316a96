package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * One of the shop's own tags in the tag list, with its like count. status "1" means hidden,
 * is_red "1" means new likes not yet seen. All values are strings as received.
 */
public class ShopManageTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tag_id;

    private String tag_name;

    private String liked_num;

    private String status;

    private String is_red;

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

    public String getLiked_num() {
        return liked_num;
    }

    public void setLiked_num(String liked_num) {
        this.liked_num = liked_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_red() {
        return is_red;
    }

    public void setIs_red(String is_red) {
        this.is_red = is_red;
    }
}
