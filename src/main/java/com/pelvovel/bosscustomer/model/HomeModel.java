/*
 * Holds a category and a name as plain strings; the constructor sets them and the getters read
 * them.
 */
package com.pelvovel.bosscustomer.model;

public class HomeModel {

    String category,name;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public HomeModel(String category, String name) {
        this.category = category;
        this.name = name;
    }
}
