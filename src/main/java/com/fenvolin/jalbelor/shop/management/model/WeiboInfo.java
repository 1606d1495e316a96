/*
 * Serializable holder of a shop's Weibo profile data: avatar URL, verification reason, screen
 * name, certification state and the verified mark. All values are strings, and the certification
 * state is meant to match one of the two state constants.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * 微店微博数据
 */
public class WeiboInfo implements Serializable {

	/**
	 * Java serialization compares this value when reading, so changing it makes previously
	 * serialized instances fail to load.
	 */
	private static final long serialVersionUID = 7871885726637220318L;

	/**
	 * 微店已认证
	 */
	public static final String WEIBO_CERTIFY_STATE_YES = "1";
	/**
	 * 微店未认证
	 */
	public static final String WEIBO_CERTIFY_STATE_NO = "0";

	// 头像url
	private String profile_image_url;

	// 认证信息
	private String verified_reason;

	// 昵称
	private String screen_name;

	/**
	 * 1为已认证 0为没认证
	 */
	private String is_certify;

	/**
	 * 微博加v信息
	 */
	private String verified;

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

	public String getVerified_reason() {
		return verified_reason;
	}

	public void setVerified_reason(String verified_reason) {
		this.verified_reason = verified_reason;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	/**
	 * The value is a string, so compare it with equals against WEIBO_CERTIFY_STATE_YES or
	 * WEIBO_CERTIFY_STATE_NO rather than with ==.
	 */
	public String getIs_certify() {
		return is_certify;
	}

	public void setIs_certify(String is_certify) {
		this.is_certify = is_certify;
	}

	public String getVerified() {
		return verified;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}
}
