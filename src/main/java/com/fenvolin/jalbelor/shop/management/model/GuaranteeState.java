/*
 * Carries two string values, isopen and display, that come from an API response; the class
 * annotation names ApiGsonParser as the parser for responses of this type.
 */
package com.fenvolin.jalbelor.shop.management.model;

import com.google.gson.annotations.Expose;
import com.fenvolin.jalbelor.network.annotation.HttpResponseParser;
import com.fenvolin.jalbelor.network.parser.ApiGsonParser;

import java.io.Serializable;

/**
 * Both values stay strings, and nothing here turns them into booleans.
 */
@HttpResponseParser(parser = ApiGsonParser.class)
public class GuaranteeState implements Serializable{
    private static final long serialVersionUID = -283841974596967679L;

    @Expose
    private String isopen;
    @Expose
    private String display;

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
