/*
 * Carries one verification record as a Serializable bean. It stores a type, a name and a status, a
 * certificate number with its own status and description, and three image strings. Plain getters
 * and setters expose every field, with no checks or conversions.
 */
package com.fenvolin.jalbelor.shop.management.model;

import com.qualator.framework.annotation.Export;

import java.io.Serializable;

@Export
public class VerifyDetail implements Serializable {
    /**
     * Fixed stream version for Java serialization; altering it breaks reading of previously
     * serialized records.
     */
    private static final long serialVersionUID = 2336839487789622930L;
    //认证类型
    private String type;
    //名称
    private String name;
    //认证状态
    private int status;
    //身份证件
    private String cert_no;
    //认证状态
    private int cert_status;
    //认证描述
    private String cert_description;
    /**
     * Stored as plain strings; nothing here checks their content or format.
     */
    private String id_card_up_img;
    private String id_card_down_img;
    private String id_card_img;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Defaults to 0 when never set, so a 0 here cannot be told apart from an unset status.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    /**
     * Independent of status; setting one never changes the other.
     */
    public int getCert_status() {
        return cert_status;
    }

    public void setCert_status(int cert_status) {
        this.cert_status = cert_status;
    }

    public String getCert_description() {
        return cert_description;
    }

    public void setCert_description(String cert_description) {
        this.cert_description = cert_description;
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
