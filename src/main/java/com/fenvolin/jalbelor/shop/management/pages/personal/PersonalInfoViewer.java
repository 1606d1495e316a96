/*
 * Drives the personal-info page: the shopkeeper's logo and nickname, plus rows for online devices,
 * WeChat binding, phone binding, password change and account cancellation. On every resume it asks
 * the presenter to initialize and then reload shop info and the three account statuses. The
 * presenter answers through showShopInfo, onStatusLoaded and onStatusFailed, which fill the rows.
 * Row clicks arrive through the generated binding and either open another page, start a WeChat
 * bind, or show a confirmation dialog. Nickname and logo edits are blocked with a toast when the
 * presenter's risk items hold an entry for that field.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.fenvolin.jalbelor.activity.Crop;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.page.intent.PageIntent;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.view.ImageCell;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.jalnelix.android.lib.wdaccount.export.ACHelper;
import com.qualator.framework.Framework;
import com.qualator.lib.piston.Piston;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoViewer extends ViewerFragment<PersonalInfoContract.PersonalPresenter> implements PersonalInfoContract.PersonalView {

    @BindView(R.id.shopkeeper_nickname)
    CellTextView mShopkeeperNickname;
    @BindView(R.id.shopkeeper_logo)
    ImageCell mShopkeeperLogo;
    @BindView(R.id.account_device_info)
    CellView mDeviceInfo;
    @BindView(R.id.account_bind_weixin)
    CellTextView mBindWeixin;
    @BindView(R.id.account_bind_phone)
    CellTextView mBindPhone;
    @BindView(R.id.account_modify_pwd)
    CellView mModifyPwd;
    @BindView(R.id.account_cancel_phone)
    CellTextView mCancelPhone;

    /**
     * Set true only when the "wxBind" status loads and reset to false when it fails. Until then,
     * taps on the WeChat row are ignored.
     */
    private boolean wxBound;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SendStatisticsLog.sendUserLog(LogModule.ACCOUNT, R.string.unit_account_090030, null, null);
        setTitle("个人信息");
        // Sub-accounts don't get the online-device row. Both branches set visibility explicitly,
        // so the row's state never depends on the layout default.
        if (ServiceLocator.getUnitAccountService().isSubAccount()) {
            mDeviceInfo.setVisibility(View.GONE);
        } else {
            mDeviceInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the rows refresh after returning from the edit,
        // bind and web pages this screen opens. Each status load is passed refresh=false.
        getPresenter().initialize();
        getPresenter().loadShopInfo();
        getPresenter().loadWxBindStatus(false);
        getPresenter().loadPhoneBindStatus(false);
        getPresenter().loadCancelStatus(false);
    }

    @OnClick({R.id.shopkeeper_nickname, R.id.shopkeeper_logo, R.id.account_device_info, R.id.account_bind_weixin, R.id.account_bind_phone, R.id.account_modify_pwd, R.id.account_cancel_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shopkeeper_nickname:
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023237, null, null);
                checkRiskItem(RiskItem.RiskName.NICK_NAME, view.getId());
                break;

            case R.id.shopkeeper_logo:
                checkRiskItem(RiskItem.RiskName.SEELER_LOGO, view.getId());
                break;

            case R.id.account_device_info:
                SendStatisticsLog.sendUserLog(LogModule.ACCOUNT, R.string.unit_account_090024, null, null);
                PageIntent.page(getContext(), "SettingOnlineDeviceManagerPage").open();
                break;

            case R.id.account_bind_weixin:
                if (!wxBound) {
                    return;
                }
                IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
                // parseBoolean is true only for the text "true" in any letter case, so a null or
                // any other value counts as unbound and starts the bind flow.
                if (Boolean.parseBoolean(unitAccountService.loadWxBindStatus())) {
                    SendStatisticsLog.sendUserLog(LogModule.ACCOUNT, R.string.unit_account_090005, null, null, "已绑定");
                    Bundle bundle = new Bundle();
                    bundle.putString("wx_nickname", unitAccountService.loadWxNickName());
                    PageIntent.page(getContext(), "SMUnbindWechatPage").putExtras(bundle).open();
                } else {
                    SendStatisticsLog.sendUserLog(LogModule.ACCOUNT, R.string.unit_account_090005, null, null, "未绑定");
                    showLoading();
                    // showLoading is matched by hideLoading in both callbacks, so the indicator
                    // clears on success and on failure.
                    unitAccountService.startPhoneBindWx(new UnitAccountRequestInterface() {
                        @Override
                        public void onRequestSuccess() {
                            hideLoading();
                            IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
                            // Re-reads the bound state from the service instead of assuming the
                            // request bound the account. The row shows the nickname when bound,
                            // otherwise the bind prompt.
                            if (Boolean.parseBoolean(unitAccountService.loadWxBindStatus())) {
                                mBindWeixin.setText(unitAccountService.loadWxNickName());
                            } else {
                                mBindWeixin.setText("去绑定");
                            }
                        }

                        @Override
                        public void onRequestFail(String code, String msg) {
                            hideLoading();
                            WDToastUtils.show(getActivity(), msg);
                        }
                    });
                }
                break;

            case R.id.account_bind_phone:
                ACHelper.goToModifyPhoneNumWeb(getActivity());
                break;

            case R.id.account_modify_pwd:
                ACHelper.modifyPwd(getActivity());
                break;

            case R.id.account_cancel_phone:
                SendStatisticsLog.sendUserLog(LogModule.ACCOUNT, R.string.unit_account_090001, null, null);
                showCancelDialog();
                break;

        }
    }

    private void showCancelDialog() {
        // The negative button carries the cancel-account action and the positive one only
        // dismisses. The web cancellation page opens only if the user confirms.
        new TextAlertDialog.Builder(getActivity()).setMessage("注意！账号注销后，个人信息和【全部多个店铺】的相关数据均会清除。" +
                "如果只想注销其中一家店铺，请前往店铺设置页面使用【店铺注销】功能")
                .setNegativeButton("确定注销", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ACHelper.goToCancelPhoneNumWeb(getActivity());
                    }
                }).setPositiveButton("再想想", null).show();
    }

    /**
     * Looks for a risk item only once shop info is loaded; with no shop info, riskItem stays null
     * and the edit goes ahead. For example, a tap on the nickname while a NICK_NAME item is
     * present shows that item's reason as a toast instead of opening the editor. Any other viewId
     * does nothing.
     */
    private void checkRiskItem(RiskItem.RiskName cateName, int viewId) {
        RiskItem riskItem = null;
        if (getPresenter().getShopInfo() != null) {
            riskItem = RiskItem.getRiskItem(cateName.toString(), getPresenter().getRiskItems());
        }
        if (riskItem == null) {
            if (viewId == R.id.shopkeeper_nickname) {
                openEditPage("nickName");
            } else if (viewId == R.id.shopkeeper_logo) {
                pickAvatar();
            }
        } else {
            WDToastUtils.show(getActivity(), riskItem.getReason());
        }
    }

    private void pickAvatar() {
        // The presenter prepares its temp image URI before the picker opens. The picker's result
        // returns to this fragment under request code 1358.
        getPresenter().prepareTempImageUri();
        Piston.from(this).choose().avatarMode(true).withCamera(true).forResult(1358);
    }

    /**
     * Shop info is attached only when it is loaded. The "from" value names the field being edited,
     * and the only call here passes "nickName".
     */
    protected void openEditPage(String from) {
        Bundle bundle = new Bundle();
        if (getPresenter().getShopInfo() != null) {
            bundle.putSerializable("shopInfo", getPresenter().getShopInfo());
        }
        bundle.putString("from", from);
        ServiceLocator.getBoostbusService().openPage(getActivity(), "SMEditContentPage", bundle);
    }

    @Override
    public void onStatusLoaded(String identifier, String data) {
        if (!TextUtils.isEmpty(identifier)) {
            switch (identifier) {
                case "wxBind":
                    wxBound = true;
                    // The data argument is not read for WeChat. The bound flag and nickname come
                    // from the account service instead.
                    IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
                    if (Boolean.parseBoolean(unitAccountService.loadWxBindStatus())) {
                        mBindWeixin.setText(unitAccountService.loadWxNickName());
                    } else {
                        mBindWeixin.setText("去绑定");
                    }
                    break;
                case "modify":
                    try {
                        // data must be a JSON object whose showCopy string is shown as-is.
                        // optString yields an empty string when the key is missing, and unparsable
                        // data blanks the row.
                        JSONObject jo = new JSONObject(data);
                        String phone = jo.optString("showCopy");
                        mBindPhone.setText(phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mBindPhone.setText("");
                    }
                    break;
                case "cancel":
                    try {
                        JSONObject jo = new JSONObject(data);
                        String phone = jo.optString("showCopy");
                        mCancelPhone.setText(phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mCancelPhone.setText("");
                    }
                    break;
            }
        }
    }

    @Override
    public void onStatusFailed(String identifier, String errcode, String message) {
        if (!TextUtils.isEmpty(identifier)) {
            switch (identifier) {
                case "wxBind":
                    wxBound = false;
                    mBindWeixin.setText("");
                    logger.i("loadWxBindStatus onRequestFail:" + errcode + ";" + message);
                    break;
                case "modify":
                    mBindPhone.setText("");
                    logger.i("openModifyPhoneNumPage onRequestFail:" + errcode + ";" + message);
                    break;
                case "cancel":
                    mCancelPhone.setText("");
                    logger.i("loadCancellationStatus onRequestFail:" + errcode + ";" + message);
                    break;
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // A single-button dialog that only dismisses.
        new TextAlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(R.string.sm_warn_i_known, null).show();
    }

    @Override
    public void cropImage(Uri srcUri, int aspectX, int aspectY, Uri destUri, int reqCode) {
        // Crops to the given aspect ratio; the result comes back to this fragment under reqCode.
        Crop.of(srcUri, destUri).withAspect(aspectX, aspectY).start(getActivity(), this, reqCode);
    }

    @Override
    public void showShopInfo(ShopInfo shopInfo) {
        // Shop info can arrive after the fragment has left its activity, so the update is skipped
        // once it is detached or not added.
        if (isDetached() || !isAdded()) {
            return;
        }

        mShopkeeperLogo.setImageUrl(shopInfo.getSeller_logo());

        // A null or empty nickname shows the no-content placeholder string instead of a blank
        // cell.
        if (TextUtils.isEmpty(shopInfo.getNick_name())) {
            mShopkeeperNickname.setText(R.string.sm_myshop_edit_shop_no_content);
        } else {
            mShopkeeperNickname.setText(shopInfo.getNick_name());
        }
    }
}
