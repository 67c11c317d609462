/*
 * Registers a new account on one of two forms in the same layout: a user form that creates a
 * customer and a partner form that creates a shop. The "user" extra and the two radio buttons
 * choose which form is visible, and validation reads that choice so it checks only the visible
 * fields before it starts Register. Register sends the form through performPost, which posts to a
 * backend method and records the outcome in the shared isSuccess flag; onPostExecute reads that
 * flag to close the screen or report failure. The upload icons open a dialog that fetches a photo
 * from the gallery or the camera and keeps it Base64-encoded in imageEncoded. Four eye icons
 * toggle password visibility.
 */
package com.pelvovel.bosscustomer.activity;

import static com.pelvovel.bosscustomer.utils.GlobalMethods.formValue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class NearbyUserRegisterActivity extends AppCompatActivity {

    LinearLayout UserLayout;
    LinearLayout PartnerLayout;
    RadioButton radioButtonUser;
    RadioButton radioButtonPartner;
    Button btnBack;
    EditText edtFNameUser;
    EditText edtMNameUser;
    EditText edtLNameUser;
    EditText edtMobNOUser;
    EditText edtEmailUser;
    EditText edtPasswordUser;
    EditText edtConfirmPasswordUser;
    EditText edtReferenceIDUser;
    EditText edtFNamePartner;
    EditText edtMNamePartner;
    EditText edtLNamePartner;
    EditText edtShopName;
    EditText edtShopAddress;
    EditText edtPANNo;
    EditText edtPOANo;
    EditText edtPartnerMob;
    EditText edtPartnerEmail;
    EditText edtGST;
    EditText edtPartnerPassword;
    EditText edtPartnerConfirmPassword;
    EditText edtPartnerRefID;
    Spinner spinnerProof;
    ImageView imgPanUpload;
    ImageView imgPoaUpload;
    ImageView imgPANImage;
    ImageView imgFront;
    ImageView imgBackImage;
    Button btnRegister;
    CheckBox checkBox;
    ImageView imgUserPassHide;
    ImageView imgConfirmPassHide;
    ImageView imgPassPartner;
    ImageView imgConfirmPartnerPass;
    String from;

    String fnameuser;
    String mnameuser;
    String lnameuser;
    String usermobile;
    String useremail;
    String userpass;
    String userconfirmpass;
    String userrefid;

    String fnamepartner;
    String mnamepartner;
    String lnamepartner;
    String shopname;
    String shopaddress;
    String panno;
    String poano;
    String partnermob;
    String partneremail;
    String gst;
    String partnerpass;
    String partnerconfirmpass;
    String partnerrefid;
    private Uri uri;
    private Bitmap bitmap;
    private String keyID;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a gallery pick from a camera shot.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Holds the Base64 JPEG of the most recently picked or captured image; each new pick replaces
     * it.
     */
    private String imageEncoded;
    private Bitmap rotatedBitmap = null;
    Dialog camera_dialog;
    /**
     * Each flag tracks one password field, "0" masked and "1" shown: user password, user confirm,
     * partner password and partner confirm, in that order.
     */
    String status1 = "0";
    String status2 = "0";
    String status3 = "0";
    String status4 = "0";
    private static int currentPage = 0;
    /**
     * Written by performPost and doInBackground on the background thread and read in onPostExecute
     * after the task ends.
     */
    boolean isSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearbyuserregister);

        UserLayout = findViewById(R.id.userlayout);
        PartnerLayout = findViewById(R.id.partnerlayout);
        radioButtonUser = findViewById(R.id.radiouser);
        radioButtonPartner = findViewById(R.id.radiopartner);
        btnBack = findViewById(R.id.btn_back);
        edtFNameUser = findViewById(R.id.edtFNameUser);
        edtMNameUser = findViewById(R.id.edtMNameUser);
        edtLNameUser = findViewById(R.id.edtLNameUser);
        edtMobNOUser = findViewById(R.id.edtMobNOUser);
        edtEmailUser = findViewById(R.id.edtEmailUser);
        edtPasswordUser = findViewById(R.id.edtPasswordUser);
        edtConfirmPasswordUser = findViewById(R.id.edtConfirmPasswordUser);
        edtReferenceIDUser = findViewById(R.id.edtReferenceIDUser);
        edtFNamePartner = findViewById(R.id.edtFNamePartner);
        edtMNamePartner = findViewById(R.id.edtMNamePartner);
        edtLNamePartner = findViewById(R.id.edtLNamePartner);
        edtShopName = findViewById(R.id.edtShopName);
        edtShopAddress = findViewById(R.id.edtShopAddress);
        edtPANNo = findViewById(R.id.edtPANNo);
        edtPOANo = findViewById(R.id.edtPOANo);
        edtPartnerMob = findViewById(R.id.edtPartnerMob);
        edtPartnerEmail = findViewById(R.id.edtPartnerEmail);
        edtGST = findViewById(R.id.edtGST);
        edtPartnerPassword = findViewById(R.id.edtPartnerPassword);
        edtPartnerConfirmPassword = findViewById(R.id.edtPartnerConfirmPassword);
        edtPartnerRefID = findViewById(R.id.edtPartnerRefID);
        spinnerProof = findViewById(R.id.spinnerProof);
        imgPanUpload = findViewById(R.id.imgPanUpload);
        imgPoaUpload = findViewById(R.id.imgPoaUpload);
        imgPANImage = findViewById(R.id.imgPANImage);
        imgFront = findViewById(R.id.imgFront);
        imgBackImage = findViewById(R.id.imgBackImage);
        btnRegister = findViewById(R.id.btnregister);
        checkBox = findViewById(R.id.checktc);
        imgUserPassHide = findViewById(R.id.imgUserPassHide);
        imgConfirmPassHide = findViewById(R.id.imgConfirmPassHide);
        imgPassPartner = findViewById(R.id.imgPassPartner);
        imgConfirmPartnerPass = findViewById(R.id.imgConfirmPartnerPass);

        imgUserPassHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same toggle as the three below, each with its own flag, icon and field.
                if (status1.equals("0")){
                    status1 = "1";
                    imgUserPassHide.setImageResource(R.drawable.eye1);
                    edtPasswordUser.setTransformationMethod(null);
                }else {
                    status1 = "0";
                    imgUserPassHide.setImageResource(R.drawable.hide);
                    edtPasswordUser.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
        imgConfirmPassHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status2.equals("0")){
                    status2 = "1";
                    imgConfirmPassHide.setImageResource(R.drawable.eye1);
                    edtConfirmPasswordUser.setTransformationMethod(null);
                }else {
                    status2 = "0";
                    imgConfirmPassHide.setImageResource(R.drawable.hide);
                    edtConfirmPasswordUser.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
        imgPassPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status3.equals("0")){
                    status3 = "1";
                    imgPassPartner.setImageResource(R.drawable.eye1);
                    edtPartnerPassword.setTransformationMethod(null);
                }else {
                    status3 = "0";
                    imgPassPartner.setImageResource(R.drawable.hide);
                    edtPartnerPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });
        imgConfirmPartnerPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status4.equals("0")){
                    status4 = "1";
                    imgConfirmPartnerPass.setImageResource(R.drawable.eye1);
                    edtPartnerConfirmPassword.setTransformationMethod(null);
                }else {
                    status4 = "0";
                    imgConfirmPartnerPass.setImageResource(R.drawable.hide);
                    edtPartnerConfirmPassword.setTransformationMethod(new PasswordTransformationMethod());
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each handler sets both buttons by hand so exactly one stays checked; validation and
        // Register use radioButtonUser to pick the form.
        radioButtonUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLayout.setVisibility(View.VISIBLE);
                PartnerLayout.setVisibility(View.GONE);
                radioButtonUser.setChecked(true);
                radioButtonPartner.setChecked(false);
            }
        });

        radioButtonPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLayout.setVisibility(View.GONE);
                PartnerLayout.setVisibility(View.VISIBLE);
                radioButtonPartner.setChecked(true);
                radioButtonUser.setChecked(false);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        // The PAN and POA icons open the same picker dialog.
        imgPanUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
            }
        });

        imgPoaUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
            }
        });

        // The "user" extra sets the starting form: "1" shows the user form and any other value the
        // partner form; the radio buttons can switch forms afterwards.
        if (getIntent() != null){
          from = getIntent().getStringExtra("user");
          if (from.equals("1")){
              UserLayout.setVisibility(View.VISIBLE);
              PartnerLayout.setVisibility(View.GONE);
              radioButtonUser.setChecked(true);
              radioButtonPartner.setChecked(false);
          }else {
              UserLayout.setVisibility(View.GONE);
              PartnerLayout.setVisibility(View.VISIBLE);
              radioButtonUser.setChecked(false);
              radioButtonPartner.setChecked(true);
          }
        }
    }

    /**
     * Copies every field from both forms into the activity's strings, then checks only the form
     * whose radio button is checked. Register reads these same strings later, so they must be
     * captured here before the task starts.
     */
    private void validation() {
        fnameuser = edtFNameUser.getText().toString();
        mnameuser = edtMNameUser.getText().toString();
        lnameuser = edtLNameUser.getText().toString();
        usermobile = edtMobNOUser.getText().toString();
        useremail = edtEmailUser.getText().toString();
        userpass = edtPasswordUser.getText().toString();
        userconfirmpass = edtConfirmPasswordUser.getText().toString();
        userrefid = edtReferenceIDUser.getText().toString();

        fnamepartner = edtFNamePartner.getText().toString();
        mnamepartner = edtMNamePartner.getText().toString();
        lnamepartner = edtLNamePartner.getText().toString();
        shopname = edtShopName.getText().toString();
        shopaddress = edtShopAddress.getText().toString();
        panno = edtPANNo.getText().toString();
        partnermob = edtPartnerMob.getText().toString();
        partneremail = edtPartnerEmail.getText().toString();
        gst = edtGST.getText().toString();
        partnerpass = edtPartnerPassword.getText().toString();
        partnerconfirmpass = edtPartnerConfirmPassword.getText().toString();

        boolean isError = false;
        // Checks stop at the first empty or mismatched field, so one tap shows at most one
        // message; the middle name may be empty, but the reference ID is required.
        if (radioButtonUser.isChecked()) {
            if (TextUtils.isEmpty(fnameuser)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(lnameuser)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(usermobile)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Mobile number", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(useremail)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Email Address", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(userpass)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
            } else if (!userpass.equals(userconfirmpass)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(userrefid)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Reference ID", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (TextUtils.isEmpty(fnamepartner)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter First Name", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(lnamepartner)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Last Name", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(shopname)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Shop Name", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(shopaddress)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Shop Address", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(partnermob)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Mobile number", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(partneremail)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter Email Address", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(partnerpass)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Enter password", Toast.LENGTH_SHORT).show();
            } else if (!partnerpass.equals(partnerconfirmpass)) {
                isError = true;
                Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT).show();
            }
        }
        // The terms box is checked only after the form passes, so a form error and this message
        // never show together.
        if (!isError && !checkBox.isChecked()) {
            isError = true;
            Toast.makeText(getApplicationContext(), "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
        }

        if (!isError) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                // The argument names the form to send; it is fixed now, so switching the radio
                // button while the task runs does not change what is sent.
                new Register().execute(radioButtonUser.isChecked() ? "user" : "partner");
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a form to the backend. A 200 answer counts as registered, and its reply is returned.
     */
    private String performPost(String method, String values) {
        // Reset first so a result from an earlier attempt cannot carry over.
        isSuccess = false;
        try {
            // method is the backend operation name added to the service path; Register passes
            // AddCustomer or AddShoppers.
            URL url = new URL("http://boss.example/bossadmin.asmx/" + method);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0");
            conn.setDoOutput(true);
            OutputStream wr = conn.getOutputStream();
            wr.write(values.getBytes());
            wr.flush();
            wr.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Set before the body is read, so a 200 counts here even if reading the reply then
                // throws; the user branch of Register narrows this further.
                isSuccess = true;
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder buf = new StringBuilder();
                String line;
                while ((line = rd.readLine()) != null) {
                    buf.append(line);
                }
                // The joined reply text goes through ExtractfromReply before it is returned; the
                // partner branch ignores it.
                return ExtractfromReply.parseData(buf);
            }
        } catch (Exception e) {
            Log.e("EX", "" + e.getMessage());
        }
        // Non-200 answers and any exception end here; "NODATA" is not a JSON array, so the user
        // branch treats it as a failure.
        return "NODATA";
    }

    /**
     * Registers the visible form. The user form becomes a customer, sent as AddCustomerActivity
     * sends a new one: the mobile number is the username, and the reference ID names the sponsor.
     * The partner form becomes a shop, sent as NearbyActivity sends a new one.
     */
    public class Register extends AsyncTask<String, String, String> {
        /**
         * Built when the task is constructed on the UI thread, with this activity as the window
         * the dialog belongs to.
         */
        ProgressDialog progressDialog = new ProgressDialog(NearbyUserRegisterActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is "user" or "partner", as chosen in validation.
            if (params[0].equals("user")) {
                // Each typed value passes through formValue before joining. A middle name, when
                // given, is added to the first name with one space, so first A and middle B send
                // firstname "A B". The mobile number fills both username and phone, and every
                // address, bank and nominee field is sent empty.
                String reply = performPost("AddCustomer", "custId=0&sponsorname=" + formValue(userrefid) + "&firstname=" + formValue(TextUtils.isEmpty(mnameuser) ? fnameuser : fnameuser + " " + mnameuser)
                        + "&lastname=" + formValue(lnameuser) + "&username=" + formValue(usermobile) + "&password=" + formValue(userpass) + "&photo=&dob=&gender=&phone=" + formValue(usermobile)
                        + "&emailid=" + formValue(useremail) + "&doorno=&street=&city=&state=&pincode=&country=&Bank=&AccountName=&AccountNo=&IFSC=&Branch=&Pan=&nominee=&omineerelation=&nomineeage=&status=1");
                // The backend answers an empty array when it refuses the customer (unknown reference
                // ID, or the mobile number already taken as a username).
                try {
                    // Success needs both a 200 from performPost and a reply that parses as a
                    // non-empty array; a reply that is not a JSON array throws and counts as
                    // failure.
                    isSuccess = isSuccess && new JSONArray(reply).length() > 0;
                } catch (Exception e) {
                    isSuccess = false;
                }
            } else {
                // Joins the first, optional middle and last names with spaces: A, B, C gives "A B
                // C", and with no middle name "A C". The same text fills both PromoterName and
                // ContactPerson.
                String promoter = (TextUtils.isEmpty(mnamepartner) ? fnamepartner : fnamepartner + " " + mnamepartner) + " " + lnamepartner;
                // The shop address fills both Address and CityShopAre, and the shop is sent with
                // Status=0. Success here rests on the HTTP status alone, since the reply is not
                // read.
                performPost("AddShoppers", "MerchantID=0&EstName=" + formValue(shopname) + "&EstType=&PromoterName=" + formValue(promoter)
                        + "&PromoterName2=&PromoterName3=&PromoterName4=&Address=" + formValue(shopaddress) + "&City=&Pin=&State=&CityShopAre=" + formValue(shopaddress)
                        + "&GSTno=" + formValue(gst) + "&PANno=" + formValue(panno) + "&ContactPerson=" + formValue(promoter) + "&Mobile=" + formValue(partnermob)
                        + "&Email=" + formValue(partneremail) + "&Web=&Photo=&PhotoDoc=&PanDoc=&GSTDoc=&ChequeDoc=&BussinessCategory=&Status=0&Latitude=&Longitude=");
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Success closes the form and returns to the screen that opened it; on failure the
            // typed values stay for another try.
            if (isSuccess) {
                Toast.makeText(getApplicationContext(), "Registered Successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Registration failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setVerifiedDialog() {
        // A new dialog is made on each tap; camera_dialog points at the latest one, which the
        // handlers below dismiss.
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        camera_dialog.show();
        // Non-cancelable, so the back key and outside touches do not close it; only Cancel,
        // Gallery or Take Photo do.
        camera_dialog.setCancelable(false);
        TextView txtGallery = camera_dialog.findViewById(R.id.txt_gallery);
        TextView txtCamera = camera_dialog.findViewById(R.id.txt_take_photo);
        Button btnCancel = camera_dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_dialog.dismiss();
            }
        });
        txtGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the picker starts, so it is gone when this screen
                // resumes with the result.
                camera_dialog.dismiss();
                galleryIntent();
            }
        });
        txtCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera_dialog.dismiss();
                cameraIntent();
            }
        });
    }

    private void galleryIntent() {
        try {
            // Picks from the shared image store; the result comes back to onActivityResult under
            // SELECT_FILE.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, SELECT_FILE);
        } catch (Exception e) {
            // A failure to start, such as no app able to handle the intent, is only printed and
            // leaves the form unchanged.
            e.printStackTrace();
        }
    }

    private void cameraIntent() {
        try {
            // With no output location given, the camera app returns a small preview bitmap in the
            // result extras under "data", which onActivityResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so imageEncoded keeps any earlier image.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == SELECT_FILE) {
                    uri = data.getData();
                    try {
                        // Gallery picks load the full image behind the returned content URI.
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);
                        encodeTobase64(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (requestCode == REQUEST_CAMERA) {
                    // Camera results carry only the small bitmap from the extras.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    encodeTobase64(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80, then Base64 with DEFAULT flags, which wrap the encoded text into
        // lines.
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] b = baos.toByteArray();
        imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.e("IM", imageEncoded);
        return imageEncoded;
    }

    @Override
    public void onBackPressed() {
        // btnBack and the system back key both arrive here; finish() closes this screen after the
        // default back handling.
        super.onBackPressed();
        finish();
    }
}
