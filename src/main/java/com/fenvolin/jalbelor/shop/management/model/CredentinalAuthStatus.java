/*
 * Serializable credential-check result. cert_status holds one of six STATUS_ code strings,
 * fail_reason holds text for a failed check, and three image fields hold ID card picture values.
 * Its codes differ from AuthenticationStatus, where "0" means not verified rather than under
 * review, so the two sets of constants must not be mixed.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * 证件认证状态
 *
 */
public class CredentinalAuthStatus implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = 2041554206261293976L;
    
    // 0：认证审核中，1：已认证，2：认证失败，3：未认证，4：即将过期，5：已过期
    public static final String STATUS_DOING = "0";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAIL = "2";
    
    /**
     * Codes 3 to 5 follow the three review states; a check against STATUS_SUCCESS alone does not
     * match an about-to-expire or expired status.
     */
    public static final String STATUS_NO = "3";
    public static final String STATUS_ABOUT_TO_EXPIRE = "4";
    public static final String STATUS_OVERDUE = "5";
    
    private String cert_status;
    
    private String fail_reason;
    
    private String id_card_up_img;
    
    private String id_card_down_img;
    
    private String id_card_img;

    public String getCert_status() {
        return cert_status;
    }

    public void setCert_status(String cert_status) {
        this.cert_status = cert_status;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public String getId_card_up_img() {
        return id_card_up_img;
    }

    public void setId_card_up_img(String id_card_up_img) {
        this.id_card_up_img = id_card_up_img;
    }

    public String getId_card_down_img() {
        return id_card_down_img;
    }

    public void setId_card_down_img(String id_card_down_img) {
        this.id_card_down_img = id_card_down_img;
    }

    public String getId_card_img() {
        return id_card_img;
    }

    public void setId_card_img(String id_card_img) {
        this.id_card_img = id_card_img;
    }

}
