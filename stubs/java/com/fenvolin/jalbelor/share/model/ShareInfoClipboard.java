/* Stand-in for the host's share library: a share that copies its title and link to the clipboard. */
package com.fenvolin.jalbelor.share.model;

public class ShareInfoClipboard extends ShareInfo {
    ShareInfoClipboard() {
    }
}
