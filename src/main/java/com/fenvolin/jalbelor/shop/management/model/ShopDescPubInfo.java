/*
 * Serializable shared shop info: a nick name, a list of ShopTag tags, a QR code image URL and the
 * string flags is_wx_qrcode_diary_show and is_wx_qrcode_item_show. Each field is kept as a plain
 * string or reference with a getter and setter and no checks.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.List;

/**
 ************************************
 * 
 * 店铺接口公共信息
 * 
 ************************************
 */
public class ShopDescPubInfo implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = -4411083912165485405L;

    private String nick_name;
    
    private List<ShopTag> tag_info;
    
    // 微信二维码图片URL
    private String wx_qrcode_url;
    
    /**
     * The show flags are strings rather than booleans, so callers must compare their text value.
     */
    private String is_wx_qrcode_diary_show;
    
    private String is_wx_qrcode_item_show;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public List<ShopTag> getTag_info() {
        return tag_info;
    }

    public void setTag_info(List<ShopTag> tag_info) {
        this.tag_info = tag_info;
    }

    public String getWx_qrcode_url() {
        return wx_qrcode_url;
    }

    public void setWx_qrcode_url(String wx_qrcode_url) {
        this.wx_qrcode_url = wx_qrcode_url;
    }

    public String getIs_wx_qrcode_diary_show() {
        return is_wx_qrcode_diary_show;
    }

    public void setIs_wx_qrcode_diary_show(String is_wx_qrcode_diary_show) {
        this.is_wx_qrcode_diary_show = is_wx_qrcode_diary_show;
    }

    /**
     * Returns the raw flag string, or null until set.
     */
    public String getIs_wx_qrcode_item_show() {
        return is_wx_qrcode_item_show;
    }

    public void setIs_wx_qrcode_item_show(String is_wx_qrcode_item_show) {
        this.is_wx_qrcode_item_show = is_wx_qrcode_item_show;
    }


}
