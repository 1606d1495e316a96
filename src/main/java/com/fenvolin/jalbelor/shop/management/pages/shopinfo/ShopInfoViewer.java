/*
 * Fragment that shows a shop's profile rows and routes taps on them to edit pages, web pages or
 * the logo picker. onViewCreated binds the views, uses app config to decide whether the certify
 * and card rows appear, and then starts the presenter. The ShopInfoView methods fill the rows, and
 * onResume reloads category, tags, Weibo and risk data each time the page comes back. Field edits
 * go through onEditField, which blocks an edit with a toast when a risk item exists for that
 * field. The loaded ShopInfo is passed to sub-pages as a serializable extra.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDCommonPopupViewManager;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.pages.AbsShopBaseViewerFragment;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.ShopInfoContract.ShopInfoPresenter;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.ShopInfoContract.ShopInfoView;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;
import com.fenvolin.jalbelor.shop.management.pages.view.ShopGradeCell;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.util.List;

/**
 * 店铺信息界面
 */

public class ShopInfoViewer extends AbsShopBaseViewerFragment<ShopInfoPresenter> implements ShopInfoView {

    @BindView(R.id.shop_info_logo)
    ImageCell mShopInfoLogo;
    @BindView(R.id.shop_info_name)
    CellTextView mShopNameCell;
    @BindView(R.id.shop_info_notify)
    CellTextView mShopInfoNotify;
    @BindView(R.id.shop_info_level)
    ShopGradeCell mShopInfoLevel;
    @BindView(R.id.shop_info_category)
    CellTextView mShopInfoCategory;
    @BindView(R.id.shop_info_address)
    CellTextView mShopInfoAddress;
    @BindView(R.id.shop_info_phone)
    CellTextView mShopInfoPhone;
    /**
     * Visible only when config supplies both a certify URL and a title.
     */
    @BindView(R.id.shop_info_open_certify)
    CellTextView mShopInfoOpenCertify;
    @BindView(R.id.shopkeeper_wechat_num)
    CellTextView mShopkeeperWechat_num;
    @BindView(R.id.shopkeeper_wechat_qrcode)
    CellTextView mShopkeeperWechat_qrcode;
    @BindView(R.id.shopkeeper_tag)
    CellTextView mShopkeeperTag;
    @BindView(R.id.shopkeeper_weibo_auth)
    CellTextView mShopkeeperWeibo_auth;
    /**
     * Shown only when the shop_card config flag is "1"; otherwise it keeps its layout visibility.
     */
    @BindView(R.id.shopkeeper_card)
    CellTextView mShopKeeperCard;

    private String cachedTitle = "";

    /**
     * Filled in onViewCreated and opened when the certify row is tapped.
     */
    private String shopProveUrl = "";
    /**
     * Config key and fallback URL that openShopCardPage uses for the shop card page.
     */
    private static final String CONFIG_KEY_MANAGE_URL = "shopowner_card";
    private static final String DEFAULT_MANAGE_URL = "https://qualator.com/p5/app/pages/card/index.php";
    /**
     * Request code under which the logo picker returns its result.
     */
    private static final int PICK_IMG_REQUEST_CODE = 1357;
    private boolean certifyFlag = false;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_shopinfo_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setTitle("");

        // Maps the popup id to this page's alias in the shared static map; showShopInfo later asks
        // the dialog manager to check popups for the same alias.
        WDCommonPopupViewManager.COMMON_POPUP_VIEW.put("WD_POPUP_VIEWID_10008", getCurPageAlias());
        shopProveUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[] {"qualator_shop_prove", "url"});
        String shopProveTitle = AppConfigAgent.getConfigParams(Framework.appContext(), new String[] {"qualator_shop_prove", "title"});
        // The row is shown only when both values exist, so it never appears without a page to
        // open.
        if (!TextUtils.isEmpty(shopProveUrl) && !TextUtils.isEmpty(shopProveTitle)) {
            mShopInfoOpenCertify.setVisibility(View.VISIBLE);
            mShopInfoOpenCertify.setTitle(shopProveTitle);
        } else {
            mShopInfoOpenCertify.setVisibility(View.GONE);
        }

        // Defaults to "0", so a missing config value leaves the card row hidden or shown as the
        // layout sets it.
        String shopCardFlag = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),"0",new String[] {"shop_config", "shop_card"});
        if("1".equals(shopCardFlag)){
            mShopKeeperCard.setVisibility(View.VISIBLE);
        }

        // Started last, after the views are bound and the config-driven visibility is set.
        getPresenter().start();
    }

    @Override
    public void onShopInfoChanged() {
        getPresenter().refreshShopInfo();
    }

    @Override
    public void onResume() {
        // Reports the page view before the superclass onResume runs.
        ReportLog.reportPageView("");
        super.onResume();
        // These reloads run on every resume, so changes made on the category, tag and Weibo pages
        // appear when the user returns.
        getPresenter().loadCategory();
        getPresenter().loadTags();
        getPresenter().loadWeiboInfo();
        getPresenter().loadRiskInfo();
    }

    @Override
    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        // Returns early when the fragment is not attached, because setting string resources needs
        // a live context.
        if (isDetached() || !isAdded()) {
            return;
        }

        getMulDialogManager().checkShowCommonPopupView(getCurPageAlias());

        // 显示Logo
        mShopInfoLogo.setImageUrl(shopInfo.getLogo());
        //显示店铺名
        String shopName = shopInfo.getShopName();
        if (!TextUtils.isEmpty(shopName)) {
            this.mShopNameCell.setText(shopName);
        } else {
            this.mShopNameCell.setText(R.string.sm_myshop_edit_shop_no_content);
        }
        // 显示公告
        String shopNotify = shopInfo.getNote();
        if (TextUtils.isEmpty(shopNotify)) {
            this.mShopInfoNotify.setText(R.string.sm_myshop_edit_shop_no_content);
        } else {
            this.mShopInfoNotify.setText(shopNotify);
        }
        // 店铺等级
        mShopInfoLevel.setGrade(shopInfo.getCredit_num(), shopInfo.getCredit_type());
        // 店铺地址
        if (!TextUtils.isEmpty(shopInfo.getShop_addr())) {
            this.mShopInfoAddress.setText(shopInfo.getShop_addr());
        } else {
            this.mShopInfoAddress.setText(R.string.sm_myshop_edit_shop_no_content);
        }
        // 微信
        if (TextUtils.isEmpty(shopInfo.getWeixin())) {
            this.mShopkeeperWechat_num.setText(R.string.sm_myshop_edit_shop_no_content);
        } else {
            this.mShopkeeperWechat_num.setText(shopInfo.getWeixin());
        }

        //微信二维码
        if(TextUtils.isEmpty(shopInfo.getWx_qrcode_url())){
            this.mShopkeeperWechat_qrcode.setText(R.string.sm_no_wechat_qrcode);
        }else{
            this.mShopkeeperWechat_qrcode.setText(R.string.sm_has_wechat_qrcode);
        }

        // 显示联系电话
        if (!TextUtils.isEmpty(shopInfo.getCustomer_phone())) {
            mShopInfoPhone.setText(shopInfo.getCustomer_phone());
        }

    }

    @OnClick({R.id.shop_info_logo, R.id.shop_info_name, R.id.shop_info_address, R.id.shop_info_notify, R.id.shop_info_phone,
            R.id.shopkeeper_wechat_num, R.id.shopkeeper_wechat_qrcode,R.id.shopkeeper_weibo_auth, R.id.shopkeeper_tag,R.id.shop_info_level,
            R.id.shop_info_category,R.id.shopkeeper_card,R.id.shop_info_open_certify})
    public void onViewClicked(View view) {
        // Editable shop fields go through onEditField with their risk name so a flagged field can
        // be blocked. The phone, tag, Weibo, category, grade, card and certify rows open their
        // pages directly without a risk check.
        switch (view.getId()) {
            case R.id.shop_info_address: // 编辑店铺地址
                onEditField(RiskItem.RiskName.SHOP_ADDRESS, view.getId());
                break;
            case R.id.shop_info_logo:    // 编辑店铺logo
                onEditField(RiskItem.RiskName.SHOP_LOGO, view.getId());
                break;
            case R.id.shop_info_name:   // 编辑店铺名
                onEditField(RiskItem.RiskName.SHOP_NAME, view.getId());
                break;
            case R.id.shop_info_notify: // 编辑店铺公告
                onEditField(RiskItem.RiskName.SHOP_NOTE, view.getId());
                break;
            case R.id.shop_info_phone: // 编辑客服电话
                openCustomerService();
                break;
            case R.id.shopkeeper_tag://编辑标签
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023211, null, null);//打开店铺标签
                ShopService.getInstance().openPage(getActivity(), "SMShopTagsListPage");
                break;
            case R.id.shopkeeper_wechat_num://编辑微信号
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023238, null, null);//点击微信号
                onEditField(RiskItem.RiskName.WEIXIN_NUM, view.getId());
                break;
            case R.id.shopkeeper_wechat_qrcode:    //编辑微信二维码
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023220, null, null);//商家信息_微信二维码
                onEditField(RiskItem.RiskName.WEIXIN_QRCODE_URL, view.getId());
                break;
            case R.id.shopkeeper_weibo_auth://微博认证
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023230, null, null);//点击微博认证
                ShopService.getInstance().openPage(getActivity(), "SMWeiboAuthenPage");
                break;
            case R.id.shop_info_category: //店铺经营品类
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_021620, null, null);//店铺经营品类入口
                ShopService.getInstance().openPage(getContext(),"SMShopCategoryDisplayPage");
                break;
            case R.id.shop_info_level://打开星店等级页
                openShopGradePage();
                break;
            case R.id.shopkeeper_card://店铺名片
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023246, null, null);
                openShopCardPage();
                break;
            case R.id.shop_info_open_certify://用户实名状态
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100247, null, null);
                Bundle bundle = new Bundle();
                bundle.putString("url", shopProveUrl);
                // Opens the URL read from config in onViewCreated.
                WDWebPageHelper.openWebPage(getContext(), bundle);
                break;
        }
    }


    /*
     * 打开微店店铺名片
     */
    private void openShopCardPage(){
        // Looks up the card URL in config and falls back to DEFAULT_MANAGE_URL when none is set.
        String shopCardUrl = AppConfigAgent.getConfigParams(Framework.appContext(),new String[] {"", "url", CONFIG_KEY_MANAGE_URL});
        if (TextUtils.isEmpty(shopCardUrl)) {
            shopCardUrl = DEFAULT_MANAGE_URL;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", shopCardUrl);
        WDWebPageHelper.openWebPage(getActivity(),bundle);
    }

    private void onEditField(RiskItem.RiskName field, int fieldId) {
        RiskItem riskItem = null;
        // Risk items are checked only after shop info has loaded; before that riskItem stays null
        // and the edit goes ahead.
        if (getPresenter().getShopInfo() != null) {
            riskItem = RiskItem.getRiskItem(field.toString(), getPresenter().getRiskItems());
        }
        // No risk item for the field lets the edit proceed by field id. A match, such as a
        // SHOP_NAME item when the name is tapped, shows that item's reason as a toast instead.
        if (riskItem == null) {
            if (fieldId == R.id.shop_info_name) {               // 点击店铺名称
                openEditContentPage("name");
            } else if (fieldId == R.id.shop_info_address) { // 点击店铺地址
                ShopService.getInstance().openPage(getContext(), "SMEditShopAddressPage");
            } else if (fieldId == R.id.shop_info_logo) { // 修改店铺logo
                pickLogoImage();
            } else if (fieldId == R.id.shop_info_notify) { // 店铺公告
                openEditContentPage("notify");
            } else if (fieldId == R.id.shopkeeper_wechat_num) { // 微信
                openEditContentPage("weixin");
            } else if(fieldId == R.id.shopkeeper_wechat_qrcode){   //微信二维码
                ShopService.getInstance().openPage(getActivity(),"SMOwnerWXQRCodePage");
            }
        } else {
            WDToastUtils.show(getActivity(), riskItem.getReason());
        }
    }

    private void pickLogoImage() {
        // Asks the presenter to prepare the temporary image URI before the picker opens. The
        // picker then runs in avatar mode with the camera enabled.
        getPresenter().prepareTempImageUri();
        Piston.from(this).choose().avatarMode(true).withCamera(true).forResult(PICK_IMG_REQUEST_CODE);
    }

    /**
     * The "from" extra tells the edit page which field to edit ("name", "notify" or "weixin").
     * Shop info is attached only once it has loaded.
     */
    protected void openEditContentPage(String type) {
        Bundle bundle = new Bundle();
        if (getPresenter().getShopInfo() != null) {
            bundle.putSerializable("shopInfo", getPresenter().getShopInfo());
        }
        bundle.putString("from", type);
        ShopService.getInstance().openPage(getActivity(), "SMEditContentPage", bundle);
    }

    private void openShopGradePage(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020247, null, null);//店铺等级（星店）详情
        Bundle extras = new Bundle();
        if (getPresenter().getShopInfo() != null) {
            // Passed under "shopInfo", the same key ShopGradeActivity reads from its intent.
            extras.putSerializable("shopInfo", getPresenter().getShopInfo());
        }
        ShopService.getInstance().openPage(getContext(), "SMShopGradePage",extras);
    }

    private void openCustomerService() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020275, null, null);//客服电话
        // Does nothing until shop info has loaded.
        if (getPresenter().getShopInfo() != null){
            String countryCode = getPresenter().getShopInfo().getCustomer_country_code();
            // A null country code becomes "" so trim() cannot fail.
            countryCode =  (countryCode==null) ? "" : countryCode;
            Bundle extras = new Bundle();
            extras.putString("countryCode", countryCode.trim());
            extras.putString("phoneNumber", getPresenter().getShopInfo().getCustomer_phone());
            ShopService.getInstance().openPage(getContext(), "SMCustomerServicePage", extras, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void cropImage(Uri source, int aspectX, int aspectY, Uri output, int requestCode) {
        // Crops the image to the given aspect ratio and returns the result to this fragment under
        // requestCode.
        Crop.of(source, output).withAspect(aspectX, aspectY).start(getActivity(), this, requestCode);
    }

    @Override
    public void showAlert(String msg) {
        // Alert with a single acknowledge button; its null listener only dismisses the dialog.
        new TextAlertDialog.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(R.string.sm_warn_i_known, null).show();
    }

    @Override
    public void showShopLogo(String logoUrl) {
        mShopInfoLogo.setImageUrl(logoUrl);
    }

    @Override
    public void showCategory(ShopCategory category) {
        // A null category or an empty recommendation clears the row text.
        if (category != null && !TextUtils.isEmpty(category.category_recommend)){
            mShopInfoCategory.setText(category.category_recommend);
        }else{
            mShopInfoCategory.setText("");
        }
    }

    @Override
    public void showTags(List<ShopTag> tags) {
        // A null or empty list shows the no-content placeholder.
        if (tags==null || tags.isEmpty()){
            mShopkeeperTag.setText(R.string.sm_myshop_edit_shop_no_content);
        } else{
            mShopkeeperTag.setText(joinTagNames(tags));
        }
    }

    /**
     * Builds the tag text from each tag's name in list order, and returns an empty string for a
     * null list.
     */
    private String joinTagNames(List<ShopTag> tags){
        String tagNames = "";
        if (tags!=null){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0;i<tags.size();i++){
                if (i!=0){
                    stringBuilder.append("");
                }
                stringBuilder.append(tags.get(i).getTag_name());
            }
            tagNames = stringBuilder.toString();
        }
        return tagNames;
    }

    @Override
    public void showWeiboInfo(WeiboInfo weiboInfo) {
        if(isDetached()){
            return;
        }
        // Only "1" counts as verified; any other value, including null, shows the
        // not-authenticated text.
        if ("1".equals(weiboInfo.getVerified())){
            mShopkeeperWeibo_auth.setText(R.string.sm_myshop_userauthentication_status_success);
        }else{
            mShopkeeperWeibo_auth.setText(R.string.sm_myshop_userauthentication_status_no);
        }
    }
}
