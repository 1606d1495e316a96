/*
 * Describes one template by an id, a type and a module URL string, together with a list of default
 * image strings and a list of NavigationInfo entries. The accessors store and return references
 * without copying or checking them, so the lists stay null until they are set.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTmplate implements Serializable {

    private static final long serialVersionUID = -953371262177175109L;

    private String id;

    private String type;

    private String module_url;

    /**
     * Image references are held as plain strings, and nothing here loads or checks them.
     */
    private ArrayList<String> default_imgs;

    private ArrayList<NavigationInfo> nav_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModule_url() {
        return module_url;
    }

    public void setModule_url(String module_url) {
        this.module_url = module_url;
    }

    public ArrayList<String> getDefault_imgs() {
        return default_imgs;
    }

    public void setDefault_imgs(ArrayList<String> default_imgs) {
        this.default_imgs = default_imgs;
    }

    public ArrayList<NavigationInfo> getNav_list() {
        return nav_list;
    }

    public void setNav_list(ArrayList<NavigationInfo> nav_list) {
        this.nav_list = nav_list;
    }
}
