/* Stand-in for the host image loader's decode format: the pixel format a picture is decoded to. */
package com.qualator.lib.imagehunter;

public enum Format {
    /** 2 bytes per pixel, no alpha. */
    RGB_565,
    /** 4 bytes per pixel; the default. */
    ARGB_8888
}
