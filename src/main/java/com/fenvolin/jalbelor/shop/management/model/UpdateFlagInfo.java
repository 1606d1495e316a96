package com.fenvolin.jalbelor.shop.management.model;

/**
 * Answer of a settings switch update. Its callers act on success alone and read nothing from it,
 * so it holds no fields.
 */
public class UpdateFlagInfo {
}
