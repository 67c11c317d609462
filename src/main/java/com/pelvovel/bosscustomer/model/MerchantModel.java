/*
 * Holds one merchant record of twelve strings, all set by the constructor. Only seven have
 * getters, so city, state, web, latitude and longitude can be read only from within this package.
 */
package com.pelvovel.bosscustomer.model;

public class MerchantModel {

    String name,area,email,mobile,status,id,city,state,image,web,latitude,longitude;

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Parameters follow the field order, and latitude and longitude are kept as text rather than
     * numbers.
     */
    public MerchantModel(String name, String area, String email, String mobile, String status, String id, String city, String state, String image, String web, String latitude, String longitude) {
        this.name = name;
        this.area = area;
        this.email = email;
        this.mobile = mobile;
        this.status = status;
        this.id = id;
        this.city = city;
        this.state = state;
        this.image = image;
        this.web = web;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
