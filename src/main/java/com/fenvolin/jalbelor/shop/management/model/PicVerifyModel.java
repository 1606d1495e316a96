/*
 * Serializable picture-verification payload pairing an image id with the image value, both public
 * strings.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

public class PicVerifyModel implements Serializable{

    private static final long serialVersionUID = -454378176388120875L;

    /**
     * 图片ID
     */
    public String imageId;
    /**
     * 验证码的图片
     */
    public String image;
    
}
