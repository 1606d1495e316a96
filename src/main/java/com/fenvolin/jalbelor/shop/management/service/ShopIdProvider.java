package com.fenvolin.jalbelor.shop.management.service;

/**
 * The name the shop manager and the address and share pages read the signed-in shop id under; the
 * id comes from ShopIdHelper.
 */
public class ShopIdProvider extends ShopIdHelper {
}
