/*
 * Gathers the payment gateway's endpoint addresses plus the keys, request code and messages used
 * to pass a payment request and its result between screens. PG_URL and RETURN_URL are non-final
 * and start equal to the test endpoints, while the LIVE_ constants hold the production pair, so
 * switching means reassigning those two fields.
 */
package com.telrofen.sdk;

public class PayConstant {

    public static  String PG_URL = "https://uat.bhartipay.com/crm/jsp/paymentrequest";
    public static final String UAT_URL = "https://uat.bhartipay.com/crm/jsp/paymentrequest";

    public static  String RETURN_URL ="https://uat.bhartipay.com/crm/jsp/sdkResponse.jsp";
    public static final String UAT_RETURN_URL ="https://uat.bhartipay.com/crm/jsp/sdkResponse.jsp";

    public static final String LIVE_URL = "https://merchant.bhartipay.com/crm/jsp/paymentrequest";
    public static final String LIVE_RETURN_URL ="https://merchant.bhartipay.com/crm/jsp/sdkResponse.jsp";

    public static String msg_null_intent ="Intent should not null, its must be  contain object of PayReqParams  with pg_pay_req key ";
    public static String msg_cancel_txn ="Transaction canceled by user!";
    public static String network_error = "NO INTERNET CONNECTIVITY";


    public static final String PG_PAY_REQ = "pg_pay_req";
    public static final int PG_REQ_CODE = 1011;
    public static final String PG_RESULT = "pg_result";
    public static final String PG_CANCEL_CODE = "pg_cancel_code";
    public static final String PG_MESSAGE = "pg_message";


}
