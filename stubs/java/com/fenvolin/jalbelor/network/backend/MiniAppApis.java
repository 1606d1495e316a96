/* Part of the backend stand-in (Backend): the shop's mini app — its status and exclusive version
   (wxapp miniapp.status), the shop's back rate (didataserver backrate.queryBackRateByShopId) and
   the shops it invited (gems divide.getInvitedRecord). */
package com.fenvolin.jalbelor.network.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * State in the shop record: "mini_app" = {app_id, app_path, qrcode_edit_url, vip = {status (0 not
 * opened, 1 in review, 2 review failed, 3 authorisation failed, 4 opened), fail_reason,
 * order_status (0 trial, 1 ordered, 2 not ordered), expire_day (yyyy-MM-dd), jump_url, store_url,
 * order_url, prices = [{time (months), price, originalPrice, recommended, versionId}]}};
 * "buyers" = {total, repeat}; "mini_invites" = [{id, seller_id, shop_name, icon, time, status
 * (1 opened, 0 not yet)}], newest first.
 */
final class MiniAppApis {
    /** Days of the exclusive version an opened invitation gives. */
    static final int DAYS_PER_INVITE = 30;

    private MiniAppApis() {
    }

    static void register(Backend backend) {
        // the mini app's ids and the exclusive version's status, as MiniStatusResult JSON
        backend.register("wxapp", "miniapp.status", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject miniApp = backend.currentShop().getJSONObject("mini_app");
                if (miniApp == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "shop has no mini app");
                }
                JSONObject appInfo = new JSONObject(true);
                appInfo.put("miniAppId", miniApp.getString("app_id"));
                appInfo.put("miniAppPath", miniApp.getString("app_path"));
                appInfo.put("qrcodeEditUrl", miniApp.getString("qrcode_edit_url"));
                JSONObject result = new JSONObject(true);
                result.put("appInfo", appInfo);
                result.put("vipAppInfo", vipInfo(miniApp));
                return result;
            }
        });

        // {repurchase_rate}: the share of the shop's buyers who bought again, in percent
        backend.register("didataserver", "backrate.queryBackRateByShopId", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                JSONObject result = new JSONObject(true);
                result.put("repurchase_rate", backRate(backend.currentShop()));
                return result;
            }
        });

        // currentPage (from 1), pageSize: one page of the shops this shop invited, with the totals
        backend.register("gems", "divide.getInvitedRecord", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                int page = Backend.requireInt(params, "currentPage");
                int size = Backend.requireInt(params, "pageSize");
                if (page < 1 || size < 1) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "bad parameter: currentPage/pageSize " + page + "/" + size);
                }
                JSONArray invites = backend.currentShop().getJSONArray("mini_invites");
                if (invites == null) {
                    invites = new JSONArray();
                }
                int success = 0;
                for (int i = 0; i < invites.size(); i++) {
                    if (invites.getJSONObject(i).getIntValue("status") == 1) {
                        success++;
                    }
                }
                JSONArray records = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(page * size, invites.size()); i++) {
                    records.add(record(invites.getJSONObject(i)));
                }
                JSONObject divide = new JSONObject(true);
                divide.put("giveDay", success * DAYS_PER_INVITE);
                divide.put("successNum", success);
                JSONObject pageInfo = new JSONObject(true);
                pageInfo.put("currentPage", page);
                pageInfo.put("pageSize", size);
                pageInfo.put("totalPage", (invites.size() + size - 1) / size);
                pageInfo.put("totalItem", invites.size());
                JSONObject result = new JSONObject(true);
                result.put("divideNumDO", divide);
                result.put("records", records);
                result.put("pageInfo", pageInfo);
                return result;
            }
        });
    }

    /** The share of the shop's buyers who bought again, in percent ("12.5"; "0" without buyers). */
    static String backRate(JSONObject shop) {
        JSONObject buyers = shop.getJSONObject("buyers");
        int total = buyers == null ? 0 : buyers.getIntValue("total");
        int repeat = buyers == null ? 0 : buyers.getIntValue("repeat");
        return total == 0 ? "0" : String.format(Locale.ROOT, "%.1f", repeat * 100f / total);
    }

    private static JSONObject vipInfo(JSONObject miniApp) throws ApiException {
        JSONObject vip = miniApp.getJSONObject("vip");
        if (vip == null) {
            vip = new JSONObject();
        }
        int status = vip.getIntValue("status");
        int orderStatus = vip.getIntValue("order_status");
        String expireDay = vip.getString("expire_day");
        int leftDays = expireDay == null ? 0 : daysUntil(expireDay);
        String reason = vip.getString("fail_reason");

        JSONObject info = new JSONObject(true);
        info.put("jumpUrl", vip.getString("jump_url"));
        switch (status) {
            case 0:
                info.put("statusBriefInfo", "未开通专享版小程序");
                info.put("statusDesc", "按以下方式开通，店铺即有自己的小程序");
                break;
            case 1:
                info.put("statusBriefInfo", "审核中");
                info.put("statusDesc", "小程序已提交审核，预计1-3个工作日完成");
                break;
            case 2:
                info.put("statusBriefInfo", "审核未通过");
                info.put("statusDesc", "原因：" + (reason == null ? "" : reason));
                break;
            case 3:
                info.put("statusBriefInfo", "授权失败");
                info.put("statusDesc", "原因：" + (reason == null ? "" : reason));
                break;
            default:
                info.put("statusBriefInfo", "已开通");
                info.put("statusDesc", expireDay == null ? "" : "有效期至" + expireDay);
        }
        info.put("miniAppPath", miniApp.getString("app_path"));
        info.put("miniAppId", miniApp.getString("app_id"));
        info.put("qrcodeEditUrl", miniApp.getString("qrcode_edit_url"));
        info.put("statusFull", status);
        info.put("status4Client", status);
        info.put("leftDays", leftDays);
        info.put("dinggouStatus", orderStatus);
        info.put("expireDay", expireDay);
        info.put("kefuUrl", vip.getString("store_url"));
        info.put("storeUrl", vip.getString("store_url"));
        info.put("appPrice", vip.getJSONArray("prices") == null ? new JSONArray() : vip.getJSONArray("prices"));
        info.put("dinggouSugInfo", leftDays < 0 ? "专享版小程序已过期，续费后恢复使用" : "订购专享版小程序，店铺拥有独立小程序");
        info.put("dinggouUrl", vip.getString("order_url"));
        return Backend.copy(info);
    }

    /** Whole days from today to the day (negative once it has passed). */
    private static int daysUntil(String day) throws ApiException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            Date end = format.parse(day);
            Date today = format.parse(format.format(Calendar.getInstance().getTime()));
            return (int) Math.round((end.getTime() - today.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "bad expire_day in state: " + day);
        }
    }

    private static JSONObject record(JSONObject invite) {
        boolean opened = invite.getIntValue("status") == 1;
        JSONObject record = new JSONObject(true);
        record.put("id", invite.getIntValue("id"));
        record.put("invitedSellerId", invite.getString("seller_id"));
        record.put("invitedShopName", invite.getString("shop_name"));
        record.put("invitedIcon", invite.getString("icon"));
        record.put("time", invite.getString("time"));
        record.put("inviteStatus", invite.getIntValue("status"));
        record.put("inviteStatusName", opened ? "已开通 +" + DAYS_PER_INVITE + "天" : "待开通");
        record.put("light", opened);
        return record;
    }
}
