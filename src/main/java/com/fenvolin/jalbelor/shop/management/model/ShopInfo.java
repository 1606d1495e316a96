/*
 * ShopInfo is a serializable data holder for one shop's profile, settings and display switches,
 * returned when fetching a shop's own or another shop's information. It contains no logic: each
 * value is stored as it arrives and read back through a getter, a setter or a public field.
 * fastjson's @JSONField annotations give several fields JSON keys that differ from their Java
 * names. The nested static classes group related sub-objects, such as POS state, hot items, seller
 * display switches and SMS notification switches. Most flags are Strings holding "0" or "1", but a
 * few are ints that fall back to 0 when the key is missing.
 */
package com.fenvolin.jalbelor.shop.management.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 获取店铺信息 查看其他店铺信息 出参
 */
public class ShopInfo implements Serializable {
    /**
     * Fixed so that Java serialization keeps reading previously serialized ShopInfo instances;
     * changing it makes those streams fail to deserialize.
     */
    private static final long serialVersionUID = -2733918574400594376L;
    /**
     * These warrant and seven-day-refund constants are ints, while the pay-on-delivery and credit
     * constants below are Strings, so compare each kind with == or equals according to its type.
     */
    public static final int WARRANT_NOT_OPEN = 0;
    public static final int WARRANT_IS_OPEN = 1;

    public static final int SEVENDAY_REFUND_NOT_OPEN = 0;
    public static final int SEVENDAY_REFUND_IS_OPEN = 1;

    /**
     * Declared as an int 0, unlike the two String constants that follow it, so it cannot be
     * compared with equals against a String field.
     */
    public static final int PAY_ON_COD_NO_CAPACTIY = 0;
    /**
     * The cash_delivery field is a String, so test it with PAY_ON_DELIVERY_IS_OPEN.equals(value);
     * a null field matches neither constant.
     */
    public static final String PAY_ON_DELIVERY_NOT_OPEN = "0";
    public static final String PAY_ON_DELIVERY_IS_OPEN = "1";

    /**
     * Credit grade codes run from "0" to "4" as Strings; ordering them by grade means parsing them
     * to numbers first.
     */
    public static final String CREDIT_NO_GRADE = "0";
    public static final String CREDIT_HEART_GRADE = "1";
    public static final String CREDIT_DIAMOND_GRADE = "2";
    public static final String CREDIT_BLUECROWN_GRADE = "3";
    public static final String CREDIT_GOLDCROWN_GRADE = "4";

    /**
     * fastjson writes and reads this field under the key shop_logo rather than logo.
     */
    @JSONField(name = "shop_logo")
    private String logo;                    /* 店铺logo */
    @JSONField(name = "shop_name")
    private String shopName;                /* 店铺名称 */
    @JSONField(name = "shop_url")
    private String shopURL;                 /* 店铺链接 */
    /**
     * Without an annotation, the JSON key is the property name, so note and shop_addr keep their
     * snake_case names as written.
     */
    private String note;                    /* 店铺简介 */
    private String shop_addr;               /* 店铺所在地 */
    /**
     * The shop cover image is exchanged under the key front_cover, not shopImg.
     */
    @JSONField(name = "front_cover")
    private String shopImg;                 /* 店铺封面里 */
    private String weixin;                  /* 微信号 */
    @Deprecated
    private String confirm_day;                /* 确认收货时间 */
    /**
     * The key is is_seven_refund. As an int, the field stays 0 when that key is absent, which
     * cannot be told apart from an explicit 0.
     */
    @JSONField(name = "is_seven_refund")
    private int seven_refund;                /* 是否支持7天无理由退款 */

    private String top_item;                /* 置顶商品 */
    private String express_fee;             /* 运费 */
    private PosInfo pos_info;               /* pos信息 */
    /**
     * Unlike most flags here, this is an int with no JSON renaming; a missing value reads as 0.
     */
    private int warrant_flag;

    /**
     * 是否支持货到付款.
     * 0.不支持，1.支持
     */
    private String cash_delivery;           /* 是否支持货到付款 */
    private String default_express;         /*店铺默认物流方式*/
    /**
     * The goods display mode travels under the key show_by_class.
     */
    @JSONField(name = "show_by_class")
    private String showByClass;             /*店铺商品展示模式*/
    private String is_sfcod;                /*是否顺丰集泰货到付款*/
    private String cash_direct;             /* 是否支持超级现货自提 */
    /**
     * The real-shop certification value is exchanged under is_real_shop, while real_shop_name and
     * real_shop_addr keep their own names.
     */
    @JSONField(name = "is_real_shop")
    private String real_shop_certify;
    private String real_shop_name;
    private String real_shop_addr;
    private String identity;                /*店铺标识*/
    private String free_postage_price;      /*包邮价*/
    private String remote_free_postage;     /*偏远地区免邮费*/
    private String template_url;            /*支持的模板*/
    /**
     * The customer phone travels under the key phone, and the next field's country code under
     * country_code.
     */
    @JSONField(name = "phone")
    private String customer_phone;
    @JSONField(name = "country_code")
    private String customer_country_code;
    private String def_trade_type;          /* 店铺默认方式，针对一行多店铺功能 */
    private String nick_name;
    private String seller_logo;
    /**
     * The confirm-day error message is keyed confirm_day_error_msg in JSON, while the Java
     * accessors use confirm_day_err.
     */
    @JSONField(name = "confirm_day_error_msg")
    private String confirm_day_err;        /*确认收货时间错误提示*/
    private String credit_type;
    private String credit_num;
    private String credit_score;
    private String rate;                    /*销量*/
    /**
     * From here on, these flags are public fields without getters or setters; callers read and
     * assign them directly, and fastjson binds them through the fields themselves.
     */
    public String is_mall_supplier;
    public String vc_ban;
    /**
     * Display-hiding switches for the seller, kept as a nested object; null when the response
     * carries no seller_show_conf.
     */
    public SellerShowConf seller_show_conf;
    public String is_fresh_weighting_shop;
    public String is_retail_shop;
    public String is_sct_shop;
    public String is_support_comment;
    public String is_invoice_support;
    public String is_limit_threshold_support;
    public String is_full_order_free_mail;
    public String is_change_order_delivery_addr;
    public String is_order_sms;
    /**
     * Public like its neighbours, but is_order_sms also has getIs_order_sms and setIs_order_sms,
     * so the field and the accessors both reach the same value.
     */
    public String is_intercept_order;

    private HotItem hot_item;

    /**
     * An int, so a missing value becomes 0.
     */
    private int order_close_time;
    /** 是否支持同城送 0不支持，1支持 */
    private String is_open_city_delivery;
    private String is_pay_reduce_stock;
    /** 退单是否回退stock  0 不回退 1回退 */
    private String is_refund_rollback_stock ;
    /**
     * Public with no accessors; the comment after the declaration documents "0" as off and "1" as
     * on.
     */
    public String is_store_delivery;    /** 是否开启门店自动派发 0 否，1是 */

    private UserPOI user_poi;

    /* 分享链接 */
    private ProxyLinkShareUrl proxy_link_shareurl;
    /* 店描 */
    private ShopDescPubInfo proxy_shop_descPubInfo;
    //自定义二维码相关
	private String is_wx_qrcode_diary_show;   //"1"一元购微信二维码 0 定制微信二维码
	/**
	 * Both QR code switches use "1" and "0" as described; any other value, including null, matches
	 * neither.
	 */
	private String is_wx_qrcode_item_show;   //"1"一元购微信二维码 0 定制微信二维码
    private String wx_qrcode_url;
    /**收藏总数*/
    private String collect_count_num;

    private ShopTmplate shop_tmplate;

    /**
     * Holds the per-channel SMS on/off settings; null until it is set or deserialized.
     */
    private TransactionSmsConfInfo transaction_sms_conf;


    /**
     * "vc_ban":"40000000", //店主注册合伙人对vc禁止开关,40000000-注册vc功能关闭，其他值-打开
     "seller_show_conf":
     {
        "hide_item_comment":"1",//隐藏商品评分0 - 显示，1 - 隐藏
        "hide_item_real_amount":"0",//隐藏商品实销数0 - 显示，1 - 隐藏
        "hide_item_sale":"1", //隐藏商品月销售0 - 显示，1 - 隐藏
        "hide_repeat_customer":"1",//隐藏店铺复购率0 - 显示，1 - 隐藏
        "hide_shop":"1", //隐藏店铺等级0 - 显示，1 - 隐藏
        "hide_shop_year":"0", //隐藏店铺开店年限0 - 显示，1 - 隐藏
     }
     */
    public static class SellerShowConf implements Serializable {
        /**
         * Each switch uses "0" to show and "1" to hide. A key left out of the JSON stays null, so
         * a check written as "1".equals(hide_shop) treats a missing key as shown.
         */
        public String hide_item_comment;
        public String hide_item_real_amount;
        public String hide_item_sale;
        public String hide_repeat_customer;
        public String hide_shop;
        public String hide_shop_year;
    }

    /**
     * POS-related strings, reached only through the getters and setters below.
     */
    public static class PosInfo implements Serializable{
        private String isPosShop;           /*是否pos店铺*/
        private String trial;               /*平台是否为体验版*/

        public String getIsPosShop() {
            return isPosShop;
        }

        public void setIsPosShop(String isPosShop) {
            this.isPosShop = isPosShop;
        }

        public String getTrial() {
            return trial;
        }

        public void setTrial(String trial) {
            this.trial = trial;
        }
    }

    /**
     * Hot-item setting: whether it is enabled and how many items it covers.
     */
    public static class HotItem implements Serializable {
        /**
         * Primitive fields, so an absent object member gives open false and number 0.
         */
        private boolean open;
        private int number;

        /**
         * The boolean is read through getOpen rather than isOpen; fastjson treats any getX method
         * as a getter, so it still maps to open.
         */
        public boolean getOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * Groups seven independent NotificationInfo switches; any of them may be null if it is not
     * present in the payload.
     */
    public static class TransactionSmsConfInfo implements Serializable {
        /** 旺铺物流通知开关. */
        private NotificationInfo logisticsNotification;
        /** 旺铺自提通知开关 */
        private NotificationInfo pickupNotification;
        /** 旺铺电子卷通知开关 */
        private NotificationInfo eCouponNotification;
        /** 旺铺实物券通知开关 */
        private NotificationInfo ticketMerchandiseNotification;
        /** 旺铺订金尾款通知开关 */
        private NotificationInfo advancePaymentNotification;
        /** 旺铺营销通知开关 */
        private NotificationInfo businessNotification;
        /** 退款发货通知开关 */
        private NotificationInfo refundSendNotification;

        /**
         * The refund-send switch's accessors come first here, although its field is declared last.
         */
        public NotificationInfo getRefundSendNotification() {
            return refundSendNotification;
        }

        public void setRefundSendNotification(NotificationInfo refundSendNotification) {
            this.refundSendNotification = refundSendNotification;
        }

        public NotificationInfo getLogisticsNotification() {
            return logisticsNotification;
        }

        public void setLogisticsNotification(NotificationInfo logisticsNotification) {
            this.logisticsNotification = logisticsNotification;
        }

        public NotificationInfo getPickupNotification() {
            return pickupNotification;
        }

        public void setPickupNotification(NotificationInfo pickupNotification) {
            this.pickupNotification = pickupNotification;
        }

        public NotificationInfo getECouponNotification() {
            return eCouponNotification;
        }

        public void setECouponNotification(NotificationInfo eCouponNotification) {
            this.eCouponNotification = eCouponNotification;
        }

        public NotificationInfo getTicketMerchandiseNotification() {
            return ticketMerchandiseNotification;
        }

        public void setTicketMerchandiseNotification(NotificationInfo ticketMerchandiseNotification) {
            this.ticketMerchandiseNotification = ticketMerchandiseNotification;
        }

        public NotificationInfo getAdvancePaymentNotification() {
            return advancePaymentNotification;
        }

        public void setAdvancePaymentNotification(NotificationInfo advancePaymentNotification) {
            this.advancePaymentNotification = advancePaymentNotification;
        }

        public NotificationInfo getBusinessNotification() {
            return businessNotification;
        }

        public void setBusinessNotification(NotificationInfo businessNotification) {
            this.businessNotification = businessNotification;
        }

        /**
         * A single SMS switch, shared as the value type by every notification channel above.
         */
        public static class NotificationInfo implements Serializable{
            /** 0：关闭，1：开启. */
            private int sms;

            /**
             * Returns 0 for off and 1 for on; a switch whose sms key is missing also reads 0,
             * meaning off.
             */
            public int getSms() {
                return sms;
            }

            public void setSms(int sms) {
                this.sms = sms;
            }
        }
    }

    /**
     * A standalone nested holder with a public list of RiskItem; no ShopInfo field is of this
     * type, and the list is null unless it is assigned.
     */
    public static class ShopRiskInfo implements Serializable {
        public List<RiskItem> risk_info;
    }

    /**
     * From here on, plain accessors simply pass each field through with no checks or conversion.
     */
    public HotItem getHot_item() {
        return hot_item;
    }

    public void setHot_item(HotItem hot_item) {
        this.hot_item = hot_item;
    }

    public PosInfo getPos_info() {
        return pos_info;
    }

    public void setPos_info(PosInfo pos_info) {
        this.pos_info = pos_info;
    }

    public String getIs_order_sms() {
        return is_order_sms;
    }

    public void setIs_order_sms(String is_order_sms) {
        this.is_order_sms = is_order_sms;
    }

    /**
     * Returns 0 when no close time was supplied, because the field is a primitive int.
     */
    public int getOrder_close_time() {
        return order_close_time;
    }

    public void setOrder_close_time(int order_close_time) {
        this.order_close_time = order_close_time;
    }

    public String getIs_open_city_delivery() {
        return is_open_city_delivery;
    }

    public void setIs_open_city_delivery(String is_open_city_delivery) {
        this.is_open_city_delivery = is_open_city_delivery;
    }

    public String getIs_refund_rollback_stock() {
        return is_refund_rollback_stock;
    }

    public void setIs_refund_rollback_stock(String is_refund_rollback_stock) {
        this.is_refund_rollback_stock = is_refund_rollback_stock;
    }

    public String getFree_postage_price() {
        return free_postage_price;
    }

    public void setFree_postage_price(String free_postage_price) {
        this.free_postage_price = free_postage_price;
    }

    public String getRemote_free_postage() {
        return remote_free_postage;
    }

    public void setRemote_free_postage(String remote_free_postage) {
        this.remote_free_postage = remote_free_postage;
    }

    public String getConfirm_day_err() {
        return confirm_day_err;
    }

    public void setConfirm_day_err(String confirm_day_err) {
        this.confirm_day_err = confirm_day_err;
    }

    public String getReal_shop_name() {
        return real_shop_name;
    }

    public void setReal_shop_name(String real_shop_name) {
        this.real_shop_name = real_shop_name;
    }

    /**
     * Through fastjson this value maps to the JSON key is_real_shop, not real_shop_certify.
     */
    public String getReal_shop_certify() {
        return real_shop_certify;
    }

    public void setReal_shop_certify(String real_shop_certify) {
        this.real_shop_certify = real_shop_certify;
    }

    public String getReal_shop_addr() {
        return real_shop_addr;
    }

    public void setReal_shop_addr(String real_shop_addr) {
        this.real_shop_addr = real_shop_addr;
    }

    public String getIs_pay_reduce_stock() {
        return is_pay_reduce_stock;
    }

    public void setIs_pay_reduce_stock(String is_pay_reduce_stock) {
        this.is_pay_reduce_stock = is_pay_reduce_stock;
    }

    public String getCustomer_country_code() {
        return customer_country_code;
    }

    public void setCustomer_country_code(String customer_country_code) {
        this.customer_country_code = customer_country_code;
    }

    /**
     * The matching JSON key is phone.
     */
    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getCredit_type() {
        return credit_type;
    }

    public void setCredit_type(String credit_type) {
        this.credit_type = credit_type;
    }

    public String getCredit_num() {
        return credit_num;
    }

    public void setCredit_num(String credit_num) {
        this.credit_num = credit_num;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    /**
     * Backed by collect_count, which is declared further down; Java lets a field be used before
     * its textual declaration inside methods.
     */
    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    /**
     * Kept separate from collect_count_num; setting one never changes the other.
     */
    private String collect_count;           /* 收藏 */

    public ShopTmplate getShop_tmplate() {
        return shop_tmplate;
    }

    public void setShop_tmplate(ShopTmplate shop_tmplate) {
        this.shop_tmplate = shop_tmplate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopURL() {
        return shopURL;
    }

    public void setShopURL(String shopURL) {
        this.shopURL = shopURL;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getShop_addr() {
        return shop_addr;
    }

    public void setShop_addr(String shop_addr) {
        this.shop_addr = shop_addr;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getTop_item() {
        return top_item;
    }

    public void setTop_item(String top_item) {
        this.top_item = top_item;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    /**
     * Serialized as front_cover.
     */
    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    /**
     * Returns the int warrant flag; 0 also covers the case where the source gave no value.
     */
    public int getWarrant_flag() {
        return warrant_flag;
    }

    public void setWarrant_flag(int warrant_flag) {
        this.warrant_flag = warrant_flag;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCash_delivery() {
        return cash_delivery;
    }

    public void setCash_delivery(String cash_delivery) {
        this.cash_delivery = cash_delivery;
    }

    /**
     * Returns 0 when is_seven_refund was missing or 0.
     */
    public int getSeven_refund() {
        return seven_refund;
    }

    public void setSeven_refund(int seven_refund) {
        this.seven_refund = seven_refund;
    }

    public String getDefault_express() {
        return default_express;
    }

    public void setDefault_express(String default_express) {
        this.default_express = default_express;
    }

    /**
     * Serialized as show_by_class.
     */
    public String getShowByClass() {
        return showByClass;
    }

    public void setShowByClass(String showByClass) {
        this.showByClass = showByClass;
    }

    public String getIs_sfcod() {
        return is_sfcod;
    }

    public void setIs_sfcod(String is_sfcod) {
        this.is_sfcod = is_sfcod;
    }

    public UserPOI getUser_poi() {
        return user_poi;
    }

    public void setUser_poi(UserPOI user_poi) {
        this.user_poi = user_poi;
    }

    public String getCash_direct() {
        return cash_direct;
    }

    public void setCash_direct(String cash_direct) {
        this.cash_direct = cash_direct;
    }

    public ProxyLinkShareUrl getProxy_link_shareurl() {
        return proxy_link_shareurl;
    }

    public void setProxy_link_shareurl(ProxyLinkShareUrl proxy_link_shareurl) {
        this.proxy_link_shareurl = proxy_link_shareurl;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(String seller_logo) {
        this.seller_logo = seller_logo;
    }

    public String getDef_trade_type() {
        return def_trade_type;
    }

    public void setDef_trade_type(String def_trade_type) {
        this.def_trade_type = def_trade_type;
    }

    public String getTemplate_url() {
        return template_url;
    }

    public void setTemplate_url(String template_url) {
        this.template_url = template_url;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * The field is deprecated, but this getter is not, so reading confirm_day through it compiles
     * without a warning.
     */
    public String getConfirm_day() {
        return confirm_day;
    }

    public void setConfirm_day(String confirm_day) {
        this.confirm_day = confirm_day;
    }

    /**
     * Holds "1" or "0" as the field comment states; null if it was never set.
     */
    public String getIs_wx_qrcode_diary_show() {
        return is_wx_qrcode_diary_show;
    }

    public void setIs_wx_qrcode_diary_show(String is_wx_qrcode_diary_show) {
        this.is_wx_qrcode_diary_show = is_wx_qrcode_diary_show;
    }

    public String getIs_wx_qrcode_item_show() {
        return is_wx_qrcode_item_show;
    }

    public void setIs_wx_qrcode_item_show(String is_wx_qrcode_item_show) {
        this.is_wx_qrcode_item_show = is_wx_qrcode_item_show;
    }

    public String getWx_qrcode_url() {
        return wx_qrcode_url;
    }

    public void setWx_qrcode_url(String wx_qrcode_url) {
        this.wx_qrcode_url = wx_qrcode_url;
    }

    /**
     * The shop-description object is stored and returned as the same reference, with no copy made
     * here.
     */
    public ShopDescPubInfo getProxy_shop_descPubInfo() {
        return proxy_shop_descPubInfo;
    }

    public void setProxy_shop_descPubInfo(ShopDescPubInfo proxy_shop_descPubInfo) {
        this.proxy_shop_descPubInfo = proxy_shop_descPubInfo;
    }

    /**
     * Independent of getCollect_count; callers must choose which collection-count string they
     * need.
     */
    public String getCollect_count_num() {
        return collect_count_num;
    }

    public void setCollect_count_num(String collect_count_num) {
        this.collect_count_num = collect_count_num;
    }

    /**
     * Gives the grouped SMS switches; callers should null-check it before reading any channel.
     */
    public TransactionSmsConfInfo getTransaction_sms_conf() {
        return transaction_sms_conf;
    }

    public void setTransaction_sms_conf(TransactionSmsConfInfo transaction_sms_conf) {
        this.transaction_sms_conf = transaction_sms_conf;
    }
}
