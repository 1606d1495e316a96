/*
 * Lets the user enter a new customer-service phone number with a country calling code, confirm it,
 * and move on to an SMS verification page. A calling-code table loaded from a JSON asset fills two
 * lookup maps. codeToName turns a typed code into a displayed name, and nameToCode checks whether
 * the displayed name is a known one. Two text watchers keep the name in step with the code field,
 * format the phone field, and enable the Next title button only when the shown name is in the
 * table and a phone number is present. The current code and number arrive as intent extras and are
 * the baseline that onNextClick compares against.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDFileUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.shop.management.R;
import com.qualator.framework.Framework;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ChangeCustomerServicePhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled only by loadZoneTable: codeToName keeps the first name met for each code, while
	 * nameToCode keeps the last code met for each name.
	 */
	private List<ZoneEntry> zoneList = new ArrayList<ZoneEntry>();
	private Map<String, String> codeToName = new HashMap<String, String>();
	private Map<String, String> nameToCode = new HashMap<String, String>();

	private View selectZoneView;
	private TextView zoneNameView;
	private EditText zoneCodeEdit;
	private EditText phoneNumEdit;
	private String phoneNum = "";
	/**
	 * These defaults are replaced in onCreate by the intent extras and the table lookup, which
	 * yields null when the extra is missing or not in the table.
	 */
	private String countryCode = "86";
	private String zoneName = "中国";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_change_customer_service_activity);

		this.loadZoneTable();
		Intent intent = getIntent();
		countryCode = intent.getStringExtra("countryCode");
		phoneNum = intent.getStringExtra("phoneNum");
		zoneName = codeToName.get(countryCode);
		this.initZoneLabels();
		initViews();
	}

	@Override
	protected boolean isNeedTitleBar() {
		return true;
	}

	@Override
	protected boolean isNeedLoadStatusView() {
		return false;
	}

	@Override
	protected String getCustomerTitle() {
		return getString(R.string.sm_myshop_change_customer_service_title);
	}

	private void initViews() {
		getDecorViewDelegate().addRightTextView(R.string.sm_myshop_next,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNextClick();
			}
		});
		getDecorViewDelegate().setRightViewEnabled(false);

		selectZoneView = findViewById(R.id.select_zone_view);
		zoneNameView = (TextView) findViewById(R.id.zone_name);
		zoneCodeEdit = (EditText) findViewById(R.id.zone_code_edit);
		phoneNumEdit = (EditText) findViewById(R.id.phonenum_edit);
		
		TextView currentPhone = (TextView)findViewById(R.id.current_phone);	
		if (TextUtils.isEmpty(phoneNum)) {
			currentPhone.setText(getString(R.string.sm_myshop_change_customer_service_no));
		} else {
			currentPhone.setText(getString(R.string.sm_myshop_change_customer_service_current_phone, new Object[]{phoneNum}));
		}

		selectZoneView.setOnClickListener(this);
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phoneNum");
		countryCode = intent.getStringExtra("countryCode");
		zoneCodeEdit.setSelection(zoneCodeEdit.getEditableText().toString().length());
		zoneNameView.setText(zoneName);
		// The watcher is attached before setText, so setting the initial code runs it once. It
		// replaces the name just shown whenever nameToCode doesn't map that name back to the code.
		zoneCodeEdit.addTextChangedListener(zoneCodeWatcher);
		zoneCodeEdit.setText(countryCode);
		findViewById(R.id.zone_code_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoneCodeEdit.requestFocus();
				zoneCodeEdit.setSelection(zoneCodeEdit.getText().length());
			}
		});
		phoneNumEdit.addTextChangedListener(phoneNumWatcher);
		phoneNumEdit.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each JSON object supplies the keys c (numeric code), i (ISO code) and n (name). A malformed
	 * entry is skipped by the inner catch without stopping the loop. A failure to open or parse
	 * the asset leaves the tables empty or partly filled, and the stream is closed in finally
	 * either way.
	 */
	private void loadZoneTable() {
		zoneList.clear();
		InputStream is = null;
		try {
			is = getAssets().open("zh_zero_code.txt");
			String jsonStr = WDFileUtils.readStringFromIS(is);
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONArray jsonArray = new JSONArray(jsonStr);
				for (int i = 0; i < jsonArray.length(); ++i) {
					try {
						ZoneEntry entry = new ZoneEntry();
						entry.zoneCode = jsonArray.getJSONObject(i).getInt("c");
						entry.isoCode = jsonArray.getJSONObject(i).getString("i");
						entry.zoneName = jsonArray.getJSONObject(i).getString("n");
						zoneList.add(entry);
						// When two entries share a code, the first name wins here, while
						// nameToCode below records every entry. Example: two names with code 1
						// both map to "1" in nameToCode, but codeToName.get("1") returns the
						// earlier one.
						if (!codeToName.containsKey(Integer.toString(entry.zoneCode))) {
							codeToName.put(Integer.toString(entry.zoneCode), entry.zoneName);
						}
						nameToCode.put(entry.zoneName, Integer.toString(entry.zoneCode));
					} catch (Exception e) {
						WDBusinessUtils.dealWithException(e);
					}
				}
			}
		} catch (Exception e) {
			logger.e("load default category error", e);
			WDBusinessUtils.dealWithException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					WDBusinessUtils.dealWithException(e);
				}
			}
		}
	}

	/**
	 * Turns a numeric code into display text. Codes 1, 44, 39 and 64 get fixed resource strings
	 * rather than the table name, and negative codes get a select-from-list prompt. Any other code
	 * uses codeToName, or an error string when the code is absent.
	 */
	private String getZoneName(int zoneCode) {
		String zoneName = null;
		if (zoneCode == 1) {
			zoneName = getString(R.string.sm_login_america);
		} else if (zoneCode == 44) {
			zoneName = getString(R.string.sm_login_england);
		} else if (zoneCode == 39) {
			zoneName = getString(R.string.sm_login_etaly);
		} else if (zoneCode == 64) {
			zoneName = getString(R.string.sm_login_newzealand);
		} else if (zoneCode < 0) {
			zoneName = getString(R.string.sm_login_select_from_list);
		} else {
			if (codeToName != null && codeToName.containsKey(Integer.toString(zoneCode))) {
				zoneName = codeToName.get(Integer.toString(zoneCode));
			} else {
				zoneName = getString(R.string.sm_warn_country_code_error);
			}
		}
		return zoneName;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_zone_view) {
			IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
			boostbusService.openPageForResult(this,"SMSelectZonePage",1359);
		}
	}

	/**
	 * Validates before confirming. The code is trimmed and normalized through Integer.parseInt, so
	 * "086" becomes "86", and it must then be a codeToName key; an empty code fails that check.
	 * The phone must be non-empty after removing spaces. A pair equal to the incoming extras shows
	 * the same-phone dialog instead of the confirmation.
	 */
	private void onNextClick() {
		String zoneCode = zoneCodeEdit.getText().toString();
		// Spaces added by phoneNumWatcher are removed, so "138 1234 5678" is compared and sent as
		// "13812345678".
		String phoneNum = phoneNumEdit.getText().toString().trim().replace(" ", "");
		zoneCode = zoneCode.trim();
		if (!TextUtils.isEmpty(zoneCode)) {
			zoneCode = Integer.toString(Integer.parseInt(zoneCode));
		}
		if (!codeToName.containsKey(zoneCode)) {
			WDToastUtils.show(Framework.appContext(), R.string.sm_warn_country_code_error);
			return;
		}
		if (TextUtils.isEmpty(phoneNum)) {
			WDToastUtils.show(Framework.appContext(), R.string.sm_warn_no_tele);
			return;
		}
		if (zoneCode.equals(countryCode) && phoneNum.equals(this.phoneNum)) {
			showSamePhoneDialog();
			return;
		}

		showConfirmDialog(zoneCode, phoneNum);
	}

	private void showSamePhoneDialog() {
		String message = getString(R.string.sm_myshop_change_customer_service_phone_same);
		TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this).setMessage(message).setPositiveButton(getString(R.string.sm_myshop_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	private void showConfirmDialog(final String zoneCode, final String phoneNum) {
		// The message shows the number as "+code number", e.g. "+86 13812345678". Only the
		// positive button navigates, passing the normalized code and the space-free number as
		// countryCode and phoneNum.
		String telenum = "+" + zoneCode + " " + phoneNum;
		String title = getString(R.string.sm_login_confirm_tele);
		String message = getString(R.string.sm_login_will_send_sms_to_tele, telenum);
		TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this).setTitle(title)
				.setMessage(message)
				.setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		builder.setPositiveButton(getString(R.string.sm_myshop_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Bundle args = new Bundle();
				args.putString("countryCode", zoneCode);
				args.putString("phoneNum", phoneNum);
				IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
				boostbusService.openPage(ChangeCustomerServicePhoneActivity.this, "SMCheckVerificationPage", args);
			}
		});
		builder.show();
	}

	/**
	 * Ignored unless the zone picker for request 1359 returned RESULT_OK. The name is shown before
	 * the code is set, so the zoneCodeWatcher run triggered by setText keeps the picked name when
	 * nameToCode maps it to that code. Both extras must be non-empty for the fields to change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == 1359) {
			try {
				String pickedCode = data.getStringExtra("zoneCode");
				zoneName = data.getStringExtra("zoneName");
				if (!TextUtils.isEmpty(pickedCode) && !TextUtils.isEmpty(zoneName)) {
					zoneNameView.setText(zoneName);
					zoneCodeEdit.setText(pickedCode);
				}
			} catch (Exception e) {
				WDBusinessUtils.dealWithException(e);
			}
		}
	}

	protected void initZoneLabels() {
		((TextView) findViewById(R.id.zone_label)).setText(getString(R.string.sm_login_country_zone));
		((TextView) findViewById(R.id.zone_name)).setText(getString(R.string.sm_login_china));
	}

	TextWatcher zoneCodeWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				String zoneCode = s.toString();
				if (TextUtils.isEmpty(zoneCode)) zoneCode = "";
				String zoneName = zoneNameView.getText().toString();
				// Recomputes the name only when the label and the typed code disagree, so a name
				// chosen in the picker survives as long as nameToCode maps it to the code now
				// typed.
				if (!nameToCode.containsKey(zoneName) || !zoneCode.equals(nameToCode.get(zoneName))) {
					zoneNameView.setText(getZoneName(Integer.parseInt(zoneCode)));
				}

				boolean hasZoneName = nameToCode.containsKey(zoneNameView.getText().toString());
				getDecorViewDelegate().setRightViewEnabled(hasZoneName && phoneNumEdit.getText().length() > 0);
			} catch (Exception e) {
				WDBusinessUtils.dealWithException(e);
			}
		}
	};

	TextWatcher phoneNumWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			boolean hasZoneName = nameToCode.containsKey(zoneNameView.getText().toString());
			getDecorViewDelegate().setRightViewEnabled(s.length() > 0 && hasZoneName);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Cursor position to restore after spaces are stripped; -1 means nothing is pending, and
		// it is reset after each use.
		private int lastSelection = -1;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			logger.d("s=" + s + ", start=" + start + ", before=" + before + ", count=" + count);
			try {
				Editable editable = phoneNumEdit.getText();
				String oldStr = editable.toString();
				// Formats by digit count. Up to 11 digits, the text is kept in groups of 3-4-4
				// with spaces at indexes 3 and 8, so "13812345678" shows as "138 1234 5678".
				// Beyond 11 digits, all spaces are removed. Each change to editable runs the
				// watchers again, so the nested call sees the text already changed.
				String newStr = oldStr.replace(" ", "");

				int len = newStr.length();
				if (len <= 11) {
					for (int i = 0; i < editable.length(); ++i) {
						if (i == 3 || i == 8) continue;
						if (editable.charAt(i) == ' ') {
							editable.delete(i, i + 1);
						}
					}
					if (editable.length() > 3 && editable.charAt(3) != ' ') {
						editable.insert(3, " ");
					}
					if (editable.length() > 8 && editable.charAt(8) != ' ') {
						editable.insert(8, " ");
					}
				} else {
					if (!newStr.equals(oldStr)) {
						int selectionStart = phoneNumEdit.getSelectionStart();
						lastSelection = selectionStart;
						// Moves the cursor left by the spaces removed before it: one when the edit
						// started at index 4 to 8, two past index 8, clamped to the new length.
						// Example: typing a 12th digit at the end of "138 1234 5678" gives
						// selection 14, which is over the length of 12, so the cursor goes to 12.
						if (selectionStart > len) {
							lastSelection = len;
						} else {
							if (start >= 4 && start <= 8) {
								lastSelection = selectionStart - 1;
							} else if (start > 8) {
								lastSelection = selectionStart - 2;
							}
						}
						editable.replace(0, s.length(), newStr);
					}
					// When the replace above re-enters this method, the nested call finds no
					// spaces and applies the stored selection itself, resetting it so the outer
					// call skips this step.
					if (lastSelection != -1) {
						phoneNumEdit.setSelection(lastSelection);
						lastSelection = -1;
					}
				}
			} catch (Exception e) {
				WDBusinessUtils.dealWithException(e);
			}
		}
	};

	public static class ZoneEntry {
		public String zoneName;
		public int zoneCode;
		public String isoCode;
	}
}
