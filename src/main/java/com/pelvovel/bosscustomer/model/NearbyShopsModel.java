/*
 * Holds one nearby shop as three strings, id, name and image, which the constructor sets and
 * getters read.
 */
package com.pelvovel.bosscustomer.model;

public class NearbyShopsModel {

    String id,name,image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public NearbyShopsModel(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
