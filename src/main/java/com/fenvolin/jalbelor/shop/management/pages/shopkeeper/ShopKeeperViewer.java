/*
 * Shows and edits a shop owner's profile: logo, nickname, tags, weixin number and QR code, plus
 * several verification statuses shown as text cells. The fragment is the view half of a presenter
 * contract. onViewCreated binds the cells and calls initialize, and onResume asks the presenter to
 * reload risk info, verification, tags, weibo and official-account status. The presenter answers
 * through the show* callbacks, which write into the cells. Every row click goes to onViewClicked,
 * which either opens another page, hands the click to the presenter, or checks the presenter's
 * risk items before an edit is allowed.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.ShopTag;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.shop.management.model.WeiboInfo;
import com.fenvolin.jalbelor.shop.management.pages.AbsShopBaseViewerFragment;
import com.fenvolin.jalbelor.shop.management.pages.auth.model.WXOfficialAccountsStatus;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import java.util.List;

/**
 * 掌柜资料
 */
public class ShopKeeperViewer extends AbsShopBaseViewerFragment<ShopKeeperContract.ShopKeeperPresenter> implements ShopKeeperContract.ShopKeeperView {
    /**
     * Cells are filled by ButterKnife.bind in onViewCreated from these layout ids; the binding
     * class sets them back to null on unbind, which is why some show methods null-check them.
     */
    @BindView(R.id.shopkeeper_logo)
    ImageCell mShopkeeperLogo;
    @BindView(R.id.shopkeeper_nickname)
    CellTextView mShopkeeperNickname;
    @BindView(R.id.shopkeeper_tag)
    CellTextView mShopkeeperTag;
    @BindView(R.id.shopkeeper_wechat_num)
    CellTextView mShopkeeperWechat_num;
    @BindView(R.id.shopkeeper_wechat_qrcode)
    CellTextView mShopkeeperWechat_qrcode;
    @BindView(R.id.shopkeeper_authentication)
    CellTextView mShopkeeperAuthentication;
    @BindView(R.id.shopkeeper_credentinal_auth)
    CellTextView mShopkeeperCredentinal_auth;
    @BindView(R.id.shopkeeper_weibo_auth)
    CellTextView mShopkeeperWeibo_auth;

    @BindView(R.id.shopkeeper_wxofficial_accounts_auth)
    CellTextView mShopKeeperWxOAAuth;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initialize, because the presenter's callbacks write straight
        // into these cell fields.
        ButterKnife.bind(this, view);
        setTitle("");
        getPresenter().initialize();
    }

    @Override
    public void onShopInfoChanged() {
        getPresenter().refreshShopInfo();
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        // Skips the update when the fragment is no longer attached, so a late callback does not
        // touch views of a page that has left its activity.
        if (isDetached() || !isAdded()) {
            return;
        }
        mShopkeeperLogo.setImageUrl(shopInfo.getSeller_logo());
        // An empty or null nickname falls back to the shared no-content string, and the weixin
        // cell below uses the same fallback.
        if (!TextUtils.isEmpty(shopInfo.getNick_name())) {
            mShopkeeperNickname.setText(shopInfo.getNick_name());
        } else {
            mShopkeeperNickname.setText(R.string.sm_myshop_edit_shop_no_content);
        }
        if (TextUtils.isEmpty(shopInfo.getWeixin())) {
            mShopkeeperWechat_num.setText(R.string.sm_myshop_edit_shop_no_content);
        } else {
            mShopkeeperWechat_num.setText(shopInfo.getWeixin());
        }
        // The QR code cell never shows the URL itself, only one of two strings saying whether a
        // URL is present.
        if (TextUtils.isEmpty(shopInfo.getWx_qrcode_url())) {
            mShopkeeperWechat_qrcode.setText(R.string.sm_no_wechat_qrcode);
        } else {
            mShopkeeperWechat_qrcode.setText(R.string.sm_has_wechat_qrcode);
        }
    }

    @Override
    public void showShopTags(List<ShopTag> tags) {
        // A null list and an empty list are treated alike: no-content text in color 203. Any tags
        // are joined and shown in the red font color.
        if (tags == null || tags.isEmpty()) {
            mShopkeeperTag.setText(R.string.sm_myshop_edit_shop_no_content);
            mShopkeeperTag.setTextColor(getContext().getResources().getColor(R.color.wd_color_203));
        } else {
            mShopkeeperTag.setText(joinTagNames(tags));
            mShopkeeperTag.setTextColor(getContext().getResources().getColor(R.color.wd_font_color_red));
        }
    }

    @Override
    public void showWxOfficialStatus(WXOfficialAccountsStatus wxOfficialAccountsStatus) {
        if (wxOfficialAccountsStatus != null) {

            int status = wxOfficialAccountsStatus.flag;
            String text = status == 0 ? "" : "";
            mShopKeeperWxOAAuth.setText(text);
        } else {
            mShopKeeperWxOAAuth.setText("");
        }
    }

    @Override
    public void showWeiboInfo(WeiboInfo weiboInfo) {
        // weiboInfo must be non-null here, since getVerified is called on it without a check.
        if (isDetached()) {
            return;
        }

        // Only the exact string "1" counts as verified; null or any other value shows the
        // not-authenticated text.
        if ("1".equals(weiboInfo.getVerified())) {
            mShopkeeperWeibo_auth.setText(R.string.sm_myshop_userauthentication_status_success);
        } else {
            mShopkeeperWeibo_auth.setText(R.string.sm_myshop_userauthentication_status_no);
        }
    }

    @Override
    public void showVerification(Verification verification) {
        // A null verification leaves both cells untouched; otherwise the identity and certificate
        // statuses are applied independently.
        if (verification != null) {
            updateAuthenticationStatus(verification.verifyStatus);
            updateCredentinalStatus(verification.certStatus);
        }
    }

    @Override
    public void showVerifyDialog(IVerificationService mVerificationService, String title) {
        // Cancel only dismisses the dialog. The confirm button opens a web page whose URL is read
        // from the verification service at click time, not when the dialog is built.
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.sm_myshop_to_userauthentication_tip);
        builder.setNegativeButton(R.string.sm_myshop_cancel, null);
        builder.setPositiveButton(R.string.sm_myshop_to_userauthentication_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("url", mVerificationService.getVerifyUrl());
                WDWebPageHelper.openWebPage(getActivity(), bundle);
            }
        });
        builder.show();
    }

    /**
     * Maps the identity status: "0" not authenticated, "2" in progress, "1" success (all in the
     * normal color), "3" failure in the error color. Null or an unknown code leaves msgRes at 0,
     * so the cell keeps its previous text and color; the color is only changed for known codes.
     */
    private void updateAuthenticationStatus(String status) {
        int msgRes = 0;
        int normalColor = getContext().getResources().getColor(R.color.sm_font_color_9a);
        int errColor = getContext().getResources().getColor(R.color.sm_shop_status_fail);

        if ("0".equals(status)) {//未认证
            mShopkeeperAuthentication.setTextColor(normalColor);
            msgRes = R.string.sm_myshop_userauthentication_status_no;
        } else if ("2".equals(status)) {
            mShopkeeperAuthentication.setTextColor(normalColor);
            msgRes = R.string.sm_myshop_userauthentication_status_doing;
        } else if ("1".equals(status)) {// 成功
            mShopkeeperAuthentication.setTextColor(normalColor);
            msgRes = R.string.sm_myshop_userauthentication_status_success;
        } else if ("3".equals(status)) {//失败
            mShopkeeperAuthentication.setTextColor(errColor);
            msgRes = R.string.sm_myshop_userauthentication_status_fail;
        }

        if (msgRes > 0) {
            mShopkeeperAuthentication.setText(msgRes);
        }
    }

    /**
     * Certificate codes differ from identity codes: "3" none, "0" in progress, "1" success, "2"
     * failure, "4" about to expire, "5" expired. The last three use the error color. For example,
     * "2" here shows failure in red, while "2" in updateAuthenticationStatus means in progress.
     */
    private void updateCredentinalStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            // Any non-empty status is stored before it is mapped, so an unknown code such as "7"
            // is still saved while the cell stays unchanged. Null or empty is neither saved nor
            // shown.
            WDPreferenceUtils.saveString(getContext(), "SP_KEY_USER_CREDENTINAL_STATE", status);//存入证件认证状态

            int msgRes = 0;
            int normalColor = getContext().getResources().getColor(R.color.sm_font_color_9a);
            int errColor = getContext().getResources().getColor(R.color.sm_shop_status_fail);

            if ("3".equals(status)) {//未认证
                mShopkeeperCredentinal_auth.setTextColor(normalColor);
                msgRes = R.string.sm_myshop_userauthentication_status_no;
            } else if ("0".equals(status)) {
                mShopkeeperCredentinal_auth.setTextColor(normalColor);
                msgRes = R.string.sm_myshop_userauthentication_status_doing;
            } else if ("1".equals(status)) {// 成功
                mShopkeeperCredentinal_auth.setTextColor(normalColor);
                msgRes = R.string.sm_myshop_userauthentication_status_success;
            } else if ("2".equals(status)) {//失败
                mShopkeeperCredentinal_auth.setTextColor(errColor);
                msgRes = R.string.sm_myshop_userauthentication_status_fail;
            } else if ("4".equals(status)) {//即将过期
                mShopkeeperCredentinal_auth.setTextColor(errColor);
                msgRes = R.string.sm_myshop_status_about_to_expire;
            } else if ("5".equals(status)) {//已过期
                mShopkeeperCredentinal_auth.setTextColor(errColor);
                msgRes = R.string.sm_myshop_status_over_due;
            }

            if (msgRes > 0) {
                mShopkeeperCredentinal_auth.setText(msgRes);
            }
        }
    }

    /**
     * Concatenates tag names in list order, adding the separator before every name except the
     * first. A null list yields an empty string.
     */
    private String joinTagNames(List<ShopTag> tags) {
        if (tags != null) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (i != 0) {
                    name.append("");
                }
                name.append(tags.get(i).getTag_name());
            }
            return name.toString();
        }
        return "";
    }

    private void openShopkeeperCard() {
        final String defPath = "https://vendor.example/p5/app/pages/card/index.php";// 名片分享

        // The card URL comes from app config, and the built-in default is used only when the
        // config value is empty or missing.
        String cardPath = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"", "url", "shopowner_card"});
        if (TextUtils.isEmpty(cardPath)) {
            cardPath = defPath;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", cardPath);
        WDWebPageHelper.openWebPage(getActivity(), bundle);
    }

    /**
     * Risk items are looked up only when the presenter already has shop info. A matching item
     * blocks the action and shows its reason as a toast. With no match, the view id picks the
     * action: nickname or weixin opens the editor with that field key, the QR code row opens its
     * page, and the logo starts the avatar picker. Any other id does nothing.
     */
    private void handleRiskClick(RiskItem.RiskName riskName, int viewId) {
        RiskItem riskItem = null;

        if (getPresenter().getShopInfo() != null) {
            riskItem = RiskItem.getRiskItem(riskName.toString(), getPresenter().getRiskItems());
        }
        if (riskItem == null) {
            if (viewId == R.id.shopkeeper_nickname) {
                openEditContent("nickName");
            } else if (viewId == R.id.shopkeeper_wechat_num) {
                openEditContent("weixin");
            } else if (viewId == R.id.shopkeeper_wechat_qrcode) {
                ShopService.getInstance().openPage(getActivity(), "SMOwnerWXQRCodePage");
            } else if (viewId == R.id.shopkeeper_logo) {
                pickAvatar();
            }
        } else {
            WDToastUtils.show(getActivity(), riskItem.getReason());
        }
    }

    private void pickAvatar() {
        // The presenter prepares the temporary image Uri before the picker opens, so it exists
        // when the picked image comes back under request code 1358.
        getPresenter().prepareTempImageUri();
        Piston.from(this)
                .choose()
                .avatarMode(true)
                .withCamera(true)
                .forResult(1358);
    }

    @Override
    public void cropImage(Uri src, int width, int height, Uri dest, int requestCode) {
        // Called back by the presenter with source, target aspect and destination Uri; the crop
        // result returns to this fragment under the given request code.
        Crop.of(src, dest)
                .withAspect(width, height)
                .start(getActivity(), this, requestCode);
    }

    @Override
    public void showLogo(String url) {
        // Also bails out without a context, because a logo upload can finish after the page is
        // gone.
        if (isDetached() || !isAdded() || getContext() == null) {
            return;
        }
        mShopkeeperLogo.setImageUrl(url);
    }

    @Override
    public void showAuthenticationText(String s) {
        if (isDetached()) {
            return;
        }
        // The null check covers a call arriving after unbind has cleared the cell;
        // showCredentinalText below does the same.
        if (mShopkeeperAuthentication != null) {
            mShopkeeperAuthentication.setText(s);
        }
    }

    @Override
    public void showCredentinalText(String s) {
        if (isDetached()) {
            return;
        }
        if (mShopkeeperCredentinal_auth != null) {
            mShopkeeperCredentinal_auth.setText(s);
        }
    }

    @OnClick({R.id.shopkeeper_logo, R.id.shopkeeper_nickname, R.id.shopkeeper_tag, R.id.shopkeeper_wechat_num, R.id.shopkeeper_wechat_qrcode, R.id.shopkeeper_wxofficial_accounts_auth
            , R.id.shopkeeper_authentication, R.id.shopkeeper_credentinal_auth
            , R.id.shopkeeper_weibo_auth, R.id.shopkeeper_card, R.id.shopkeeper_douyin_auth, R.id.shopkeeper_kuaishou_auth})
    public void onViewClicked(View view) {
        // Half of the cases send a statistics log before acting. Logo, official accounts,
        // authentication, credential and the two config-URL rows send none. Authentication and
        // credential clicks are left entirely to the presenter.
        switch (view.getId()) {

            case R.id.shopkeeper_card: {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023246, null, null, new String[0]);
                openShopkeeperCard();
            }
            break;

            case R.id.shopkeeper_logo: {
                handleRiskClick(RiskItem.RiskName.SEELER_LOGO, view.getId());
            }
            break;

            case R.id.shopkeeper_nickname: {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023237, null, null, new String[0]);
                handleRiskClick(RiskItem.RiskName.NICK_NAME, view.getId());
            }
            break;

            case R.id.shopkeeper_tag: {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023211, null, null, new String[0]);
                ShopService.getInstance().openPage(getActivity(), "SMShopTagsListPage");
            }
            break;

            case R.id.shopkeeper_wechat_num: {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023238, null, null, new String[0]);
                handleRiskClick(RiskItem.RiskName.WEIXIN_NUM, view.getId());
            }
            break;

            case R.id.shopkeeper_wechat_qrcode: {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023220, null, null, new String[0]);
                handleRiskClick(RiskItem.RiskName.WEIXIN_QRCODE_URL, view.getId());
            }
            break;

            case R.id.shopkeeper_wxofficial_accounts_auth: {
                KDRouter.activity("SMWXOfficialAccountsPage").action(getContext());
            }
            break;

            case R.id.shopkeeper_authentication:
                getPresenter().onAuthenticationClick();
                break;

            case R.id.shopkeeper_credentinal_auth:
                getPresenter().onCredentialClick();
                break;

            case R.id.shopkeeper_weibo_auth: {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023230, null, null, new String[0]);
                ShopService.getInstance().openPage(getActivity(), "SMWeiboAuthenPage");
            }
            break;

            case R.id.shopkeeper_douyin_auth: {
                // The target URL is read from config keys shop_config/owner/douyin_url, falling
                // back to the built-in default, and routed as a URI; the kuaishou case below works
                // the same way with its own key.
                String url = AppConfigAgent.getConfigParamsByDefault(getContext(), "https://h5.vendor.example/m/invite-h5/index.html?spider=..spider-auto.1#/apply/8240",
                        new String[]{"shop_config", "owner", "douyin_url"});
                KDRouter.uri(url).action(getContext());
            }
            break;

            case R.id.shopkeeper_kuaishou_auth: {
                String url = AppConfigAgent.getConfigParamsByDefault(getContext(), "https://h5.vendor.example/m/invite-h5/index.html?spider=..spider-auto.5#/apply/8239",
                        new String[]{"shop_config", "owner", "kuaishou_url"});
                KDRouter.uri(url).action(getContext());
            }
            break;
        }
    }

    protected void openEditContent(String from) {
        // Shop info is attached only when the presenter has it. "from" tells the edit page which
        // field to edit, either "nickName" or "weixin".
        Bundle bundle = new Bundle();
        if (getPresenter().getShopInfo() != null) {
            bundle.putSerializable("shopInfo", getPresenter().getShopInfo());
        }
        bundle.putString("from", from);
        ShopService.getInstance().openPage(getActivity(), "SMEditContentPage", bundle);
    }

    public boolean isNeedAppbar() {
        return true;
    }

    @Override
    public void onResume() {
        // The page view is reported before super.onResume.
        ReportLog.reportPageView("");
        super.onResume();
        // Everything is reloaded on each resume, so changes made on pages opened from here show up
        // when the user comes back.
        getPresenter().loadRiskInfo();

        getPresenter().loadVerification(false);
        getPresenter().loadShopTags();
        getPresenter().refreshWeibo();
        getPresenter().loadWxOfficialStatus();
    }

    @Override
    public void showErrorDialog(String msg) {
        // A plain message with one acknowledge button that only closes the dialog.
        TextAlertDialog.Builder builder = (TextAlertDialog.Builder) new TextAlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(R.string.sm_warn_i_known, null);
        builder.show();
    }
}
