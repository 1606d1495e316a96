/*
 * Serializable pair saying whether a second verification step is needed and carrying the
 * picture-verification data.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

public class VerifyModel implements Serializable{

	private static final long serialVersionUID = -454378176388120875L;

	//是否需要二次验证
	public boolean needSecondVerify;

	//图片验证数据
	public PicVerifyModel imageModel;
	
}
