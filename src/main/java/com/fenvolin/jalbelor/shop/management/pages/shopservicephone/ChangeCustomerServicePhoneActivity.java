/*
 * Lets the user enter a new customer service phone number with its country calling code, then
 * passes it on to a verification page. On creation a bundled JSON asset is parsed into lookup
 * tables from code to country name and back, and the intent's current code and number then fill
 * the fields. Two text watchers keep the country label in step with the typed code and cap the
 * number at 11 characters while the label shows the default country. They enable Next only when
 * the label is a known country name and a number is present. Next validates the input and asks for
 * confirmation, and the zone picker's result refills both fields.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenvolin.android.lib.wdutils.WDFileUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeCustomerServicePhoneActivity extends BaseActivity {
    /**
     * Request code attached to the zone picker launch, so that onActivityResult can recognise that
     * picker's reply.
     */
    private static final int REQUEST_CODE_SELECT_ZONE = 1359;
    @BindView(R.id.zone_name)
    TextView mZoneNameText;
    @BindView(R.id.zone_code_edit)
    EditText mZoneCodeEdit;
    @BindView(R.id.phonenum_edit)
    EditText mPhoneNumEdit;
    @BindView(R.id.current_phone)
    TextView mCurrentPhone;
    /**
     * Every parsed asset entry, in file order.
     */
    private List<ZoneInfo> mZoneInfoList = new ArrayList<ZoneInfo>();
    /**
     * Maps a code string to a country name; when two entries share a code, the first name read is
     * kept.
     */
    private Map<String, String> mCodeZoneMap = new HashMap<String, String>();
    /**
     * Maps a country name to a code string; when two entries share a name, the last one read wins.
     * Its keys are the labels that count as a legal zone.
     */
    private Map<String, String> mZoneNameMap = new HashMap<String, String>();

    /**
     * Created in initView and read by both watchers, so it must exist before either watcher fires.
     */
    private MenuItem mNext;

    private String mPhoneNum = ""; //当前电话号码
    private String mCountryCode = "86"; //当前国家区号(例如中国为86，美国为1，英国为44)
    private String mCountryName = "中国"; //当前国家名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_change_customer_service_activity);
        ButterKnife.bind(this);
        // Must run before the intent is read, because the country name below is looked up in the
        // table this fills.
        loadZoneCodeFile();
        Intent intent = getIntent();
        if (intent != null) {
            mCountryCode = intent.getStringExtra("countryCode");
            mPhoneNum = intent.getStringExtra("phoneNum");
            // A code with no table entry leaves the name null.
            mCountryName = mCodeZoneMap.get(mCountryCode);
        }
        initView();
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_change_customer_service_title);
    }

    private void initView() {
        mNext = getDecorViewDelegate().getTopbar().getMenu().add(R.string.sm_myshop_next);
        mNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                submit();
                return false;
            }
        });
        mNext.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Starts disabled; the two watchers decide when it turns on.
        mNext.setEnabled(false);

        // Uses the number read in onCreate, before the intent is read again below.
        if (TextUtils.isEmpty(mPhoneNum)) {
            mCurrentPhone.setText(getString(R.string.sm_myshop_change_customer_service_no));
        } else {
            mCurrentPhone.setText(getString(R.string.sm_myshop_change_customer_service_current_phone, mPhoneNum));
        }

        Intent intent = getIntent();
        mPhoneNum = intent.getStringExtra("phoneNum");
        mCountryCode = intent.getStringExtra("countryCode");
        mZoneCodeEdit.setSelection(mZoneCodeEdit.getEditableText().toString().length());
        mZoneNameText.setText(mCountryName);
        // Attached before setText so that setting the initial code already runs the watcher, which
        // updates the label and the Next state; this relies on mNext being created above.
        mZoneCodeEdit.addTextChangedListener(mZoneCodeTextWatcher);
        mZoneCodeEdit.setText(mCountryCode);
        mPhoneNumEdit.addTextChangedListener(mPhoneNumTextWatcher);

        mPhoneNumEdit.requestFocus();
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    @OnClick(R.id.select_zone_view)
    void selectZoneViewClick() {
        ShopService.getInstance().openPageForResult(this, "SMSelectZonePage", REQUEST_CODE_SELECT_ZONE);
    }

    @OnClick(R.id.zone_code_view)
    void zoneCodeViewClick() {
        mZoneCodeEdit.requestFocus();
        mZoneCodeEdit.setSelection(mZoneCodeEdit.getText().length());
    }

    TextWatcher mZoneCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int before, int i2) {
            try {
                String zoneCode = charSequence.toString();
                if (TextUtils.isEmpty(zoneCode)) {
                    zoneCode = "";
                }
                String zoneName = mZoneNameText.getText().toString();
                // Relabels only when the label is not a known name or maps to a different code.
                // Example: the label maps to "86" and the user types "1", so the label becomes
                // getZoneName(1); typing "86" back under a label that maps to "86" keeps that
                // label.
                if (!mZoneNameMap.containsKey(zoneName) || !zoneCode.equals(mZoneNameMap.get(zoneName))) {
                    // An empty or non-numeric code makes parseInt throw; the catch below handles
                    // it, and the rest of this update is skipped.
                    mZoneNameText.setText(getZoneName(Integer.parseInt(zoneCode)));
                    mCountryName = zoneName;
                }

                boolean isZoneCodeLegal = mZoneNameMap.containsKey(mZoneNameText.getText().toString());
                mNext.setEnabled(isZoneCodeLegal && mPhoneNumEdit.getText().length() > 0);

                String country = mZoneNameText.getText().toString();
                // While the default country is shown, a number longer than 11 characters is cut to
                // its first 11.
                if (!TextUtils.isEmpty(country) && country.equals("中国")) {
                    String phone = mPhoneNumEdit.getText().toString();
                    if (!TextUtils.isEmpty(phone) && phone.length() > 11) {
                        phone = phone.substring(0, 11);
                        mPhoneNumEdit.setText(phone);
                    }
                }
            } catch (Exception ex) {
                WDBusinessUtils.dealWithException(ex);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher mPhoneNumTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String country = mZoneNameText.getText().toString();
            // Deleting inside afterTextChanged fires this watcher again with 11 characters, which
            // then passes without a further cut.
            if (!TextUtils.isEmpty(country) && country.equals("中国") && editable.length() > 11) {
                editable.delete(11, editable.length());
            }
            boolean isZoneCodeLegal = mZoneNameMap.containsKey(country);
            mNext.setEnabled(editable.length() > 0 && isZoneCodeLegal);
        }
    };

    /**
     * Reads the asset as a JSON array of objects whose c, i and n fields give the code, ISO and
     * name. A bad entry is reported and skipped while the rest still load. A failure to open or
     * parse the file leaves the tables as far as they got, and the stream is closed whenever it
     * was opened.
     */
    private void loadZoneCodeFile() {
        mZoneInfoList.clear();
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("zh_zero_code.txt");
            String jsonStr = WDFileUtils.readStringFromIS(inputStream);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray jsonArray = JSON.parseArray(jsonStr);
                for (int index = 0; index < jsonArray.size(); index++) {
                    try {
                        ZoneInfo zoneInfo = new ZoneInfo();
                        zoneInfo.zoneCode = jsonArray.getJSONObject(index).getIntValue("c");
                        zoneInfo.countryIso = jsonArray.getJSONObject(index).getString("i");
                        zoneInfo.zoneName = jsonArray.getJSONObject(index).getString("n");
                        mZoneInfoList.add(zoneInfo);
                        // Example: with two entries for code 1, this map keeps the first name
                        // while mZoneNameMap receives both names.
                        if (!mCodeZoneMap.containsKey(Integer.toString(zoneInfo.zoneCode))) {
                            mCodeZoneMap.put(Integer.toString(zoneInfo.zoneCode), zoneInfo.zoneName);
                        }
                        mZoneNameMap.put(zoneInfo.zoneName, Integer.toString(zoneInfo.zoneCode));
                    } catch (Exception ex) {
                        WDBusinessUtils.dealWithException(ex);
                    }
                }
            }
        } catch (Exception e) {
            logger.e("load default category error", e);
            WDBusinessUtils.dealWithException(e);
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception ex) {
                WDBusinessUtils.dealWithException(ex);
            }
        }
    }

    /**
     * Four codes return fixed localized names before the table is consulted. A negative code
     * returns a prompt to pick from the list, and a code absent from the table returns the
     * code-error text.
     */
    private String getZoneName(int zoneCode) {
        if (zoneCode == 1) {
            return getString(R.string.sm_login_america);
        } else if (zoneCode == 44) {
            return getString(R.string.sm_login_england);
        } else if (zoneCode == 39) {
            return getString(R.string.sm_login_etaly);
        } else if (zoneCode == 64) {
            return getString(R.string.sm_login_newzealand);
        } else if (zoneCode < 0) {
            return getString(R.string.sm_login_select_from_list);
        } else if (mCodeZoneMap != null && mCodeZoneMap.containsKey(Integer.toString(zoneCode))) {
            return mCodeZoneMap.get(Integer.toString(zoneCode));
        } else {
            return getString(R.string.sm_warn_country_code_error);
        }
    }

    /**
     * Checks in order that the code is known, the number is non-empty and the pair differs from
     * the current one; only then does it ask to confirm sending a code.
     */
    private void submit() {
        String zoneCode = mZoneCodeEdit.getText().toString();
        String telNum = mPhoneNumEdit.getText().toString();
        // Removes surrounding whitespace and inner spaces, so " 123 456 " becomes "123456".
        telNum = telNum.trim().replace(" ", "");

        String code = zoneCode.trim();
        if (!TextUtils.isEmpty(code)) {
            // Round-trips through int to strip leading zeros, so "0086" becomes "86" and matches
            // the table keys; an empty code stays empty and fails the lookup below.
            code = Integer.toString(Integer.parseInt(code));
        }

        if (!mCodeZoneMap.containsKey(code)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_country_code_error);
        } else if (TextUtils.isEmpty(telNum)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_no_tele);
        } else if (code.equals(mCountryCode) && telNum.equals(mPhoneNum)) {
            showPhoneSameDialog();
        } else {
            showSendCodeDialog(code, telNum);
        }
    }

    private void showPhoneSameDialog() {
        String message = getString(R.string.sm_myshop_change_customer_service_phone_same);
        new TextAlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.sm_myshop_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void showSendCodeDialog(final String countryCode, final String phoneNum) {
        // For example, code "86" and number "123456" give "+86 123456".
        String phoneStr = "+" + countryCode + " " + phoneNum;
        String title = getString(R.string.sm_login_confirm_tele);
        String message = getString(R.string.sm_login_will_send_sms_to_tele, phoneStr);
        new TextAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(getString(R.string.sm_myshop_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("countryCode", countryCode);
                        bundle.putString("phoneNum", phoneNum);
                        // Only the confirmed pair is passed on, with the normalized code.
                        ShopService.getInstance().openPage(ChangeCustomerServicePhoneActivity.this, "SMCheckVerificationPage", bundle);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        try {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ZONE:
                    String pickedCode = data.getStringExtra("zoneCode");
                    // Overwritten even when the picker returns no name.
                    mCountryName = data.getStringExtra("zoneName");
                    if (!TextUtils.isEmpty(pickedCode) && !TextUtils.isEmpty(mCountryName)) {
                        // The label is set before the code so that the code watcher, seeing a
                        // label that maps to the same code, keeps the label instead of
                        // relabelling.
                        mZoneNameText.setText(mCountryName);
                        mZoneCodeEdit.setText(pickedCode);
                    }

                    // Repeats the 11-character cap for the default country after a pick.
                    String country = mZoneNameText.getText().toString();
                    if (!TextUtils.isEmpty(country) && country.equals("中国")) {
                        String phone = mPhoneNumEdit.getText().toString();
                        if (!TextUtils.isEmpty(phone) && phone.length() > 11) {
                            phone = phone.substring(0, 11);
                            mPhoneNumEdit.setText(phone);
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            // A missing result intent or any other error here goes to the shared handler.
            WDBusinessUtils.dealWithException(ex);
        }
    }

    /**
     * Holds one asset entry: its calling code, display name and ISO code.
     */
    public static class ZoneInfo {
        public int zoneCode;
        public String zoneName;
        public String countryIso;
    }
}
