/* Stand-in for the host's network library: makes the URL of a URL-style API from its path. */
package com.fenvolin.jalbelor.network;

public class ApiUrl {
    /** Base of every URL this stand-in makes; the backend stand-in keys URL APIs on the path after it. */
    public static final String BASE = "https://api.backend.local/";

    public static String createUrl(String path) {
        if (path == null) {
            path = "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return BASE + path;
    }
}
