/* Stand-in for the shop app's servers: an in-process backend that keeps the state in memory
   (seeded from the resource /backend-seed.json) and answers each API from that state and the
   request's parameters. ApiExecManager hands every request here. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.qualator.framework.Framework;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * State: one JSONObject, {@link #state()}. Its sections: "seller" (the signed-in account: user_id,
 * name, phone, country_code, shop_ids = own shops, sub_account_shops = [{shop_id, role_name}])
 * and "shops" (shop id -> shop record: shop_id, info = the ShopInfo JSON, flags, weibo, list_info
 * = the shop-list entry's extra fields). Each feature's handler class adds its own sections.
 * <p>
 * Session: the signed-in shop is the account's "sp_key_unit_account_shopId" in SharedStorage.
 */
public final class Backend {
    /** Classpath resource the state is loaded from. */
    public static final String SEED = "/backend-seed.json";

    /** Per-feature handler classes: each adds its APIs here with one line. */
    private static void registerApis(Backend backend) {
        ShopApis.register(backend);
        BusinessSettingApis.register(backend);
        ShopEntryApis.register(backend);
        HomeApis.register(backend);
        SettingsHubApis.register(backend);
        ShopInfoApis.register(backend);
        ShopCategoryApis.register(backend);
        ShopAddressApis.register(backend);
        ShopKeeperApis.register(backend);
        ShopTagApis.register(backend);
        MiniAppApis.register(backend);
        CertificationApis.register(backend);
        WechatApis.register(backend);
        ServicePhoneApis.register(backend);
    }

    private static Backend instance;

    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Map<String, Deque<ApiException>> failures = new HashMap<String, Deque<ApiException>>();
    private JSONObject state;

    private Backend() {
        load();
    }

    public static synchronized Backend get() {
        if (instance == null) {
            instance = new Backend();
        }
        return instance;
    }

    /** Back to the seed: state reloaded, handlers registered anew, pending failures dropped. */
    public static synchronized Backend reset() {
        if (instance == null) {
            instance = new Backend();
        } else {
            instance.load();
        }
        return instance;
    }

    private synchronized void load() {
        apis.clear();
        failures.clear();
        state = readSeed();
        registerApis(this);
    }

    private static JSONObject readSeed() {
        InputStream in = Backend.class.getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException("backend seed " + SEED + " is not on the classpath");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read backend seed " + SEED, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- registration ----

    /** A thor-style API (service + method; the version is not part of the name). */
    public synchronized void register(String service, String method, Api api) {
        apis.put(thorKey(service, method), api);
    }

    /** A URL-style API, by its path, e.g. "wd/shop/getAreaAddress" (as given to ApiUrl.createUrl). */
    public synchronized void register(String urlPath, Api api) {
        apis.put(urlKey(urlPath), api);
    }

    private static String thorKey(String service, String method) {
        return "thor " + service + " " + method;
    }

    private static String urlKey(String urlOrPath) {
        String path = urlOrPath == null ? "" : urlOrPath;
        if (path.startsWith(ApiUrl.BASE)) {
            path = path.substring(ApiUrl.BASE.length());
        } else if (path.contains("://")) {
            path = java.net.URI.create(path).getPath();
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return "url " + path;
    }

    // ---- calls (from ApiExecManager) ----

    public synchronized Object callThor(String service, String method, JSONObject params) throws ApiException {
        return call(thorKey(service, method), params);
    }

    public synchronized Object callUrl(String url, JSONObject params) throws ApiException {
        return call(urlKey(url), params);
    }

    private Object call(String key, JSONObject params) throws ApiException {
        Deque<ApiException> pending = failures.get(key);
        if (pending != null && !pending.isEmpty()) {
            throw pending.poll();
        }
        Api api = apis.get(key);
        if (api == null) {
            throw new ApiException(ApiException.NO_SUCH_API, "no such api: " + key.substring(key.indexOf(' ') + 1));
        }
        return api.answer(this, params == null ? new JSONObject(true) : params);
    }

    // ---- for tests ----

    /** The next call of this thor API answers this API error instead (call again for more calls). */
    public synchronized void failNext(String service, String method, int code, String message) {
        queueFailure(thorKey(service, method), code, message);
    }

    /** The next call of this URL API (by path) answers this API error instead. */
    public synchronized void failNext(String urlPath, int code, String message) {
        queueFailure(urlKey(urlPath), code, message);
    }

    private void queueFailure(String key, int code, String message) {
        Deque<ApiException> pending = failures.get(key);
        if (pending == null) {
            pending = new ArrayDeque<ApiException>();
            failures.put(key, pending);
        }
        pending.add(new ApiException(code, message));
    }

    /** The live state: read it to check what an update did, change it to set up a case. */
    public synchronized JSONObject state() {
        return state;
    }

    // ---- for handlers ----

    /** The signed-in account (the seeded seller). */
    public synchronized JSONObject seller() {
        return state.getJSONObject("seller");
    }

    /** The signed-in account's user id. */
    public synchronized String sellerId() {
        return seller().getString("user_id");
    }

    /** The shop an account signs in to by default: its first own shop, else its first sub-account shop, else "". */
    public synchronized String defaultShopId() {
        JSONObject seller = seller();
        JSONArray own = seller.getJSONArray("shop_ids");
        if (own != null && !own.isEmpty()) {
            return own.getString(0);
        }
        JSONArray subs = seller.getJSONArray("sub_account_shops");
        if (subs != null && !subs.isEmpty()) {
            return subs.getJSONObject(0).getString("shop_id");
        }
        return "";
    }

    /** The shop record with this id, or null. */
    public synchronized JSONObject shop(String shopId) {
        JSONObject shops = state.getJSONObject("shops");
        return shops == null || shopId == null ? null : shops.getJSONObject(shopId);
    }

    /** True when the shop is one of the seller's own shops or one of its sub-account shops. */
    public synchronized boolean isSellersShop(String shopId) {
        JSONObject seller = seller();
        JSONArray own = seller.getJSONArray("shop_ids");
        if (own != null && own.contains(shopId)) {
            return true;
        }
        JSONArray subs = seller.getJSONArray("sub_account_shops");
        if (subs != null) {
            for (int i = 0; i < subs.size(); i++) {
                if (shopId.equals(subs.getJSONObject(i).getString("shop_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shop id the account is signed in to ("" when none). */
    public String sessionShopId() {
        if (Framework.appContext() == null) {
            return "";
        }
        return SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", "");
    }

    /** The record of the signed-in shop; an API error when no shop is signed in or it isn't the seller's. */
    public synchronized JSONObject currentShop() throws ApiException {
        String shopId = sessionShopId();
        if (shopId == null || shopId.isEmpty()) {
            // a session without a shop (a new seller) is on the seller's first own shop once one exists
            JSONArray own = seller().getJSONArray("shop_ids");
            if (own == null || own.isEmpty()) {
                throw new ApiException(ApiException.NO_SHOP, "no shop signed in");
            }
            shopId = own.getString(0);
        }
        JSONObject shop = shop(shopId);
        if (shop == null || !isSellersShop(shopId)) {
            throw new ApiException(ApiException.NO_SHOP, "shop " + shopId + " is not the seller's");
        }
        return shop;
    }

    /** The parameter as a non-empty string; an API error (MISSING_PARAMETER) naming it otherwise. */
    public static String requireString(JSONObject params, String name) throws ApiException {
        String value = params == null ? null : params.getString(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: " + name);
        }
        return value;
    }

    /** The parameter as an int; an API error when missing (MISSING_PARAMETER) or not a number (BAD_PARAMETER). */
    public static int requireInt(JSONObject params, String name) throws ApiException {
        return parseInt(name, requireString(params, name));
    }

    /** The parameter as an int, or the default when missing or empty; an API error when not a number. */
    public static int optInt(JSONObject params, String name, int defaultValue) throws ApiException {
        String value = params == null ? null : params.getString(name);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        return parseInt(name, value);
    }

    /** The parameter as a string, or the default when missing. */
    public static String optString(JSONObject params, String name, String defaultValue) {
        String value = params == null ? null : params.getString(name);
        return value == null ? defaultValue : value;
    }

    private static int parseInt(String name, String value) throws ApiException {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: " + name + "=" + value);
        }
    }

    /** A detached deep copy, for answers that must not share objects with the state. */
    public static JSONObject copy(JSONObject value) {
        return value == null ? null : JSON.parseObject(value.toJSONString(), Feature.OrderedField);
    }
}
