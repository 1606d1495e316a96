/* Part of the backend stand-in (Backend): the shop address APIs — the places around a position,
   the places of a city matching a keyword, and the address suggested for the shop. State:
   section "places" — list (id, name, address, city, lat, lng) and suggested (shop id -> the
   address suggested from where the seller usually is). */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ShopAddressApis {
    /** How far around the position places count as nearby, in metres. */
    static final double NEARBY_METRES = 3000;

    private ShopAddressApis() {
    }

    static void register(Backend backend) {
        // lat, lng: the places within NEARBY_METRES, nearest first, with the nearest one's city
        // (ad_info) and the shop's current place (user_poi)
        backend.register("wdshop", "shop.service.getAddressListByGps", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                final double lat = number(params, "lat");
                final double lng = number(params, "lng");
                List<JSONObject> nearby = new ArrayList<JSONObject>();
                for (JSONObject place : places(backend)) {
                    if (metres(lat, lng, place) <= NEARBY_METRES) {
                        nearby.add(place);
                    }
                }
                Collections.sort(nearby, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return Double.compare(metres(lat, lng, a), metres(lat, lng, b));
                    }
                });
                JSONArray list = new JSONArray();
                for (JSONObject place : nearby) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", place.getString("id"));
                    item.put("title", place.getString("name"));
                    item.put("address", place.getString("address"));
                    JSONObject location = new JSONObject(true);
                    location.put("lat", place.getDoubleValue("lat"));
                    location.put("lng", place.getDoubleValue("lng"));
                    item.put("location", location);
                    list.add(item);
                }
                JSONObject result = new JSONObject(true);
                result.put("list", list);
                if (!nearby.isEmpty()) {
                    JSONObject adInfo = new JSONObject(true);
                    adInfo.put("city", nearby.get(0).getString("city"));
                    result.put("ad_info", adInfo);
                    result.put("address", nearby.get(0).getString("address"));
                }
                result.put("user_poi", Backend.copy(backend.currentShop().getJSONObject("info").getJSONObject("user_poi")));
                return result;
            }
        });

        // keyword, city, pageNum (from 0), pageSize: the places of the city (any city when empty)
        // whose name or address holds the keyword, one page of them when pageSize is given
        backend.register("wdshop", "wd.shop.searchPoi", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String keyword = Backend.requireString(params, "keyword").trim();
                String city = Backend.optString(params, "city", "");
                int pageSize = Backend.optInt(params, "pageSize", 0);
                int skip = Backend.optInt(params, "pageNum", 0) * pageSize;
                JSONArray list = new JSONArray();
                for (JSONObject place : places(backend)) {
                    boolean inCity = city.isEmpty() || city.equals(place.getString("city"));
                    boolean matches = place.getString("name").contains(keyword) || place.getString("address").contains(keyword);
                    if (inCity && matches && skip-- <= 0 && (pageSize <= 0 || list.size() < pageSize)) {
                        JSONObject item = new JSONObject(true);
                        item.put("id", place.getString("id"));
                        item.put("name", place.getString("name"));
                        item.put("address", place.getString("address"));
                        list.add(item);
                    }
                }
                JSONObject result = new JSONObject(true);
                result.put("list", list);
                return result;
            }
        });

        // the address suggested for the signed-in shop ("" when none)
        backend.register("wdcrm", "shopAddress.getCustomerDataAll", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String shopId = backend.currentShop().getString("shop_id");
                JSONObject suggested = backend.state().getJSONObject("places").getJSONObject("suggested");
                JSONObject result = new JSONObject(true);
                result.put("briefAddress", suggested == null ? "" : Backend.optString(suggested, shopId, ""));
                return result;
            }
        });
    }

    private static List<JSONObject> places(Backend backend) {
        JSONArray list = backend.state().getJSONObject("places").getJSONArray("list");
        List<JSONObject> places = new ArrayList<JSONObject>();
        for (int i = 0; i < list.size(); i++) {
            places.add(list.getJSONObject(i));
        }
        return places;
    }

    private static double number(JSONObject params, String name) throws ApiException {
        String value = Backend.requireString(params, name);
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: " + name + "=" + value);
        }
    }

    /** Distance on the earth's surface between the position and the place, in metres. */
    static double metres(double lat, double lng, JSONObject place) {
        double p1 = Math.toRadians(lat);
        double p2 = Math.toRadians(place.getDoubleValue("lat"));
        double dp = p2 - p1;
        double dl = Math.toRadians(place.getDoubleValue("lng") - lng);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
