/*
 * Holds one team member row of thirteen strings. The constructor fills twelve of them. id stays
 * null until setId is called, and it is the only field with a setter.
 */
package com.pelvovel.bosscustomer.model;

public class TeamModel {

    /**
     * binaryreset is stored but has no getter, so only code in this package can read it.
     */
    String image,name,email,mobile,address,date,status,binaryreset,jdate,amount,site,product,id;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getJdate() {
        return jdate;
    }

    public String getAmount() {
        return amount;
    }

    public String getSite() {
        return site;
    }

    public String getProduct() {
        return product;
    }

    public String getId() {
        return id;
    }

    /**
     * Until this is called after construction, getId returns null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public TeamModel(String image, String name, String email, String mobile, String address, String date, String status, String binaryreset, String jdate, String amount, String site, String product) {
        this.image = image;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.address = address;
        this.date = date;
        this.status = status;
        this.binaryreset = binaryreset;
        this.jdate = jdate;
        this.amount = amount;
        this.site = site;
        this.product = product;
    }
}
