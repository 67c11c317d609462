package com.telrofen.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the payment gateway SDK's response (the SDK is no package anywhere), handed back
 * under PayConstant.PG_RESULT with the getters AddMoneyActivity reads.
 */
public class PayResParams implements Parcelable {
    String STATUS, TXN_ID, RESPONSE_DATE_TIME, ORDER_ID, RESPONSE_MESSAGE, RESPONSE_CODE, AMOUNT, RRN;

    public PayResParams(String status, String txnId, String responseDateTime, String orderId,
                        String responseMessage, String responseCode, String amount, String rrn) {
        STATUS = status; TXN_ID = txnId; RESPONSE_DATE_TIME = responseDateTime; ORDER_ID = orderId;
        RESPONSE_MESSAGE = responseMessage; RESPONSE_CODE = responseCode; AMOUNT = amount; RRN = rrn;
    }

    public String getSTATUS() { return STATUS; }
    public String getTXN_ID() { return TXN_ID; }
    public String getRESPONSE_DATE_TIME() { return RESPONSE_DATE_TIME; }
    public String getORDER_ID() { return ORDER_ID; }
    public String getRESPONSE_MESSAGE() { return RESPONSE_MESSAGE; }
    public String getRESPONSE_CODE() { return RESPONSE_CODE; }
    public String getAMOUNT() { return AMOUNT; }
    public String getRRN() { return RRN; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{STATUS, TXN_ID, RESPONSE_DATE_TIME, ORDER_ID,
                RESPONSE_MESSAGE, RESPONSE_CODE, AMOUNT, RRN});
    }

    public static final Creator<PayResParams> CREATOR = new Creator<PayResParams>() {
        public PayResParams createFromParcel(Parcel in) {
            String[] v = in.createStringArray();
            return new PayResParams(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]);
        }
        public PayResParams[] newArray(int size) { return new PayResParams[size]; }
    };
}
