/*
 * Maps layout names of the business-setting contract to its viewer class and reports the contract
 * name; construction without a ContractInternal throws.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.lib.mvp.itfc.IViewer;

public final class Sign_BusinessSettingContract implements IContractSign {

	private final String name = "shop_management/businesssetting";

	public Sign_BusinessSettingContract(ContractInternal contractInternal) {
		if (contractInternal == null) {
			throw new RuntimeException();
		}
	}

	public Class<? extends IViewer> getViewer(String layout) {
		// A null, empty or "BusinessSetting" layout selects BusinessSettingViewer; any other name
		// yields null.
		if (layout == null || "".equals(layout) || "BusinessSetting".equals(layout)) { // 绑定 Viewer
			return BusinessSettingViewer.class;
		}
		return null;
	}

	public String getName() {
		return name;
	}
}
