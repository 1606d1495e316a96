/*
 * Serializable wrapper around a public list of RiskItem entries, null until assigned.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.List;

public class RiskInfoWrap implements Serializable {
	public List<RiskItem> risk_info;
}
