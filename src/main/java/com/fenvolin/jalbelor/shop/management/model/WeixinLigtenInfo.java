/*
 * Plain holder of a shop's WeChat binding data: bind status, nickname, avatar URL, encrypted shop
 * id and the toOldUnbind, toLimit and weixin_login values, all stored as strings with getter and
 * setter pairs. Unlike the other model classes here it implements neither Serializable nor
 * Parcelable.
 */
package com.fenvolin.jalbelor.shop.management.model;

public class WeixinLigtenInfo {

	/**
	 * Values are kept exactly as set; this class does no parsing or validation of any field.
	 */
	private String bind_status;
	private String wx_nickname;
	private String wx_headimgurl;
	private String encrypt_shop_id;
	private String toOldUnbind;
	private String toLimit;
	private String weixin_login;
	public String getToOldUnbind() {
		return toOldUnbind;
	}




	public void setToOldUnbind(String toOldUnbind) {
		this.toOldUnbind = toOldUnbind;
	}




	public String getToLimit() {
		return toLimit;
	}




	public void setToLimit(String toLimit) {
		this.toLimit = toLimit;
	}




	public String getBind_status() {
		return bind_status;
	}
	public void setBind_status(String bind_status) {
		this.bind_status = bind_status;
	}
	public String getWx_nickname() {
		return wx_nickname;
	}
	public void setWx_nickname(String wx_nickname) {
		this.wx_nickname = wx_nickname;
	}
	public String getWx_headimgurl() {
		return wx_headimgurl;
	}
	public void setWx_headimgurl(String wx_headimgurl) {
		this.wx_headimgurl = wx_headimgurl;
	}

	public String getEncrypt_shop_id() {
		return encrypt_shop_id;
	}

	public void setEncrypt_shop_id(String encrypt_shop_id) {
		this.encrypt_shop_id = encrypt_shop_id;
	}

	public String getWeixin_login() {
		return weixin_login;
	}

	public void setWeixin_login(String weixin_login) {
		this.weixin_login = weixin_login;
	}
}
