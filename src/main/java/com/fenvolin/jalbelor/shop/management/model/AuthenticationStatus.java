/*
 * Serializable holder for an authentication status. verify_status carries one of the four STATUS_
 * code strings, and bolPublic is a separate string flag; both start null until set.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * 认证状态
 *
 */
public class AuthenticationStatus implements Serializable {

    private static final long serialVersionUID = 2041554206261293676L;
    
    //0-未认证，1-已认证，2-认证审核中，3-认证失败
    public static final String STATUS_NO = "0";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_DOING = "2";
    public static final String STATUS_FAIL = "3";
    
    /**
     * Kept as a string code, so it matches the STATUS_ constants only by text comparison.
     */
    private String verify_status;

    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }
    
	/**
	 * Independent flag with its own setter; setting verify_status leaves it untouched.
	 */
	private String bolPublic;

	public String getBolPublic() {
		return bolPublic;
	}

	public void setBolPublic(String string) {
		this.bolPublic = string;
	}


}
