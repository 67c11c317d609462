/*
 * Lets a customer pay a utility bill from an in-app wallet: a spinner picks the operator, two text
 * fields take the consumer number and amount, and a chain of background HTTP POSTs does the rest.
 * On creation WalletGet fetches the balance into walletamt. The pay button runs validation, which
 * starts MobilePay only once that balance is known and covers the amount. A successful MobilePay
 * reply starts CommissionSet and CommisionReferralSet, opens TransHomeActivity and, for amounts of
 * 100 or more, starts AddBossToken, which refreshes the shared StaticVariables profile. The tasks
 * pass data through the activity's fields rather than through their return values, so each field
 * must be written before the next task reads it.
 */
package com.pelvovel.bosscustomer.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every task below is an inner class that reads or writes this activity's fields directly. Values
 * set on the UI thread (opcode, opname, mobileno, amount) are what the background POSTs send.
 * Values set in doInBackground (walletamt, status) are read later, in onPostExecute or in
 * validation, on the UI thread.
 */
public class ElectricityPayActivity extends AppCompatActivity {

    RadioButton radioPrepaid, radioPostpaid;
    CircleImageView imageView;
    Button btnBack, btnPay;
    TextView txtWallet, txtOperator;
    Spinner spinner;
    EditText edtAmt, edtMobileno;
    /**
     * status is 1 only after MobilePay gets a reply whose quoted message is not the retry text;
     * MobilePay resets it to 0 before each attempt.
     */
    int image, status;
    Dialog viewdialog;
    /**
     * validation copies mobileno and amount from the inputs when pay is pressed, the spinner
     * listener sets opcode and opname, and WalletGet sets walletamt. walletamt stays null until a
     * balance row has been parsed.
     */
    String mobileno, walletamt, opname, opcode, status1, amount;
    /**
     * Backs the spinner adapter directly; the index of each name is the spinner position that the
     * selection listener maps to an operator code.
     */
    ArrayList<String> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_electricirypay);

        btnBack = findViewById(R.id.btnBack);
        btnPay = findViewById(R.id.btn_recharge);
        edtAmt = findViewById(R.id.edt_amount);
        edtMobileno = findViewById(R.id.edt_mobileno);
        txtOperator = findViewById(R.id.txt_operator);
        radioPrepaid = findViewById(R.id.radio_prepaid);
        radioPostpaid = findViewById(R.id.radio_postpaid);
        imageView = findViewById(R.id.img);
        txtWallet = findViewById(R.id.txt_wallet);
        spinner = findViewById(R.id.spinner);

        // The order of these adds must match the position chain in the listener below: the name at
        // index n is paid with the code set for position == n. Inserting or reordering names here
        // without editing that chain sends the wrong code for every shifted entry.
        operators.add("KSEBL - KERALA");
        operators.add("Adani Power");
        operators.add("Ajmer Vidyut Vitran Nigam - RAJASTHAN");
        operators.add("AP Power");
        operators.add("APEPDCL - ANDHRA PRADESH");
        operators.add("APSPDCL - ANDHRA PRADESH");
        operators.add("Assam Power Distribution Company");
        operators.add("Bangalore Electricity Supply(BESCOM)");
        operators.add("BEST");
        operators.add("BSES Rajdhani");
        operators.add("BSES Yamuna");
        operators.add("Calcutta Electric Supply Corporation");
        operators.add("CESC - WEST BENGAL");
        operators.add("Chattisgarh Elecricity Board");
        operators.add("Dakshin Gujarat Vij Company");
        operators.add("Dakshin Haryana Bijli Vitaran Nigam Ltd.");
        operators.add("Dakshinanchal Vidyut Vitaran Nigam Ltd.");
        operators.add("DNHPDCL - DADRA & NAGAR HAVELI");
        operators.add("Jaipur Vidyut Vitran Nigam Ltd");
        operators.add("Jemshedpur Utilites & Services (JUSCO)");
        operators.add("Jodhpur Vidyut Vitran Nigam Ltd");
        operators.add("Madhya Gujarat Vij Company");
        operators.add("Madhya Pradesh Madhya Kshetra Vidyut Vitaran Company Ltd.");
        operators.add("Madhyanchal Vidyut Vitaran Nigam Ltd.");
        operators.add("MP Pashchim Vidyut Vitaran - INDORE");
        operators.add("MSEB Mumbai");
        operators.add("MSEDC Limited");
        operators.add("NESCO UTILITY");
        operators.add("Noida Power Company");
        operators.add("North Bihar Power Distribution Company Ltd");
        operators.add("North Delhi Power Limited");
        operators.add("Paschim Gujarat Vij Company");
        operators.add("Paschimanchal Vidyut Vitran Nigam Ltd.");
        operators.add("Punjab State Power Corporation Limted");
        operators.add("Purvanchal Vidyut Vitaran Nigam Ltd.");
        operators.add("Reliance Energy (Mumbai)");
        operators.add("South bihar Power Listribution Company Ltd");
        operators.add("SOUTHCO - ODISHA");
        operators.add("Tamil Nadu Electricity Board");
        operators.add("Tata Power");
        operators.add("Tata Power Limited (Mumbai)");
        operators.add("Telangana State Southern Power Distribution Company Ltd. (TSSPDCL)");
        operators.add("TORRENT POWER");
        operators.add("Tripura State Electricity Corporation");
        operators.add("UPPCL (RURAL) - UTTAR PRADESH");
        operators.add("UPPCL (URBAN) - UTTAR PRADESH");
        operators.add("Uttar Gujarat Vij Company");
        operators.add("Uttar Haryana Bijli Vitaran Nigam Ltd");
        operators.add("Uttarakhand Power Corporation Ltd.");
        operators.add("WBSEDCL - WEST BENGAL");
        operators.add("WESCO UTILITY");
        operators.add("West Bengal State Electricity Distribution Company Limited");

        // The adapter keeps a reference to the operators list itself, so setOperators can swap the
        // entries by changing that list and calling notifyDataSetChanged instead of building a new
        // adapter.
        ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.item_spinner_dropdown_three, operators);
        operatorAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(operatorAdapter);
        // A Spinner reports its initial selection (position 0) after layout as well as user picks,
        // so opcode and opname normally hold the first entry before the pay button is pressed.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch sets the code, the display name and the same image for one list
                // index. For example, picking the third entry fires position 2, which sets opcode
                // "510" and the name stored at operators index 2.
                if (position == 0){
                    opcode = "516";
                    opname = "KSEBL - KERALA";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 1){
                    opcode = "180";
                    opname = "Adani Power";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 2){
                    opcode = "510";
                    opname = "Ajmer Vidyut Vitran Nigam - RAJASTHAN";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 3){
                    opcode = "83";
                    opname = "AP Power";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 4){
                    opcode = "157";
                    opname = "APEPDCL - ANDHRA PRADESH";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 5){
                    opcode = "106";
                    opname = "APSPDCL - ANDHRA PRADESH";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 6){
                    opcode = "169";
                    opname = "Assam Power Distribution Company";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 7){
                    opcode = "125";
                    opname = "Bangalore Electricity Supply(BESCOM)";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 8){
                    opcode = "107";
                    opname = "BEST";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 9){
                    opcode = "98";
                    opname = "BSES Rajdhani";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 10){
                    opcode = "99";
                    opname = "BSES Yamuna";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 11){
                    opcode = "147";
                    opname = "Calcutta Electric Supply Corporation";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 12){
                    opcode = "512";
                    opname = "CESC - WEST BENGAL";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 13){
                    opcode = "108";
                    opname = "Chattisgarh Elecricity Board";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 14){
                    opcode = "103";
                    opname = "Dakshin Gujarat Vij Company";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 15){
                    opcode = "139";
                    opname = "Dakshin Haryana Bijli Vitaran Nigam Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 16){
                    opcode = "144";
                    opname = "Dakshinanchal Vidyut Vitaran Nigam Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 17){
                    opcode = "513";
                    opname = "DNHPDCL - DADRA & NAGAR HAVELI";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 18){
                    opcode = "110";
                    opname = "Jaipur Vidyut Vitran Nigam Ltd";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 19){
                    opcode = "127";
                    opname = "Jemshedpur Utilites & Services (JUSCO)";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 20){
                    opcode = "111";
                    opname = "Jodhpur Vidyut Vitran Nigam Ltd";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 21){
                    opcode = "102";
                    opname = "Madhya Gujarat Vij Company";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 22){
                    opcode = "141";
                    opname = "Madhya Pradesh Madhya Kshetra Vidyut Vitaran Company Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 23){
                    opcode = "143";
                    opname = "Madhyanchal Vidyut Vitaran Nigam Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 24){
                    opcode = "126";
                    opname = "MP Pashchim Vidyut Vitaran - INDORE";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 25){
                    opcode = "100";
                    opname = "MSEB Mumbai";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 26){
                    opcode = "158";
                    opname = "MSEDC Limited";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 27){
                    opcode = "505";
                    opname = "NESCO UTILITY";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 28){
                    opcode = "109";
                    opname = "Noida Power Company";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 29){
                    opcode = "149";
                    opname = "North Bihar Power Distribution Company Ltd";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 30){
                    opcode = "101";
                    opname = "North Delhi Power Limited";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 31){
                    opcode = "104";
                    opname = "Paschim Gujarat Vij Company";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 32){
                    opcode = "129";
                    opname = "Paschimanchal Vidyut Vitran Nigam Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 33){
                    opcode = "186";
                    opname = "Punjab State Power Corporation Limted";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 34){
                    opcode = "142";
                    opname = "Purvanchal Vidyut Vitaran Nigam Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 35){
                    opcode = "82";
                    opname = "Reliance Energy (Mumbai)";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 36){
                    opcode = "148";
                    opname = "South bihar Power Listribution Company Ltd";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 37){
                    opcode = "508";
                    opname = "SOUTHCO - ODISHA";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 38){
                    opcode = "122";
                    opname = "Tamil Nadu Electricity Board";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 39){
                    opcode = "112";
                    opname = "Tata Power";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 40){
                    opcode = "137";
                    opname = "Tata Power Limited (Mumbai)";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 41){
                    opcode = "515";
                    opname = "Telangana State Southern Power Distribution Company Ltd. (TSSPDCL)";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 42){
                    opcode = "138";
                    opname = "TORRENT POWER";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 43){
                    opcode = "170";
                    opname = "Tripura State Electricity Corporation";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 44){
                    opcode = "604";
                    opname = "UPPCL (RURAL) - UTTAR PRADESH";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 45){
                    opcode = "182";
                    opname = "UPPCL (URBAN) - UTTAR PRADESH";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 46){
                    opcode = "105";
                    opname = "Uttar Gujarat Vij Company";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 47){
                    opcode = "140";
                    opname = "Uttar Haryana Bijli Vitaran Nigam Ltd";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 48){
                    opcode = "145";
                    opname = "Uttarakhand Power Corporation Ltd.";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 49){
                    opcode = "511";
                    opname = "WBSEDCL - WEST BENGAL";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 50){
                    opcode = "509";
                    opname = "WESCO UTILITY";
                    imageView.setImageResource(R.drawable.idea1);
                } else if (position == 51){
                    opcode = "146";
                    opname = "West Bengal State Electricity Distribution Company Limited";
                    imageView.setImageResource(R.drawable.idea1);
                }
                // A position with no branch leaves opcode and opname at their previous values, and
                // those values are what this log and the later payment use.
                Log.e("OPCODEW", opcode + "::" + opname);
            }

            // Nothing is cleared here, so the last selected operator stays in effect.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the overridden onBackPressed below, so the on-screen back button
                // and system back both end the activity the same way.
                onBackPressed();
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All checks and the payment decision happen in validation; the click does not
                // start any task directly.
                validation();
            }
        });
        // Starts the balance fetch at once, because validation refuses to pay until this task has
        // filled walletamt.
        new WalletGet().execute();
    }

    /**
     * Reads the two inputs into fields, rejects empty ones, then decides between paying,
     * redirecting to a top-up, or reporting no network. MobilePay relies on the mobileno and
     * amount fields that this method sets.
     */
    private void validation() {
        mobileno = edtMobileno.getText().toString();
        amount = edtAmt.getText().toString();
        boolean error = false;
        // Because of the else-if, each press reports only the first empty field; a press with both
        // fields empty shows only the consumer-number message.
        if (TextUtils.isEmpty(mobileno)){
            Toast.makeText(getApplicationContext(), "Consumer Number is empty",Toast.LENGTH_SHORT).show();
            error = true;
        } else if(TextUtils.isEmpty(amount)) {
            Toast.makeText(getApplicationContext(), "Amount is empty",Toast.LENGTH_SHORT).show();
            error = true;
        }
        if (!error){
            // The network is checked only after both fields are non-empty, so an empty field is
            // reported even when the device is offline.
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                // Covers the time while WalletGet is still running or found no row, so the amount
                // is never compared against a null balance.
                if (walletamt == null) {
                    Toast.makeText(getApplicationContext(), "Wallet balance not loaded",Toast.LENGTH_SHORT).show();
                } else if (Float.parseFloat(amount) <= Float.parseFloat(walletamt)) {
                    new MobilePay().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Available balance is low",Toast.LENGTH_SHORT).show();
                    // A low balance sends the user to AddMoneyActivity and finishes this screen,
                    // which removes it from the back stack and discards the entered values.
                    Intent intent = new Intent(this, AddMoneyActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(),getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lets a bill screen built on this one (gas, datacard, landline, water) show its own operators
     * in place of the electricity ones: names[i] is paid with code codes[i].
     */
    protected void setOperators(final String[] names, final String[] codes) {
        // Changing the same list the adapter holds keeps the adapter valid. onCreate must already
        // have set up the spinner, because this code casts its current adapter.
        operators.clear();
        for (String name : names) {
            operators.add(name);
        }
        ((ArrayAdapter) spinner.getAdapter()).notifyDataSetChanged();
        // Replaces the position chain from onCreate, so after this call positions index into the
        // given arrays instead. names and codes must be the same length and in the same order;
        // otherwise a position past the end of codes throws.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with names {"A","B"} and codes {"7","9"}, picking the second row sets
                // opcode "9" and opname "B".
                opcode = codes[position];
                opname = names[position];
                imageView.setImageResource(R.drawable.idea1);
                Log.e("OPCODEW", opcode + "::" + opname);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Loads the wallet balance for StaticVariables.customerID into walletamt while a progress
     * dialog is shown. Its return value carries nothing; the result travels only through the
     * field.
     */
    public class WalletGet extends AsyncTask<String, String, String> {
        /**
         * Created when the task object is built, which is on the UI thread in onCreate, and
         * dismissed in onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(ElectricityPayActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // The body is a single CustomerID pair in form style, written as the POST payload.
                String value = "CustomerID=" + StaticVariables.customerID;
                performPost(value);
            } catch (Exception e) {
            }
            // Any exception from performPost is swallowed, so onPostExecute still runs and
            // walletamt keeps whatever it held before.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Runs on the UI thread after doInBackground finishes, so it sees whatever walletamt
            // value was written there.
            txtWallet.setText("Wallet Balance: ₹" + walletamt);
        }

        private String performPost(String data) {
            try {
                // Follows the same POST pattern as the other tasks: write the body, then read the
                // reply only on HTTP 200.
                URL url = new URL("http://backend.example/bossadmin.asmx/WalletBalance");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                // setDoOutput lets getOutputStream be used, so the form body is sent as the
                // request content.
                httpURLConnection.setDoOutput(true);
                OutputStream dataOutputStream = httpURLConnection.getOutputStream();
                dataOutputStream.write(data.getBytes());
                dataOutputStream.flush();
                dataOutputStream.close();
                // Any other status code skips parsing and leaves walletamt untouched by this call.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    // The reply text is passed through ExtractfromReply.parseData, and the result
                    // must be a JSON object holding a "Table" array. A missing key throws, and the
                    // catch below absorbs it.
                    JSONObject jsonObject = new JSONObject(ExtractfromReply.parseData(sb));
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    // status1 records whether any balance row came back: "0" for an empty table
                    // and "1" otherwise.
                    if (jsonArray.length() == 0) {
                        status1 = "0";
                    } else {
                        status1 = "1";
                        // Every row overwrites walletamt, so when several rows arrive the last
                        // row's balance is kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oneObject = jsonArray.getJSONObject(i);
                            // Pulling items from the array
                            walletamt = oneObject.getString("balance");

                        }
                    }
                    return "NODATA";
                }
            } catch (Exception ex) {
            }
            return "NODATA";
        }
    }

    /**
     * Submits the bill payment built from the current fields and turns the server's reply into
     * status (1 for success, 0 for failure). onPostExecute then uses status either to chain the
     * follow-up tasks or to clear the form.
     */
    public class MobilePay extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ElectricityPayActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            // Reset on the UI thread before the request, so every failure path in performPost
            // (non-200, exception, retry message) leaves status at 0 rather than at a value from
            // an earlier attempt.
            status = 0;
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Carries the operator name and code from the spinner, the number and amount
                // captured by validation, and the same amount again as Debit; ID is always 0.
                String value = "ID=" + 0 + "&MobileDishName=" + opname + "&MobileDishNo=" + mobileno + "&OperatorCode=" + opcode +
                        "&Amount=" + amount + "&CustomerID=" + StaticVariables.customerID + "&Debit=" + amount;
                performPost(value);
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // status was written on the background thread and is read here after doInBackground
            // has finished.
            if (status == 1) {

                // The default AsyncTask.execute runs tasks one at a time on a shared background
                // thread. CommissionSet's request therefore goes before CommisionReferralSet's,
                // and AddBossToken's goes after both. All three are queued here without waiting
                // for any reply.
                new CommissionSet().execute();
                new CommisionReferralSet().execute();
                // TransHomeActivity is started without finishing this screen, so going back
                // returns here.
                Intent intent = new Intent(ElectricityPayActivity.this, TransHomeActivity.class);
                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Recharge done successfully", Toast.LENGTH_SHORT).show();
                // The threshold is inclusive: an amount of "100" queues AddBossToken, while
                // "99.99" does not.
                if (Float.parseFloat(amount) >= 100) {
                    new AddBossToken().execute();
                }
            } else {
                // Clears both inputs but keeps the selected operator, and does not fetch the
                // balance again.
                Toast.makeText(getApplicationContext(), "Recharge failed", Toast.LENGTH_SHORT).show();
                edtAmt.getText().clear();
                edtMobileno.getText().clear();
            }
        }

        private String performPost(String data) {
            Log.e("Passingvalues", data);
            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/RechargeSet");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setDoOutput(true);
                OutputStream dataOutputStream = httpURLConnection.getOutputStream();
                dataOutputStream.write(data.getBytes());
                dataOutputStream.flush();
                dataOutputStream.close();
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // The stream and the connection are closed only on this 200 path.
                    reader.close();
                    httpURLConnection.disconnect();

                    // The reply message is the first quoted value in the response
                    String reply = ExtractfromReply.parseData(sb);
                    // Splitting on double quotes makes index 1 the text between the first and
                    // second quote. For a reply x"Please try again later"y the parts are x, Please
                    // try again later and y. A reply with no quote has a single part, so index 1
                    // throws and the catch below treats it as a failure.
                    String[] replyParts = reply.split("\"");
                    Log.e("Status", ExtractfromReply.parseData(sb) + "::" + replyParts[1]);
                    // A case-insensitive match on the retry message is the only failure the reply
                    // text can signal; any other text in that slot counts as success.
                    if (replyParts[1].equalsIgnoreCase("Please try again later")) {
                        status = 0;

                    } else {
                        status = 1;

                    }
                } else {
                    // Non-200 replies leave status at the 0 set in onPreExecute.
                    Log.e("TAG", "ELSE");
                }
            } catch (Exception ex) {
                // Connection errors, malformed replies and the index error above all end here with
                // status still 0.
                Log.e("EX", String.valueOf(ex.getMessage()));
            }
            return "NODATA";
        }
    }

    /**
     * Posts the customer ID and paid amount to the referral commission endpoint. It shows no
     * dialog and does not use the reply, so nothing in the activity changes when it completes.
     */
    public class CommisionReferralSet extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // Sends the same two pairs as CommissionSet; only the endpoint differs.
                String value = "CustomerID=" + StaticVariables.customerID + "&Amount=" + amount;
                performPost(value);
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        private String performPost(String data) {
            Log.e("Passingvalues", data);
            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/CommisionReferralSet");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setDoOutput(true);
                OutputStream dataOutputStream = httpURLConnection.getOutputStream();
                dataOutputStream.write(data.getBytes());
                dataOutputStream.flush();
                dataOutputStream.close();
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The body is read to the end but never inspected.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    // Returns the same value as the fallthrough below, so the caller cannot tell
                    // success from failure.
                    return "NODATA";
                } else {
                    Log.e("TAG", "ELSE");
                }
            } catch (Exception ex) {
                Log.e("EX", String.valueOf(ex.getMessage()));
            }
            return "NODATA";
        }
    }

    /**
     * Posts the same customer ID and amount as CommisionReferralSet to the commission endpoint. A
     * progress dialog covers the screen until the request completes, and the reply is read but not
     * used.
     */
    public class CommissionSet extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ElectricityPayActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                String value = "CustomerID=" + StaticVariables.customerID + "&Amount=" + amount;
                performPost(value);
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed whatever the outcome, because performPost catches its own exceptions and
            // the caller catches any others.
            progressDialog.dismiss();
        }

        private String performPost(String data) {
            Log.e("Passingvalues", data);
            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/CommisionSet");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setDoOutput(true);
                OutputStream dataOutputStream = httpURLConnection.getOutputStream();
                dataOutputStream.write(data.getBytes());
                dataOutputStream.flush();
                dataOutputStream.close();
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    return "NODATA";
                } else {
                    Log.e("TAG", "ELSE");
                }
            } catch (Exception ex) {
                Log.e("EX", String.valueOf(ex.getMessage()));
            }
            return "NODATA";
        }
    }

    /**
     * Sends a fixed token award for the current customer and uses the reply's "Table" rows to
     * rewrite the customer profile held in StaticVariables.
     */
    public class AddBossToken extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ElectricityPayActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            try {
                // TokenAmount 10 and Stats 3 are fixed; the customer ID is the only value sent
                // from the app's state.
                String value = "CustomerID=" + StaticVariables.customerID + "&TokenAmount=10&Stats=" + 3;
                performPost(value);
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
        }

        private String performPost(String data) {
            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/AddBossToken");
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setDoOutput(true);
                OutputStream dataOutputStream = httpURLConnection.getOutputStream();
                dataOutputStream.write(data.getBytes());
                dataOutputStream.flush();
                dataOutputStream.close();
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    JSONObject jsonObject = new JSONObject(ExtractfromReply.parseData(sb));
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    // Rows are applied in order, so when several come back the last row's values
                    // win.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject oneObject = jsonArray.getJSONObject(i);
                        // Pulling items from the array
                        StaticVariables.customerID = oneObject.getString("CustomerID");
                        StaticVariables.sponsorid = oneObject.getString("sponsorid");
                        StaticVariables.firtname = oneObject.getString("Firstname");
                        StaticVariables.lastname = oneObject.getString("Lastname");
                        StaticVariables.photo = oneObject.getString("Photo");
                        StaticVariables.Pan = oneObject.getString("Pan");
                        StaticVariables.sponsorname = oneObject.getString("Username");
                        // Keeps only the text before the first "T": for "aTb" this stores "a", and
                        // a value without "T" is kept whole.
                        StaticVariables.joiningdate = (oneObject.getString("Joiningdate").split("T"))[0];
                        StaticVariables.phone = oneObject.getString("Phone");
                        // phone and mobileno both receive the same Phone value.
                        StaticVariables.mobileno = oneObject.getString("Phone");
                    }
                    return "NODATA";
                }
            } catch (Exception ex) {
            }
            return "NODATA";
        }
    }

    /**
     * Calls finish after the default handling, so leaving by back always ends this activity,
     * including when btnBack's listener calls this method.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void openviewdialog() {
        viewdialog = new Dialog(this);
        viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewdialog.setContentView(R.layout.dialog_rechargesuccess);
        viewdialog.setCancelable(true);
        viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewdialog.show();

        ImageView imgTick = viewdialog.findViewById(R.id.img_tick);
        TextView txtTxt = viewdialog.findViewById(R.id.txt_txt);
        TextView txtAmount = viewdialog.findViewById(R.id.txt_amount);
        Button btnShare = viewdialog.findViewById(R.id.btn_share);
        LinearLayout detailslayout = viewdialog.findViewById(R.id.detailslayout);
        TextView txtMoblieno = viewdialog.findViewById(R.id.txt_mobileno);
        TextView txtOperator = viewdialog.findViewById(R.id.txt_operator);


        if (status == 1) {
            txtAmount.setText("₹" + amount);
            txtMoblieno.setText("Mobile Number: " + mobileno);
            txtOperator.setText("Operator: " + opname);
        } else {
            detailslayout.setVisibility(View.GONE);
            imgTick.setImageResource(R.drawable.quit);
            txtTxt.setText("Recharge Failed for");
            txtAmount.setText("₹" + amount);
            btnShare.setVisibility(View.GONE);
        }
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "Inviting you to Join \"Boss Refer & Earn\"  A Trusted Super App by " +
                        "Indians Absolutely FREE !!! Earn lots Sitting at Home. Buy items of Daily Needs. Recharge, Bill Payment, Shopping & Much More !!! Earning is Very Easy - Just by Referring your friends or Sharing on WhatsApp !!! " +
                        "You will get Separate Commissions for Every Purchase of You and your Users Also !!! Not only this, Use our many more features and make your daily life even Easier !!! " +
                        "\nDownload from here and Use my Refer Code:-  " + StaticVariables.sponsorname + ".\nhttps://play.google.com/store/apps/details?id=com.pelvovel.bosscustomer");
                i.setType("text/plain");
                Intent shareIntent = Intent.createChooser(i, null);
                startActivity(shareIntent);
            }
        });
    }
}
