/*
 * Runs a DTH recharge screen: the user picks an operator from a spinner, enters a subscriber ID
 * and an amount, and the screen pays from the wallet through HTTP form posts. onCreate starts
 * WalletGet, which fills walletamt; validation() needs that balance before it starts MobilePay.
 * MobilePay sets the shared status field, and its onPostExecute reads it to decide between success
 * and failure. For amounts of 100 or more, a success also starts AddBossToken, which rewrites the
 * profile fields in StaticVariables from the server reply.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class DTHPayActivity extends AppCompatActivity {

    Button btnBack,btnPay;
    TextView txtHeader, txtOperator,txtTip1,txtTip2,txtWallet;
    EditText edtID, edtAmt;
    CircleImageView imgOp;
    /**
     * Never read or written by the code shown here.
     */
    int image;
    /**
     * walletamt stays null until WalletGet parses a balance; validation() refuses to pay while it
     * is null. status1 is only written, as "0" or "1", by WalletGet.
     */
    String walletamt,status1;
    Spinner spinner;
    /**
     * Operator code and display name come from the spinner; mobileno and amount are copied from
     * the inputs in validation(), and later read by MobilePay, its onPostExecute and
     * openviewdialog().
     */
    String opcoede,name,id,mobileno,amount;
    /**
     * Written by MobilePay on its background thread and read after it finishes; 1 means the
     * recharge reply held at least one row.
     */
    int status;
    Dialog viewdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dthpay);

        btnBack = findViewById(R.id.btnBack);
        btnPay = findViewById(R.id.btn_recharge);
        txtHeader = findViewById(R.id.txt_header);
        txtOperator = findViewById(R.id.txt_operator);
        imgOp = findViewById(R.id.imgop);
        txtTip1 = findViewById(R.id.txt_tip);
        txtTip2 = findViewById(R.id.txt_tip2);
        edtID = findViewById(R.id.edt_mobileno);
        edtAmt = findViewById(R.id.edt_amount);
        txtWallet = findViewById(R.id.txt_wallet);
        spinner = findViewById(R.id.spinner);

        // The item order in R.array.dthoperators must match the position checks in the listener
        // below, because each position is tied to one operator code and name.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.dthoperators, R.layout.item_spinner_dropdown_three);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(adapter);

        // A Spinner also reports its initial selection once it is laid out, so opcoede and name
        // receive the values for position 0 before the user touches the spinner.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch sets the code sent as OperatorCode, the name sent as MobileDishName,
                // the logo, the ID label and the tip lines. Positions outside 0 to 4 leave the
                // previous values in place.
                if (position == 0){
                    opcoede = "22";
                    name = "Airtel DTH";
                    imgOp.setImageResource(R.drawable.airteldigital);
                    txtHeader.setText("Customer ID");
                    txtTip1.setVisibility(View.VISIBLE);
                    txtTip1.setText("Customer ID starts with 3 and is 10 digits long. To locate it, " +
                            "press the MENU button onremote.");
                    txtTip2.setVisibility(View.GONE);
                    txtOperator.setText(name);
                }else if (position == 1){
                    opcoede = "17";
                    name = "Dish TV";
                    imgOp.setImageResource(R.drawable.dishtv);
                    txtHeader.setText("Registered Mobile No./ Viewing Card No.");
                    txtTip1.setVisibility(View.GONE);
                    txtTip2.setVisibility(View.GONE);
                    txtOperator.setText(name);
                }else if (position == 2){
                    opcoede ="20";
                    name = "Sun Direct";
                    imgOp.setImageResource(R.drawable.sundirect);
                    txtHeader.setText("Smart Card Number");
                    txtTip1.setVisibility(View.GONE);
                    txtTip2.setVisibility(View.GONE);
                    txtOperator.setText(name);
                }else if (position == 3){
                    opcoede = "19";
                    name = "TATA Sky";
                    imgOp.setImageResource(R.drawable.tatasky);
                    txtHeader.setText("Registered Mobile No./ Subscriber ID");
                    txtTip1.setVisibility(View.VISIBLE);
                    txtTip1.setText("Subscriber ID starts with 1 and is 10 digits long. To locate it, " +
                            "press the home button on remote.");
                    txtTip2.setVisibility(View.GONE);
                    txtOperator.setText(name);
                }else if (position == 4){
                    opcoede = "21";
                    name = "Videocon d2h";
                    imgOp.setImageResource(R.drawable.videocond2h);
                    txtHeader.setText("Registered Mobile No./ Subscriber ID");
                    txtTip1.setVisibility(View.VISIBLE);
                    txtTip1.setText("To know your Customer ID SMS 'ID' to 566777 from " +
                            "your registered mobile number.");
                    txtTip2.setVisibility(View.VISIBLE);
                    txtTip2.setText("To know your Full Month Recharge (FMR) value, please give a missed call at 97818-97818");
                    txtOperator.setText(name);
                }

                // Log.e is given the current code; it stays null only if no branch has ever run.
                Log.e("DTHCODE",opcoede);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        // The balance fetch starts at launch, so walletamt can be filled before the user taps pay;
        // until it arrives, validation() shows "Wallet balance not loaded".
        new WalletGet().execute();
    }

    /**
     * Checks run in a fixed order and report only the first problem. A request is sent only when
     * every check passes, the network is available and the amount fits the wallet.
     */
    private void validation() {
       mobileno =  edtID.getText().toString();
       amount = edtAmt.getText().toString();

        int invalid = 0;
        if (TextUtils.isEmpty(mobileno)){
            Toast.makeText(getApplicationContext(),"Subscriber ID empty",Toast.LENGTH_SHORT).show();
            invalid = 1;
        }else if (TextUtils.isEmpty(amount)){
            Toast.makeText(getApplicationContext(),"Amount is empty",Toast.LENGTH_SHORT).show();
            invalid = 1;
        }else if (!amount.matches("[0-9]+\\.?[0-9]*|\\.[0-9]+")){
            Toast.makeText(getApplicationContext(),"Amount is invalid",Toast.LENGTH_SHORT).show();
            invalid = 1;
        }else if (walletamt == null){
            Toast.makeText(getApplicationContext(),"Wallet balance not loaded",Toast.LENGTH_SHORT).show();
            invalid = 1;
        }

        if (invalid == 0){
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())){
                //compare amount with wallet balance
                float amnt  = Float.parseFloat(amount);
                float wallet = Float.parseFloat(walletamt);

                // Float comparison. With amount "150" and walletamt "120.75", 150 > 120.75, so the
                // user goes to AddMoneyActivity and this screen closes. An amount of "120.75"
                // would pass, since equality is allowed.
                if (amnt <= wallet){
                    new MobilePay().execute();
                }else {
                    Toast.makeText(getApplicationContext(),"Available balance is low",Toast.LENGTH_SHORT).show();
                    Intent addmoney = new Intent(DTHPayActivity.this,AddMoneyActivity.class);
                    startActivity(addmoney);
                    finish();
                }

            }else {
                Toast.makeText(getApplicationContext(),getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, so this screen is not left on the back
        // stack.
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a result dialog from status, amount, mobileno and name. The success layout is the
     * default, and the failure branch hides the details, the share button and the tick.
     */
    private void openviewdialog() {

        viewdialog = new Dialog(this);
        viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewdialog.setContentView(R.layout.dialog_rechargesuccess);
        viewdialog.setCancelable(true);
        viewdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        viewdialog.show();

        ImageView imgTick = viewdialog.findViewById(R.id.img_tick);
        TextView txtTxt = viewdialog.findViewById(R.id.txt_txt);
        TextView txtAmount = viewdialog.findViewById(R.id.txt_amount);
        Button btnShare = viewdialog.findViewById(R.id.btn_share);

        LinearLayout linearLayout = viewdialog.findViewById(R.id.detailslayout);
        TextView txtMobileno = viewdialog.findViewById(R.id.txt_mobileno);
        TextView txtName = viewdialog.findViewById(R.id.txt_operator);

        if (status == 1){
            txtAmount.setText("\u20b9"+amount);
            txtMobileno.setText("Mobile Number: "+mobileno);
            txtName.setText("Operator: "+name);

            //recharge more than or equal to 100 rs so add boss token
            float amt = Float.parseFloat(amount);
            // Same 100 threshold as in MobilePay.onPostExecute; an amount of "99.99" gives 99.99
            // and no token request.
            if (amt >= 100){
                new AddBossToken().execute();
            }
        }else {
            linearLayout.setVisibility(View.GONE);
            imgTick.setImageResource(R.drawable.quit);
            txtTxt.setText("Recharge Failed for");
            txtAmount.setText("\u20b9"+amount);
            btnShare.setVisibility(View.GONE);
        }

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with StaticVariables.sponsorname as the refer code, so it
                // carries whatever value AddBossToken or other code last stored there.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Inviting you to Join \"Boss Refer & Earn\" " +
                        " A Trusted Super App by Indians Absolutely FREE !!! Earn lots Sitting at Home. " +
                        "Buy items of Daily Needs. Recharge, Bill " +
                        "Payment, Shopping & Much More !!! Earning is Very Easy - Just by Referring your " +
                        "friends or Sharing on WhatsApp !!! You will get Separate Commissions for Every " +
                        "Purchase of You and your Users Also !!! Not only this, Use our many more features " +
                        "and make your daily life even Easier !!! \nDownload from here and Use my Refer Code:- "+
                        " "+ StaticVariables.sponsorname+".\nhttps://play.google.com/store/apps/details?id=com.pelvovel.bosscustomer");
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });
    }

    /**
     * Sends the recharge request. onPreExecute resets status, doInBackground posts the form, and
     * onPostExecute branches on the status set by the parse.
     */
    public class MobilePay extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(DTHPayActivity.this);

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // status is still 0 if the server returned a non-OK code or any exception was caught,
            // so those cases show "Recharge failed" as well.
            if (status == 1){

                Intent tranxn =new Intent(DTHPayActivity.this, TransHomeActivity.class);
                startActivity(tranxn);

                Toast.makeText(getApplicationContext(),"Recharge done successfully",Toast.LENGTH_SHORT).show();
                // amount was checked by the regex in validation(), so parseFloat gets a decimal it
                // can read. Recharges of 100 or more then ask for the token credit.
                if (Float.parseFloat(amount) >= 100){
                    new AddBossToken().execute();
                }
            }else {
                Toast.makeText(getApplicationContext(),"Recharge failed",Toast.LENGTH_SHORT).show();
                // Clearing both fields on failure makes the user enter them again, and
                // validation() copies them afresh on the next tap.
                edtAmt.getText().clear();
                edtID.getText().clear();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            // Resetting status here stops a 1 from an earlier recharge from counting as success
            // when this request fails before the parse.
            status = 0;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The body is sent as a form string without encoding; the amount goes both as Amount
            // and as Debit, and CustomerID comes from the shared StaticVariables.
            String postData = "ID=0"+
                    "&MobileDishName="+name+
                    "&MobileDishNo="+mobileno+
                    "&OperatorCode="+opcoede+
                    "&Amount="+amount+
                    "&CustomerID="+StaticVariables.customerID+
                    "&Debit="+amount;
            performPost(postData);
            return "";
        }

        /**
         * Posts the form to RechargeSet and reads the whole reply into one string, line by line
         * without line breaks. It then treats the text returned by ExtractfromReply.parseData as a
         * JSON array. The return value is always "NODATA" and is not used; the result is passed
         * back only through status.
         */
        private String performPost(String postData) {

            Log.e("Passingvalues",postData);
            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/RechargeSet");

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                // For POST only - START
                OutputStream os = connection.getOutputStream();
                os.write(postData.getBytes());
                os.flush();
                os.close();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK){
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String strLine = null;
                    while ((strLine = in.readLine()) != null) {
                        response.append(strLine);
                    }
                    in.close();
                    connection.disconnect();

                    JSONArray table = new JSONArray(ExtractfromReply.parseData(response));
                    // An empty array counts as failure and any non-empty array counts as success;
                    // the contents of the rows are not checked.
                    if (table.length() == 0){
                        status = 0;
                    }else status = 1;

                    String result = ExtractfromReply.parseData(response);
                    // Takes the text between the first and second double quote of the reply for
                    // the log. Without a quote this throws, but status has already been set, so
                    // the outcome stays the same.
                    Log.e("Status",result.split("\"")[1]);

                    for (int i = 0;i<table.length();i++){
                        JSONObject object = table.getJSONObject(i);
                    }

                }else {
                    return "NODATA";
                }

            }catch (Exception e){}
            return "NODATA";
        }
    }

    /**
     * Loads the wallet balance for StaticVariables.customerID into walletamt while a progress
     * dialog blocks the screen.
     */
    public class WalletGet extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(DTHPayActivity.this);

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // If the request failed, walletamt is still null and string concatenation prints the
            // label as "Wallet Balance: ₹null".
            txtWallet.setText("Wallet Balance: \u20b9"+walletamt);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String postData = "CustomerID="+StaticVariables.customerID;

            performPost(postData);
            return "";
        }

        /**
         * Posts CustomerID to WalletBalance and expects a JSON object whose "Table" array holds
         * rows that carry a "balance" string.
         */
        private String performPost(String postData) {

            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/WalletBalance");

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                // For POST only - START
                OutputStream os = connection.getOutputStream();
                os.write(postData.getBytes());
                os.flush();
                os.close();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK){
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String strLine = null;
                    while ((strLine = in.readLine()) != null) {
                        response.append(strLine);
                    }
                    in.close();
                    connection.disconnect();

                    JSONObject jsonObject1 = new JSONObject(ExtractfromReply.parseData(response));
                    JSONArray table = jsonObject1.getJSONArray("Table");
                    // An empty table leaves walletamt unchanged, so the null check in validation()
                    // still blocks payment.
                    if (table.length() == 0){
                        status1 = "0";
                        return "NODATA";
                    }else {
                        status1 = "1";
                        // Each row overwrites walletamt, so with several rows the balance from the
                        // last one is kept.
                        for (int i = 0;i<table.length();i++){
                            JSONObject object = table.getJSONObject(i);
                            walletamt = object.getString("balance");
                        }
                    }
                }else {
                    return "NODATA";
                }

            }catch (Exception e){}
            return "NODATA";
        }
    }

    /**
     * Requests a token credit after a recharge and copies the profile row from the reply into
     * StaticVariables.
     */
    public class AddBossToken extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(DTHPayActivity.this);

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // TokenAmount and Stats are fixed strings; only CustomerID changes between calls.
            String postData = "CustomerID="+StaticVariables.customerID+
                    "&TokenAmount="+"10"+
                    "&Stats="+"3";
            performPost(postData);
            return "";
        }

        /**
         * Posts to AddBossToken and parses a JSON object with a "Table" array. Each row replaces
         * the shared profile values, so later screens read whatever this reply contained.
         */
        private String performPost(String postData) {

            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/AddBossToken");

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                // For POST only - START
                OutputStream os = connection.getOutputStream();
                os.write(postData.getBytes());
                os.flush();
                os.close();

                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK){
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String strLine = null;
                    while ((strLine = in.readLine()) != null) {
                        response.append(strLine);
                    }
                    in.close();
                    connection.disconnect();
                    JSONObject jsonObject1 = new JSONObject(ExtractfromReply.parseData(response));
                    JSONArray table = jsonObject1.getJSONArray("Table");
                    for (int i = 0;i<table.length();i++) {
                        JSONObject object = table.getJSONObject(i);
                        // This overwrites the customerID that doInBackground just sent, so later
                        // requests from any screen use the value returned here.
                        StaticVariables.customerID = object.getString("CustomerID");
                        StaticVariables.sponsorid = object.getString("sponsorid");
                        StaticVariables.firtname = object.getString("Firstname");
                        StaticVariables.lastname = object.getString("Lastname");
                        StaticVariables.photo = object.getString("Photo");
                        StaticVariables.Pan = object.getString("Pan");
                        StaticVariables.sponsorname = object.getString("Username");
                        // Keeps only the text before the first "T", which drops a time part that
                        // follows the date.
                        StaticVariables.joiningdate = object.getString("Joiningdate").split("T")[0];
                        StaticVariables.phone = object.getString("Phone");
                        // phone and mobileno both receive the same "Phone" value.
                        StaticVariables.mobileno = object.getString("Phone");
                    }
                }else {
                    return "NODATA";
                }

            }catch (Exception e){}
            return "NODATA";
        }
    }
}
