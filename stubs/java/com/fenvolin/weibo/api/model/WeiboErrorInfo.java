/* Stand-in for the host's Weibo library: an error answer of the Weibo server ({"error_code", "error"}). */
package com.fenvolin.weibo.api.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WeiboErrorInfo {
    public String errorCode;
    public String errorMessage;

    /** The error in this text, or null when the text is no error body. */
    public static WeiboErrorInfo parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null || !object.containsKey("error_code")) {
            return null;
        }
        WeiboErrorInfo info = new WeiboErrorInfo();
        info.errorCode = object.getString("error_code");
        info.errorMessage = object.getString("error");
        return info;
    }

    @Override
    public String toString() {
        return "error_code: " + errorCode + ", error: " + errorMessage;
    }
}
