/*
 * Holds one transaction row as ten strings, set by the constructor and read back through getters.
 * Some fields begin with a capital letter and others do not, so the getter names follow the field
 * names as they stand.
 */
package com.pelvovel.bosscustomer.model;

public class TransactionModelTwo {

    String id,DishCompany,Operatorid,Customerid,Amount,datecreated,MobileDishID,Txnid,status,name;

    public String getId() {
        return id;
    }

    public String getDishCompany() {
        return DishCompany;
    }

    public String getOperatorid() {
        return Operatorid;
    }

    public String getCustomerid() {
        return Customerid;
    }

    public String getAmount() {
        return Amount;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public String getMobileDishID() {
        return MobileDishID;
    }

    public String getTxnid() {
        return Txnid;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public TransactionModelTwo(String id, String dishCompany, String operatorid, String customerid, String amount, String datecreated, String mobileDishID, String txnid, String status, String name) {
        this.id = id;
        // No "this." is needed here: the field DishCompany and the parameter dishCompany differ in
        // case, so the bare name refers to the field. The same holds for the other capitalised
        // fields below.
        DishCompany = dishCompany;
        Operatorid = operatorid;
        Customerid = customerid;
        Amount = amount;
        this.datecreated = datecreated;
        MobileDishID = mobileDishID;
        Txnid = txnid;
        this.status = status;
        this.name = name;
    }
}
