/*
 * Pays an insurance premium from the user's wallet. When the screen opens it loads the wallet
 * balance, then checks the entered policy number and amount against that balance and posts the
 * payment to the backend. The spinner choice sets the operator code and name sent with the
 * payment. onCreate starts WalletGet, which fills walletamt; validation reads walletamt and starts
 * MobilePay, which sets the shared status field that its onPostExecute reads. On success it opens
 * the transaction home screen and starts the commission request, the referral commission request
 * and, for amounts of 100 or more, the token request.
 */
package com.pelvovel.bosscustomer.activity;

import static com.pelvovel.bosscustomer.utils.GlobalMethods.formValue;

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

public class InsurancePayActivity extends AppCompatActivity {

    Button btnBack, btnPay;EditText edtAmt,edtMobileno;
    TextView txtOperator;Dialog viewdialog;
    Spinner spinner;int image;
    /**
     * walletamt holds the balance text from the last row of the WalletBalance reply. It stays null
     * until that reply arrives, and validation refuses to pay while it is null.
     */
    RadioButton radioPrepaid,radioPostpaid;String status1,walletamt;
    CircleImageView imageView;TextView txtWallet;
    /**
     * mobileno and amount are copied from the inputs by validation and then read by the background
     * tasks; status is 1 only after MobilePay accepts a reply as a success.
     */
    String opcode,opname;String mobileno,amount;int status;
     /**
      * The order of this list fixes the spinner positions that onItemSelected maps to operator
      * codes.
      */
     ArrayList<String> operators=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_insurancepay);

        btnBack=findViewById(R.id.btnBack);
        btnPay=findViewById(R.id.btn_recharge);
        edtAmt=findViewById(R.id.edt_amount);
        edtMobileno=findViewById(R.id.edt_mobileno);
        txtOperator =findViewById(R.id.txt_operator);
        radioPrepaid=findViewById(R.id.radio_prepaid);
        radioPostpaid=findViewById(R.id.radio_postpaid);
        imageView=findViewById(R.id.img);
        txtWallet=findViewById(R.id.txt_wallet);
        spinner=findViewById(R.id.spinner);
        // Position 0 is LIC and position 1 is Max New York; adding or reordering entries needs a
        // matching branch in onItemSelected.
        operators.add("LIC");
        operators.add("Max New York");

        // The closed spinner uses item_spinner_dropdown_three, while the open list uses
        // item_spinner_dropdown.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_three, operators);
        arrayAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android reports the initial selection, position 0, after the adapter is set, so
                // opcode and opname get the LIC values before the user touches the spinner.
                if(position==0)
                {
                    opcode="60";
                    opname="LIC";
                    imageView.setImageResource(R.drawable.insurance1);
                }
                else if(position==1)
                {
                    opcode="156";
                    opname="Max New York";
                    imageView.setImageResource(R.drawable.insurance1);
                }

                // A position other than 0 or 1 leaves opcode and opname at their previous values.
                Log.e("OPCODEW",opcode+"::"+opname);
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
        // The balance fetch starts right away; until it finishes, pressing pay only shows "Wallet
        // balance not loaded".
        new WalletGet().execute();

    }


    /**
     * Checks the policy number first and then the amount, so only one toast appears even when both
     * are empty; the values stay in fields for MobilePay to send.
     */
    private void validation() {
        mobileno=edtMobileno.getText().toString();
        amount=edtAmt.getText().toString();

        boolean isError=false;
        if(TextUtils.isEmpty(mobileno))
        {
            isError=true;
            Toast.makeText(getApplicationContext(),"Policy Number is empty",Toast.LENGTH_SHORT).show();
        }
        else if(TextUtils.isEmpty(amount))
        {
            isError=true;
            Toast.makeText(getApplicationContext(),"Amount is empty",Toast.LENGTH_SHORT).show();
        }

        if(!isError)
        {
            // The network check comes before the balance check, so without a connection the user
            // sees only the no-internet message.
            if(GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                if(walletamt==null)
                    Toast.makeText(getApplicationContext(),"Wallet balance not loaded",Toast.LENGTH_SHORT).show();
                else if(Float.parseFloat(amount)<=Float.parseFloat(walletamt)) {

                    new MobilePay().execute();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Available balance is low",Toast.LENGTH_SHORT).show();
                    // When the balance is too low, the user is sent to AddMoneyActivity and this
                    // screen finishes, so the entered values are lost.
                    Intent intent=new Intent(InsurancePayActivity.this, AddMoneyActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            else
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a result dialog from status, amount, mobileno and opname. With status 1 it shows the
     * details; otherwise it hides the details and the share button and shows the quit icon in
     * place of the tick.
     */
    private void openviewdialog() {
        viewdialog=new Dialog(InsurancePayActivity.this);
        viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewdialog.setContentView(R.layout.dialog_rechargesuccess);
        viewdialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewdialog.show();
        ImageView imgTick=viewdialog.findViewById(R.id.img_tick);
        TextView txtTxt=viewdialog.findViewById(R.id.txt_txt);
        TextView txtAmount=viewdialog.findViewById(R.id.txt_amount);
        Button btnShare=viewdialog.findViewById(R.id.btn_share);
        LinearLayout detailsLayout=viewdialog.findViewById(R.id.detailslayout);
        TextView txtMobileno=viewdialog.findViewById(R.id.txt_mobileno);
        TextView txtOperator=viewdialog.findViewById(R.id.txt_operator);

        if(status==1)
        {
            txtAmount.setText("₹"+amount);
            txtMobileno.setText("Mobile Number: "+mobileno);
            txtOperator.setText("Operator: "+opname);
        }
        else
        {
            detailsLayout.setVisibility(View.GONE);
            imgTick.setImageResource(R.drawable.quit);
            txtTxt.setText("Recharge Failed for");
            txtAmount.setText("₹"+amount);
            btnShare.setVisibility(View.GONE);
        }

        // The listener is attached in both branches, but the button is hidden when status is not
        // 1.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with StaticVariables.sponsorname as the referral code, read
                // when the button is tapped.
                shareIntent.putExtra(Intent.EXTRA_TEXT,"Inviting you to Join \"Boss Refer & Earn\"  A Trusted Super App by Indians Absolutely FREE !!! Earn lots Sitting at Home. Buy items of Daily Needs. Recharge, Bill Payment, Shopping & Much More !!! Earning is Very Easy - Just by Referring your friends or Sharing on WhatsApp !!! You will get Separate Commissions for Every Purchase of You and your Users Also !!! Not only this, Use our many more features and make your daily life even Easier !!! \nDownload from here and Use my Refer Code:-  "+ StaticVariables.sponsorname+".\n" +"https://play.google.com/store/apps/details?id=com.pelvovel.bosscustomer");
                shareIntent.setType("text/plain");
                Intent sChooser = Intent.createChooser(shareIntent,null);
                startActivity(sChooser);
            }
        });

    }
    /**
     * Posts the payment as form fields and records the outcome only in the activity's status
     * field; the String result is not used by onPostExecute.
     */
    public class MobilePay extends AsyncTask<String,String,String>
    {
        /**
         * The progress dialog is created when the task is constructed, which happens on the UI
         * thread inside validation.
         */
        ProgressDialog progressDialog=new ProgressDialog(InsurancePayActivity.this);
        @Override
        protected String doInBackground(String... params) {
            // Each value goes through formValue before being joined into the body; Debit repeats
            // the amount, and ID is always 0.
            performPost("ID=0&MobileDishName="+formValue(opname)+"&MobileDishNo="+formValue(mobileno)+"&OperatorCode="+formValue(opcode)+"&Amount="+formValue(amount)+"&CustomerID="+formValue(StaticVariables.customerID)+"&Debit="+formValue(amount));
            return "";
        }

        private String performPost(String urlParameters) {
            Log.e("Passingvalues",urlParameters);
            String jsonResult="NODATA";
            try {
                URL url = new URL("http://api.backend.example/bossadmin.asmx/RechargeSet");
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("User-Agent", "Mozilla/5.0");
                client.setDoOutput(true);

                OutputStream os = client.getOutputStream();
                // getBytes uses the platform default charset for the form body.
                os.write(urlParameters.getBytes());
                os.flush();
                os.close();
                // A reply code other than 200 only logs and leaves status at the 0 set in
                // onPreExecute.
                int responseCode = client.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    String results =  ExtractfromReply.parseData(response);

                    // the reply message is the first quoted part
                    String replyParts[] = results.split("\"");
                    Log.e("Status",ExtractfromReply.parseData(response)+"::"+replyParts[1]);
                    // Splitting on double quotes puts the text between the first and second quote
                    // at index 1. For example, x"Please try again later"y gives the parts x,
                    // Please try again later, y, which counts as a failure. Any other text,
                    // compared case-insensitively, counts as success. A reply with no quote throws
                    // on index 1, and the catch below leaves status at 0.
                    if(replyParts[1].equalsIgnoreCase("Please try again later"))
                    {
                        jsonResult="NODATA";
                        status=0;
                    }
                    else
                    {
                        // jsonResult is NODATA on both branches, so only status tells success from
                        // failure.
                        jsonResult="NODATA";
                        status=1;
                    }
                }
                else {
                    Log.e("TAG", "ELSE");
                }
            } catch (Exception e) {
                // After an exception status keeps whatever it had, which is 0 unless the success
                // branch already ran.
                Log.e("EX", String.valueOf(e.getMessage()));
            }
            return jsonResult;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            // status is reset on the UI thread before doInBackground runs, so a success from an
            // earlier tap cannot carry over.
            status=0;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // This screen is not finished when TransHomeActivity opens. The follow-up tasks use
            // execute, which by default runs AsyncTasks one after another, so the commission,
            // referral and token requests run in that order.
            if(status==1) {
                Toast.makeText(getApplicationContext(),"Recharge done successfully",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(InsurancePayActivity.this,TransHomeActivity.class);
                startActivity(intent);
                new CommissionSet().execute();
                new CommisionReferralSet().execute();
                // The threshold includes 100: an amount of "100" adds the token, and "99.99" does
                // not.
                if(Float.parseFloat(amount)>=100.0f)
                new AddBossToken().execute();
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Recharge failed, please try again later",Toast.LENGTH_SHORT).show();
                // On failure both inputs are cleared, but the spinner selection is kept.
                edtAmt.getText().clear();
                edtMobileno.getText().clear();
            }
        }
    }

    /**
     * Fetches the wallet balance for the current customer and shows it once the request ends,
     * whether or not it succeeded.
     */
    public class WalletGet extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog=new ProgressDialog(InsurancePayActivity.this);
        @Override
        protected String doInBackground(String... params) {
            // Unlike MobilePay, the customer ID here is sent without formValue.
            performPost("CustomerID="+StaticVariables.customerID);
            return "";
        }

        private String performPost(String urlParameters) {
            String jsonResult="NODATA";
            try {
                URL url = new URL("http://api.backend.example/bossadmin.asmx/WalletBalance");
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("User-Agent", "Mozilla/5.0");
                client.setDoOutput(true);

                OutputStream os = client.getOutputStream();
                os.write(urlParameters.getBytes());
                os.flush();
                os.close();
                int responseCode = client.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    String results =  ExtractfromReply.parseData(response);

                    // The text returned by ExtractfromReply.parseData must be a JSON object with a
                    // "Table" array; any other shape throws and is caught below.
                    JSONObject json = new JSONObject(results);
                    JSONArray Table = json.getJSONArray("Table");
                    // With an empty table, walletamt is left unchanged, which on the first load
                    // means null.
                    if(Table.length()==0)
                    {
                        status1="0";
                        jsonResult="NODATA";
                        return jsonResult;
                    }
                    else
                        status1="1";
                    // If there are several rows, each one overwrites walletamt, so the last row's
                    // balance is kept.
                    for (int i = 0; i < Table.length(); i++) {
                        JSONObject JO = Table.getJSONObject(i);
                        walletamt=JO.getString("balance");
                    }

                }
            } catch (Exception e) {
            }
            // Exceptions above are swallowed without logging, so a failed fetch looks the same as
            // a missing balance.
            return jsonResult;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // String concatenation turns a null walletamt into the text "null" in the label.
            txtWallet.setText("Wallet Balance: ₹"+walletamt);
        }
    }
    /**
     * Posts the customer ID and the paid amount, then reads the reply body without examining it.
     */
    public class CommissionSet extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog=new ProgressDialog(InsurancePayActivity.this);
        @Override
        protected String doInBackground(String... params) {
            // The amount is sent as typed, without formValue.
            performPost("CustomerID="+ StaticVariables.customerID+"&Amount="+amount);
            return "";
        }

        private String performPost(String urlParameters) {
            Log.e("Passingvalues",urlParameters);
            String jsonResult="NODATA";
            try {
                URL url = new URL("http://api.backend.example/bossadmin.asmx/CommisionSet");
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("User-Agent", "Mozilla/5.0");
                client.setDoOutput(true);

                OutputStream os = client.getOutputStream();
                os.write(urlParameters.getBytes());
                os.flush();
                os.close();
                int responseCode = client.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    // Only the reply code matters here; the body read above is discarded.
                    jsonResult="NODATA";
                }
                else {
                    Log.e("TAG", "ELSE");
                }
            } catch (Exception e) {
                Log.e("EX", String.valueOf(e.getMessage()));
            }
            return jsonResult;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

        }
    }
    /**
     * Sends the same body as CommissionSet to the referral endpoint, without a progress dialog.
     */
    public class CommisionReferralSet extends AsyncTask<String,String,String>
    {
        @Override
        protected String doInBackground(String... params) {
            performPost("CustomerID="+ StaticVariables.customerID+"&Amount="+amount);
            return "";
        }

        private String performPost(String urlParameters) {
            Log.e("Passingvalues",urlParameters);
            String jsonResult="NODATA";
            try {
                URL url = new URL("http://api.backend.example/bossadmin.asmx/CommisionReferralSet");
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("User-Agent", "Mozilla/5.0");
                client.setDoOutput(true);

                OutputStream os = client.getOutputStream();
                os.write(urlParameters.getBytes());
                os.flush();
                os.close();
                int responseCode = client.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    jsonResult="NODATA";
                }
                else {
                    Log.e("TAG", "ELSE");
                }
            } catch (Exception e) {
                Log.e("EX", String.valueOf(e.getMessage()));
            }
            return jsonResult;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Posts a token grant for the customer and then refreshes the shared StaticVariables profile
     * fields from the reply's Table rows.
     */
    public class AddBossToken extends AsyncTask<String,String,String>
    {
        ProgressDialog progressDialog=new ProgressDialog(InsurancePayActivity.this);
        @Override
        protected String doInBackground(String... params) {
            // TokenAmount and Stats are fixed in the request body and do not depend on the payment
            // amount.
            performPost("CustomerID="+StaticVariables.customerID+"&TokenAmount=10&Stats=3");
            return "";
        }

        private String performPost(String urlParameters) {
            String jsonResult="NODATA";
            try {
                URL url = new URL("http://api.backend.example/bossadmin.asmx/AddBossToken");
                HttpURLConnection client = (HttpURLConnection) url.openConnection();
                client.setRequestMethod("POST");
                client.setRequestProperty("User-Agent", "Mozilla/5.0");
                client.setDoOutput(true);

                OutputStream os = client.getOutputStream();
                os.write(urlParameters.getBytes());
                os.flush();
                os.close();
                int responseCode = client.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    String results =  ExtractfromReply.parseData(response);

                    JSONObject json = new JSONObject(results);
                    JSONArray Table = json.getJSONArray("Table");
                    // Each row overwrites every field, so the last row wins. customerID is
                    // replaced too, so later requests use the ID from this reply.
                    for (int i = 0; i < Table.length(); i++) {
                        JSONObject JO = Table.getJSONObject(i);
                        StaticVariables.customerID=JO.getString("CustomerID");
                        StaticVariables.sponsorid=JO.getString("sponsorid");
                        StaticVariables.firtname=JO.getString("Firstname");
                        StaticVariables.lastname=JO.getString("Lastname");
                        StaticVariables.photo=JO.getString("Photo");
                        StaticVariables.Pan=JO.getString("Pan");
                        StaticVariables.sponsorname=JO.getString("Username");
                        // Keeps the text before the first "T" of Joiningdate; a value without "T"
                        // is kept whole.
                        String result[]=JO.getString("Joiningdate").split("T");
                        StaticVariables.joiningdate=result[0];
                        // phone and mobileno both come from the same Phone value.
                        StaticVariables.phone=JO.getString("Phone");
                        StaticVariables.mobileno=JO.getString("Phone");
                    }

                }
            } catch (Exception e) {
            }
            // Exceptions are ignored, so fields written before a failing row keep their new values
            // while the rest keep their old ones.
            return jsonResult;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

        }
    }
}
