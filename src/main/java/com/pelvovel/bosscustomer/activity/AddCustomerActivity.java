/*
 * Screen for registering a new customer or editing an existing one, chosen by the "from" intent
 * extra. On start it fetches a profile over HTTP with LoadProfile and, when editing, copies the
 * result into the form. The add button reads the form back into shared string fields, checks the
 * required ones, and posts them; when the screen was opened for registration it first asks the
 * server whether the username is free. A photo picked from the gallery or camera is stored as a
 * Base64 JPEG in imageEncoded and sent with the customer record, and CallAPI followed by SaveImage
 * sends it again in a separate image request. The AsyncTask inner classes pass nothing to each
 * other and share the activity's fields instead, so each step relies on fields written by the one
 * before it.
 */
package com.pelvovel.bosscustomer.activity;

import static com.pelvovel.bosscustomer.utils.GlobalMethods.formValue;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.SpinnerModel;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.pelvovel.bosscustomer.utils.Tracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides holding the form, the activity acts as navigation listener, map callback and location
 * callback. The map and navigation hooks only react when those components call them.
 */
public class AddCustomerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, Tracker.LocationCallback {

    private static final String TAG = "AddCustomerActivity";
    TextView txtTitle;
    Button btnAdd, btnBack;
    Spinner spinner;
    /**
     * Form inputs whose text validation() copies into the matching String fields below before any
     * request is built.
     */
    EditText edtFname, edtLname, edtMobile, edtEmail, edtNomineename, edtNomineerelation, edtAccholdename, edtAccno, edtIFSC, edtbank, edtbranch, edtAddress, edtUsername, edtPassword, edtPan, edtCity, edtState, edtCountry, edtPin, edtNomineeage, edtSponsor_name;
    int year, month, day, hour, minute;
    TextView txtDOB, edtSponsorName;
    RadioButton radiomale, radiofemale;
    Calendar calendar;
    /**
     * Working copies of the customer record. LoadProfile fills them from the server and
     * validation() overwrites them from the form, so whichever ran last decides what AddCustoemr
     * sends. dob and gender start empty and change only through the date picker, the radio buttons
     * or a loaded profile.
     */
    String selected_date, fname, lname, mobile, email, nomineename, nomineerelation, accno, ifsc, pan, bankname, branchname, address, city, state, country, pin, dob = "", gender = "", username, password, holdername, nomineeage, photo;
    /**
     * Base64 JPEG of the profile photo. encodeTobase64 sets it after a pick, and LoadProfile sets
     * it to the stored Photo value, so an edit without a new pick resends the existing value.
     */
    private String imageEncoded = "";
    CircleImageView imgProfile;
    /**
     * Counts geocoded location fixes. Only the first fix, while this is 0, is turned into city and
     * country.
     */
    int count;
    LatLng current_latLng;
    private Bitmap bitmap;
    String arraylen, cid, intent_id, intent_from, intent_image,sponsornamre;
    List<SpinnerModel> list = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();
    GoogleMap my_map;
    Geocoder geocoder;
    List<Address> addresses;
    /**
     * Key returned by the image lookup in CallAPI and read back by SaveImage. SaveImage must
     * therefore run after CallAPI has finished.
     */
    private String keyID;
    Double latitude, longitude;
    private Uri uri;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1) from a camera capture
     * (0).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private Dialog camera_dialog;
    RelativeLayout relativeLayout;
    private Bitmap rotatedBitmap = null;
    private Tracker tracker;
    /**
     * flag turns true once a photo result arrives and gates the CallAPI image upload on the add
     * button. intentflag is true only in edit mode and makes LoadProfile record the team id.
     */
    boolean flag = false, intentflag = false;
    /**
     * Status value sent with every add or edit request. Nothing on this screen changes it.
     */
    String customer_status = "1";
    /**
     * registerPage makes the first LoadProfile skip filling the form and is then cleared.
     * fromRegister stays set for the life of the screen and sends validation() through the
     * username check.
     */
    private boolean registerPage = false, fromRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customers);

        calendar = Calendar.getInstance();

        txtDOB = findViewById(R.id.txtDOB);
        relativeLayout = findViewById(R.id.relative);
        edtSponsorName = findViewById(R.id.edt_sponsorname);
        edtFname = findViewById(R.id.txtFName);
        edtLname = findViewById(R.id.txtSName);
        edtMobile = findViewById(R.id.txtMobile);
        edtEmail = findViewById(R.id.txtEmail);
        edtNomineename = findViewById(R.id.txt_nomineename);
        edtNomineerelation = findViewById(R.id.txtnomineerelation);
        edtAccholdename = findViewById(R.id.edtname);
        edtAccno = findViewById(R.id.edtaccno);
        edtIFSC = findViewById(R.id.edtifsc);
        edtbank = findViewById(R.id.edtbank);
        edtbranch = findViewById(R.id.edtbranch);
        edtAddress = findViewById(R.id.txt_address);
        edtCity = findViewById(R.id.txtcity);
        edtState = findViewById(R.id.txtstate);
        edtCountry = findViewById(R.id.txtcountry);
        edtPin = findViewById(R.id.txtpin);
        edtUsername = findViewById(R.id.txtusername);
        edtPassword = findViewById(R.id.txtpwd);
        radiomale = findViewById(R.id.radio_male);
        radiofemale = findViewById(R.id.radio_female);
        btnAdd = findViewById(R.id.btnAdd);
        btnBack = findViewById(R.id.btnBack);
        edtPan = findViewById(R.id.edtpan);
        imgProfile = findViewById(R.id.img_ProfImage);
        edtNomineeage = findViewById(R.id.txtnomineeage);
        txtTitle = findViewById(R.id.txt_title);
        spinner = findViewById(R.id.spinner);


        edtSponsor_name = findViewById(R.id.edtsponsorname);

        // The tracker reports back through onLocationReceived. It is connected in onResume and
        // disconnected in onPause.
        tracker = new Tracker(this, this);
        edtSponsorName.setText(StaticVariables.sponsorname);

        // Tapping the photo area opens the gallery/camera chooser dialog.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
            }
        });

        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calldatedialog("1");
            }
        });

        // gender is taken from the radio clicks, not read from the buttons' checked state during
        // validation. A profile loaded for edit sets both the buttons and this field.
        radiomale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "Male";
            }
        });

        radiofemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = "Female";
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation() runs first and, when the form passes, already starts the customer
                // request itself. Because of the short-circuit, the image upload is added only
                // when the form passed and a new photo was picked.
                if (validation() && flag == true) {
                    new CallAPI().execute();
                }
            }
        });

        // The "from" extra must be "edit" or "add". Any other value leaves cid unset and the title
        // at its layout default, and the code calls equalsIgnoreCase on it directly, so it must be
        // present.
        if (getIntent() != null) {
            intent_id = getIntent().getStringExtra("cid");
            intent_from = getIntent().getStringExtra("from");
            intent_image = getIntent().getStringExtra("image");
            if (intent_from.equalsIgnoreCase("edit")) {

                // In edit mode the customer id comes from the "cid" extra and is used both to load
                // the profile and as custId on save.
                cid = intent_id;
                txtTitle.setText("Edit Customer");
                btnAdd.setText("Edit Customer");
                intentflag = true;

            } else if (intent_from.equalsIgnoreCase("add")) {

                // A cid of "0" marks a new customer in the save request. registerPage and
                // fromRegister switch on the register-only paths.
                cid = "0";
                txtTitle.setText("New to BOSS? Register now FREE");
                btnAdd.setText("Add Customer");
                intentflag = false;
                registerPage = true;
                fromRegister = true;
            }

        }


        // The profile is loaded only when a network is available. Without it the form simply stays
        // empty, and in edit mode the fields are not pre-filled.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new LoadProfile().execute();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies every input into its field and checks only six of them, in order: first name, last
     * name, mobile, email, username, password. Only the first empty one is reported. When all six
     * are filled it also launches the save chain, so calling it starts network work.
     */
    private boolean validation() {
        fname = edtFname.getText().toString();
        lname = edtLname.getText().toString();
        email = edtEmail.getText().toString();
        mobile = edtMobile.getText().toString();
        nomineename = edtNomineename.getText().toString();
        nomineerelation = edtNomineerelation.getText().toString();
        pan = edtPan.getText().toString();
        accno = edtAccno.getText().toString();
        ifsc = edtIFSC.getText().toString();
        bankname = edtbank.getText().toString();
        branchname = edtbranch.getText().toString();
        address = edtAddress.getText().toString();
        city = edtCity.getText().toString();
        state = edtState.getText().toString();
        pin = edtPin.getText().toString();
        country = edtCountry.getText().toString();
        username = edtUsername.getText().toString();
        password = edtPassword.getText().toString();
        holdername = edtAccholdename.getText().toString();
        nomineeage = edtNomineeage.getText().toString();

        boolean isError = false;
        if (TextUtils.isEmpty(fname)) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(lname)) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile)) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Enter Mobile number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(email)) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Enter Email Address", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(username)) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
        }

        // On success with a network, a registration goes through CheckExistingUser, which starts
        // AddCustoemr only if the username is free. An edit posts AddCustoemr directly.
        if (!isError) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                if (fromRegister) {
                    new CheckExistingUser().execute();
                } else {
                    new AddCustoemr().execute();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
        // The result reflects only the field checks. It is true even when no request was started
        // for lack of network, so the button handler can still start the image upload.
        return !isError;
    }

    //Save image
    public class SaveImage extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // keyID is read when the task runs. CallAPI starts this task from its onPostExecute,
            // so the key from that lookup is already in place.
            String requestData = "KeyId=" + keyID;
            Log.e("IMAGEENCODE", imageEncoded);
            performPost(requestData);

            return "";
        }

        private String performPost(String requestData) {

            String respString = "NODATA";
            try {
                URL url = new URL("http://boss.example/bossadmin.asmx/SaveImage");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(requestData.getBytes());
                out.flush();
                out.close();

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    StringBuilder buf = new StringBuilder();
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        buf.append(line);
                    }

                    // ExtractfromReply.parseData turns the raw reply into a JSON string. Here it
                    // is expected to be an object holding a "Table" array.
                    respString = ExtractfromReply.parseData(buf);
                    JSONObject jsonObj = new JSONObject(respString);
                    JSONArray jsonData = jsonObj.getJSONArray("Table");
                    // Every row overwrites keyID, so with several rows the last one wins, and an
                    // empty table leaves the previous key untouched.
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject c = jsonData.getJSONObject(i);
                        keyID = c.getString("KeyId");
                        Log.e("KEYID", keyID);

            }
                    respString = "NODATA";
            }

            } catch (Exception e) {
            }
            // Any network or parse exception is swallowed and "NODATA" is returned. The caller
            // discards the result either way.
            return respString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

    }

    /**
     * First step of the image upload. It sends the customer id and the encoded photo, stores the
     * returned key in keyID, and then chains SaveImage.
     */
    public class CallAPI extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            // KeyType is fixed to "C". formValue wraps cid and the Base64 text before they go into
            // the form body.
            String requestData = "IDValue=" + formValue(cid) + "&KeyType=C" + "&KeyValue=" + formValue(imageEncoded);
            performPost(requestData);

            return "";

        }

        private String performPost(String requestData) {
            Log.e("TAG", "TRUE FLAG");
            String respString = "NODATA";
            try {
                URL url = new URL("http://boss.example/bossadmin.asmx/SearchImageValue");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(requestData.getBytes());
                out.flush();
                out.close();

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    StringBuilder buf = new StringBuilder();
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        buf.append(line);
                    }
                    respString = ExtractfromReply.parseData(buf);
                    JSONObject jsonObj = new JSONObject(respString);
                    JSONArray jsonData = jsonObj.getJSONArray("Table");
                    // As in SaveImage, the last row's KeyId is the one kept in keyID.
                    for (int i = 0; i < jsonData.length(); i++) {
                        JSONObject c = jsonData.getJSONObject(i);
                        keyID = c.getString("KeyId");
                        Log.e("KEYID", keyID);
                    }

                    respString = "NODATA";
                }

            } catch (Exception e) {
            }
            return respString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // SaveImage is started only from here, on the main thread after doInBackground has
            // finished, which keeps the keyID hand-off in order.
            new SaveImage().execute();

        }
    }

    /**
     * Posts the full customer record as a form body and, when the reply is accepted, moves to
     * SuperTeamActivity. It is used for both a new customer (cid "0") and an edit (cid from the
     * intent).
     */
    public class AddCustoemr extends AsyncTask<String, String, String> {
        /**
         * The dialog is created with the task, so each execution has its own dialog, shown in
         * onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(AddCustomerActivity.this);

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The sponsor sent is the logged-in customer id in StaticVariables, not the sponsor
            // name shown on screen. doorno is always sent empty, and the parameter names must
            // match what the server expects, spelling included.
            String requestData = "custId=" + formValue(cid) + "&sponsorname=" + formValue(StaticVariables.customerID) + "&firstname=" + formValue(fname) + "&lastname=" + formValue(lname) + "&username=" + formValue(username) + "&password=" + formValue(password) + "&photo=" + formValue(imageEncoded) + "&dob=" + formValue(dob) + "&gender=" + formValue(gender) + "&phone=" + formValue(mobile) + "&emailid=" + formValue(email) + "&doorno=" + "" + "&street=" + formValue(address)
                    + "&city=" + formValue(city) + "&state=" + formValue(state) + "&pincode=" + formValue(pin) + "&country=" + formValue(country) + "&Bank=" + formValue(bankname) + "&AccountName=" + formValue(holdername) + "&AccountNo=" + formValue(accno) + "&IFSC=" + formValue(ifsc)
                    + "&Branch=" + formValue(branchname) + "&Pan=" + formValue(pan) + "&nominee=" + formValue(nomineename) + "&omineerelation=" + formValue(nomineerelation) + "&nomineeage=" + formValue(nomineeage) + "&status=" + formValue(customer_status);
            return performPost(requestData);
        }

        private String performPost(String requestData) {

            String respString = "NODATA";
            JSONObject c;
            try {
                URL url = new URL("http://boss.example/bossadmin.asmx/AddCustomer");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(requestData.getBytes());
                out.flush();
                out.close();

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    StringBuilder buf = new StringBuilder();
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        buf.append(line);
                    }

                    respString = ExtractfromReply.parseData(buf);

                    // The reply is treated as a JSON array. Success means at least one element: a
                    // non-empty array gives "", while an empty array, a non-200 code or any
                    // exception gives "NODATA".
                    JSONArray jsonArray = new JSONArray(respString);

                    for (int j = 0; j < jsonArray.length(); j++) {
                        c = jsonArray.getJSONObject(j);

                    }

                    respString = jsonArray.length() > 0 ? "" : "NODATA";
                }

            } catch (Exception e) {
            }
            return respString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // "NODATA" covers every failure, so the user gets a generic retry message and stays on
            // the form with its values intact.
            if (result.equals("NODATA")) {
                Toast.makeText(getApplicationContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                return;
            }

            // The toast wording follows the "from" extra, so an "add" screen reports added and
            // anything else reports updated.
            if (intent_from.equalsIgnoreCase("add")) {
                Toast.makeText(getApplicationContext(), "Customer added Successfully", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Customer updated Successfully", Toast.LENGTH_SHORT).show();
            }

            // After a save the screen opens SuperTeamActivity and finishes itself, so Back does
            // not return to the form.
            Intent i = new Intent(getApplicationContext(), SuperTeamActivity.class);
            startActivity(i);
            finish();

        }

    }

    /**
     * Fetches one customer profile into the activity's fields and, outside registration, pushes
     * them into the form.
     */
    public class LoadProfile extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(AddCustomerActivity.this);

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // On the registration screen the request uses CustomerID=1 and the rows are ignored,
            // so the call is made but nothing is copied. Otherwise it loads the customer being
            // edited.
            if (registerPage) {
                String requestData = "CustomerID=1";
                return performPost(requestData);
            } else {
                String requestData = "CustomerID=" + cid;
                return performPost(requestData);
            }
        }

        private String performPost(String requestData) {

            String respString = "NODATA";
            try {
                URL url = new URL("http://boss.example/bossadmin.asmx/GetCustomerProfile");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(requestData.getBytes());
                out.flush();
                out.close();

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    StringBuilder buf = new StringBuilder();
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        buf.append(line);
                    }

                    respString = ExtractfromReply.parseData(buf);
                    JSONArray jsonArray = new JSONArray(respString);

                    // The !registerPage condition skips the loop entirely on the registration
                    // screen. For an edit, each row overwrites the fields, so the last row is what
                    // the form shows.
                    for (int j = 0; j < jsonArray.length() && !registerPage; j++) {
                        JSONObject
                                c = jsonArray.getJSONObject(j);

                        fname = c.getString("Firstname");
                        lname = c.getString("Lastname");
                        email = c.getString("EmailID");
                        mobile = c.getString("Phone");
                        nomineename = c.getString("nominee");
                        nomineerelation = c.getString("omineerelation");
                        pan = c.getString("Pan");
                        accno = c.getString("AccountNo");
                        ifsc = c.getString("IFSC");
                        bankname = c.getString("Bank");
                        branchname = c.getString("Branch");
                        address = c.getString("Street");
                        city = c.getString("City");
                        state = c.getString("State");
                        pin = c.getString("Pincode");
                        country = c.getString("Country");
                        username = c.getString("Username");
                        password = c.getString("Password");
                        holdername = c.getString("AccountName");
                        nomineeage = c.getString("nomineeage");
                        // photo keeps the stored value for the image URL, and imageEncoded gets
                        // the same value so a save without a new pick sends it back unchanged.
                        imageEncoded = photo = c.getString("Photo");
                        dob = c.getString("DOB");
                        gender = c.getString("Gender");

                        // Only in edit mode is the loaded customer's id published as the team id
                        // in StaticVariables.
                        if (intentflag) {
                            StaticVariables.teamid = c.getString("CustomerID");
                        }

                    }
                    // The result is always "NODATA". onPostExecute does not look at it and relies
                    // on the fields filled above.
                    respString = "NODATA";
                } else {
                    Log.d(TAG, "performPost: Response Code: " + responseCode);
                }

            } catch (Exception e) {
                Log.d(TAG, "performPost: Exception :" + e);
            }
            return respString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            Log.d(TAG, "onPostExecute: registerPage: " + registerPage);
            Log.d(TAG, "onPostExecute: username: " + username);

            // The first load on the registration screen only clears registerPage and leaves the
            // form blank for the user to fill in.
            if (registerPage) {
                registerPage = false;
            } else {
                edtFname.setText(fname);
                edtLname.setText(lname);
                txtDOB.setText(dob);
                edtMobile.setText(mobile);
                edtEmail.setText(email);
                edtNomineename.setText(nomineename);
                edtNomineerelation.setText(nomineerelation);
                edtNomineeage.setText(nomineeage);
                edtPan.setText(pan);
                edtAccholdename.setText(holdername);
                edtAccno.setText(accno);
                edtIFSC.setText(ifsc);
                edtbank.setText(bankname);
                edtbranch.setText(branchname);
                edtAddress.setText(address);
                edtCity.setText(city);
                edtState.setText(state);
                edtPin.setText(pin);
                edtCountry.setText(country);
                edtUsername.setText(username);
                edtPassword.setText(password);

                // Gender matching ignores case. "Male" checks the male button, and any other
                // non-empty value checks female. An empty value leaves both buttons as they are.
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equalsIgnoreCase("Male")) {
                        radiomale.setChecked(true);
                        radiofemale.setChecked(false);
                    } else {
                        radiofemale.setChecked(true);
                        radiomale.setChecked(false);
                    }
                }


                try {


                    // The photo is loaded only in edit mode. A non-empty value has its first 10
                    // characters dropped before being appended to the image host: a 15-character
                    // value adds only its last 5.
                    if (intent_from.equals("edit")) {

                        if (!photo.equals("")) {

                            // Disk and memory caching are turned off so a photo replaced on the
                            // server is fetched again rather than shown from cache.
                            Glide.with(getApplicationContext()).load(StaticVariables.imgURLhost + photo.substring(10))
                                    .placeholder(R.drawable.profile_placeholder2)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imgProfile);
                        } else {

                            Glide.with(getApplicationContext()).load(StaticVariables.imgURLhost + photo)
                                    .placeholder(R.drawable.profile_placeholder2)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imgProfile);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Shows the photo source chooser. Each button dismisses the dialog before acting, and
     * setCancelable(false) means Back or an outside tap cannot close it.
     */
    private void setVerifiedDialog() {

        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        camera_dialog.show();
        camera_dialog.setCancelable(false);

        TextView txt_gallery, txt_camera;
        Button btn_cancel;

        txt_gallery = camera_dialog.findViewById(R.id.txt_gallery);
        txt_camera = camera_dialog.findViewById(R.id.txt_take_photo);
        btn_cancel = camera_dialog.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss dialog
                camera_dialog.dismiss();
            }
        });

        txt_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                camera_dialog.dismiss();
                galleryIntent();

            }
        });


        txt_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                camera_dialog.dismiss();
                cameraIntent();

            }
        });

    }

    /**
     * Asks the system picker for an image from shared storage. The result comes back to
     * onActivityResult under SELECT_FILE.
     */
    private void galleryIntent() {

        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_FILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No output file is given to the camera, so the result carries only the small bitmap that
     * onActivityResult reads from the "data" extra.
     */
    private void cameraIntent() {

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a new bitmap turned by angle degrees about the origin, with filtering on. A
     * 90-degree turn of a 400x300 bitmap gives 300x400, and the source bitmap is left as it was.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, which leaves flag, bitmap and imageEncoded as
        // they were.
        if (resultCode == RESULT_OK) {


            try {


                if (requestCode == SELECT_FILE) {

                    uri = data.getData();


                    try {
                        // Reads the picked image at full size through the content resolver before
                        // it is displayed and shrunk by encodeTobase64.
                        bitmap = MediaStore.Images.Media.getBitmap(AddCustomerActivity.this.getContentResolver(), uri);

                        Glide
                                .with(AddCustomerActivity.this)
                                .load(bitmap)
                                .into(imgProfile);

                        // Called for its side effect: it writes the Base64 text into imageEncoded,
                        // which both upload paths read.
                        encodeTobase64(bitmap);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // flag is set after the try, so it turns true once a gallery result arrives,
                    // whether or not decoding succeeded.
                    flag = true;
                    // encodeTobase64 writes imageEncoded as it runs, so calling it here for the
                    // log encodes the bitmap again and stores the same text.
                    Log.d(TAG, "onActivityResult: " + encodeTobase64(bitmap));
                    Log.d(TAG, "onActivityResult: Bitmap " + imageEncoded);

                } else if (requestCode == REQUEST_CAMERA) {

                    // A camera result without an output file puts its bitmap in the "data" extra.
                    bitmap = (Bitmap) data.getExtras().get("data");

                    Glide
                            .with(AddCustomerActivity.this)
                            .load(bitmap)
                            .into(imgProfile);
                    Log.d(TAG, "AfterGlide ");


                    flag = true;
                    encodeTobase64(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onActivityResult: Exception " + e);
            }
        }
    }

    /**
     * Compresses the image to JPEG at quality 10 on the 0-100 scale, trading detail for a short
     * upload, then Base64-encodes it. Base64.DEFAULT inserts line breaks into the text. The result
     * is stored in imageEncoded as well as returned.
     */
    public String encodeTobase64(Bitmap image) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        imageEncoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return imageEncoded;
    }

    private void calldatedialog(final String iden) {
        // The picker opens on the date held in calendar, which starts as today and then follows
        // each pick, so reopening shows the last chosen date.
        DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                // The picker's month is zero-based, hence the +1. Picking 5 January 2000 passes
                // "2000-1-5" to GlobalMethods.Date, and its result becomes both the shown text and
                // dob.
                selected_date = GlobalMethods.Date(selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay);
                Log.e("firstpickda", selected_date);

                calendar.set(Calendar.YEAR, selectedYear);
                calendar.set(Calendar.MONTH, selectedMonth);
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                {
                    txtDOB.setText(selected_date);
                    dob = selected_date;
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        mDatePicker.show();

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Returning false reports the item as not handled, so no item is shown as selected.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The explicit finish() after the default handling makes sure the screen closes, whether
        // this is reached from the system Back or from btnBack.
        super.onBackPressed();
        finish();
    }

    /**
     * Reverse-geocodes the first location fix into the city and country fields. The next
     * validation() overwrites both from the form, so they take effect only if a save happens
     * first.
     */
    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {

            try {
                // Only the first fix is used. count goes up only after the lookup succeeds, but
                // updates are stopped below for any non-null fix, so a failed lookup is not
                // retried.
                if (count == 0) {
                    current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("LAT", latitude + " " + longitude);

                    geocoder = new Geocoder(this, Locale.getDefault());

                    // At most one address is requested. An empty list makes get(0) throw, and the
                    // catch below only logs it.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the maximum number of results

                    Log.e("ADDRESS", addresses.get(0).getAddressLine(0) + "1");

                    country = addresses.get(0).getCountryName();
                    city = addresses.get(0).getLocality();

                    Log.e("CCC", city + " " + country);

                    count = count + 1;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tracking stops after the first non-null fix whether or not geocoding worked. A later
            // onResume reconnects the client.
            tracker.stopLocationUpdates();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        my_map = googleMap;
        Log.e("Map Ready", "test");
        my_map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // The my-location layer is turned on only when fine or coarse location permission is
        // already granted. This method does not ask for it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        my_map.setMyLocationEnabled(true);
        my_map.getUiSettings().setMapToolbarEnabled(false);

    }

    //new map
    private void setGoogleMap() {

        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Map error", e.getMessage() + "nsn");
        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // The tracker client is connected while the screen is in the foreground and disconnected
        // in onPause, so location callbacks come only while it is visible.
        tracker.connectClient();

    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.disConnectClient();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    // Checks whether the username is already taken before registering
    private class CheckExistingUser extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(AddCustomerActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait a moment");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The check compares raw strings: only an exact empty-table reply counts as a free
            // username. "NODATA" means the request failed, and any other reply is taken as a taken
            // name.
            if (result.equals("{\"Table\":[]}")) {
                Log.d(TAG, "onPostExecute: Clear for Registration");
                // The save task shows its own progress dialog, and this one is dismissed just
                // after it is started.
                new AddCustoemr().execute();
            } else if (result.equals("NODATA")) {
                Toast.makeText(AddCustomerActivity.this, "Please try again later", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddCustomerActivity.this, "Username already exists.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
            Log.d(TAG, "onPostExecute: Response :" + result);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The username typed into the form is sent under the Sponsorname key to the server's
            // validation method.
            String requestData = "Sponsorname=" + formValue(username);
            return performPost(requestData);
        }

        private String performPost(String requestData) {
            Log.e("Parameters", requestData);
            String respString = "NODATA";
            try {
                URL url = new URL("http://boss.example/bossadmin.asmx/SponsorValidate");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(requestData.getBytes());
                out.flush();
                out.close();

                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(
                            con.getInputStream()));
                    StringBuilder buf = new StringBuilder();
                    String line = null;
                    while ((line = rd.readLine()) != null) {
                        buf.append(line);
                    }

                    Log.d(TAG, "performPost: ExtractfromReply.parseData(buf): " + ExtractfromReply.parseData(buf));

                    // On HTTP 200 the parsed reply is returned unchanged for the string comparison
                    // in onPostExecute. Non-200 codes and exceptions are only logged and give
                    // "NODATA".
                    respString = ExtractfromReply.parseData(buf);
                    return respString;
                } else {

                    Log.d(TAG, "performPost: Response Code: " + responseCode);
                }

            } catch (Exception e) {
                Log.d(TAG, "performPost: Exception : " + e);
            }
            return respString;
        }
    }

}
