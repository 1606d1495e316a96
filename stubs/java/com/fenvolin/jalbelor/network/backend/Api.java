/* Part of the backend stand-in (Backend): one API's handler. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONObject;

public interface Api {
    /**
     * Computes the answer from the backend's state and the request's parameters (never null; empty
     * when the request has none), changing the state for an update. The answer is a JSONObject,
     * JSONArray, bean or String; it is converted to the callback's type.
     */
    Object answer(Backend backend, JSONObject params) throws ApiException;
}
