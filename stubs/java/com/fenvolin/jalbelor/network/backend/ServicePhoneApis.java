/* Part of the backend stand-in (Backend): the shop's customer-service phone and the verification
   codes (SMS, voice and picture) that guard changing it. */
package com.fenvolin.jalbelor.network.backend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Random;

/**
 * State: phone / country_code (the customer-service phone) in each shop's info, and the section "verify":
 * picture_check_from (from this send on for the same phone the picture check is asked first),
 * sends (phone key -> codes sent), codes (phone key -> the code last sent), images (picture id ->
 * {key, code}). A phone key is scope|event|countryCode|telephone. No SMS leaves: the code is only
 * kept here.
 */
final class ServicePhoneApis {
    private static final Random RANDOM = new Random();
    private static final String PICTURE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXY3456789";

    private ServicePhoneApis() {
    }

    static void register(Backend backend) {
        Api send = new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                return sendCode(backend, params);
            }
        };
        backend.register("wdappser", "verifyCode.sendMessage", send);
        backend.register("wdappser", "verifyCode.sendVoice", send);

        // a new picture for the phone's pending picture check, as PicVerifyModel JSON
        backend.register("wdappser", "verifyCode.rereshImage", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String key = phoneKey(params, "scene");
                return newPicture(backend, key);
            }
        });

        // the code sent to the new number changes the signed-in shop's customer-service phone
        backend.register("wdappser", "shop.modifyCusSerTel", new Api() {
            @Override
            public Object answer(Backend backend, JSONObject params) throws ApiException {
                String code = Backend.requireString(params, "code");
                String key = phoneKey(params, "event");
                JSONObject info = backend.currentShop().getJSONObject("info");
                JSONObject codes = section(backend, "codes");
                if (!code.trim().equals(codes.getString(key))) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "验证码错误，请重新输入");
                }
                codes.remove(key);
                info.put("country_code", params.getString("countryCode"));
                info.put("phone", params.getString("telephone"));
                return new JSONObject(true);
            }
        });
    }

    /**
     * params: phone {scope, event, countryCode, telephone}, and image {imageId, imageCode} when
     * answering a picture check. Answers VerifyModel JSON: needSecondVerify with a picture when the
     * check is due, else the code is sent.
     */
    private static Object sendCode(Backend backend, JSONObject params) throws ApiException {
        JSONObject phone = params.getJSONObject("phone");
        if (phone == null) {
            throw new ApiException(ApiException.MISSING_PARAMETER, "missing parameter: phone");
        }
        String key = phoneKey(phone, "event");
        JSONObject sends = section(backend, "sends");
        int sent = sends.getIntValue(key);
        JSONObject image = params.getJSONObject("image");
        JSONObject result = new JSONObject(true);
        if (image != null) {
            JSONObject images = section(backend, "images");
            JSONObject issued = images.getJSONObject(Backend.requireString(image, "imageId"));
            String answer = Backend.requireString(image, "imageCode");
            if (issued == null || !key.equals(issued.getString("key"))) {
                throw new ApiException(ApiException.NOT_FOUND, "图片验证码已失效，请换一张");
            }
            images.remove(image.getString("imageId"));
            if (!answer.trim().equalsIgnoreCase(issued.getString("code"))) {
                throw new ApiException(ApiException.BAD_PARAMETER, "图片验证码错误");
            }
        } else if (sent + 1 >= verify(backend).getIntValue("picture_check_from")) {
            result.put("needSecondVerify", true);
            result.put("imageModel", newPicture(backend, key));
            return result;
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(RANDOM.nextInt(10));
        }
        section(backend, "codes").put(key, code.toString());
        sends.put(key, sent + 1);
        result.put("needSecondVerify", false);
        return result;
    }

    /** The phone key; a malformed number or area code is an API error. */
    private static String phoneKey(JSONObject phone, String eventName) throws ApiException {
        String scope = Backend.requireString(phone, "scope");
        String event = Backend.requireString(phone, eventName);
        String countryCode = Backend.requireString(phone, "countryCode").trim();
        String telephone = Backend.requireString(phone, "telephone").trim();
        if (!countryCode.matches("\\d{1,4}")) {
            throw new ApiException(ApiException.BAD_PARAMETER, "国家区号错误");
        }
        if (!telephone.matches("\\d{5,15}") || ("86".equals(countryCode) && !telephone.matches("1\\d{10}"))) {
            throw new ApiException(ApiException.BAD_PARAMETER, "手机号码格式不正确");
        }
        return scope + "|" + event + "|" + countryCode + "|" + telephone;
    }

    /** A new picture check for the key (replacing its earlier ones), as PicVerifyModel JSON. */
    private static JSONObject newPicture(Backend backend, String key) {
        JSONObject images = section(backend, "images");
        for (Iterator<String> it = images.keySet().iterator(); it.hasNext(); ) {
            if (key.equals(images.getJSONObject(it.next()).getString("key"))) {
                it.remove();
            }
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(PICTURE_LETTERS.charAt(RANDOM.nextInt(PICTURE_LETTERS.length())));
        }
        String imageId = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        JSONObject issued = new JSONObject(true);
        issued.put("key", key);
        issued.put("code", code.toString());
        images.put(imageId, issued);

        JSONObject picture = new JSONObject(true);
        picture.put("imageId", imageId);
        picture.put("image", drawPicture(code.toString()));
        return picture;
    }

    /** The code drawn as a small PNG, in Base64 (the picture check's data format). */
    private static String drawPicture(String code) {
        Bitmap bitmap = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xF2, 0xF8));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1E, 0x3A, 0x8A));
        paint.setTextSize(28);
        canvas.drawText(code, 14, 30, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static JSONObject verify(Backend backend) {
        JSONObject verify = backend.state().getJSONObject("verify");
        if (verify == null) {
            verify = new JSONObject(true);
            backend.state().put("verify", verify);
        }
        return verify;
    }

    private static JSONObject section(Backend backend, String name) {
        JSONObject verify = verify(backend);
        JSONObject section = verify.getJSONObject(name);
        if (section == null) {
            section = new JSONObject(true);
            verify.put(name, section);
        }
        return section;
    }
}
