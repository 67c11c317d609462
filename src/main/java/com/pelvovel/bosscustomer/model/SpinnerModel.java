/*
 * Pairs an id with a display name, both kept as strings and set only through the constructor.
 */
package com.pelvovel.bosscustomer.model;

public class SpinnerModel {

    String id,name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SpinnerModel(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
