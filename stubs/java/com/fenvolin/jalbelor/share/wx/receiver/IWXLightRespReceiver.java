/* Stand-in for the host's WeChat library: receives WeChat's answer to a light request. */
package com.fenvolin.jalbelor.share.wx.receiver;

public interface IWXLightRespReceiver {
    void onReqLightSucceed(int cmd);

    void onReqLightFailed(int cmd, String errmsg);
}
