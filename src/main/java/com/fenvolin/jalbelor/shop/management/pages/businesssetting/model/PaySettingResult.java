/*
 * Holds one payment-type entry returned by the pay.type.detail request, and offers a static call
 * that fetches the whole list. performPayRequest sends the request through ApiExecManager and
 * passes the success list or the failure error to the given callback. A null callback is accepted,
 * and the outcome is then dropped.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.model;

import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.util.List;

public class PaySettingResult {

    public String type;

    public String shopId;

    public String headerText;

    public int status;

    public boolean canOperate;


    public boolean mall;

    public String promptText;

    public String closeText;  //断开后的提示语

    public String headerUrl;  //顶部跳转链接

    public List<String> descList; //详情描述

    public String title;

    public String jumpUrl;


    public static void performPayRequest(final Callback.DefaultCommonCallback<List<PaySettingResult>> callback){

        ApiExecManager.getInstance().asyncThorRequest("mgs", "pay.type.detail", "1.0", new Callback.DefaultCommonCallback<List<PaySettingResult>>() {

            @Override public void onSuccess(List<PaySettingResult> paySettingResult) {
                if(callback != null){
                    callback.onSuccess(paySettingResult);
                }
            }

            @Override public void onFail(IRequestError error) {
                if(callback != null){
                    callback.onFail(error);
                }
            }
        });

    }


}
