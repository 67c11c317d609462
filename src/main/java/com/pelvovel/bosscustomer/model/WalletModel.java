/*
 * Holds one wallet entry as eight strings. Credit and debit are separate fields, and the model
 * does not combine or check them.
 */
package com.pelvovel.bosscustomer.model;

public class WalletModel {

    String walletid,customerid,credit,debit,type,message,date,name;

    public String getWalletid() {
        return walletid;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    /**
     * Every value is stored as given, including numeric-looking ones. A caller that needs a
     * balance must parse credit and debit itself.
     */
    public WalletModel(String walletid, String customerid, String credit, String debit, String type, String message, String date, String name) {
        this.walletid = walletid;
        this.customerid = customerid;
        this.credit = credit;
        this.debit = debit;
        this.type = type;
        this.message = message;
        this.date = date;
        this.name = name;
    }
}
