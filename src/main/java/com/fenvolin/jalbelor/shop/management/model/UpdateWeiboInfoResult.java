/*
 * Holds the success flag returned after updating Weibo info, kept as a string behind a getter and
 * setter.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * 更新微博信息返回实体
 */
public class UpdateWeiboInfoResult implements Serializable {
	private static final long serialVersionUID = 3551951608440458360L;

	private String is_success;

	public String getIs_success() {
		return is_success;
	}

	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}

}
