/* Stand-in for the host's Weex container: hears that a Weex page cannot be shown (the caller shows its native screen instead). */
package com.fenvolin.jalbelor.weex.ui.listener;

public interface WeexListener {
    void degrade(String reason);
}
