/*
 * Serializable holder for a confirm-time day value and its update time, both strings.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import java.io.Serializable;

public class UpdateConfirmTimeResult implements Serializable{
    public String confirmTimeDay;
    public String updateTime;
}
