/*
 * Pulls the payload out of a raw reply: it drops the first 74 characters and keeps the text before
 * the first "</string>".
 */
package com.pelvovel.bosscustomer.model;

public  class ExtractfromReply {

    public static String parseData(StringBuilder response) {
        // A reply shorter than 74 characters makes substring throw
        // StringIndexOutOfBoundsException.
        return response.substring(74).split("</string>")[0];
    }
}
