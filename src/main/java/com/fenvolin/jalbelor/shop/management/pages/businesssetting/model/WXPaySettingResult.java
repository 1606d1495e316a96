/*
 * Maps a fastjson JSONObject into a message and two forward URLs, one labelled H5 and one general,
 * through the static fromJson factory; the getters and setters just store and return those values.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.model;

import com.alibaba.fastjson.JSONObject;

public class WXPaySettingResult {
    private String message;
    private String h5ForwardUrl;
    private String forwardUrl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getH5ForwardUrl() {
        return h5ForwardUrl;
    }

    public void setH5ForwardUrl(String h5ForwardUrl) {
        this.h5ForwardUrl = h5ForwardUrl;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    /**
     * Returns null for a null input and also when any read throws, so callers must null-check the
     * result; keys absent from the JSON leave their fields null.
     */
    public static WXPaySettingResult fromJson(JSONObject json){
        if(json == null){
            return null;
        }
        try{
            WXPaySettingResult result = new WXPaySettingResult();
            result.setMessage(json.getString("message"));
            result.setH5ForwardUrl(json.getString("h5ForwardUrl"));
            result.setForwardUrl(json.getString("forwardUrl"));
            return result;
        }catch (Exception e){
            return null;
        }
    }
}
