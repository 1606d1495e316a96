/* Stand-in for the host's share library: a share bound to its channel, with the channel's modes. */
package com.fenvolin.jalbelor.share.model;

public class BuildWrapper {
    private final ShareInfo info;

    BuildWrapper(ShareInfo info) {
        this.info = info;
    }

    /** Shares the image alone, full size. */
    public BuildWrapper toBigImageMode() {
        info.bigImageMode = true;
        return this;
    }

    /** Shares as a WeChat mini-program card (the jump URL is the page for older clients). */
    public BuildWrapper toMiniAppMode(String miniId, String miniPath, boolean withShareTicket) {
        info.miniId = miniId;
        info.miniPath = miniPath;
        info.miniWithShareTicket = withShareTicket;
        return this;
    }

    public ShareInfo build() {
        return info;
    }
}
