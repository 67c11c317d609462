/*
 * Takes a mobile number, an amount and an operator, and submits a recharge to a remote web
 * service, paid from a wallet balance fetched when the screen opens. onCreate wires the radio
 * group to swap between the prepaid and postpaid spinners, and each spinner's selection listener
 * sets the shared opcode, opname and logo. Pressing pay runs validation, which checks the inputs,
 * connectivity and that the amount fits the loaded balance before starting MobilePay; otherwise it
 * opens AddMoneyActivity and closes this screen. MobilePay posts form fields, stores the reply's
 * outcome in the shared status field, and on success chains the two commission tasks and, for
 * amounts of 100 or more, AddBossToken. Each nested task is an AsyncTask whose performPost runs
 * off the main thread and writes activity fields that its onPostExecute reads afterwards.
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
import android.widget.RadioGroup;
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

public class MobilePayActivity extends AppCompatActivity {

    Button btnBack,btnPay;
    /**
     * Read from the inputs in validation; MobilePay's request body, the token threshold check and
     * the result dialog all use these copies rather than the live text.
     */
    String mobileno,amount;
    EditText edtAmt,edtMobileno;

    /**
     * opcode and opname are set only by the spinner listeners and are sent with the recharge;
     * walletamt stays null until WalletGet parses a balance, and validation refuses to pay while
     * it is null.
     */
    String opname,opcode,walletamt;
    TextView txtOperator,txtWallet;

    RadioButton radioPrepaid,radioPostpaid;
    /**
     * Label of the checked radio button; it starts as Prepaid to match the prepaid list that
     * onCreate loads before any radio change.
     */
    String checkedstatus="Prepaid";

    /**
     * status is set to 1 by MobilePay when the reply is anything but the retry message, and to 0
     * before each request and on that message.
     */
    int image,status;
    /**
     * WalletGet sets this to "1" when the balance table has rows and to "0" when it is empty.
     */
    String status1;

    CircleImageView imageView;

    /**
     * Rebuilt each time openviewdialog runs.
     */
    Dialog viewdialog;

    /**
     * spinner holds the prepaid operators and spinner2 the postpaid ones; the radio listener keeps
     * only one of their layouts visible.
     */
    Spinner spinner,spinner2;
    LinearLayout layoutSpinner1,layoutSpinner2;
    ArrayList<String> operators = new ArrayList<String>();

    RadioGroup radioGroup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mobilepay);

        btnBack=findViewById(R.id.btnBack);
        btnPay=findViewById(R.id.btn_recharge);
        edtAmt=findViewById(R.id.edt_amount);
        edtMobileno=findViewById(R.id.edt_mobileno);

        txtOperator=findViewById(R.id.txt_operator);
        radioPrepaid=findViewById(R.id.radio_prepaid);
        radioPostpaid=findViewById(R.id.radio_postpaid);

        imageView=findViewById(R.id.img);
        txtWallet=findViewById(R.id.txt_wallet);

        spinner=findViewById(R.id.spinner);
        spinner2=findViewById(R.id.spinner2);

        layoutSpinner1=findViewById(R.id.layoutspinner1);
        layoutSpinner2=findViewById(R.id.layoutspinner2);

        radioGroup=findViewById(R.id.radiogroup);

        // Prepaid is the default, so the prepaid list is loaded up front; the closed spinner and
        // its dropdown use different item layouts.
        ArrayAdapter<CharSequence> adap=ArrayAdapter.createFromResource(MobilePayActivity.this,R.array.operatorspre,R.layout.item_spinner_dropdown_three);
        adap.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinner.setAdapter(adap);

        // Branches on the button's label rather than its id, so the layout's labels must read
        // Prepaid and Postpaid, in any case; any other label only updates checkedstatus.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=findViewById(checkedId);
                checkedstatus=rb.getText().toString();

                Log.e("Checked",checkedstatus);

                if (checkedstatus.equalsIgnoreCase("Prepaid"))
                {
                    layoutSpinner1.setVisibility(View.VISIBLE);
                    layoutSpinner2.setVisibility(View.GONE);

                    // The list is loaded again on each switch; opcode and opname change only when
                    // a spinner's selection listener fires, so until then they keep the last
                    // selected operator.
                    ArrayAdapter<CharSequence> adap1=ArrayAdapter.createFromResource(MobilePayActivity.this,R.array.operatorspre,R.layout.item_spinner_dropdown_three);
                    adap1.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinner.setAdapter(adap1);

                }
                else if (checkedstatus.equalsIgnoreCase("Postpaid"))
                {
                    layoutSpinner1.setVisibility(View.GONE);
                    layoutSpinner2.setVisibility(View.VISIBLE);
                    ArrayAdapter<CharSequence> adap2=ArrayAdapter.createFromResource(MobilePayActivity.this,R.array.operatorspost,R.layout.item_spinner_dropdown_three);
                    adap2.setDropDownViewResource(R.layout.item_spinner_dropdown);
                    spinner2.setAdapter(adap2);
                }

            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position maps to an operator code, display name and logo, so the order here
                // must match the prepaid array resource; a position above 7 leaves the previous
                // values in place.
                if (position==0)
                {
                    opcode="1";
                    opname="Airtel";
                    imageView.setImageResource(R.drawable.airtel);

                }else if (position==1)
                {
                    opcode="2";
                    opname="BSNL";
                    imageView.setImageResource(R.drawable.bsnl);
                }else if (position==2)
                {
                    // Two entries share a logo but send different codes, so the code, not the
                    // image, identifies the operator to the server.
                    opcode="32";
                    opname="BSNL Special";
                    imageView.setImageResource(R.drawable.bsnl);
                }else if (position==3)
                {
                    opcode="4";
                    opname="Idea";
                    imageView.setImageResource(R.drawable.idea);
                }else if (position==4)
                {
                    opcode="167";
                    opname="Jio";
                    imageView.setImageResource(R.drawable.jio);
                }else if (position==5)
                {
                    opcode="57";
                    opname="MTNL Mumbai Special";
                    imageView.setImageResource(R.drawable.mtnl);
                }else if (position==6)
                {
                    opcode="56";
                    opname="MTNL Mumbai Topup";
                    imageView.setImageResource(R.drawable.mtnl);
                }else if (position==7)
                {
                    opcode="5";
                    opname="Vodafone";
                    imageView.setImageResource(R.drawable.vodafone);
                }
                Log.e("OPCODEW",opcode+"::"+opname);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same scheme for the postpaid list, positions 0 to 4; these codes differ from the
                // prepaid ones that share the same logos.
                if (position==0)
                {
                    opcode="35";
                    opname="Airtel Postpaid";
                    imageView.setImageResource(R.drawable.airtel);

                }else if (position==1)
                {
                    opcode="36";
                    opname="BSNL Postpaid";
                    imageView.setImageResource(R.drawable.bsnl);
                }else if (position==2)
                {
                    opcode="42";
                    opname="Idea Postpaid";
                    imageView.setImageResource(R.drawable.idea);
                }else if (position==3)
                {
                    opcode="168";
                    opname="Jio Postpaid";
                    imageView.setImageResource(R.drawable.jio);
                }else if (position==4)
                {
                    opcode="33";
                    opname="Vodafone Postpaid";
                    imageView.setImageResource(R.drawable.vodafone);
                }
                Log.e("OPCODEW",opcode+"::"+opname);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, which also calls finish.
                onBackPressed();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                validation();
            }
        });


        // The balance fetch starts as soon as the screen is built; until it completes, walletamt
        // is null and validation blocks payment.
        new WalletGet().execute();

    }

    /**
     * Stops at the first empty field, so each tap shows at most one message. With both filled, it
     * requires a network, a loaded balance and an amount no larger than the balance, e.g. amount
     * "50" against walletamt "120.5" starts MobilePay, while "150" shows the low-balance toast and
     * moves to AddMoneyActivity.
     */
    private void validation() {

        boolean isError = false;
        mobileno=edtMobileno.getText().toString();
        amount=edtAmt.getText().toString();

        if (TextUtils.isEmpty(mobileno)) {
            isError = true;
            Toast.makeText(getApplicationContext(),"Mobile Number is empty",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(amount)) {
            isError = true;
            Toast.makeText(getApplicationContext(),"Amount is empty",Toast.LENGTH_SHORT).show();
        }

        if (!isError) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {

                if (walletamt==null) {
                    Toast.makeText(getApplicationContext(),"Wallet balance not loaded",Toast.LENGTH_SHORT).show();
                }
                else if (Float.parseFloat(amount)<=Float.parseFloat(walletamt)) {
                    new MobilePay().execute();
                }
                else
                {

                    Toast.makeText(getApplicationContext(),"Available balance is low",Toast.LENGTH_SHORT).show();

                    Intent i=new Intent(MobilePayActivity.this,AddMoneyActivity.class);
                    startActivity(i);
                    // Finishing here removes this screen, so backing out of the add-money screen
                    // does not return to it.
                    finish();
                }

            } else {
                Toast.makeText(getApplicationContext(),getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            }
        }

    }



    /**
     * Posts the recharge and reports the result; doInBackground writes status and AsyncTask runs
     * onPostExecute after it, on the main thread, where status is read.
     */
    public class MobilePay extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
            // Resetting before the request means any path in performPost that does not reach the
            // status assignment counts as a failure.
            status=0;
        }

        /**
         * A field initializer runs when the task is constructed, before execute calls
         * onPreExecute, so the dialog exists by the time it is shown.
         */
        ProgressDialog progressDialog = new ProgressDialog(MobilePayActivity.this);

        @Override
        protected String doInBackground(String... strings) {

            // Values are concatenated exactly as typed and as stored in the fields; Debit carries
            // the same amount as Amount.
            performPost("ID=0&MobileDishName="+opname+"&MobileDishNo="+mobileno+"&OperatorCode="+opcode+"&Amount="+amount+"&CustomerID="+ StaticVariables.customerID+"&Debit="+amount);

            // The return value is ignored; the outcome travels through status.
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            if (status==1)
            {
                Intent i=new Intent(MobilePayActivity.this,TransHomeActivity.class);
                startActivity(i);
                Toast.makeText(getApplicationContext(),"Recharge done successfully",Toast.LENGTH_SHORT).show();

                // Commission and referral requests run only after a successful recharge, each on
                // its own task, and neither result is checked here.
                new CommissionSet().execute();
                new CommisionReferralSet().execute();

                // Inclusive threshold on the amount field: "100" or "250.5" starts AddBossToken,
                // "99.99" does not.
                if (Float.parseFloat(amount)>=100)
                 new AddBossToken().execute();
            }
            else
            {
                Toast.makeText(getApplicationContext(),"Recharge failed",Toast.LENGTH_SHORT).show();
                // On failure both inputs are cleared, so the next attempt needs a fresh number and
                // amount.
                edtAmt.getText().clear();
                edtMobileno.getText().clear();
            }



        }


        /**
         * Sends one POST, joins the body lines without separators and passes the result to
         * ExtractfromReply.parseData, whose text decides status; it returns "NODATA" on every
         * path.
         */
        private String performPost(String... postData) {
            String action = "http://bossadmin.example/bossadmin.asmx/RechargeSet";
            String data = postData[0];
            Log.e("Passingvalues", data);
            URL url;
            try {

                url = new URL(action);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());

                os.flush();
                os.close();
                // Any code other than 200 skips parsing, leaving status at the 0 set in
                // onPreExecute.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder responseOutput = new StringBuilder();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String extracted_string;
                    extracted_string = ExtractfromReply
                            .parseData(responseOutput);
                    // The server's status message is the text after the first double quote
                    String replyParts[] = extracted_string.split("\"");

                    Log.e("Status", ExtractfromReply
                            .parseData(responseOutput)+"::"+replyParts[1]);


                    // Exact, case-insensitive match: only this message yields 0, so any other text
                    // counts as success. Text without a double quote makes replyParts[1] throw,
                    // the catch below logs it and status stays 0.
                    if (replyParts[1].equalsIgnoreCase("Please try again later"))
                    {
                        status=0;
                    }
                    else
                    {
                        status=1;
                    }
                    return "NODATA";
                }
                Log.e("TAG", "ELSE");
            } catch (Exception e) {

                Log.e("EX", String.valueOf(e.getMessage()));
            }
            return "NODATA";
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Builds a result dialog with a transparent background. When status is 1 it fills the amount,
     * number and operator; otherwise it hides the details and share button, swaps the tick for the
     * quit image and shows failure text beside the amount.
     */
    private void openviewdialog() {

        viewdialog=new Dialog(MobilePayActivity.this);
        viewdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewdialog.setContentView(R.layout.dialog_rechargesuccess);
        viewdialog.setCancelable(true);
        // Transparent window background so only the dialog layout's own shape is drawn.
        viewdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewdialog.show();

        final ImageView imgTick=viewdialog.findViewById(R.id.img_tick);
        final TextView txtTxt=viewdialog.findViewById(R.id.txt_txt);
        final TextView txtAmount=viewdialog.findViewById(R.id.txt_amount);
        Button btnShare=viewdialog.findViewById(R.id.btn_share);

        LinearLayout detailsLayout=viewdialog.findViewById(R.id.detailslayout);
        TextView txtMobilenoView=viewdialog.findViewById(R.id.txt_mobileno);
        TextView txtOperatorView=viewdialog.findViewById(R.id.txt_operator);

        if (status==1)
        {
            txtAmount.setText("₹"+amount);

            txtMobilenoView.setText("Mobile Number: "+mobileno);
            txtOperatorView.setText("Operator: "+opname);

        }else
        {

            detailsLayout.setVisibility(View.GONE);
            imgTick.setImageResource(R.drawable.quit);
            txtTxt.setText("Recharge Failed for");
            txtAmount.setText("₹"+amount);
            btnShare.setVisibility(View.GONE);
        }

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text embeds StaticVariables.sponsorname as the referral code, so it
                // reflects whatever profile data was last loaded into that field.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Inviting you to Join \"Boss Refer & Earn\"  A Trusted Super App by Indians Absolutely FREE !!! Earn lots Sitting at Home. Buy items of Daily Needs. Recharge, Bill Payment, Shopping & Much More !!! Earning is Very Easy - Just by Referring your friends or Sharing on WhatsApp !!! You will get Separate Commissions for Every Purchase of You and your Users Also !!! Not only this, Use our many more features and make your daily life even Easier !!! " + "\nDownload from here and Use my Refer Code:-  " + StaticVariables.sponsorname + "." + "\nhttps://play.google.com/store/apps/details?id=com.pelvovel.bosscustomer");
                sendIntent.setType("text/plain");
                // A chooser with a null title lets the user pick any app that accepts plain text.
                Intent shareIntent = Intent.createChooser(sendIntent, null);
                startActivity(shareIntent);
            }
        });


    }

    /**
     * Posts the customer id and amount to the referral commission endpoint; the response is read
     * in full and discarded, and no progress is shown.
     */
    public class CommisionReferralSet extends AsyncTask<String,String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // amount is read from the activity field when the task runs, so it carries the value
            // captured by the last validation.
            performPost("CustomerID="+StaticVariables.customerID+"&Amount="+amount);
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
        }


        /**
         * Same request pattern as the other tasks; every path returns "NODATA", and failures are
         * only logged.
         */
        private String performPost(String... postData) {
            String action = "http://bossadmin.example/bossadmin.asmx/CommisionReferralSet";
            String data = postData[0];

            Log.e("Passingvalues", data);
            URL url;
            try {

                url = new URL(action);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());

                os.flush();
                os.close();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder responseOutput = new StringBuilder();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    return "NODATA";
                }
                Log.e("TAG", "ELSE");
            } catch (Exception e) {
                Log.e("EX", String.valueOf(e.getMessage()));
            }

            return "NODATA";
        }

    }

    /**
     * Posts the same body as the referral task to the commission endpoint, showing a progress
     * dialog until the request finishes.
     */
    public class CommissionSet extends AsyncTask<String,String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        /**
         * Initialized on construction, before onPreExecute shows it.
         */
        ProgressDialog progressDialog = new ProgressDialog(MobilePayActivity.this);

        @Override
        protected String doInBackground(String... strings) {
            performPost("CustomerID="+StaticVariables.customerID+"&Amount="+amount);
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();


        }


        /**
         * The response body is read but not parsed; success and failure look the same to
         * onPostExecute.
         */
        private String performPost(String... postData) {
            String action = "http://bossadmin.example/bossadmin.asmx/CommisionSet";
            String data = postData[0];

            Log.e("Passingvalues", data);
            URL url;
            try {

                url = new URL(action);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());

                os.flush();
                os.close();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder responseOutput = new StringBuilder();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    return "NODATA";
                }
                Log.e("TAG", "ELSE");
            } catch (Exception e) {
                Log.e("EX", String.valueOf(e.getMessage()));
            }

            return "NODATA";
        }

    }

    /**
     * Fetches the wallet balance for the stored customer id and shows it in txtWallet; validation
     * depends on the walletamt it sets.
     */
    public class WalletGet extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        ProgressDialog progressDialog = new ProgressDialog(MobilePayActivity.this);

        @Override
        protected String doInBackground(String... strings) {


            performPost("CustomerID="+StaticVariables.customerID);

            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            // onPostExecute runs after doInBackground, so any balance parsed in performPost is
            // visible here; if nothing was parsed, walletamt keeps its earlier value, null on
            // first load.
            txtWallet.setText("Wallet Balance: ₹"+walletamt);

        }


        private String performPost(String... postData) {
            String action = "http://bossadmin.example/bossadmin.asmx/WalletBalance";
            String data = postData[0];

            URL url;
            try {

                url = new URL(action);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());

                os.flush();
                os.close();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {


                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder responseOutput = new StringBuilder();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String extracted_string;
                    extracted_string = ExtractfromReply
                            .parseData(responseOutput);
                    // The reply is JSON with a Table array; each row overwrites walletamt, so the
                    // last row wins, e.g. balances "80" then "120" leave "120".
                    JSONObject obj = new JSONObject(extracted_string);
                    JSONArray arr=obj.getJSONArray("Table");

                    if (arr.length()==0)
                    {
                        status1="0";

                    } else
                    {
                        status1="1";
                        for (int i=0;i<arr.length();i++)
                        {
                            JSONObject jsonObject=arr.getJSONObject(i);

                            walletamt=jsonObject.getString("balance");

                        }
                    }
                    return "NODATA";
                }

            } catch (Exception e) {
            }
            // Any network or JSON error ends up here with walletamt and status1 unchanged, since
            // the catch does nothing.
            return "NODATA";
        }
    }

    /**
     * Posts a fixed TokenAmount of 10 with Stats=3 for the current customer, then copies the
     * reply's profile rows into the global StaticVariables fields.
     */
    public class AddBossToken extends AsyncTask<String,String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        ProgressDialog progressDialog = new ProgressDialog(MobilePayActivity.this);

        @Override
        protected String doInBackground(String... strings) {
            // The amount is a constant in the body; the recharge amount only decides whether this
            // task runs.
            performPost("CustomerID="+StaticVariables.customerID+"&TokenAmount=10&Stats=3");
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

        }


        private String performPost(String... postData) {
            String action = "http://bossadmin.example/bossadmin.asmx/AddBossToken";
            String data = postData[0];

            URL url;
            try {

                url = new URL(action);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(data.getBytes());

                os.flush();
                os.close();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder responseOutput = new StringBuilder();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        responseOutput.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String extracted_string;
                    extracted_string = ExtractfromReply
                            .parseData(responseOutput);

                    JSONObject obj = new JSONObject(extracted_string);
                    JSONArray arr=obj.getJSONArray("Table");

                    // Each row overwrites the same static fields, so with several rows the last
                    // one wins; an empty Table leaves them untouched.
                    for (int i=0;i<arr.length();i++)
                    {
                        JSONObject jsonObject=arr.getJSONObject(i);

                        // customerID is replaced from the reply, so later requests in the app use
                        // the id the server returned.
                        StaticVariables.customerID=jsonObject.getString("CustomerID");
                        StaticVariables.sponsorid=jsonObject.getString("sponsorid");
                        StaticVariables.firtname=jsonObject.getString("Firstname");
                        StaticVariables.lastname=jsonObject.getString("Lastname");
                        StaticVariables.photo=jsonObject.getString("Photo");
                        StaticVariables.Pan=jsonObject.getString("Pan");
                        StaticVariables.sponsorname=jsonObject.getString("Username");
                        // Keeps only the text before the first "T", the date portion of a
                        // timestamp; a value without "T" is kept whole.
                        StaticVariables.joiningdate=jsonObject.getString("Joiningdate").split("T")[0];
                        StaticVariables.phone=jsonObject.getString("Phone");
                        // The same Phone value is stored in both phone and mobileno.
                        StaticVariables.mobileno=jsonObject.getString("Phone");
                    }

                    return "NODATA";
                }

            }
            catch (Exception e) {
            }

            // Reached on a non-200 code or after a swallowed exception; in both cases the static
            // fields keep their earlier values.
            return "NODATA";
        }

    }
}
