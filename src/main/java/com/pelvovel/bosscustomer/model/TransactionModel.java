/*
 * Holds one transaction row as five strings: id, mobile, operator, amount and date. Nothing is
 * parsed, so the amount and date keep whatever text form the caller supplied.
 */
package com.pelvovel.bosscustomer.model;

public class TransactionModel {

    String id,mobile,operator,amount,date;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public TransactionModel(String id, String mobile, String operator, String amount, String date) {
        this.id = id;
        this.mobile = mobile;
        this.operator = operator;
        this.amount = amount;
        this.date = date;
    }
}
