/*
 * Stand-in for the host's share library: what to share (title, text, link, image) and where to
 * (the channel chosen through Builder.expand()). The share service (host.ShareService) sends it.
 */
package com.fenvolin.jalbelor.share.model;

import android.graphics.Bitmap;

public class ShareInfo {
    /** Channels a share can go to; the Builder's expand() picks one. */
    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_MOMENT = "moment";
    public static final String CHANNEL_QQ = "qq";
    public static final String CHANNEL_QZONE = "qzone";
    public static final String CHANNEL_WEIBO = "weibo";
    public static final String CHANNEL_CLIPBOARD = "clipboard";
    public static final String CHANNEL_OTHER = "other";

    String shareKey;
    String channel;
    String title;
    String desc;
    String jumpUrl;
    String imageUrl;
    Bitmap image;
    String ifr;
    boolean bigImageMode;
    String miniId;
    String miniPath;
    boolean miniWithShareTicket;

    ShareInfo() {
    }

    public static Builder newBuilder(String shareKey) {
        return new Builder(shareKey);
    }

    public String getShareKey() { return shareKey; }
    public String getChannel() { return channel; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getJumpUrl() { return jumpUrl; }
    public String getImageUrl() { return imageUrl; }
    public Bitmap getImage() { return image; }
    public String getIfr() { return ifr; }
    public boolean isBigImageMode() { return bigImageMode; }
    public String getMiniId() { return miniId; }
    public String getMiniPath() { return miniPath; }
    public boolean isMiniWithShareTicket() { return miniWithShareTicket; }

    /** Collects the content; expand() then chooses the channel. */
    public static class Builder {
        private final String shareKey;
        private String title;
        private String desc;
        private String jumpUrl;
        private String imageUrl;
        private Bitmap image;
        private String ifr;

        Builder(String shareKey) {
            this.shareKey = shareKey;
        }

        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setDesc(String desc) { this.desc = desc; return this; }
        public Builder setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; return this; }
        public Builder setImage(String imageUrl) { this.imageUrl = imageUrl; return this; }
        public Builder setImage(Bitmap image) { this.image = image; return this; }
        public Builder setIfr(String ifr) { this.ifr = ifr; return this; }

        public Channels expand() {
            return new Channels(this);
        }

        ShareInfo fill(ShareInfo info, String channel) {
            info.shareKey = shareKey;
            info.channel = channel;
            info.title = title;
            info.desc = desc;
            info.jumpUrl = jumpUrl;
            info.imageUrl = imageUrl;
            info.image = image;
            info.ifr = ifr;
            return info;
        }
    }

    /** The channels a built share can go to. */
    public static class Channels {
        private final Builder builder;

        Channels(Builder builder) {
            this.builder = builder;
        }

        public BuildWrapper wechat() { return new BuildWrapper(builder.fill(new ShareInfo(), CHANNEL_WECHAT)); }
        public BuildWrapper moment() { return new BuildWrapper(builder.fill(new ShareInfo(), CHANNEL_MOMENT)); }
        public BuildWrapper qq() { return new BuildWrapper(builder.fill(new ShareInfo(), CHANNEL_QQ)); }
        public BuildWrapper qzone() { return new BuildWrapper(builder.fill(new ShareInfo(), CHANNEL_QZONE)); }
        public BuildWrapper weibo() { return new BuildWrapper(builder.fill(new ShareInfo(), CHANNEL_WEIBO)); }
        public BuildWrapper other() { return new BuildWrapper(builder.fill(new ShareInfo(), CHANNEL_OTHER)); }
        public BuildWrapper clipboard() { return new BuildWrapper(builder.fill(new ShareInfoClipboard(), CHANNEL_CLIPBOARD)); }
    }
}
