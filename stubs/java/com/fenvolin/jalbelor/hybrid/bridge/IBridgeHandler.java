/* Stand-in for the host's hybrid bridge: handles one bridge call (action, page name, parameters); true when handled. */
package com.fenvolin.jalbelor.hybrid.bridge;

import com.alibaba.fastjson.JSONObject;

public interface IBridgeHandler {
    boolean handle(String action, String openPageName, JSONObject parameters);
}
