/*
 * Shows a sharing sheet for the current shop. It uses a Weex "ShareModal" dialog by default, and
 * falls back to a native BottomSheetShareDialog when the config flag is "0" or Weex degrades. In
 * the native sheet, every tap goes to onShareItemClick. That method rebuilds a ShareInfo from the
 * shop data, refreshed from ShopManagerService in show, and tailors it per channel key. Some keys
 * instead open a poster page, start a mini-program share or follow a link. All taps log a
 * statistics event and dismiss the sheet.
 */
package com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.LoadingDialog;
import com.fenvolin.jalbelor.base.jump.JumpHelper;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.hybrid.bridge.IBridgeHandler;
import com.fenvolin.jalbelor.hybrid.util.WDBridgeUtil;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.share.api.IShareService;
import com.fenvolin.jalbelor.share.api.ShareHandleCallback;
import com.fenvolin.jalbelor.share.model.BuildWrapper;
import com.fenvolin.jalbelor.share.model.ShareInfo;
import com.fenvolin.jalbelor.share.model.ShareInfoClipboard;
import com.fenvolin.jalbelor.share.model.ShareItem;
import com.fenvolin.jalbelor.share.model.ShareType;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ProxyLinkShareUrl;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.ShopMiniAppShare;
import com.fenvolin.jalbelor.shop.management.service.ShopIdHelper;
import com.fenvolin.jalbelor.weex.ui.WeexDialogFragment;
import com.fenvolin.jalbelor.weex.ui.listener.WeexListener;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.List;

public class ShopShareHelper {
    private static final String TAG = ShopShareHelper.class.getSimpleName();
    /*配置功能标识*/
    private static final String KEY_FZLJ = "fzlj";//复制链接
    /**
     * onShareItemClick matches these keys against ShareShopItem.itemId; ids come from the default
     * item lists or from a config "tools" array, and "gxxcx" is matched there as a literal.
     */
    private static final String KEY_PYQ = "pyq";//朋友圈
    private static final String KEY_WXHY = "wxhy";//微信好友
    private static final String KEY_QQKJ = "qqkj";//qq空间
    private static final String KEY_QQHY = "qqhy";//qq好友
    private static final String KEY_XLWB = "xlwb";//微博
    private static final String KEY_QT = "qt";// 其他
    private static final String KEY_EWMHB = "ewmhb";// 二维码海报

    /**
     * Set by show and closed by dissmiss; it stays null until the native sheet has been shown
     * once.
     */
    BottomSheetShareDialog mBottomSheetShareDialog;
    /**
     * Always the Activity passed to the constructor, which is why showWeexShare can cast it
     * without a check.
     */
    private Context mContext;
    /**
     * May be replaced in show by the service's current shop info; onShareItemClick reads it
     * without a null check, so it relies on show's guard.
     */
    private ShopInfo mShopInfo;
    /**
     * Either supplied through setShareMiniView or inflated on first show; show attaches it to the
     * content frame, and the "gxxcx" case hands it to ShopMiniAppShare.
     */
    private View mShareMiniView;
    private LoadingDialog mLoadingDialog;
    public ShopShareHelper(Activity context, final ShopInfo shopInfo) {
        mContext = context;
        mShopInfo = shopInfo;
        mLoadingDialog = new LoadingDialog(mContext);
    }

    /**
     * A view set here that has no parent is added to the activity's content frame by the next
     * native show.
     */
    public void setShareMiniView(View shareMiniView) {
        this.mShareMiniView = shareMiniView;
    }

    /**
     * extraSource becomes the Weex page's params as given; showDialog() passes null to use the
     * built-in defaults.
     */
    public void showDialog(JSONObject extraSource) {
        showWeexShare(extraSource);
    }

    public void showDialog(){
        showWeexShare(null);
    }

    private void showWeexShare(JSONObject extraSource) {
        Activity activity = (Activity) mContext;
        if (activity.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        // Only the exact value "0" picks the native sheet; any other value, including none, goes
        // to Weex.
        String configParams = AppConfigAgent.getConfigParams(Framework.appContext(), "shop_config", "weex_share");
        if ("0".equals(configParams)) {//0 、native
            showNativeDialog();
        } else {
            final WeexDialogFragment dialogFragment = new WeexDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pageAlias", "ShareModal");
            // With no caller data, a default params object is sent: a fixed shareKey, an empty
            // businessId and type 2.
            if (extraSource == null) {
                extraSource = new JSONObject();
                extraSource.put("shareKey", "sk2943611f1b1d1e0b");
                extraSource.put("businessId", "");
                extraSource.put("type", 2);
            }
            bundle.putString("params", extraSource.toJSONString());
            dialogFragment.setArguments(bundle);
            // If the Weex page degrades, the fragment is dismissed and the native sheet is shown
            // in its place.
            dialogFragment.setWeexkListener(new WeexListener() {
                @Override
                public void degrade(String reason) {
                    dialogFragment.dismiss();
                    showNativeDialog();
                }
            });
            // The fragment can only be shown through a FragmentActivity's support manager; other
            // activities get no dialog at all.
            if (mContext instanceof FragmentActivity) {
                dialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "weexShareShop");
            }
        }

    }

    /**
     * The top row gets no items and an empty title; the bottom row gets the seven default channels
     * under a description string.
     */
    private void showNativeDialog() {
        show(null, "", getDefaultDownItems(), mContext.getString(R.string.sm_share_down_desc));
    }

    private void show(List<ShareShopItem> upItems, String upRowTitle, List<ShareShopItem> downItems, String downRowTitle) {
        // Refreshes the shop info from the service when it is registered; otherwise the
        // constructor's ShopInfo is kept.
        IShopManagerService shopManagerService = (IShopManagerService) Framework.service("ShopManagerService");
        if (shopManagerService != null) {
            mShopInfo = shopManagerService.getShopInfo();
        }
        // Stops here without a shop, since onShareItemClick reads its name, note, logo and URL
        // directly.
        if (mShopInfo == null || mContext == null) {
            return;
        }
        if(mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
            // The mini view goes into android.R.id.content at index 0, so it is drawn beneath the
            // existing content.
            FrameLayout contentFrame = ((Activity) mContext).getWindow().findViewById(android.R.id.content);
            if (mShareMiniView == null) {
                mShareMiniView = LayoutInflater.from(mContext).inflate(R.layout.sm_share_mini_layout, contentFrame, false);
            }
            // addView throws if the child already has a parent, so a view attached by an earlier
            // show is not added again.
            if (mShareMiniView.getParent() == null) {
                contentFrame.addView(mShareMiniView, 0);
            }
        }
        BottomSheetShareDialog.Builder builder = new BottomSheetShareDialog.Builder(mContext, "shop");

        // Both rows call the sheet's own click handling first and then route the tapped item to
        // onShareItemClick.
        builder.addItemView(new BottomSheetShareDialog.ShareLayoutItemView("shop", upRowTitle, 1, upItems) {
            @Override
            public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout, int index, ShareItem shareItem, IShareService shareService) {
                super.onItemClick(dialog, layout, index, shareItem, shareService);
                onShareItemClick(shareItem, shareService);
            }
        }).addItemView(new BottomSheetShareDialog.ShareLayoutItemView("shop", downRowTitle, 1, downItems) {
            @Override
            public void onItemClick(BottomSheetShareDialog dialog, ShareLayout layout, int index, ShareItem shareItem, IShareService shareService) {
                super.onItemClick(dialog, layout, index, shareItem, shareService);
                onShareItemClick(shareItem, shareService);

            }
        });
        // Keeps the shown dialog so dissmiss can close it after a tap; the cancel button has no
        // listener of its own.
        mBottomSheetShareDialog = builder.setNegativeButton("取消", null).setWfr("shop").show();

    }


    /**
     * Only CUSTOM items get a ShareInfo built or a page opened; every other item is only logged
     * and then dismisses the sheet. The base info uses the shop name as title, the note as
     * description (or a formatted tip with the shop name when the note is empty), the logo, the
     * shop URL and ifr "shopdetail". Each channel case then overrides parts of it.
     */
    private void onShareItemClick(ShareItem item, IShareService shareService) {
        if (item.getShareType() == ShareType.CUSTOM) {
            ShareInfo.Builder shareInfogBuilder = ShareInfo.newBuilder("shop");
            BuildWrapper shareInfoWrapper = null;
            shareInfogBuilder.setTitle(mShopInfo.getShopName());
            String shopDesc = mShopInfo.getNote();
            if (TextUtils.isEmpty(shopDesc)) {
                shopDesc = mContext.getString(R.string.sm_myshop_share_shop_tips2, mShopInfo.getShopName());
            }
            shareInfogBuilder.setDesc(shopDesc);
            shareInfogBuilder.setImage(mShopInfo.getLogo());
            shareInfogBuilder.setJumpUrl(mShopInfo.getShopURL());
            shareInfogBuilder.setIfr("shopdetail");
            ProxyLinkShareUrl proxy_link_shareurl = mShopInfo.getProxy_link_shareurl();
            // CUSTOM items that are not ShareShopItems skip the switch, so nothing is shared for
            // them.
            if (item instanceof ShareShopItem) {
                String itemId = ((ShareShopItem) item).itemId;
                // itemId must not be null: a Java switch on a null String throws
                // NullPointerException, which a config entry without "id" would cause.
                switch (itemId) {
                    case KEY_FZLJ://复制链接
                        shareInfogBuilder.setTitle(mShopInfo.getShopName());
                        shareInfogBuilder.setDesc("");
                        //通过配置，在分享到外部频道时 加上的wfr
                        String wfr = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "wfr=copy", "share", "url_suffix", "copy");
                        String jumpUrl = WDWebPageHelper.addH5Params(mShopInfo.getShopURL(), wfr);
                        shareInfogBuilder.setJumpUrl(jumpUrl);
                        // A clipboard wrapper makes the callback below show the copy-specific
                        // toasts.
                        shareInfoWrapper = shareInfogBuilder.expand().clipboard();
                        break;
                    case KEY_PYQ: //朋友圈
                        // The moments-specific proxy link replaces the shop URL only when it is
                        // present and non-empty.
                        if (proxy_link_shareurl != null && !TextUtils.isEmpty(proxy_link_shareurl.getWeixinCircle())) {
                            shareInfogBuilder.setJumpUrl(proxy_link_shareurl.getWeixinCircle());
                        }

                        // Example: shop "A" with note "B" gets the title "A，B"; with an empty
                        // note, the title is the formatted tip and the description is cleared.
                        if (TextUtils.isEmpty(mShopInfo.getNote())) {
                            shareInfogBuilder.setTitle(shopDesc);
                        } else {
                            shareInfogBuilder.setTitle(mShopInfo.getShopName() + "，" + mShopInfo.getNote());
                        }
                        shareInfogBuilder.setDesc("");
                        shareInfoWrapper = shareInfogBuilder.expand().moment();
                        break;
                    case KEY_WXHY: //微信好友
                        // The WeChat-specific proxy link is used only when present; title and
                        // description stay as in the base info.
                        if (proxy_link_shareurl != null && !TextUtils.isEmpty(proxy_link_shareurl.getWeixin())) {
                            shareInfogBuilder.setJumpUrl(proxy_link_shareurl.getWeixin());
                        }
                        shareInfoWrapper = shareInfogBuilder.expand().wechat();
                        break;
                    // QQ Zone and QQ friends share the base info unchanged.
                    case KEY_QQKJ:
                        shareInfoWrapper = shareInfogBuilder.expand().qzone();
                        break;
                    case KEY_QQHY:
                        shareInfoWrapper = shareInfogBuilder.expand().qq();
                        break;
                    case KEY_XLWB:
                        // Same title rule as moments: the name and note joined by a full-width
                        // comma, or the tip when the note is empty.
                        if (TextUtils.isEmpty(mShopInfo.getNote())) {
                            shareInfogBuilder.setTitle(shopDesc);

                        } else {
                            shareInfogBuilder.setTitle(mShopInfo.getShopName() + "，" + mShopInfo.getNote());
                        }

                        shareInfogBuilder.setDesc("");
                        shareInfoWrapper = shareInfogBuilder.expand().weibo();
                        break;
                    // Same title rule, but the description is kept rather than cleared.
                    case KEY_QT:
                        if (TextUtils.isEmpty(mShopInfo.getNote())) {
                            shareInfogBuilder.setTitle(shopDesc);

                        } else {
                            shareInfogBuilder.setTitle(mShopInfo.getShopName() + "，" + mShopInfo.getNote());
                        }
                        shareInfoWrapper = shareInfogBuilder.expand().other();
                        break;
                    // Needs the mini view and an Activity, so nothing happens without them; no
                    // wrapper is set, so the share service is not called.
                    case "gxxcx":
                        if (mShareMiniView != null && mContext instanceof Activity) {
                            ShopMiniAppShare shopMiniAppShare = new ShopMiniAppShare((Activity) mContext, mShareMiniView, mShopInfo);
                            shopMiniAppShare.loadRepurchaseRate();
                        }
                        break;
                    case KEY_EWMHB:// 二维码海报
                        String url = ((ShareShopItem) item).url;    // 二维码合成海报h5地址

                        // Default items carry no url, so the built-in poster address is used; a
                        // config item may supply its own.
                        if (TextUtils.isEmpty(url)) {
                            url = "https://poster.example/H5/editor.php?from=shopPoster&cate=3000";
                        }
                        // 拼接shopId参数
                        String realUrl = WDHttpUtils.appendUrlParam(url, "shopId", ShopIdHelper.getShopId());

                        Bundle bundle = new Bundle();
                        bundle.putString("url", realUrl);
                        WDWebPageHelper.openWebPage(mContext, bundle);
                        break;
                    // Any unknown id follows the item's url through onShareJump, which shows an
                    // error toast when it is empty.
                    default: {
                        String url1 = ((ShareShopItem) item).url;
                        onShareJump(url1);
                    }
                    break;
                }

                // Only the channel cases that set a wrapper reach the share service; the poster,
                // mini-program and jump cases stop here.
                if (shareInfoWrapper != null) {

                    shareService.share(mContext, shareInfoWrapper.build(), new ShareHandleCallback(mContext) {
                        @Override
                        public void onFinished(ShareInfo shareInfo, CharSequence shareTarget) {
                            // Clipboard results show copy success or failure toasts; other targets
                            // fall back to the default callback handling.
                            if (shareInfo instanceof ShareInfoClipboard) {
                                WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_copy_shop_desc_link_success);
                            } else {
                                super.onFinished(shareInfo, shareTarget);
                            }
                        }

                        @Override
                        public void onFailed(ShareInfo shareInfo, CharSequence shareTarget) {
                            if (shareInfo instanceof ShareInfoClipboard) {
                                WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_warn_clipboard_fail);
                            } else {
                                super.onFailed(shareInfo, shareTarget);

                            }

                        }
                    });

                }

            }
        }

        // Runs for every tap, after the share or jump has started, and then closes the sheet.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020201, null, null, item.getTitle().toString());
        dissmiss();
    }

    private void dissmiss() {
        // Null-safe, so a tap before any native sheet was shown does nothing here.
        if (mBottomSheetShareDialog != null) {
            mBottomSheetShareDialog.dismiss();
        }
    }

    /**
     * Returns the "description" field, or null when there is no source or no such field.
     */
    private String getRowTitle(JSONObject extraSource) {
        if (extraSource == null) {
            return null;
        }
        return extraSource.getString( "description");

    }

    /**
     * Turns a "tools" array into items with a remote icon, title, id and url. It returns null
     * rather than an empty list when the source or array is missing or empty, and skips null
     * entries.
     */
    private List<ShareShopItem> getItems(JSONObject extraSource) {
        if (extraSource == null) {
            return null;
        }
        JSONArray shareToolsJA = extraSource.getJSONArray("tools");
        if (shareToolsJA == null || shareToolsJA.size() == 0) {
            return null;
        }
        List<ShareShopItem> items = new ArrayList<>();

        for (int i = 0; i < shareToolsJA.size(); i++) {
            JSONObject shareJO = shareToolsJA.getJSONObject(i);
            if (shareJO != null) {
                ShareShopItem shareShopItem = new ShareShopItem(shareJO.getString("icon"), shareJO.getString("title"));
                shareShopItem.itemId = shareJO.getString("id");
                shareShopItem.url = shareJO.getString("url");
                items.add(shareShopItem);
            }
        }
        return items;
    }

    /**
     * A single QR-poster item with no url, which makes the poster case use its built-in address.
     */
    private List<ShareShopItem> getDefaultUpItems() {
        List<ShareShopItem> items = new ArrayList<>();

        ShareShopItem qrItem = new ShareShopItem(mContext.getString(R.string.sm_share_qrcode_poster), R.drawable.sm_share_qr);
        qrItem.itemId = KEY_EWMHB;
        items.add(qrItem);
        return items;
    }

    /**
     * Builds seven channel items in display order: copy link, moments, WeChat, QQ, QQ Zone, Weibo
     * and other, each with a local drawable.
     */
    private List<ShareShopItem> getDefaultDownItems() {
        List<ShareShopItem> items = new ArrayList<>();

        ShareShopItem fzljItem = new ShareShopItem(mContext.getString(R.string.sm_share_copy), R.drawable.sm_shop_copy_link);
        fzljItem.itemId = KEY_FZLJ;
        items.add(fzljItem);
        ShareShopItem pyqItem = new ShareShopItem(mContext.getString(R.string.sm_share_moments), R.drawable.sm_shop_share_moments);
        pyqItem.itemId = KEY_PYQ;
        items.add(pyqItem);
        ShareShopItem wxItem = new ShareShopItem(mContext.getString(R.string.sm_share_wx), R.drawable.sm_shop_share_wechat);
        wxItem.itemId = KEY_WXHY;
        items.add(wxItem);
        ShareShopItem qqItem = new ShareShopItem(mContext.getString(R.string.sm_share_qq), R.drawable.sm_shop_share_qq);
        qqItem.itemId = KEY_QQHY;
        items.add(qqItem);
        ShareShopItem qzoneItem = new ShareShopItem(mContext.getString(R.string.sm_share_qzone), R.drawable.sm_shop_share_qzone);
        qzoneItem.itemId = KEY_QQKJ;
        items.add(qzoneItem);
        ShareShopItem weiboItem = new ShareShopItem(mContext.getString(R.string.sm_share_weibo), R.drawable.sm_shop_share_weibo);
        weiboItem.itemId = KEY_XLWB;
        items.add(weiboItem);

        ShareShopItem otherItem = new ShareShopItem(mContext.getString(R.string.sm_share_other), R.drawable.sm_shop_share_other);
        otherItem.itemId = KEY_QT;
        items.add(otherItem);
        return items;
    }

    private void onShareJump(String url) {

        // An empty or null url only shows an error toast.
        if (TextUtils.isEmpty(url)) {
            WDToastUtils.show(mContext, R.string.sm_share_error_tips);
            return;
        }
        if(WDBridgeUtil.isBridgeUrl(url)){
            WDBridgeUtil.handleBridgeUrl(url, new IBridgeHandler() {
                @Override
                public boolean handle(String action, String openPageName, JSONObject parameters) {
                    // Only "page" actions for pages JumpHelper supports are handled and return
                    // true; everything else returns false.
                    if ("page".equals(action) && JumpHelper.isSupport(openPageName)) {
                        Bundle bundle = WDHttpUtils.parseJSONObjToBundle(parameters);
                        // The webView page gets its url parameter decoded before opening; other
                        // pages go through the boostbus service with the parsed parameters.
                        if ("webView".equals(openPageName)) {
                            bundle.putString("url", WDHttpUtils.urlDecode(parameters.getString("url")));
                            WDWebPageHelper.openWebPage(mContext, bundle);
                        } else {
                            IBoostbusService service = (IBoostbusService) Framework.service("boostbus_service");
                            service.openPage(mContext, openPageName, bundle);
                        }
                        return true;
                    }
                    return false;
                }
            });

        }

         else if (URLUtil.isNetworkUrl(url)) {  //如果是网络地址
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            WDWebPageHelper.openWebPage(mContext, bundle);
        }

    }

    /**
     * Adds the routing id and an optional link to ShareItem. The two constructors take their
     * arguments in different orders: (remote image url, title) for config items and (title,
     * drawable id) for defaults.
     */
    public static class ShareShopItem extends ShareItem {

        public String itemId;
        public String url;

        public ShareShopItem(String imgUrl, CharSequence title) {
            super(imgUrl, title);

        }

        public ShareShopItem(CharSequence title, int imgResId) {
            super(imgResId, title);
        }
    }

    /**
     * Copies the shop name, two spaces and the shop URL with both the configured wfr suffix and
     * ifr=shopdetail appended, then toasts the result of the clipboard write.
     */
    private void copyShopLink() {
        String wfr = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "wfr=copy", "share", "url_suffix", "copy");
        String urlwfr = WDWebPageHelper.addH5Params(mShopInfo.getShopURL(), wfr);
        String url = WDWebPageHelper.addH5Params(urlwfr, "ifr=shopdetail");
        String text = mShopInfo.getShopName() + "  " + url;
        boolean success = WDSystemUtils.setClipBoardText(Framework.appContext(), text);
        if (success) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_copy_shop_desc_link_success);
        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_warn_clipboard_fail);
        }
    }
}
