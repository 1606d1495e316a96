/*
 * Lets the user edit the shop address by picking a point of interest on a separate list page and
 * editing the detailed address text, then saving. The activity is the view side of a contract: the
 * presenter is built in onCreate after the views exist, holds the shop info and the selected
 * point, and calls back here to show names, dialogs, loading and errors. Both the hardware back
 * key and the title back button go to presenter.onBack. A picked point comes back through
 * onActivityResult under request code 1001.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopaddress;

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

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.UserPOI;
import com.fenvolin.jalbelor.shop.management.util.SpannableTextFormatter;
import com.qualator.framework.Framework;

public class EditShopAddressNewActivity extends BaseActivity implements EditShopAddressContract.EditShopAddressView{
    /**
     * Assigned in onCreate after initViews; the listeners set in initViews read it only when
     * clicked, which happens after onCreate has returned.
     */
    private EditShopAddressContract.EditShopAddressPresenter presenter;

    private EditText contentEdit;
    private View addressFileView;
    /**
     * Shown in place of addressText while no address name is set; showAddressName swaps the two.
     */
    private View addressTextHint;
    private TextView addressText;
    private TextView shopAddressTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_edit_shop_address_new_activity);
        initViews();

        presenter = new EditShopAddressPresenterImpl(this);
        // start runs before the shop info is read below, and the null checks cover a missing shop
        // info or a missing brief address.
        presenter.start();

        if (null != presenter.getShopInfo() && null != presenter.getShopInfo().shop_address_brief) {
            showAddressTip(presenter.getShopInfo().shop_address_brief.briefAddress);
        }
    }

    private void initViews() {
        // The done button hides the keyboard first, then hands saving to the presenter.
        getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                presenter.save();
            }
        });

        addressText = (TextView) findViewById(R.id.address_text);
        contentEdit = (EditText) findViewById(R.id.content);
        addressFileView = findViewById(R.id.address_file);
        addressTextHint = findViewById(R.id.address_text_hint);
        shopAddressTip = (TextView) findViewById(R.id.shop_address_tip);

        addressFileView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                openPoiPage();
            }
        });

        contentEdit.setHint(getString(R.string.sm_myshop_edit_address_hint));
        // Makes text start at the top-left corner rather than being centred vertically in the box.
        contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
    }

    /**
     * Logs a user event with the shop id. It then opens the POI list page, passing the current
     * selection's address and title, or an empty bundle if nothing is selected yet. The result
     * returns to onActivityResult with code 1001.
     */
    private void openPoiPage() {
        SendStatisticsLog.sendUserLog(R.string.flurry_020280,
                ((IUnitAccountService) Framework.service("unitAccount_service")).loadShopId(), null);
        Bundle bundle = new Bundle();
        if (presenter.getSelectedPoi() != null) {
            bundle.putString("address", presenter.getSelectedPoi().getAddress());
            bundle.putString("title", presenter.getSelectedPoi().getName());
        }
        ((IBoostbusService) Framework.service("boostbus_service")).openPageForResult(this, "SMPOIListPage", bundle, 1001);
    }

    /**
     * Builds a Chinese notice that embeds the suggested address and highlights that substring in
     * #C60A1E. A null or empty tip, or a null result from the formatter, leaves the tip view's
     * existing text unchanged.
     */
    private void showAddressTip(String addressTipStr) {
        if (!TextUtils.isEmpty(addressTipStr)) {
            SpannableStringBuilder tip = SpannableTextFormatter.buildHighlightText("根据系统GPS常用定位推算，建议输入地址为"
                    + addressTipStr + "（建议输入地址将用于买家版招商等情况）。\n详细地址将在微店详情页展示，便于买家了解你当前的所在地。", addressTipStr, "#C60A1E");
            if (tip != null) {
                shopAddressTip.setText(tip);
            }
        }
    }

    @Override
    protected void onBackClick() {
        presenter.onBack();
    }

    /**
     * Hooks read by the base activity: show the title bar, use a fixed title and enable the load
     * status view.
     */
    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return "店铺地址";
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    public void showAddressName(String addressStr) {
        // Null or empty shows the hint. addressText is hidden but keeps its previous text, which
        // getAddressName still returns.
        if (TextUtils.isEmpty(addressStr)) {
            addressTextHint.setVisibility(View.VISIBLE);
            addressText.setVisibility(View.GONE);
        } else {
            addressTextHint.setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(addressStr);
        }
    }

    @Override
    public void showDetailAddress(String detailAddressStr) {
        contentEdit.setText(detailAddressStr);
        // detailAddressStr must be non-null because its length places the cursor at the end; for
        // example, "No. 5" puts the cursor at position 5.
        contentEdit.setSelection(detailAddressStr.length());
    }

    @Override
    public void showWarnDialog(String warnMsg) {
        // Tapping the acknowledge button closes the whole screen, not just the dialog.
        new TextAlertDialog.Builder(this).setMessage(warnMsg)
                .setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish does not run and the presenter decides; all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showRequestError(IRequestError error) {
        // Shows the error state with an empty message; the details in error are not used.
        getDecorViewDelegate().showError(false, true, "");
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
    public void hideInputMethod() {
        WDSystemUtils.hideInputMethod(this, getCurrentFocus());
    }

    @Override
    public void showCancelEditDialog() {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditShopAddressNewActivity.this);
        builder.setMessage(getString(R.string.sm_warn_cancel_edit));
        builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
        builder.setPositiveButton(getString(R.string.sm_myshop_quit), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Skips showing when the activity is already finishing, because a dialog cannot attach to
        // a window that is going away.
        if (!isFinishing()) {
            builder.show();
        }

    }

    @Override
    public String getDetailAddress() {
        return contentEdit.getText().toString();
    }

    @Override
    public String getAddressName() {
        return addressText.getText().toString();
    }

    @Override
    public void notifyShopInfoChanged() {
        // Sent as a local broadcast, so only receivers inside this app registered for this action
        // get it.
        Intent broadCast = new Intent();
        broadCast.setAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        WDLocalBroadcastUitl.sendBroadcast(EditShopAddressNewActivity.this, broadCast);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK for request 1001 with non-null data. The picked point is stored
        // even when the "data" extra is null, in which case the selection is cleared and both
        // fields are reset to empty.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1001) {
                if (data != null) {
                    UserPOI userPOI = (UserPOI) data.getSerializableExtra("data");
                    presenter.setSelectedPoi(userPOI);
                    if (userPOI != null) {
                        showAddressName(userPOI.getName());
                        showDetailAddress(userPOI.getAddress());
                    } else {
                        showAddressName("");
                        showDetailAddress("");
                    }
                }
            }
        }
    }
}
