/*
 * Holds an image, a name and a web value, all as strings. Here the image is text rather than an
 * int.
 */
package com.pelvovel.bosscustomer.model;

public class RechargeModel {

    String image,name,web;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getWeb() {
        return web;
    }

    public RechargeModel(String image, String name, String web) {
        this.image = image;
        this.name = name;
        this.web = web;
    }
}
