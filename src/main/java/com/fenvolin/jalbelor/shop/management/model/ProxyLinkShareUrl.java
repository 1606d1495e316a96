/*
 * Serializable pair of share link strings held in weixin and weixinCircle, each stored and
 * returned unchanged with no validation.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

public class ProxyLinkShareUrl implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = -3344260167732987679L;

    /**
     * 微信
     */
    private String weixin;

    /**
     * 微信朋友圈
     */
    private String weixinCircle;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getWeixinCircle() {
        return weixinCircle;
    }

    public void setWeixinCircle(String weixinCircle) {
        this.weixinCircle = weixinCircle;
    }
}
