/* Stand-in for the host's Weibo library: a Weibo user as the users API answers it. */
package com.fenvolin.weibo.api.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class WeiboUser {
    public String id;
    public String screenName;
    public String profileImageUrl;
    public boolean verified;
    public String verifiedReason;

    /** The user in this JSON answer, or null when it is not one (no id). */
    public static WeiboUser parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        WeiboUser user = new WeiboUser();
        user.id = object.containsKey("idstr") ? object.getString("idstr") : object.getString("id");
        if (TextUtils.isEmpty(user.id)) {
            return null;
        }
        user.screenName = object.getString("screen_name");
        user.profileImageUrl = object.getString("profile_image_url");
        user.verified = object.getBooleanValue("verified");
        user.verifiedReason = object.getString("verified_reason");
        return user;
    }
}
