/*
 * One step of a cheat: an op text and a button image name, both optional attributes that may be
 * null.
 */
package com.dorbetor.cheatsfifa16.models;

import org.simpleframework.xml.Attribute;

public class Key {
    @Attribute(required = false)
    private String Op;

    @Attribute(required = false)
    private String Image;

    public String getOp() {
        return Op;
    }

    public String getImage() {
        return Image;
    }
}
