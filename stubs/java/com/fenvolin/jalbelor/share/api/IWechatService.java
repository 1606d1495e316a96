/* Stand-in for the host's WeChat service "wx_service" (see host.WechatService). */
package com.fenvolin.jalbelor.share.api;

import com.fenvolin.jalbelor.share.wx.receiver.IWXLightRespReceiver;
import com.qualator.framework.service.ILocalService;

public interface IWechatService extends ILocalService {
    boolean isInstalled();

    /** Whether the installed WeChat can light the shop (show it on the WeChat profile). */
    boolean isSupportLightApi();

    /**
     * Asks WeChat to light (cmd 0) or switch off (cmd 1) the shop; false when the request could
     * not be sent. WeChat's answer reaches the receiver.
     */
    boolean requestWechatLight(int cmd, String encryptShopId, IWXLightRespReceiver receiver);
}
