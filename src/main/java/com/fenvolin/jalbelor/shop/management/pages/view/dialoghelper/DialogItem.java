/*
 * Holds one dialog entry; title and type are set on construction, while callers fill in url, icon
 * and id afterwards.
 */
package com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper;

public class DialogItem {

    public int type;
    public String title;
    public String url;
    public String icon;
    public String id;

    public DialogItem( String title, int type){
        this.title = title;
        this.type=type;
    }
}
