/* Part of the backend stand-in (Backend): the shopkeeper's tags — the list with likes, the editor's
   own and recommended tags, saving, the like list of one tag, hiding a tag, and the share link. */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * State: in the shop record "tags" ([{tag_id, tag_name, status ("1" hidden), is_red ("1" likes
 * not seen yet), likes: [{nickname, avatar}]}]) and "tags_last_time" (the version of the tag list,
 * sent back when saving); top-level "shop_tags" ({next_tag_id, recommend_groups: [{group_id,
 * group_tags: [{tag_id, tag_name}]}]}).
 */
final class ShopTagApis {
    private ShopTagApis() {
    }

    static void register(Backend backend) {
        // the shop's own tags by name (ShopTagWrap JSON)
        backend.register("wdshop", "shop.tag.getTagListByID", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONArray myTags = new JSONArray();
                for (Object o : tags(backend.currentShop())) {
                    myTags.add(nameOnly((JSONObject) o));
                }
                JSONObject result = new JSONObject(true);
                result.put("my_tags", myTags);
                return result;
            }
        });

        // the shop's own tags with their like counts (ShopManageTagProxy JSON)
        backend.register("shoptag", "shop.tag.getTagList", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONArray myTags = new JSONArray();
                for (Object o : tags(backend.currentShop())) {
                    myTags.add(listEntry((JSONObject) o));
                }
                JSONObject result = new JSONObject(true);
                result.put("my_tags", myTags);
                return result;
            }
        });

        // the editor's tags (ShopTagSection JSON): the shop's tags and the recommended groups
        backend.register("shoptag", "shop.tag.getInfo", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                requireType(params);
                JSONObject shop = backend.currentShop();
                JSONArray selected = new JSONArray();
                for (Object o : tags(shop)) {
                    selected.add(nameOnly((JSONObject) o));
                }
                JSONObject result = new JSONObject(true);
                result.put("select_tags", selected);
                result.put("recommend_tags", Backend.copy(backend.state().getJSONObject("shop_tags"))
                        .getJSONArray("recommend_groups"));
                result.put("last_time", shop.getString("tags_last_time"));
                return result;
            }
        });

        // tags: the whole new list ([{tag_id?, tag_name}]); a tag kept by name keeps its id, likes
        // and state. last_time must be the version read, if given.
        backend.register("shoptag", "shop.tag.updateSellerTag", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                requireType(params);
                JSONArray wanted = JSON.parseArray(Backend.requireString(params, "tags"));
                JSONObject shop = backend.currentShop();
                String lastTime = params.getString("last_time");
                String current = shop.getString("tags_last_time");
                if (lastTime != null && current != null && !lastTime.equals(current)) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "标签已在别处修改，请刷新后重试");
                }
                JSONObject shopTags = backend.state().getJSONObject("shop_tags");
                JSONArray old = tags(shop);
                JSONArray saved = new JSONArray();
                Set<String> names = new HashSet<String>();
                for (int i = 0; i < wanted.size(); i++) {
                    JSONObject tag = wanted.getJSONObject(i);
                    String name = tag == null ? null : tag.getString("tag_name");
                    if (name == null || name.trim().isEmpty()) {
                        throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: tag_name");
                    }
                    if (!names.add(name)) {
                        throw new ApiException(ApiException.BAD_PARAMETER, "标签重复：" + name);
                    }
                    JSONObject kept = find(old, "tag_name", name);
                    if (kept == null) {
                        kept = new JSONObject(true);
                        String id = tag.getString("tag_id");
                        if (id == null || id.isEmpty() || find(old, "tag_id", id) != null) {
                            id = String.valueOf(shopTags.getIntValue("next_tag_id"));
                            shopTags.put("next_tag_id", shopTags.getIntValue("next_tag_id") + 1);
                        }
                        kept.put("tag_id", id);
                        kept.put("tag_name", name);
                        kept.put("status", "0");
                        kept.put("is_red", "0");
                        kept.put("likes", new JSONArray());
                    }
                    saved.add(kept);
                }
                shop.put("tags", saved);
                shop.put("tags_last_time", String.valueOf(Long.parseLong(current == null ? "0" : current) + 1));
                JSONObject result = new JSONObject(true);
                result.put("last_time", shop.getString("tags_last_time"));
                return result;
            }
        });

        // the like list of one tag (PraiseInfos JSON), a page of page_size (-1: all on page 0);
        // the tag's new likes count as seen from then on
        backend.register("wd/shop/tag/getLikeList", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject tag = requireTag(backend, params);
                int page = Backend.optInt(params, "page_num", 0);
                int size = Backend.optInt(params, "page_size", -1);
                JSONArray likes = tag.getJSONArray("likes");
                JSONArray fans = new JSONArray();
                int from = size < 0 ? (page == 0 ? 0 : likes.size()) : page * size;
                int to = size < 0 ? likes.size() : Math.min(likes.size(), from + size);
                for (int i = from; i < to; i++) {
                    fans.add(Backend.copy(likes.getJSONObject(i)));
                }
                JSONObject result = new JSONObject(true);
                result.put("tag_info", listEntry(tag));
                result.put("fans_info", fans);
                result.put("timestamp", backend.currentShop().getString("tags_last_time"));
                tag.put("is_red", "0");
                return result;
            }
        });

        // type "1" hides the tag from buyers, "0" shows it again
        backend.register("wd/shop/tag/updateTagStatus", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject tag = requireTag(backend, params);
                String type = Backend.requireString(params, "type");
                if (!"0".equals(type) && !"1".equals(type)) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: type=" + type);
                }
                tag.put("status", type);
                JSONObject status = new JSONObject(true);
                status.put("status", "true");
                JSONObject result = new JSONObject(true);
                result.put("result", status);
                return result;
            }
        });

        // the page a share of the shop's tags links to (type shopTagShare)
        backend.register("wdappser", "pub.getUrl", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String type = Backend.requireString(params, "type");
                if (!"shopTagShare".equals(type)) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: type=" + type);
                }
                JSONObject result = new JSONObject(true);
                result.put("share_url", backend.currentShop().getJSONObject("info").getString("shop_url") + "/tags");
                return result;
            }
        });
    }

    private static void requireType(JSONObject params) throws ApiException {
        String type = Backend.requireString(params, "type");
        if (!"0".equals(type)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: type=" + type);
        }
    }

    private static JSONArray tags(JSONObject shop) {
        JSONArray tags = shop.getJSONArray("tags");
        if (tags == null) {
            tags = new JSONArray();
            shop.put("tags", tags);
        }
        return tags;
    }

    private static JSONObject find(JSONArray tags, String key, String value) {
        for (int i = 0; i < tags.size(); i++) {
            if (value.equals(tags.getJSONObject(i).getString(key))) {
                return tags.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject requireTag(Backend backend, JSONObject params) throws ApiException {
        String tagId = Backend.requireString(params, "tag_id");
        JSONObject tag = find(tags(backend.currentShop()), "tag_id", tagId);
        if (tag == null) {
            throw new ApiException(ApiException.NOT_FOUND, "标签不存在");
        }
        return tag;
    }

    private static JSONObject nameOnly(JSONObject tag) {
        JSONObject entry = new JSONObject(true);
        entry.put("tag_id", tag.getString("tag_id"));
        entry.put("tag_name", tag.getString("tag_name"));
        return entry;
    }

    /** One ShopManageTag: the tag with its like count. */
    private static JSONObject listEntry(JSONObject tag) {
        JSONObject entry = nameOnly(tag);
        JSONArray likes = tag.getJSONArray("likes");
        entry.put("liked_num", String.valueOf(likes == null ? 0 : likes.size()));
        entry.put("status", tag.getString("status"));
        entry.put("is_red", tag.getString("is_red"));
        return entry;
    }
}
