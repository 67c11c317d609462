/*
 * Keeps the customer's details and the base address for images as mutable static strings visible
 * app-wide. TransTwoFragment reads customerID from here, so it must be set before that fragment
 * loads; currentPincode starts empty and the others start null.
 */
package com.pelvovel.bosscustomer.utils;

public class StaticVariables {
    public static String imgURLhost= "http://demo-server.example/images/";

    public static String customerID;
    public static String sponsorname;
    public static String sponsorid;
    public static String mobileno;
    public static String firtname;
    public static String lastname;
    public static String joiningdate;
    public static String teamid;
    public static String phone;
    public static String CurrentLat;
    public static String CurrentLng;
    public static String currentPincode="";
    public static String currentCity;
    public static String photo;

    public static String holdernmae,accNo,bankName,bankBranch,iFSCCode,Pan;
}
