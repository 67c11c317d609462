/*
 * Holds one referral row as four strings: number, total, level and grand total. The values are set
 * once by the constructor and read through getters.
 */
package com.pelvovel.bosscustomer.model;

public class ReferralModel {

    String number,total,level,grandtotal;

    public String getNumber() {
        return number;
    }

    public String getTotal() {
        return total;
    }

    public String getLevel() {
        return level;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    /**
     * ReferralStepOneFragment builds these with literal values in this same positional order.
     */
    public ReferralModel(String number, String total, String level, String grandtotal) {
        this.number = number;
        this.total = total;
        this.level = level;
        this.grandtotal = grandtotal;
    }
}
