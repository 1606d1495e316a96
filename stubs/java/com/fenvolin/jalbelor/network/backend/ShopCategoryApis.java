/* Part of the backend stand-in (Backend): the shop category APIs — the category tree, the shop's
   category with the share of its goods per first-level category, choosing the category and
   suggesting a new one. State: section "categories" — tree (id, category_name, sub_category),
   shops (shop id -> category_id, goods_category_ids = the category of each of its goods on sale),
   proposals (the suggestions sent). */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class ShopCategoryApis {

    private ShopCategoryApis() {
    }

    static void register(Backend backend) {
        // the whole tree, first level with its children
        backend.register("wdshop", "shop.category.categories", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) {
                JSONObject result = new JSONObject(true);
                result.put("shop_category_list", categories(backend).getJSONArray("tree"));
                return Backend.copy(result);
            }
        });

        // the signed-in shop's category (id, name) and its main category from its goods:
        // distribution = share of the goods per first-level category, largest first;
        // category_recommend = the largest one's name
        backend.register("wdshop", "shop.category.getCategory", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                Backend.requireString(params, "source");
                JSONObject shopCategory = shopCategory(backend, backend.currentShop().getString("shop_id"));
                JSONArray tree = categories(backend).getJSONArray("tree");
                JSONObject result = new JSONObject(true);
                String categoryId = shopCategory.getString("category_id");
                JSONObject category = categoryId == null ? null : find(tree, categoryId);
                result.put("id", categoryId);
                result.put("category_name", category == null ? null : category.getString("category_name"));

                Map<JSONObject, Integer> counts = new LinkedHashMap<JSONObject, Integer>();
                JSONArray goods = shopCategory.getJSONArray("goods_category_ids");
                int total = 0;
                for (int i = 0; goods != null && i < goods.size(); i++) {
                    JSONObject top = topLevel(tree, goods.getString(i));
                    if (top != null) {
                        counts.put(top, counts.containsKey(top) ? counts.get(top) + 1 : 1);
                        total++;
                    }
                }
                JSONArray distribution = new JSONArray();
                while (!counts.isEmpty()) {
                    JSONObject largest = null;
                    for (Map.Entry<JSONObject, Integer> entry : counts.entrySet()) {
                        if (largest == null || entry.getValue() > counts.get(largest)) {
                            largest = entry.getKey();
                        }
                    }
                    JSONObject chart = new JSONObject(true);
                    chart.put("category_id", largest.getIntValue("id"));
                    chart.put("is_main", distribution.isEmpty() ? 1 : 0);
                    chart.put("category_name", largest.getString("category_name"));
                    chart.put("ratio", counts.remove(largest) / (float) total);
                    distribution.add(chart);
                }
                result.put("category_recommend", distribution.isEmpty() ? "" : distribution.getJSONObject(0).getString("category_name"));
                result.put("distribution", distribution);
                return result;
            }
        });

        // category_id: any category of the tree becomes the signed-in shop's category
        backend.register("wdshop", "shop.category.setCategory", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String categoryId = Backend.requireString(params, "category_id");
                if (find(categories(backend).getJSONArray("tree"), categoryId) == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "no such category: " + categoryId);
                }
                shopCategory(backend, backend.currentShop().getString("shop_id")).put("category_id", categoryId);
                return new JSONObject(true);
            }
        });

        // category_name suggested under the category parent_id; kept in "proposals"
        backend.register("wdshop", "shop.category.submitProposedCategory", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String name = Backend.requireString(params, "category_name");
                String parentId = Backend.requireString(params, "parent_id");
                if (find(categories(backend).getJSONArray("tree"), parentId) == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "no such category: " + parentId);
                }
                JSONObject proposal = new JSONObject(true);
                proposal.put("shop_id", backend.currentShop().getString("shop_id"));
                proposal.put("parent_id", parentId);
                proposal.put("category_name", name);
                categories(backend).getJSONArray("proposals").add(proposal);
                return new JSONObject(true);
            }
        });
    }

    private static JSONObject categories(Backend backend) {
        return backend.state().getJSONObject("categories");
    }

    /** The shop's entry in "categories.shops", made when missing. */
    private static JSONObject shopCategory(Backend backend, String shopId) {
        JSONObject shops = categories(backend).getJSONObject("shops");
        JSONObject entry = shops.getJSONObject(shopId);
        if (entry == null) {
            entry = new JSONObject(true);
            shops.put(shopId, entry);
        }
        return entry;
    }

    /** The category with this id anywhere in the tree, or null. */
    private static JSONObject find(JSONArray level, String id) {
        for (int i = 0; level != null && i < level.size(); i++) {
            JSONObject category = level.getJSONObject(i);
            if (id.equals(category.getString("id"))) {
                return category;
            }
            JSONObject below = find(category.getJSONArray("sub_category"), id);
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    /** The first-level category the category with this id belongs to, or null. */
    private static JSONObject topLevel(JSONArray tree, String id) {
        for (int i = 0; i < tree.size(); i++) {
            JSONObject top = tree.getJSONObject(i);
            if (id.equals(top.getString("id")) || find(top.getJSONArray("sub_category"), id) != null) {
                return top;
            }
        }
        return null;
    }
}
