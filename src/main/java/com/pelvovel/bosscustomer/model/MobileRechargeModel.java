/*
 * Pairs an int image value with a display name; the constructor sets both and the getters read
 * them.
 */
package com.pelvovel.bosscustomer.model;

public class MobileRechargeModel {

    int image;
    String name;

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public MobileRechargeModel(int image, String name) {
        this.image = image;
        this.name = name;
    }
}
