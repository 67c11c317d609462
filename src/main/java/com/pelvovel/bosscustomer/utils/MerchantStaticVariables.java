/*
 * Holds a merchant's profile fields as mutable static strings shared across the app; the four
 * document flags start as "No" and the rest as null.
 */
package com.pelvovel.bosscustomer.utils;

public class MerchantStaticVariables {
    public static String mobileno,joiningdate,esttype,estname,address,location,pincode,city,state
            ,promotername1,promotername2,promotername3,promotername4,merchantid,status,shoparea
            ,contactperson,gstno,panno,category,document,photo;

    public static String web,emailID;

    public static String cheque="No",pancardcert="No",gstcertificate="No",selfphoto="No";

}
