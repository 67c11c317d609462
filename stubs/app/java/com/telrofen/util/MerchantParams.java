package com.telrofen.util;

/**
 * Stand-in for the payment gateway SDK's merchant request (the SDK is no package anywhere):
 * holds what AddMoneyActivity sets; the gateway stand-in reads the amount and order id back.
 */
public class MerchantParams {
    String merAmount, merCurrencyCode, merCustAddress, merCustEmail, merCustName, merCustPhone,
            merCustZip, merName, merPayId, merKey, merOrderId, merProductDesc, merTxnType, actionBarTitle;
    boolean productionEnv;
    int actionBarColor;

    public void setMerAmount(String merAmount) { this.merAmount = merAmount; }
    public void setMerCurrencyCode(String merCurrencyCode) { this.merCurrencyCode = merCurrencyCode; }
    public void setMerCustAddress(String merCustAddress) { this.merCustAddress = merCustAddress; }
    public void setMerCustEmail(String merCustEmail) { this.merCustEmail = merCustEmail; }
    public void setMerCustName(String merCustName) { this.merCustName = merCustName; }
    public void setMerCustPhone(String merCustPhone) { this.merCustPhone = merCustPhone; }
    public void setMerCustZip(String merCustZip) { this.merCustZip = merCustZip; }
    public void setMerName(String merName) { this.merName = merName; }
    public void setMerPayId(String merPayId) { this.merPayId = merPayId; }
    public void setMerKey(String merKey) { this.merKey = merKey; }
    public void setMerOrderId(String merOrderId) { this.merOrderId = merOrderId; }
    public void setMerProductDesc(String merProductDesc) { this.merProductDesc = merProductDesc; }
    public void setMerTxnType(String merTxnType) { this.merTxnType = merTxnType; }
    public void setActionBarTitle(String actionBarTitle) { this.actionBarTitle = actionBarTitle; }
    public void setProductionEnv(boolean productionEnv) { this.productionEnv = productionEnv; }
    public void setActionBarColor(int actionBarColor) { this.actionBarColor = actionBarColor; }

    public String getMerAmount() { return merAmount; }
    public String getMerOrderId() { return merOrderId; }
}
