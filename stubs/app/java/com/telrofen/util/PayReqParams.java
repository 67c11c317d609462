package com.telrofen.util;

/** Stand-in for the payment gateway SDK's request (the SDK is no package anywhere). */
public class PayReqParams {
    MerchantParams merchantParams;

    public void setMerchantParams(MerchantParams merchantParams) { this.merchantParams = merchantParams; }
    public MerchantParams getMerchantParams() { return merchantParams; }
}
