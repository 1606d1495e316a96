package com.fenvolin.jalbelor.shop.management.model;

/**
 * Answer of a payment setting update (pay on delivery, direct payment, default trade type).
 * code 0 is success. Otherwise message says why, and the dialog that shows it takes its buttons
 * from left/right, or one button labelled buttonStr that opens forwardUrl; type picks the dialog.
 */
public class GoodsOrDirectResult {

    private int code;

    private String message;

    private int type;

    private String buttonStr;

    private String forwardUrl;

    private ButtonInfo left;

    private ButtonInfo right;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getButtonStr() {
        return buttonStr;
    }

    public void setButtonStr(String buttonStr) {
        this.buttonStr = buttonStr;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public ButtonInfo getLeft() {
        return left;
    }

    public void setLeft(ButtonInfo left) {
        this.left = left;
    }

    public ButtonInfo getRight() {
        return right;
    }

    public void setRight(ButtonInfo right) {
        this.right = right;
    }

    /**
     * A dialog button: its label and the link it opens (may be empty).
     */
    public static class ButtonInfo {
        public String title;
        public String forwardUrl;
    }
}
