/*
 * Signs a customer in: the login button checks that both fields are filled and that a network is
 * available, then CustomerLogin posts the username and password to the backend's CustomerLogin
 * method. The reply is passed through ExtractfromReply, its "Table" array is read, and each row is
 * copied into StaticVariables, which other screens read as the signed-in customer. The shared
 * loggedin flag carries the outcome from the background thread to onPostExecute, which opens
 * MainActivity or shows an error. Two links open NearbyUserRegisterActivity on its user or partner
 * form, and an eye icon toggles password visibility.
 */
package com.pelvovel.bosscustomer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyLoginActivity extends AppCompatActivity {

    LinearLayout layoutJoinPartner;
    LinearLayout layoutUserJoin;
    EditText edtUsername;
    EditText edtPassword;
    ImageView imgEye;
    Button btnLogin;
    String username, password;
    /**
     * Set false before each attempt and true only when the reply holds at least one customer row;
     * read on the UI thread after the post finishes.
     */
    boolean loggedin = false;
    /**
     * "0" while the password is masked and "1" while it shows as plain text; only the eye icon
     * flips it.
     */
    String status = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbylogin);
        layoutJoinPartner = findViewById(R.id.layoutJoinPartner);
        layoutUserJoin = findViewById(R.id.layoutUserJoin);
        edtUsername = findViewById(R.id.edtUsername);
        edtPassword = findViewById(R.id.edtPassword);
        imgEye = findViewById(R.id.imgEye);
        btnLogin = findViewById(R.id.btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = edtUsername.getText().toString();
                password = edtPassword.getText().toString();
                // Checks run in order and stop at the first failure, so at most one toast appears
                // per tap.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
                } else if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                    // The task reads the username and password fields captured just above, not
                    // arguments passed to execute().
                    new CustomerLogin().execute();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("0")){
                    status = "1";
                    imgEye.setImageResource(R.drawable.eye1);
                    // A null transformation shows the typed characters; the else branch puts the
                    // dots back.
                    edtPassword.setTransformationMethod(null);
                }else {
                   status = "0";
                    imgEye.setImageResource(R.drawable.hide);
                    edtPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        layoutUserJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent objIntent = new Intent(NearbyLoginActivity.this,NearbyUserRegisterActivity.class);
                // "1" opens the registration screen on its user form; any other value, such as "2"
                // below, opens the partner form.
                objIntent.putExtra("user","1");
                startActivity(objIntent);
            }
        });

        layoutJoinPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent objIntent = new Intent(NearbyLoginActivity.this,NearbyUserRegisterActivity.class);
                objIntent.putExtra("user","2");
                startActivity(objIntent);
            }
        });
    }

    public class CustomerLogin extends AsyncTask<String,String, String> {

        /**
         * Built when the task is constructed on the UI thread, with this activity as the window
         * the dialog belongs to.
         */
        ProgressDialog progressDialog = new ProgressDialog(NearbyLoginActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loggedin = false;
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The fields are joined into a form body as Username=...&Password=...; the string
            // performPost returns is not used, only the loggedin flag it sets.
            performPost("Username=" + username + "&Password=" + password);
            return "";
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            // loggedin was written in doInBackground, and AsyncTask runs this method only after
            // that finishes, so the value here is final.
            if (loggedin) {
                // The token extras this screen was started with go on to MainActivity.
                Intent intent = new Intent(NearbyLoginActivity.this, MainActivity.class);
                intent.putExtra("bosstokencust", getIntent().getStringExtra("bosstokencust"));
                intent.putExtra("bosstokensponsor", getIntent().getStringExtra("bosstokensponsor"));
                startActivity(intent);
                finish();
            } else {
                // Reached when the credentials are rejected and also on any network, HTTP or
                // parsing failure, since each of those leaves loggedin false.
                Toast.makeText(getApplicationContext(), "Invalid Username or Password", Toast.LENGTH_SHORT).show();
            }
        }

        private String performPost(String... postData) {
            String action = "http://bossadmin.example/bossadmin.asmx/CustomerLogin";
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
                // Any status other than 200 skips parsing and leaves loggedin false.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            connection.getInputStream()));

                    StringBuilder responseOutput = new StringBuilder();
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        responseOutput.append(line);
                    }

                    String extracted_string;
                    // The text from parseData is read next as a JSON object holding a "Table"
                    // array; if it is not one, the JSON exception falls to the catch below.
                    extracted_string = ExtractfromReply
                            .parseData(responseOutput);

                    JSONObject obj = new JSONObject(extracted_string);
                    JSONArray arr=obj.getJSONArray("Table");

                    // An empty table means the username and password did not match.
                    for (int i=0;i<arr.length();i++)
                    {
                        JSONObject jsonObject=arr.getJSONObject(i);

                        // Each row overwrites the shared StaticVariables, so when there are
                        // several rows the last one wins.
                        StaticVariables.customerID=jsonObject.getString("CustomerID");
                        StaticVariables.sponsorid=jsonObject.getString("sponsorid");
                        StaticVariables.firtname=jsonObject.getString("Firstname");
                        StaticVariables.lastname=jsonObject.getString("Lastname");
                        StaticVariables.photo=jsonObject.getString("Photo");
                        StaticVariables.Pan=jsonObject.getString("Pan");
                        StaticVariables.sponsorname=jsonObject.getString("Username");
                        // Keeps only the text before the first "T" of the joining value; a value
                        // with no "T" is kept whole.
                        StaticVariables.joiningdate=jsonObject.getString("Joiningdate").split("T")[0];
                        StaticVariables.phone=jsonObject.getString("Phone");
                        // phone and mobileno both take the same Phone value.
                        StaticVariables.mobileno=jsonObject.getString("Phone");
                        loggedin = true;
                    }

                    // doInBackground ignores this return value.
                    return "NODATA";
                }

            }
            catch (Exception e) {
            }

            return "NODATA";
        }

    }
}
