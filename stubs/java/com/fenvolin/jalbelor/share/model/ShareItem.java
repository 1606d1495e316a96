/* Stand-in for the host's share library: one item (icon and title) of a share sheet row. */
package com.fenvolin.jalbelor.share.model;

import java.util.ArrayList;
import java.util.List;

public class ShareItem {
    private final ShareType shareType;
    private final CharSequence title;
    private final String imgUrl;
    private final int imgResId;

    private ShareItem(ShareType shareType, CharSequence title, String imgUrl, int imgResId) {
        this.shareType = shareType;
        this.title = title;
        this.imgUrl = imgUrl;
        this.imgResId = imgResId;
    }

    /** A custom item with a remote icon. */
    public ShareItem(String imgUrl, CharSequence title) {
        this(ShareType.CUSTOM, title, imgUrl, 0);
    }

    /** A custom item with a drawable icon. */
    public ShareItem(int imgResId, CharSequence title) {
        this(ShareType.CUSTOM, title, null, imgResId);
    }

    /** The library's own items for these types, titled by type, in the order given. */
    public static List<ShareItem> newInstance(ShareType[] types) {
        List<ShareItem> items = new ArrayList<>();
        if (types != null) {
            for (ShareType type : types) {
                items.add(new ShareItem(type, titleOf(type), null, 0));
            }
        }
        return items;
    }

    private static CharSequence titleOf(ShareType type) {
        switch (type) {
            case WECHAT:
                return "微信好友";
            case MOMENT:
                return "朋友圈";
            default:
                return "";
        }
    }

    public ShareType getShareType() {
        return shareType;
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgResId() {
        return imgResId;
    }
}
