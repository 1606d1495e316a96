/* Stand-in for the host's share service "share_service" (see host.ShareService). */
package com.fenvolin.jalbelor.share.api;

import android.content.Context;

import com.fenvolin.jalbelor.share.bridge.model.ShareBridgeParams;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.qualator.framework.service.ILocalService;

public interface IShareService extends ILocalService {
    /** Shares to the channel the info was built for; a failure is shown as a toast. */
    void share(Context context, ShareInfo info);

    void share(Context context, ShareInfo info, ShareHandleCallback callback);

    /** A share asked for by a web page, e.g. type "openWeChatWeb" opens its url in WeChat. */
    void share(Context context, ShareBridgeParams params);
}
