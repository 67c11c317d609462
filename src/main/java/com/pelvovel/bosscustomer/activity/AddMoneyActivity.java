/*
 * Lets a customer add money to their wallet. onCreate starts WalletGet, which fetches the current
 * balance and shows it. Pressing Pay runs validation and then getPay, which converts the rupee
 * amount to paisa and starts the payment SDK. The SDK's outcome comes back through
 * onActivityResult, and a captured payment starts WalletSet. WalletSet posts the credit to the
 * backend and then opens MainActivity. A second, Razorpay path goes through startPayment, with
 * onPaymentSuccess also starting WalletSet. The amount field written by validation is read later
 * by startPayment and WalletSet, so validation must run first.
 */
package com.pelvovel.bosscustomer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.telrofen.sdk.PaySdkInt;
import com.telrofen.util.MerchantParams;
import com.telrofen.util.PayReqParams;
import com.telrofen.util.PayResParams;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing PaymentResultListener is how Razorpay Checkout reports its outcome, through
 * onPaymentSuccess and onPaymentError below.
 */
public class AddMoneyActivity extends AppCompatActivity implements PaymentResultListener {
    Button btnBack,btnPay;
    EditText edtAmount;
    TextView txtAvailable;
    private static final String TAG = "AddMoneyActivity";
    /**
     * amount holds the text the user typed, in rupees. walletamt and status are written by
     * WalletGet on its background thread and read in its onPostExecute. status is "1" when a
     * balance row came back, "0" for an empty table, and null until a response is parsed.
     */
    String amount,walletamt,status;
    CheckBox checkBox;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmoney);
        btnBack = findViewById(R.id.btn_back);
        btnPay = findViewById(R.id.btnpay);
        edtAmount = findViewById(R.id.edt_amount);
        txtAvailable = findViewById(R.id.txt_available);
        checkBox = findViewById(R.id.checkBox);
        // preload prepares Razorpay Checkout ahead of time, so a later startPayment call does not
        // start from cold.
        Checkout.preload(getApplicationContext());

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                validation();
            }
        });



        // The balance is fetched only here, once per creation. When offline only a toast appears
        // and txtAvailable keeps its layout text.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext()) == true) {
            WalletGet serverRequest = new WalletGet();
            serverRequest.execute("");

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * flag records whether the amount is empty. Only a non-empty amount, a live network and a
     * checked box together reach getPay; each missing condition gives its own toast and stops
     * there.
     */
    private void validation() {
        int flag = 0;
        amount = edtAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            flag = 1;
            Toast.makeText(getApplicationContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
        }
        if (flag == 0) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext()) == true) {
                // The checkbox acts as a gate: payment is refused unless it is ticked.
                if(checkBox.isChecked())
                {
                    getPay(amount);
                }
                else{
                    Toast.makeText(getApplicationContext(), "Please click the LIVE option", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getPay(String amount) {
        int merAmount;
        try {
            // For example, "25" becomes 2500 paisa. "25.5" fails in Integer.valueOf. "99999999"
            // parses, but times 100 it is 9999999900, which exceeds Integer.MAX_VALUE
            // (2147483647), so multiplyExact throws ArithmeticException.
            merAmount = Math.multiplyExact(Integer.valueOf(amount), 100);
        } catch (RuntimeException e) { // not a whole number of rupees, or too large for the amount in paisa
            Toast.makeText(getApplicationContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show();
            return;
        }
        MerchantParams merchantParams = new MerchantParams();

        // The SDK takes the amount as a string of whole paisa, e.g. "2500" for 25 rupees.
        merchantParams.setMerAmount(""+merAmount);
        merchantParams.setMerCurrencyCode("356");
        merchantParams.setMerCustAddress("Sample City");
        merchantParams.setMerCustEmail("merchant@mail.example");
        merchantParams.setMerCustName("***");
        merchantParams.setMerCustPhone("9999999999");
        merchantParams.setMerCustZip("000000");
        merchantParams.setMerName("Example Merchant Co");
        merchantParams.setMerPayId("YOUR_MERCHANT_PAY_ID");
        merchantParams.setMerKey("YOUR_MERCHANT_KEY");
        // The order ID is the current time in milliseconds, so each attempt gets a new ID unless
        // two start within the same millisecond.
        merchantParams.setMerOrderId(""+System.currentTimeMillis());
        merchantParams.setMerProductDesc("BHARTIPAY Demo Transaction");
        merchantParams.setMerTxnType("SALE");
        merchantParams.setActionBarTitle("BhartiPayPG");
        // getPay is reached only from validation after checkBox.isChecked() is true, so on that
        // path this passes true.
        merchantParams.setProductionEnv(checkBox.isChecked());//true for live false for test
        merchantParams.setActionBarColor(R.color.colorAccent);


        PayReqParams payReqParams = new PayReqParams();
        payReqParams.setMerchantParams(merchantParams);
        System.out.print("#######" + payReqParams);
        // The SDK is started with this activity, and its result is delivered back to
        // onActivityResult below.
        PaySdkInt.getInstance(this, payReqParams);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1011 is the request code used by the payment SDK
        if (requestCode == 1011 && resultCode == RESULT_OK) {

            // A result without extras shows nothing and credits nothing.
            if (data != null && data.getExtras() != null) {

                if (data.getParcelableExtra("pg_result") != null) {
                    PayResParams payResParamsObj = data.getParcelableExtra("pg_result");
                    if (payResParamsObj != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Status :>" + payResParamsObj.getSTATUS() +
                                "\nTxnId :>" + payResParamsObj.getTXN_ID() +
                                "\nDate :>" + payResParamsObj.getRESPONSE_DATE_TIME() +
                                "\nOrder ID :>" + payResParamsObj.getORDER_ID() +
                                "\nResponseMsg :>" + payResParamsObj.getRESPONSE_MESSAGE() +
                                "\nResponseCode:>" + payResParamsObj.getRESPONSE_CODE() +
                                "\nAmount (in paisa):>" + payResParamsObj.getAMOUNT() +
                                "\nRRN:>" + payResParamsObj.getRRN()+ "\nRESPONSE_DATE_TIME:>" + payResParamsObj.getRESPONSE_DATE_TIME());
                        builder.show();
                        System.out.println(requestCode + ":>>>>>>>>>>>>>.." + resultCode + ":>>>>>>>>>>>>.."+payResParamsObj.getRESPONSE_CODE());
                        // Only a captured payment is credited to the wallet
                        if ("Captured".equalsIgnoreCase(payResParamsObj.getSTATUS())) {
                            WalletSet serverRequest1 = new WalletSet();
                            serverRequest1.execute("");
                        }
                    }
                }

            }
        } else if (requestCode == 1011 && resultCode == RESULT_CANCELED) {
            if (data != null && data.getExtras() != null) {
                // When the extra is missing the code defaults to 0, which matches neither branch,
                // so nothing is shown.
                int paySdkCancelCode = data.getIntExtra("pg_cancel_code", 0);
                PayResParams payResParamsObj = data.getParcelableExtra("pg_result");
                // Code 1 shows full transaction details, but only when a result object is
                // attached. Code 2 shows only the SDK's message.
                if (paySdkCancelCode == 1) {

                    if (payResParamsObj != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("ResponseMsg:>" + data.getStringExtra("pg_message") +
                                "\nResponseCode:>" + payResParamsObj.getRESPONSE_CODE() +
                                "\nStatus :>" + payResParamsObj.getSTATUS() +
                                "\nTxnId :>" + payResParamsObj.getTXN_ID() +
                                "\nDate :>" + payResParamsObj.getRESPONSE_DATE_TIME() +
                                "\nOrder ID :>" + payResParamsObj.getORDER_ID() +
                                "\nRRN:>" + payResParamsObj.getRRN() + "\nRESPONSE_DATE_TIME:>" + payResParamsObj.getRESPONSE_DATE_TIME() +
                                "\nAmount (in paisa) :>" + payResParamsObj.getAMOUNT());
                        builder.show();
                    }
                } else if (paySdkCancelCode == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("ResponseMsg:>" + data.getStringExtra("pg_message"));
                    builder.show();
                }

            }
        }
        // super runs for every request code, including ones this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The charge comes from the amount field, so validation must have stored it first. For
     * example, "12.5" becomes 1250.0 in the options, which is the rupee value times 100. Any
     * failure, including a parse error, is logged and no checkout opens.
     */
    public void startPayment() {

        /*
          You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = this;

        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Refer and Earn");
            options.put("description", "Refer and Earn - BOSS ");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            float total = Float.parseFloat(amount);
            total = total * 100;
            options.put("amount", total);

            co.open(activity, options);
        } catch (Exception e) {
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

        /**
         * The name of the function has to be
         * onPaymentSuccess
         */
        @SuppressWarnings("unused")
        @Override
        public void onPaymentSuccess(String razorpayPaymentID) {
            // A successful Razorpay payment credits the wallet the same way as a captured SDK
            // payment, using the current amount field.
            Log.d(TAG, "onPaymentSuccess: "+razorpayPaymentID);
            WalletSet serverRequest1 = new WalletSet();
            serverRequest1.execute("");
        }

        /**
         * The name of the function has to be
         * onPaymentError
         */
        @SuppressWarnings("unused")
        @Override
        public void onPaymentError(int code, String response) {
            Log.d(TAG, "onPaymentError: "+response);
            Log.d(TAG, "onPaymentError:code "+code);
            // A failed payment only logs and shows a toast; no wallet request is sent.
            Toast.makeText(getApplicationContext(), "Payment Failed", Toast.LENGTH_SHORT).show();
        }


    /**
     * Fetches the wallet balance in the background. Between onPreExecute and onPostExecute a
     * progress dialog is shown, and the result reaches the UI through the status and walletamt
     * fields.
     */
    public class WalletGet extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(AddMoneyActivity.this);


        /**
         * Every path returns "NODATA". The real output is the status and walletamt fields. Any
         * exception, including a network or JSON error, is swallowed and leaves status unchanged.
         */
        private String performPost(String data) {

            String wsdlURL = "http://backend.example/bossadmin.asmx/WalletBalance";
            String responseString = "NODATA";
            try {
                URL url = new URL(wsdlURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());
                os.flush();
                os.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) { //success

                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    connection.disconnect();
                    // The text returned by ExtractfromReply.parseData is read as a JSON object
                    // that must contain a "Table" array.
                    String datainnerxml = ExtractfromReply.parseData(response);
                    //JSON
                    JSONObject jsonObject = new JSONObject(datainnerxml);
                    JSONArray jsonarray = jsonObject.getJSONArray("Table");
                    if (jsonarray.length() == 0) {
                        status = "0";
                        return responseString;
                    }else {
                        status = "1";
                    }
                    // Each row overwrites walletamt, so with several rows the last row's balance
                    // is shown.
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject obj1 = jsonarray.getJSONObject(i);
                        walletamt = obj1.getString("balance");
                    }



                }
            } catch (Exception ex) {
            }
            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // A null status means no 200 response was parsed, so the screen shows ₹0 rather than a
            // stale or empty value.
            if(status == null || status.equalsIgnoreCase("0"))
                txtAvailable.setText("₹0" +" is available in your bag");
            else
                txtAvailable.setText("₹"+walletamt +" is available in your bag");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            // The request body is form-encoded with the customer ID. The "" return value is
            // ignored, because onPostExecute reads the fields.
            String data = "CustomerID=" + StaticVariables.customerID;
            performPost(data);
            return "";
        }
    }

    /**
     * Posts the wallet credit in the background. onPostExecute then either reports a failure or
     * moves to MainActivity.
     */
    public class WalletSet extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(AddMoneyActivity.this);


        private String performPost(String data) {

            // responseString becomes "OK" only on an HTTP 200 whose "Table" array has at least one
            // row. Any other response, and any exception, leaves "NODATA".
            String wsdlURL = "http://backend.example/bossadmin.asmx/WalletSet";
            String responseString = "NODATA";
            Log.e("PaymentValues",data);
            try {
                URL url = new URL(wsdlURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());
                os.flush();
                os.close();
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) { //success

                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    connection.disconnect();
                    String datainnerxml = ExtractfromReply.parseData(response);
                    //JSON
                    JSONObject jsonObject = new JSONObject(datainnerxml);
                    JSONArray jsonarray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject obj1 = jsonarray.getJSONObject(i);
                    }
                    if (jsonarray.length() > 0)
                        responseString = "OK";



                }
            } catch (Exception ex) {
            }
            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // Every outcome other than "OK" returns "NODATA", so this toast covers server errors,
            // empty tables and network failures alike.
            if (result.equals("NODATA")) {
                Toast.makeText(getApplicationContext(), "Fund not added", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(AddMoneyActivity.this, MainActivity.class);
                // MainActivity is started with these three fixed string extras.
                intent.putExtra("bosstokencust","0");
                intent.putExtra("bosstokensponsor","0");
                intent.putExtra("cstatus","2");
                startActivity(intent);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... aurl) {

            // Credit carries amount as typed, in rupees, not paisa. For example, amount "25" sends
            // Credit=25, while the SDK was charged 2500.
            String data = "ID=0&CustomerID=" + StaticVariables.customerID +"&Credit="+amount+"&Debit=0&Type=RazorPay&Message=Fund added successfully";
            return performPost(data);
        }
    }

    private class Payment extends AsyncTask<String,String,String>
    {

        @Override
        protected String doInBackground(String... Strings) {
            return null;
        }
    }
}
