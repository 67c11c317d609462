/*
 * Holds one vendor record as eleven strings, set by the constructor and read back through getters.
 * No setters exist, and nothing is parsed or checked, so values such as commission and price stay
 * as text.
 */
package com.pelvovel.bosscustomer.model;

public class AddVendormodel {

    /**
     * These fields are package-private and not final, so other classes in this package can still
     * reassign them directly.
     */
    String id,name,brand,city,country,email,phon,commission,status,price,photo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getPhon() {
        return phon;
    }

    public String getCommission() {
        return commission;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The arguments are stored in declaration order with no null or format checks. All eleven are
     * Strings, so a swapped argument still compiles and callers must keep this exact order.
     */
    public AddVendormodel(String id, String name, String brand, String city, String country, String email, String phon, String commission, String status, String price, String photo) {
        this.id = id;
        this.name = name;
        this.brand = brand;
        this.city = city;
        this.country = country;
        this.email = email;
        this.phon = phon;
        this.commission = commission;
        this.status = status;
        this.price = price;
        this.photo = photo;
    }
}
