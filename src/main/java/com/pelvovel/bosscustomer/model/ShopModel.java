/*
 * Holds a shop's name, image and web values. The constructor sets them, getters read them, and
 * there are no setters.
 */
package com.pelvovel.bosscustomer.model;

public class ShopModel {

    String name,image,web;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getWeb() {
        return web;
    }

    public ShopModel(String name, String image, String web) {
        this.name = name;
        this.image = image;
        this.web = web;
    }
}
