/*
 * Holds one express-fee rule as strings: an id, a base quantity and fee, a growth quantity and
 * growth fee, and a map of the provinces it covers. Gson reads and writes the @Expose fields, and
 * the getters and setters pass values through without parsing or checks.
 */
package com.fenvolin.jalbelor.shop.management.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Map;

public class ExpressFee implements Serializable{
    private static final long serialVersionUID = 254604804636103110L;
    @Expose
    private String ef_id;
    @Expose
    private String quantity;
    @Expose
    private String express_fee;
    @Expose
    private String growth_quantity;
    @Expose
    private String growth_express_fee;
    /**
     * Keyed by string, with an Area.Province as each value; the getter returns this same map
     * object, so changes made through it show up here.
     */
    @Expose
    private Map<String, Area.Province> area_list;

    public String[] areas;

    public String getEf_id() {
        return ef_id;
    }

    public void setEf_id(String ef_id) {
        this.ef_id = ef_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public String getGrowth_quantity() {
        return growth_quantity;
    }

    public void setGrowth_quantity(String growth_quantity) {
        this.growth_quantity = growth_quantity;
    }

    public String getGrowth_express_fee() {
        return growth_express_fee;
    }

    public void setGrowth_express_fee(String growth_express_fee) {
        this.growth_express_fee = growth_express_fee;
    }

    public Map<String, Area.Province> getArea_list() {
        return area_list;
    }

    public void setArea_list(Map<String, Area.Province> area_list) {
        this.area_list = area_list;
    }
}
