package com.fenvolin.jalbelor.shop.management.config;

import com.fenvolin.jalbelor.network.ApiUrl;

/**
 * The host's server, as the network library addresses it.
 */
public class HostConfig {

    /**
     * The server's base URL, ending in "/": pages and APIs under it are named by their path.
     */
    public static String getBaseUrl() {
        return ApiUrl.createUrl("");
    }
}
