/*
 * Holds one report row as five strings: name, mobile, code, amount and date. The constructor sets
 * them and the getters read them, with no parsing.
 */
package com.pelvovel.bosscustomer.model;

public class ViewReportsModel {

    String name,mobile,code,amount,date;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCode() {
        return code;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public ViewReportsModel(String name, String mobile, String code, String amount, String date) {
        this.name = name;
        this.mobile = mobile;
        this.code = code;
        this.amount = amount;
        this.date = date;
    }
}
