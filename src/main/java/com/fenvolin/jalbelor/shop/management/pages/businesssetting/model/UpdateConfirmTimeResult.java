/*
 * Serializable holder for a confirmation-time day value and its update time.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.model;

import java.io.Serializable;

public class UpdateConfirmTimeResult implements Serializable {


    public String confirmTimeDay;

    // 修改时间
    public String updateTime;

}
