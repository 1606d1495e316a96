/*
 * Serializable same-city delivery model: the chosen ServiceModel, the list to choose from, an
 * Address holding CityResult.CityModel regions and a delivery point string. All are public and
 * null until assigned.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 同城配送
 */
public class CityDeliveryModel implements Serializable{

    /**
     * 选择的服务方式
     */
    public ServiceModel select_method;

    /**
     * 服务方式列表
     */
    public  ArrayList<ServiceModel> delivery_method_list;

    /**
     * 服务范围地址列表
     */
    public Address address;

    /**
     * 送货点
     */
    public String delivery_addr;

    public static class Address implements Serializable {

        /**
         * Reuses the city tree nodes, so each entry may carry its own nested list.
         */
        public ArrayList<CityResult.CityModel> list;

    }


    public static class ServiceModel implements Serializable{
        public String id;
        public String name;
        // UI逻辑需要 是否选择
        public boolean isSelected;
    }
}
