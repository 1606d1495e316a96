/*
 * Serializable holder for one brief address string, with no declared serialVersionUID.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 ************************************
 * 
 * 推荐地址
 * 
 ************************************
 */
public class RecommendAddress implements Serializable {

    public String briefAddress;
    
}
