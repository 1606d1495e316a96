/*
 * Lets a shop owner edit the shop's address: a GPS address picked from a location list page, plus
 * a free-text detail address. onCreate binds the views, then creates the presenter and asks it to
 * load the shop info and a brief suggested address. The presenter pushes data back through the
 * EditAddressView callbacks and reads the edited values through getDetailAddress and
 * getGPSAddress. Picking a location first requests the fine-location permission, then opens the
 * list page for a result. That result updates both the presenter's selected POI and the two
 * address fields.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.wdpermission.WDPermission;
import com.fenvolin.lib.wdpermission.vdcommon.VDCommonPDefaultListener;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.SpanTextHelper;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.service.ShopIdProvider;
import com.fenvolin.jalbelor.shop.management.service.ShopService;

/**
 * 编辑店铺地址
 */

public class EditShopAddressNewActivity extends BaseActivity implements EditAddressContract.EditAddressView {
    /**
     * Request code shared by toLocaitonPage and onActivityResult, so only results from the
     * location list page are handled.
     */
    public static final int ADDRESS_REQUEST_CODE = 1001;

    /**
     * Shows the picked location's name; it is only visible once a non-empty name has been set.
     */
    @BindView(R.id.address_text)
    TextView mGPSAddressTV;
    @BindView(R.id.content)
    EditText mDetailEditET;
    @BindView(R.id.address_file)
    View mGPSAddressLayoutV;
    /**
     * Placeholder shown instead of mGPSAddressTV while no GPS address is set.
     */
    @BindView(R.id.address_text_hint)
    View mGPSAddressHintTV;
    @BindView(R.id.shop_address_tip)
    TextView mTipTextTV;

    private EditAddressContract.EditAddressPresenter mPresenter;
    private WDPermission mWDPermission;
    /**
     * Pieces of the tip text that appendServiceText joins around the suggested address.
     */
    private static final String staticStringBegin = "根据系统GPS常用定位推算，建议输入地址为";
    private static final String staticStringEnd1 = "（建议输入地址将用于买家版招商等情况）。\n\n";
    private static final String staticStringEnd2 = "地址将展示在店铺首页、店铺信息详情页（店铺首页-店铺信息点击进入），具体展示规则如下:\n";
    private static final String staticStringEnd3 = "店铺首页：展示定位地址，最多展示到市\n";
    private static final String staticStringEnd4 = "店铺信息详情页：展示详细地址\n";
    private static final String staticStringEnd5 = "若未设置定位地址，会展示系统推算的常用定位地址\n";


    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }


    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_edit_shop_address_new_activity);
        ButterKnife.bind(this);
        initView();
        // The presenter is created after the views are bound and configured, so its loadShopInfo and
        // loadBriefAddress calls can already push data into the views.
        mPresenter = new EditAddressPresenterImpl(this);
        mPresenter.loadShopInfo();
        mWDPermission = new WDPermission(this);
        mPresenter.loadBriefAddress();
    }

    private void initView() {
        // The title bar's "done" button hides the keyboard before handing the save to the
        // presenter.
        getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMedthod();
                mPresenter.save();
            }
        });
        mDetailEditET.setHint(getString(R.string.sm_myshop_edit_address_hint));
        // Top-left gravity makes multi-line text start in the upper corner of the box instead of
        // being centred.
        mDetailEditET.setGravity(Gravity.TOP | Gravity.LEFT);
    }

    @Override
    public void updateBriefAddress(String brief) {
        // An empty suggestion leaves the tip text unchanged.
        if (!TextUtils.isEmpty(brief))
            appendServiceText(brief);
    }

    @Override
    protected String getCustomerTitle() {
        return "店铺地址";
    }

    @OnClick(R.id.address_file)
    void gotoLocationPage() {
        toLocaitonPage();
    }

    /**
     * The list page opens only after the location permission is granted. If a POI is already
     * selected, its address and name are passed along in the bundle.
     */
    private void toLocaitonPage() {
        mWDPermission.request(new VDCommonPDefaultListener() {
            @Override
            public void onPermissionGranted() {
                SendStatisticsLog.sendUserLog(R.string.flurry_020280, ShopIdProvider.getShopId(), null);
                Bundle bundle = new Bundle();
                if(mPresenter.getSelectedPoi() != null){
                    bundle.putString("address", mPresenter.getSelectedPoi().getAddress());
                    bundle.putString("title", mPresenter.getSelectedPoi().getName());
                }
                ShopService.getInstance().openPageForResult(EditShopAddressNewActivity.this, "SMPOIListPage", bundle, ADDRESS_REQUEST_CODE);
            }
        }, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * Builds the tip as the begin sentence, the address, then the five fixed lines, and highlights
     * the address in red (#C60A1E). For the address "Hangzhou", only that word is coloured. If the
     * helper returns null, the previous tip text stays.
     */
    private void appendServiceText(String address) {
        if (!TextUtils.isEmpty(address)) {
            SpannableStringBuilder spannableStringBuilder = SpanTextHelper.highlightText(
                    staticStringBegin + address + staticStringEnd1 + staticStringEnd2 + staticStringEnd3 + staticStringEnd4 + staticStringEnd5,
                    address, "#C60A1E");
            if (spannableStringBuilder != null) {
                mTipTextTV.setText(spannableStringBuilder);
            }
        }
    }

    /**
     * Both the title-bar back button and the hardware back key go through the presenter, which may
     * show showConformExitDialog instead of closing.
     */
    @Override
    protected void onBackClick() {
        mPresenter.handleBack();
    }

    @Override
    public void setGPSAddress(String address) {
        // Empty input swaps the label for the hint view but leaves the label's old text in place.
        if (TextUtils.isEmpty(address)) {
            mGPSAddressHintTV.setVisibility(View.VISIBLE);
            mGPSAddressTV.setVisibility(View.GONE);
        } else {
            mGPSAddressHintTV.setVisibility(View.GONE);
            mGPSAddressTV.setVisibility(View.VISIBLE);
            mGPSAddressTV.setText(address);
        }
    }

    @Override
    public void setDetailAddress(String detail) {
        mDetailEditET.setText(detail);
        // Puts the cursor after the last character; for "Room 5" (6 chars) the selection index is
        // 6.
        mDetailEditET.setSelection(detail.length());
    }

    /**
     * The dialog has only one button, and it closes the page, so the user cannot stay and edit
     * after a risk-control message.
     */
    @Override
    public void showRiskControlDlg(String msg) {
        new TextAlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void showConformExitDialog() {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.sm_warn_cancel_edit));
        // A null listener on Cancel just dismisses the dialog and keeps the user on the page.
        builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
        builder.setPositiveButton(getString(R.string.sm_myshop_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing a dialog on an activity that is already finishing can fail because its window is
        // going away.
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.handleBack();
            // Returning true stops the default back handling, so the activity is not finished
            // directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showErorr(IRequestError error) {
        WDBusinessUtils.showRequestErrorByToast(this, error);
    }

    @Override
    public void showLoading() {
        getDecorViewDelegate().showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        getDecorViewDelegate().dismissLoadingDialog();
    }

    @Override
    public void hideInputMedthod() {
        WDSystemUtils.hideInputMethod(this, getCurrentFocus());
    }

    @Override
    public String getDetailAddress() {
        return mDetailEditET.getText().toString();
    }

    @Override
    public String getGPSAddress() {
        // Returns the displayed label text, not the fields of the selected POI.
        return mGPSAddressTV.getText().toString();
    }

    @Override
    public void sendBroadcast() {
        // Local broadcast: only receivers registered in this app process get the shop-info-changed
        // notice.
        Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        WDLocalBroadcastUitl.sendBroadcast(this, intent);
    }

    @Override
    public void done() {
        this.finish();
    }

    /**
     * Replaces the presenter created in onCreate.
     */
    public void setPresenter(EditAddressContract.EditAddressPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with ADDRESS_REQUEST_CODE is handled, and a null result intent is
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case ADDRESS_REQUEST_CODE:
                    if (data != null) {
                        UserPOI poi = (UserPOI)data.getSerializableExtra("data");
                        // The presenter gets the POI first, so the next trip to the location page
                        // sends it back. A null POI clears both the label and the detail text.
                        mPresenter.setSelectedPoi(poi);
                        if(poi != null) {
                            setGPSAddress(poi.getName());
                            setDetailAddress(poi.getAddress());
                        } else {
                            setGPSAddress("");
                            setDetailAddress("");
                        }
                    }
                    break;
            }
        }
    }
}
