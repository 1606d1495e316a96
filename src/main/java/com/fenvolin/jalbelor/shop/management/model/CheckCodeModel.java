/*
 * Serializable bean for a verification code check: an id, result codes err_code and is_complete, a
 * user_key and wduss. All are plain strings with getters and setters, no defaults and no
 * validation.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

public class CheckCodeModel implements Serializable{

    /**
     * Fixed serialization id; keep it unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = -9033470390792118246L;

    /**
     *  设备进去时传入
     */
    private String id;
    
    /**
     * 返回值(0：未完成)
     */
    private String err_code;
    
    /**
     *  返回值(0:正确，1：错误,-1:验证码过期，-2:超过三次关闭 )
     */
    private String is_complete;
    
    /**
     *  移动端格式化后生成（每轮获取验证码后请求一次check接口，userKey进行替换），移动端获取
     */
    private String user_key;
    
    private String wduss;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    /**
     * Returns the raw string code, or null until set; numeric checks need parsing or a text
     * comparison.
     */
    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(String is_complete) {
        this.is_complete = is_complete;
    }

    public String getWduss() {
        return wduss;
    }

    public void setWduss(String wduss) {
        this.wduss = wduss;
    }
}
