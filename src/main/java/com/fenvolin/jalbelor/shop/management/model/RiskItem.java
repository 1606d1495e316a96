package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the risk-control check (shop.risk.getFkRiskCheckInfo): a field of the shop or the
 * seller that may not be edited at present, and the reason shown to the seller.
 */
public class RiskItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields a risk entry can name. toString() gives the key the entry carries in its name,
     * the same key the field has in the shop info and in the update request.
     */
    public enum RiskName {
        SHOP_NAME("shop_name"),
        SHOP_LOGO("shop_logo"),
        SHOP_NOTE("note"),
        SHOP_ADDRESS("shop_addr"),
        WEIXIN_NUM("weixin"),
        WEIXIN_QRCODE_URL("wx_qrcode_url"),
        NICK_NAME("nick_name"),
        SEELER_LOGO("seller_logo");

        private final String key;

        RiskName(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    /* 受限字段 */
    private String name;
    /* 受限原因 */
    private String reason;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the first entry of riskItems whose name equals name, or null when name or the list
     * is null or no entry names that field. Null entries are skipped.
     */
    public static RiskItem getRiskItem(String name, List<RiskItem> riskItems) {
        if (name == null || riskItems == null) {
            return null;
        }
        for (RiskItem item : riskItems) {
            if (item != null && name.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }
}
