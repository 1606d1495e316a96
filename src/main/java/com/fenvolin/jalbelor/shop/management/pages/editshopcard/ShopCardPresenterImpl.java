/*
 * Drives the shop-card editor from one shared cardInfo, which each successful load replaces. Goods
 * changes start from the ids of the loaded card: addGoods opens the picker, onActivityResult
 * parses what was picked, addGoodsToCard merges it and saveCardGoods sends the whole list. The
 * logo runs through the base image flow, from prepareTempImageUri and the crop to the upload,
 * whose id onImageUploaded saves. Until a card has loaded, goods changes only trigger a reload.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.model.GoodsCardItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCardInfo;
import com.fenvolin.jalbelor.shop.management.pages.ShopImageEditPresenter;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.EditShopCardContract.ShopCardPresenter;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.EditShopCardContract.ShopCardView;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the shop card and saves its changes through the shop update (wd/shop/base/update): the
 * goods as the whole list of item ids that stays on the card, a new logo as the uploaded image.
 * Every save reloads the card, so the page shows what was saved.
 */
public class ShopCardPresenterImpl extends ShopImageEditPresenter<ShopCardView> implements ShopCardPresenter {
    /** The card holds at most this many goods. */
    private static final int MAX_GOODS = 4;
    /**
     * The two request codes differ, so onActivityResult can send the goods picker's answer here
     * and every other code to the base image flow.
     */
    private static final int REQUEST_CHOOSE_LOGO = 1357;
    private static final int REQUEST_SELECT_GOODS = 1360;

    private ShopCardInfo cardInfo;

    @Override
    public void loadCardInfo() {
        // Only the first load shows the loading state; a refresh reloads silently.
        showLoading();
        requestCardInfo();
    }

    @Override
    public void refreshCardInfo() {
        requestCardInfo();
    }

    @Override
    public ShopCardInfo getCardInfo() {
        return cardInfo;
    }

    private void requestCardInfo() {
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.card.getCardInfo", "1.0", new Callback.DefaultCommonCallback<ShopCardInfo>() {
            @Override
            public void onSuccess(ShopCardInfo result) {
                // A null result keeps the previous card and leaves the view as it is.
                if (result != null) {
                    cardInfo = result;
                    getViewer().showCardInfo(result);
                }
            }

            @Override
            public void onFail(IRequestError error) {
                showToast(error);
            }

            @Override
            public void onFinished() {
                // Runs after success or failure. It also ends the loading state that
                // submitShopUpdate shows, because a successful save finishes with this request.
                hideLoading();
            }
        });
    }

    /** The goods ids on the card, in card order; null while the card is not loaded. */
    private List<String> cardGoodsIds() {
        // Any missing link means the card is not loaded, and callers must not build a list from
        // it.
        if (cardInfo == null || cardInfo.getShop_getCardItemByShopId() == null
                || cardInfo.getShop_getCardItemByShopId().getCard_item_list() == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (GoodsCardItem item : cardInfo.getShop_getCardItemByShopId().getCard_item_list()) {
            ids.add(item.getItem_id());
        }
        return ids;
    }

    /**
     * Opens the goods picker while the card has room; goods already on the card cannot be picked
     * again.
     */
    @Override
    public void addGoods() {
        List<String> ids = cardGoodsIds();
        // No picker opens once the card holds four goods, or when the context cannot start an
        // activity for a result.
        if (ids == null || ids.size() >= MAX_GOODS || !(getContext() instanceof Activity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("select_mode", "0");
        // The current ids go in as JSON text, for example ["a","b"], so the picker can disable
        // them.
        bundle.putString("disable_items", new JSONArray(ids).toString());
        // The answer comes back to onActivityResult under REQUEST_SELECT_GOODS.
        ShopService.getNavigator().openPageForResult((Activity) getContext(), "GMSelectGoodsPage", bundle,
                Intent.FLAG_ACTIVITY_CLEAR_TOP, REQUEST_SELECT_GOODS);
    }

    /** Saves the card with every entry of this item's id taken off. */
    @Override
    public void removeGoods(GoodsCardItem removeItem) {
        List<String> ids = cardGoodsIds();
        // With no card loaded, it reloads instead of saving a list built from nothing.
        if (ids == null) {
            refreshCardInfo();
            return;
        }
        JSONArray array = new JSONArray();
        for (String id : ids) {
            // Every copy of the id is dropped, so [a, b, a] without a saves [b]; removing the last
            // item saves [].
            if (!id.equals(removeItem.getItem_id())) {
                array.put(id);
            }
        }
        saveCardGoods(array);
    }

    /** The picked goods go after the ones on the card, each id once: [a, b] plus [b, c] gives [a, b, c]. */
    private void addGoodsToCard(List<String> newIds) {
        List<String> ids = cardGoodsIds();
        if (ids == null) {
            refreshCardInfo();
            return;
        }
        for (String id : newIds) {
            // Merging stops at four: [a, b, c] plus [d, e] saves [a, b, c, d], and e is dropped
            // without notice.
            if (ids.size() < MAX_GOODS && !ids.contains(id)) {
                ids.add(id);
            }
        }
        saveCardGoods(new JSONArray(ids));
    }

    private void saveCardGoods(JSONArray ids) {
        Map<String, String> map = new HashMap<>();
        // The whole remaining list is sent as JSON text, so the server replaces the card's goods
        // rather than adding to them.
        map.put("card_item_list", ids.toString());
        submitShopUpdate(map);
    }

    /** The goods picker answers "data": one {"itemID"} object or an array of them. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes other than the goods picker's, such as the logo chooser and crop, go to the base
        // class.
        if (requestCode != REQUEST_SELECT_GOODS) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || TextUtils.isEmpty(data.getStringExtra("data"))) {
            return;
        }
        try {
            String itemIds = data.getStringExtra("data");
            List<String> goodsIds = new ArrayList<>();
            // For example, [{"itemID":"x"},{"itemID":"y"}] gives [x, y]. Text that starts with
            // neither bracket gives an empty list, and nothing is saved.
            if (itemIds.startsWith("[")) {
                JSONArray array = new JSONArray(itemIds);
                for (int i = 0; i < array.length(); i++) {
                    goodsIds.add(array.getJSONObject(i).getString("itemID"));
                }
            } else if (itemIds.startsWith("{")) {
                goodsIds.add(new JSONObject(itemIds).getString("itemID"));
            }
            if (!goodsIds.isEmpty()) {
                addGoodsToCard(goodsIds);
            }
        } catch (Exception e) {
            // A parse error, such as an entry without itemID, is handed to dealWithException, and
            // nothing is saved.
            WDBusinessUtils.dealWithException(e);
        }
    }

    @Override
    public void prepareShopLogoChange() {
        prepareTempImageUri();
    }

    @Override
    public int getChooseImageRequestCode() {
        return REQUEST_CHOOSE_LOGO;
    }

    @Override
    public void cropImage(Uri uri, int outputX, int outputY, Uri outUri, int requestCode) {
        // The base flow asks for the crop, and the view starts it.
        getViewer().startCrop(uri, outputX, outputY, outUri, requestCode);
    }

    @Override
    public void onImageSelected(String imagePath) {
        // The local image shows at once, before the upload finishes.
        getViewer().setShopLogo(imagePath);
    }

    @Override
    public void onImageUploaded(String imageId) {
        Map<String, String> map = new HashMap<>();
        // The saved value is the uploaded image's id, not the local path.
        map.put("shop_logo", imageId);
        submitShopUpdate(map);
    }

    /** Sends the changed fields with the signed-in shop's shop_id and wduss, then reloads the card. */
    private void submitShopUpdate(final Map<String, String> map) {
        SharedStorage storage = SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT);
        // A missing value is sent as an empty string.
        map.put("shop_id", storage.getString("sp_key_unit_account_shopId", ""));
        map.put("wduss", storage.getString("sp_key_unit_account_wduss", ""));
        showLoading();
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/update"), map,
                new Callback.DefaultCommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Only a logo change is broadcast, so other pages reload the shop info;
                        // goods changes stay on the card.
                        if (map.containsKey("shop_logo")) {
                            WDLocalBroadcastUitl.sendBroadcast(getContext(), new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                        }
                        requestCardInfo();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // No reload follows a failed save, so loading ends here and the card keeps
                        // showing what it had.
                        hideLoading();
                        WDToastUtils.show(Framework.appContext(), error.getErrorMsg());
                    }
                });
    }
}
