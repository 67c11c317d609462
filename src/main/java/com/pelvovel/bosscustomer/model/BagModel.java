/*
 * Holds one bag entry as four text fields plus an int image, all set by the constructor and
 * exposed only through getters.
 */
package com.pelvovel.bosscustomer.model;

public class BagModel {

    String title,amount,content,details;
    int image;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getDetails() {
        return details;
    }

    public int getImage() {
        return image;
    }

    /**
     * The amount is stored as a string, so any arithmetic on it must parse it first.
     */
    public BagModel(String title, String amount, String content, String details, int image) {
        this.title = title;
        this.amount = amount;
        this.content = content;
        this.details = details;
        this.image = image;
    }
}
