/* Stand-in for the host's share library: a share asked for by a web page (type, url, source). */
package com.fenvolin.jalbelor.share.bridge.model;

public class ShareBridgeParams {
    private String type;
    private String url;
    private String source;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
}
