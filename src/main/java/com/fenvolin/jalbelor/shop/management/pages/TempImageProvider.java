/*
 * Lets a caller create the temporary image URI before cropping starts.
 */
package com.fenvolin.jalbelor.shop.management.pages;

public interface TempImageProvider {
    public void prepareTempImageUri();
}
