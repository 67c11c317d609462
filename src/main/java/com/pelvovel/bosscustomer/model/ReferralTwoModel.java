/*
 * Holds one referral row: an int image value alongside name and amount text, unlike the models
 * here whose image is a string.
 */
package com.pelvovel.bosscustomer.model;

public class ReferralTwoModel {

    int image;
    String name,amount;

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public ReferralTwoModel(int image, String name, String amount) {
        this.image = image;
        this.name = name;
        this.amount = amount;
    }
}
