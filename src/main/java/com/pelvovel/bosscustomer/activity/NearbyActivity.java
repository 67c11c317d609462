/*
 * Shows a shop form that either creates a new shop record or edits an existing one, and sends its
 * fields as form-encoded POSTs to a web service. Startup loads the category list and the existing
 * record through AsyncTasks. execute() runs these one after another on a single background thread,
 * so categorylist is filled before the record is fetched. Listeners and tasks write shared fields
 * such as mid, imageEncoded, shoparea, citylat, citylng, esttype and the Yes/No document flags,
 * and AddMerchant reads them when it builds its request. Saving runs validation, then AddMerchant,
 * and, only when a new profile photo was picked, CallAPI followed by SaveImage.
 */
package com.pelvovel.bosscustomer.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.pelvovel.bosscustomer.utils.MerchantStaticVariables;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the city spinner's selection listener; the category spinner gets its own
 * anonymous listener inside GetCategory.
 */
public class NearbyActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Button btnBack, btnAdd;

    CircleImageView imgProfImage;
    ImageView imgCamera;
    EditText edtPromoter1, edtEstname, edtOtherestname, edtAddress, edtCity, edtPin, edtShoparea,
            edtState, edtGst, edtPan, edtContactpersonname,
            edtBc, edtLocation, edtWeb, edtMobile, edtEmail, edtPromoter2, edtPromoter3, edtPromoter4;
    RadioButton radioPartnership, radioProprietorship, radioLlp, radioPvtltd, radioPublicltd, radioOther, radio_active, radio_inactive;
    Intent intent;
    boolean isSuccess;
    Spinner spinner, spinnerCity;

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches them to tell a
     * camera capture from a gallery pick.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    private Bitmap rotatedBitmap = null;
    private Uri uri;
    private Bitmap bitmap;
    /**
     * imageEncoded starts as the "image" extra. encodeTobase64 overwrites it with Base64 JPEG
     * text, and GetMerchants overwrites it with the stored Photo value. Whatever it holds when
     * AddMerchant or CallAPI runs is what gets sent.
     */
    private String imageEncoded, intentvalue;
    String imageEncoded1;
    /**
     * validation copies most of these from the form just before sending. shoparea is the
     * exception: it comes from the city spinner selection, not from edtShoparea. The four document
     * flags hold the literal strings Yes or No, sent as PhotoDoc, PanDoc, GSTDoc and ChequeDoc.
     */
    String   pincode, gstno, panno, contactperson, state,
            mobileno, emailID, web,  joiningdate,
            shoparea, selfphoto = "No", pancardcert = "No", gstcertificate = "No", cheque = "No";

    /**
     * Starts as "1", so the terms check passes unless the box is unchecked; the checkbox listener
     * moves it between "1" and "0".
     */
    String terms_status = "1";
    Dialog tc_dialog;

    CheckBox checkPhoto, checkPan, checkGst, checkCheque, checkTerms;
    String address, city, location, estname, esttype, promotername1, promotername2, promotername3, promotername4;
    /**
     * mid is "0" in add mode and the intent's merchant id in edit mode. AddMerchant, CallAPI and
     * GetMerchants all send it, and several branches compare it with "0". customer_status is sent
     * as Status; the active/inactive radios or the loaded record set it.
     */
    String merchantid, mid = "0", category, customer_status = "0";

    private Dialog camera_dialog;

    ImageView imgShopArea, imgCheckbox;
    LinearLayout radiolayout;
    TextView txtTitle;

    /**
     * Set only after a new profile picture (target "0") has been encoded. AddMerchant checks it to
     * decide whether to start the image upload chain.
     */
    boolean flag = false;
    AutocompleteSupportFragment autocompleteFragment;
    /**
     * Chooses the image view the next picked picture goes to: "0" is the profile image, "1"
     * imgShopArea, "2" imgCheckbox. Only "0" also encodes the picture for upload.
     */
    String imgsttaus = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby);

        btnBack = findViewById(R.id.btnBack);
        imgProfImage = findViewById(R.id.img_ProfImage);
        imgCamera = findViewById(R.id.img_camera);
        edtEstname = findViewById(R.id.edt_estname);
        radioPartnership = findViewById(R.id.radio_partnership);
        radioProprietorship = findViewById(R.id.radio_proprietorship);
        radioLlp = findViewById(R.id.radio_llp);
        radioPvtltd = findViewById(R.id.radio_pvtltd);
        radioPublicltd = findViewById(R.id.radio_publicltd);
        radioOther = findViewById(R.id.radio_other);
        edtOtherestname = findViewById(R.id.edt_otherestname);

        edtPromoter1 = findViewById(R.id.edt_promoter1);
        edtPromoter2 = findViewById(R.id.edt_promoter2);
        edtPromoter3 = findViewById(R.id.edt_promoter3);
        edtPromoter4 = findViewById(R.id.edt_promoter4);

        edtAddress = findViewById(R.id.edt_address);
        edtCity = findViewById(R.id.edt_city);
        edtPin = findViewById(R.id.edt_pin);
        edtShoparea = findViewById(R.id.edt_shoparea);
        edtState = findViewById(R.id.edt_state);
        edtGst = findViewById(R.id.edt_gst);
        edtPan = findViewById(R.id.edt_pan);
        edtContactpersonname = findViewById(R.id.edt_contactpersonname);

        edtBc = findViewById(R.id.edt_bc);
        edtLocation = findViewById(R.id.edt_location);
        edtWeb = findViewById(R.id.edt_web);
        spinner = findViewById(R.id.spinner);
        spinnerCity = findViewById(R.id.spinnerCity);
        imgShopArea = findViewById(R.id.imgShopArea);
        imgCheckbox = findViewById(R.id.imgCheckbox);
        edtMobile = findViewById(R.id.edt_mobile);
        edtEmail = findViewById(R.id.edt_email);

        checkPhoto = findViewById(R.id.check_photo);
        checkCheque = findViewById(R.id.check_cheque);
        checkGst = findViewById(R.id.check_gst);
        checkPan = findViewById(R.id.check_pan);
        checkTerms = findViewById(R.id.check_terms);
        btnAdd = findViewById(R.id.btnAdd);
        txtTitle = findViewById(R.id.txt_title);
        radiolayout = findViewById(R.id.radio_layout);
        radio_active = findViewById(R.id.radio_active);
        radio_inactive = findViewById(R.id.radio_inactive);
        // Wires listeners, reads the intent and starts the network tasks before the city adapter
        // below is attached. Task results are posted to the main thread only after onCreate
        // returns, so the adapter exists when GetMerchants selects a city.
        oncreateload();

        String[] places = getResources().getStringArray(R.array.india_top_places);

        // Arrays.asList gives a fixed-size list in resource order. onItemSelected and GetMerchants
        // index into it, so it must be the same list the adapter shows.
        searchablespinner_list = Arrays.asList(places);
        ArrayAdapter<String> cityAdapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_three, searchablespinner_list);
        cityAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        spinnerCity.setAdapter(cityAdapter);
        spinnerCity.setOnItemSelectedListener(this);

        // The picture only comes back later in onActivityResult, so setting the target right after
        // opening the dialog is early enough.
        imgShopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
                imgsttaus = "1";
            }
        });
        // Same pattern as above, routing the picked picture into imgCheckbox.
        imgCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
                imgsttaus = "2";
            }
        });
    }

    /**
     * Coordinates of the shop area found by init, kept as strings and sent as Latitude and
     * Longitude. They stay null until a geocode produces a match.
     */
    String citylat, citylng;

    /**
     * Called once from onCreate. GetCategory is started first so that, with AsyncTasks running
     * serially, categories are loaded before GetBitmapfromPrev and GetMerchants run.
     */
    private void oncreateload() {


        new GetCategory().execute();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each establishment-type radio unchecks the other five itself and stores the type string
        // that AddMerchant sends as EstType. For Other, the text box is read at click time and
        // again in validation, because the user usually types after clicking.
        radioOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtherestname.setVisibility(View.VISIBLE);
                radioLlp.setChecked(false);
                radioOther.setChecked(true);
                radioPartnership.setChecked(false);
                radioProprietorship.setChecked(false);
                radioPublicltd.setChecked(false);
                radioPvtltd.setChecked(false);
                esttype = edtOtherestname.getText().toString();
            }
        });

        radioPublicltd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtherestname.setVisibility(View.GONE);
                radioLlp.setChecked(false);
                radioOther.setChecked(false);
                radioPartnership.setChecked(false);
                radioProprietorship.setChecked(false);
                radioPublicltd.setChecked(true);
                radioPvtltd.setChecked(false);
                esttype = "Public Limited Co.";
            }
        });

        radioPvtltd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtherestname.setVisibility(View.GONE);
                radioLlp.setChecked(false);
                radioOther.setChecked(false);
                radioPartnership.setChecked(false);
                radioProprietorship.setChecked(false);
                radioPublicltd.setChecked(false);
                radioPvtltd.setChecked(true);
                esttype = "Private Limited Co.";
            }
        });

        radioLlp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtherestname.setVisibility(View.GONE);
                radioLlp.setChecked(true);
                radioOther.setChecked(false);
                radioPartnership.setChecked(false);
                radioProprietorship.setChecked(false);
                radioPublicltd.setChecked(false);
                radioPvtltd.setChecked(false);

                esttype = "L.L.P";
            }
        });

        radioProprietorship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtOtherestname.setVisibility(View.GONE);
                esttype = "Proprietorship Firm";
                radioLlp.setChecked(false);
                radioOther.setChecked(false);
                radioPartnership.setChecked(false);
                radioProprietorship.setChecked(true);
                radioPublicltd.setChecked(false);
                radioPvtltd.setChecked(false);
            }
        });

        radioPartnership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                esttype = "Partnership Firm";
                edtOtherestname.setVisibility(View.GONE);
                radioLlp.setChecked(false);
                radioOther.setChecked(false);
                radioPartnership.setChecked(true);
                radioProprietorship.setChecked(false);
                radioPublicltd.setChecked(false);
                radioPvtltd.setChecked(false);
            }
        });

        // Checking the box sets "1" and opens the terms dialog every time. Unchecking sets "0",
        // which validation rejects.
        checkTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    terms_status = "1";
                    opentermsdialog();
                } else {
                    terms_status = "0";
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });

        // The document checkboxes keep their Yes/No strings in step with the box. When
        // GetMerchants checks a box in edit mode, these listeners fire as well.
        checkPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selfphoto = "Yes";
                } else {
                    selfphoto = "No";
                }
            }
        });

        checkPan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pancardcert = "Yes";
                } else {
                    pancardcert = "No";
                }
            }
        });

        checkGst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gstcertificate = "Yes";
                } else {
                    gstcertificate = "No";
                }
            }
        });

        checkCheque.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cheque = "Yes";
                } else {
                    cheque = "No";
                }
            }
        });

        // Edit mode is chosen when the "view" extra equals "2"; any other value gives add mode
        // with mid "0". A missing "view" extra makes equals throw, and the outer catch swallows
        // it. mid then keeps its initial "0" and the add-mode labels are not applied.
        try {
            if (getIntent() != null) {
                intentvalue = getIntent().getStringExtra("view");
                merchantid = getIntent().getStringExtra("mid");
                imageEncoded = getIntent().getStringExtra("image");

                if (intentvalue.equals("2")) {
                    mid = merchantid;
                    btnAdd.setText("Edit Shop");
                    txtTitle.setText("Edit Shop");

                    try {
                        // The "image" extra is used as a Glide source with disk and memory caching
                        // off, so a changed picture at the same address is fetched again.
                        if (!imageEncoded.equals("")) {
                            Glide.with(this).load(imageEncoded)
                                    .placeholder(R.drawable.profile)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imgProfImage);
                        } else {
                            Glide.with(this).load(imageEncoded)
                                    .placeholder(R.drawable.profile)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(imgProfImage);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The status radios are visible only in edit mode. In add mode customer_status
                    // therefore keeps its initial "0" when sent.
                    radiolayout.setVisibility(View.VISIBLE);
                    radio_active.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customer_status = "1";
                        }
                    });
                    radio_inactive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customer_status = "0";
                        }
                    });
                    // Downloads the picture named by the "image" extra; see GetBitmapfromPrev for
                    // how this also rewrites imageEncoded.
                    new GetBitmapfromPrev().execute();
                } else {
                    mid = "0";
                    btnAdd.setText("Add Shop");
                    txtTitle.setText("Add Shop");
                    radiolayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both the camera icon and the profile picture set target "0", the only target whose
        // picture is uploaded.
        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
                imgsttaus = "0";
            }
        });

        imgProfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVerifiedDialog();
                imgsttaus = "0";
            }
        });

        // Runs in both modes. In add mode it posts MerchantID "0", and onPostExecute skips filling
        // the form but still loads a picture if imageEncoded is non-empty.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetMerchants().execute("");
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies every form field into the shared strings, then checks the required ones in order. The
     * else-if chain stops at the first gap, so only one toast shows: an empty name plus an empty
     * address shows only the name message. Nothing is sent unless every check passes and a network
     * is available.
     */
    private void validation() {

        estname = edtEstname.getText().toString();
        promotername1 = edtPromoter1.getText().toString();

        address = edtAddress.getText().toString();
        city = edtCity.getText().toString();
        pincode = edtPin.getText().toString();
        state = edtState.getText().toString();
        gstno = edtGst.getText().toString();
        panno = edtPan.getText().toString();
        contactperson = edtContactpersonname.getText().toString();

        mobileno = edtMobile.getText().toString();
        emailID = edtEmail.getText().toString();
        promotername2 = edtPromoter2.getText().toString();
        promotername3 = edtPromoter3.getText().toString();
        promotername4 = edtPromoter4.getText().toString();

        location = edtLocation.getText().toString();
        web = edtWeb.getText().toString();
        // Re-read here because the Other radio captured the text at click time, which may have
        // been before the user typed.
        if (radioOther.isChecked()) esttype = edtOtherestname.getText().toString();

        boolean error = false;
        if (TextUtils.isEmpty(edtEstname.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please enter Establishment Name", Toast.LENGTH_SHORT).show();
            error = true;
        } else if (TextUtils.isEmpty(promotername1)) {
            Toast.makeText(getApplicationContext(), "Please enter Promoter Name", Toast.LENGTH_SHORT).show();
            error = true;
        } else if (TextUtils.isEmpty(address)) {
            Toast.makeText(getApplicationContext(), "Please enter Address", Toast.LENGTH_SHORT).show();
            error = true;
        } else if (TextUtils.isEmpty(shoparea)) {
            Toast.makeText(getApplicationContext(), "Please enter Shop Area", Toast.LENGTH_SHORT).show();
            error = true;
        } else if (TextUtils.isEmpty(mobileno)) {
            Toast.makeText(getApplicationContext(), "Please enter Mobile Number", Toast.LENGTH_SHORT).show();
            error = true;
        } else if (TextUtils.isEmpty(emailID)) {
            Toast.makeText(getApplicationContext(), "Please enter Email ID", Toast.LENGTH_SHORT).show();
            error = true;
        } else if (terms_status.equals("0")) {
            Toast.makeText(getApplicationContext(), "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
            error = true;
        }

        if (error == false) {
            if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
                new AddMerchant().execute("");
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Shows the terms in an untitled dialog with a transparent background. Its button only
     * dismisses it, so acceptance is recorded by the checkbox, not by the dialog.
     */
    private void opentermsdialog() {

        tc_dialog = new Dialog(this);
        tc_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tc_dialog.setContentView(R.layout.dialog_tc);
        tc_dialog.setCancelable(true);
        tc_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tc_dialog.show();
        Button btn_save = tc_dialog.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tc_dialog.dismiss();
            }
        });
    }

    /**
     * Backs the city spinner; onCreate replaces it with the resource list, and positions from
     * onItemSelected index into it.
     */
    List<String> searchablespinner_list = new ArrayList<>();

    /**
     * Stores the chosen city as shoparea and geocodes it. Every selection, including one made by
     * setSelection in GetMerchants, refreshes citylat and citylng.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        shoparea = searchablespinner_list.get(i);
        Log.e("D", shoparea);
        init(shoparea);
    }

    /**
     * Asks the platform Geocoder for up to five matches for the name. citylat and citylng end up
     * with the coordinates of the last match. An empty result, an IOException (swallowed) or a
     * device without a Geocoder leaves both unchanged.
     */
    private void init(String location) {
        if (Geocoder.isPresent()) {
            try {
                Geocoder gc = new Geocoder(this);
                List<Address> addresses;
                addresses = gc.getFromLocationName(location, 5); // get the found Address Objects

                List<LatLng> ll = new ArrayList<LatLng>(addresses.size()); // A list to save the coordinates if they are available
                for (Address a : addresses) {
                    if (a.hasLatitude() && a.hasLongitude()) {
                        ll.add(new LatLng(a.getLatitude(), a.getLongitude()));
                    }
                    citylat = String.valueOf(a.getLatitude());
                    citylng = String.valueOf(a.getLongitude());
                    Log.e("LATLNG", citylat + "::" + citylng);
                }
            } catch (
                    IOException e) {
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds a new dialog on every call. Because setCancelable(false) is set, back and outside
     * taps do not close it, only its three buttons do. Each button dismisses the dialog before
     * acting.
     */
    private void setVerifiedDialog() {
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.dialog_photo);
        camera_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        camera_dialog.show();
        camera_dialog.setCancelable(false);

        TextView txt_gallery = camera_dialog.findViewById(R.id.txt_gallery);
        TextView txt_camera = camera_dialog.findViewById(R.id.txt_take_photo);
        Button btn_cancel = camera_dialog.findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Opens the gallery picker with request code SELECT_FILE. A failure to start is printed and
     * leaves the form unchanged.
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
     * ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap in the result's "data"
     * extra, which onActivityResult reads.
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
     * Rotates about the origin and lets createBitmap size the result to the rotated bounds, with
     * filtering on. A 100x50 bitmap turned 90 degrees comes back 50x100.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves every image, imageEncoded and
     * flag as they were. The picture goes to the view chosen by imgsttaus, and only target "0"
     * encodes it and sets flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {

                if (requestCode == SELECT_FILE) {
                    // A gallery pick is decoded from its content URI; an IOException is printed
                    // and nothing is shown.
                    uri = data.getData();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                        if (imgsttaus.equals("1")) {
                            Glide.with(this).load(bitmap).into(imgShopArea);
                        } else if (imgsttaus.equals("2")) {
                            Glide.with(this).load(bitmap).into(imgCheckbox);
                        } else {
                            Glide.with(this).load(bitmap).into(imgProfImage);
                        }
                        if (imgsttaus.equals("0")) {
                            encodeTobase64(bitmap);
                            flag = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else if (requestCode == REQUEST_CAMERA) {
                    // A camera result carries the bitmap inline in the extras rather than as a
                    // URI.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    if (imgsttaus.equals("1")) {
                        Glide.with(this).load(bitmap).into(imgShopArea);
                    } else if (imgsttaus.equals("2")) {
                        Glide.with(this).load(bitmap).into(imgCheckbox);
                    } else {
                        Glide.with(this).load(bitmap).into(imgProfImage);
                    }

                    if (imgsttaus.equals("0")) {
                        encodeTobase64(bitmap);
                        flag = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses at JPEG quality 10, the lowest-detail end of the 0 to 100 scale, which keeps the
     * POST body small, then Base64-encodes the bytes. Besides returning the text, it stores it in
     * imageEncoded, so every call replaces what AddMerchant and CallAPI will send. Base64.DEFAULT
     * wraps lines; formValue percent-encodes those newlines along with + and /.
     */
    public String encodeTobase64(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 10, baos);

        byte[] b = baos.toByteArray();
        imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    // Encodes a value for an application/x-www-form-urlencoded request body
    private static String formValue(Object value) {
        // String.valueOf turns null into the text "null", so any unset field is sent as that word.
        // For example, "A & B" becomes "A+%26+B". UTF-8 is a charset every Java runtime must
        // support, so the fallback only satisfies the checked exception.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Category names in server order; category spinner positions index into this list. Each
     * GetCategory run appends to it without clearing.
     */
    ArrayList<String> categorylist = new ArrayList<>();

    /**
     * Fetches category names with an empty POST body and shows them in the category spinner.
     */
    public class GetCategory extends AsyncTask<String, String, String> {

        private String performPost(String values) {

            String return_value = "";
            try {
                URL url = new URL("http://shopapi.example/bossadmin.asmx/GetCategoryddl");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setDoOutput(true);
                OutputStream wr = conn.getOutputStream();
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        sb = sb.append(line);
                    }
                    // The text returned by ExtractfromReply.parseData must be a JSON array of
                    // objects with a Name field. A parse error or a missing Name lands in the
                    // catch and keeps the names added before the failure.
                    JSONArray json = null;
                    json = (new JSONArray(ExtractfromReply.parseData(sb)));

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject order = json.getJSONObject(i);

                        categorylist.add(order.getString("Name"));
                    }
                    // Every path yields NODATA, and doInBackground discards it. onPostExecute
                    // therefore builds the adapter from whatever categorylist holds, which is
                    // empty after a failed request.
                    return_value = "NODATA";
                } else {
                    return_value = "NODATA";
                }
            } catch (Exception e) {
                return_value = "NODATA";
            }
            return return_value;

        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            // Runs on the main thread after the background fill, so the adapter sees the finished
            // list. The listener keeps category equal to the selected name.
            ArrayAdapter<String> categoryAdapter = new ArrayAdapter(getApplicationContext(), R.layout.item_spinner_dropdown_three, categorylist);
            categoryAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
            spinner.setAdapter(categoryAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    category = categorylist.get(i);
                    Log.e("ID", categorylist.get(i));
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            performPost("");
            return "";
        }
    }

    /**
     * Sends the whole form to the AddShoppers endpoint, with mid as MerchantID ("0" in add mode,
     * the merchant id in edit mode).
     */
    public class AddMerchant extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        /**
         * Created in the constructor, which validation calls on the main thread, so the dialog is
         * built there.
         */
        public AddMerchant() {
            progressDialog = new ProgressDialog(NearbyActivity.this);
        }

        /**
         * Only the status code matters. HTTP 200 sets isSuccess; any other code or an exception
         * clears it. The response body is never read.
         */
        private String performPost(String values) {
            Log.e("MID", values);
            String return_value = "";
            try {
                URL url = new URL("http://shopapi.example/bossadmin.asmx/AddShoppers");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setDoOutput(true);
                OutputStream wr = conn.getOutputStream();
                wr.write(values.getBytes());
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();
                Log.e("RespCode", "" + responseCode);

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
            } catch (Exception e) {
                isSuccess = false;
                Log.e("EX", e.getMessage());
            }
            return_value = "NODATA";
            return return_value;

        }

        /**
         * Starts the image chain whenever a new profile picture was chosen, whether or not the
         * save succeeded. In add mode a success shows a toast and closes the activity; the started
         * tasks keep running, since AsyncTasks are not tied to the activity's lifetime. In edit
         * mode a success keeps the screen open with no message. On failure the toast shows the
         * string doInBackground returned.
         */
        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            progressDialog.dismiss();
            if (flag == true) {
                new CallAPI().execute();
            }

            Log.e("Issuccess", "" + isSuccess);
            if (isSuccess) {
                if (mid.equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "Shop details submitted successfully", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), value, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        /**
         * Reads the shared fields on the background thread after validation filled them. Each
         * value goes through formValue, so an & or + in a name or in the Base64 photo cannot split
         * the body into wrong parameters.
         */
        @Override
        protected String doInBackground(String... strings) {
            Log.e("LatLng", citylat+"::"+citylng+"::"+shoparea);
            performPost("MerchantID=" + formValue(mid) + "&EstName=" + formValue(estname) +
                    "&EstType=" + formValue(esttype) + "&PromoterName=" + formValue(promotername1) + "&PromoterName2=" + formValue(promotername2) + "&PromoterName3=" + formValue(promotername3) + "&PromoterName4=" + formValue(promotername4) +
                    "&Address=" + formValue(address) + "&City=" + formValue(city) + "&Pin=" + formValue(pincode) + "&State=" + formValue(state) + "&CityShopAre=" + formValue(shoparea) + "&GSTno=" + formValue(gstno) + "&PANno=" + formValue(panno) +
                    "&ContactPerson=" + formValue(contactperson) + "&Mobile=" + formValue(mobileno) + "&Email=" + formValue(emailID) +
                    "&Web=" + formValue(web) + "&Photo=" + formValue(imageEncoded) + "&PhotoDoc=" + formValue(selfphoto) + "&PanDoc=" + formValue(pancardcert) + "&GSTDoc=" + formValue(gstcertificate) +
                    "&ChequeDoc=" + formValue(cheque) + "&BussinessCategory=" + formValue(category) + "&Status=" + formValue(customer_status) + "&Latitude="+formValue(citylat)+"&Longitude="+formValue(citylng));
            return "";
        }
    }

    /**
     * Edit-mode helper that downloads the picture at the "image" URL and Base64-encodes it into
     * imageEncoded1. encodeTobase64 also writes imageEncoded, so the URL there becomes Base64
     * text. GetMerchants runs after it and replaces that with the stored Photo value if a row
     * arrives. Download errors are only printed.
     */
    private class GetBitmapfromPrev extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            try {
                Bitmap bitmap1 = BitmapFactory.decodeStream(new URL(imageEncoded).openConnection().getInputStream());
                imageEncoded1 = encodeTobase64(bitmap1);
            } catch (IOException e) {
                System.out.println(e);
            }

            return null;
        }
    }

    /**
     * Set by CallAPI to the KeyId of the last row returned, then sent by SaveImage. It stays null
     * if CallAPI received no rows.
     */
    private String keyID;

    /**
     * First upload step: posts mid and the Base64 photo and reads back a KeyId. onPostExecute
     * starts SaveImage in every case, even after a failed request.
     */
    public class CallAPI extends AsyncTask<String, String, String> {

        private String performPost(String values) {

            String return_value = "";
            try {
                URL url = new URL("http://shopapi.example/bossadmin.asmx/SearchImageValue");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setDoOutput(true);
                OutputStream wr = conn.getOutputStream();
                wr.write(values.getBytes());
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        sb = sb.append(line);
                    }
                    JSONArray json = null;

                    // The reply text must parse to an object holding a Table array; with several
                    // rows, the last KeyId wins.
                    JSONObject reply = new JSONObject(ExtractfromReply.parseData(sb));
                    json = reply.getJSONArray("Table");

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject order = json.getJSONObject(i);

                        keyID = order.getString("KeyId");
                        Log.e("KEYID", keyID);
                    }
                    return_value = "NODATA";
                } else {
                    return_value = "NODATA";
                }
            } catch (Exception e) {
                return_value = "NODATA";
            }
            return return_value;

        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            new SaveImage().execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // KeyType is always the literal M. In add mode mid is still "0" here, because nothing
            // updates it from the add response.
            performPost("IDValue=" + formValue(mid) + "&KeyType=M&KeyValue=" + formValue(imageEncoded));
            return "";
        }
    }

    /**
     * Second upload step: posts the KeyId obtained by CallAPI. The reply is parsed, nothing from
     * it is kept, and onPostExecute does nothing.
     */
    public class SaveImage extends AsyncTask<String, String, String> {

        private String performPost(String values) {

            String return_value = "";
            try {
                URL url = new URL("http://shopapi.example/bossadmin.asmx/SaveImage");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setDoOutput(true);
                OutputStream wr = conn.getOutputStream();
                wr.write(values.getBytes());
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        sb = sb.append(line);
                    }
                    JSONArray json = null;

                    JSONObject reply = new JSONObject(ExtractfromReply.parseData(sb));
                    json = reply.getJSONArray("Table");
                    return_value = "NODATA";
                } else {
                    return_value = "NODATA";
                }
            } catch (Exception e) {
                return_value = "NODATA";
            }
            return return_value;

        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            performPost("KeyId=" + formValue(keyID));
            return "";
        }
    }


    /**
     * Loads one shop record by mid into the static MerchantStaticVariables fields in the
     * background, then copies them into the form on the main thread.
     */
    public class GetMerchants extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        public GetMerchants() {
            progressDialog = new ProgressDialog(NearbyActivity.this);
        }

        private String performPost(String values) {
            Log.e("Values", values);

            String return_value = "";
            try {
                URL url = new URL("http://shopapi.example/bossadmin.asmx/GetShoppersMember");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setDoOutput(true);
                OutputStream wr = conn.getOutputStream();
                wr.write(values.getBytes());
                wr.flush();
                wr.close();
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line = "";

                    while ((line = reader.readLine()) != null) {
                        sb = sb.append(line);
                    }
                    JSONArray json = null;

                    // Every row overwrites the same static fields, so with several rows the last
                    // one wins. A missing key makes getString throw, and the catch abandons the
                    // rest while keeping the fields already set.
                    JSONObject reply = new JSONObject(ExtractfromReply.parseData(sb));
                    json = reply.getJSONArray("Table");

                    for (int i = 0; i < json.length(); i++) {
                        JSONObject order = json.getJSONObject(i);

                        MerchantStaticVariables.estname = order.getString("EstName");
                        MerchantStaticVariables.esttype = order.getString("EstType");
                        MerchantStaticVariables.promotername1 = order.getString("PromoterName");

                        MerchantStaticVariables.address = order.getString("Address");
                        MerchantStaticVariables.city = order.getString("City");
                        MerchantStaticVariables.pincode = order.getString("Pin");
                        MerchantStaticVariables.state = order.getString("State");
                        MerchantStaticVariables.shoparea = order.getString("CityShopAre");
                        MerchantStaticVariables.gstno = order.getString("GSTno");
                        MerchantStaticVariables.panno = order.getString("PANno");

                        MerchantStaticVariables.contactperson = order.getString("ContactPerson");
                        MerchantStaticVariables.mobileno = order.getString("Mobile");
                        MerchantStaticVariables.emailID = order.getString("Email");
                        MerchantStaticVariables.web = order.getString("Web");
                        // Photo goes into imageEncoded, not a static field. It drives the picture
                        // load below, and it is what a later AddMerchant sends as Photo unless a
                        // newly picked picture replaces it.
                        imageEncoded = order.getString("Photo");

                        MerchantStaticVariables.selfphoto = order.getString("PhotoDoc");
                        MerchantStaticVariables.pancardcert = order.getString("PanDoc");
                        MerchantStaticVariables.gstcertificate = order.getString("GSTDoc");
                        MerchantStaticVariables.cheque = order.getString("ChequeDoc");
                        MerchantStaticVariables.category = order.getString("BussinessCategory");
                        MerchantStaticVariables.joiningdate = order.getString("Joiningdate");
                        MerchantStaticVariables.status = order.getString("Status");
                        // Keeps the part before the first T: "abcTdef" gives "abc".
                        String[] separated = MerchantStaticVariables.joiningdate.split("T");  //splitting string
                        MerchantStaticVariables.promotername2 = order.getString("promoter2");
                        MerchantStaticVariables.promotername3 = order.getString("promoter3");
                        MerchantStaticVariables.promotername4 = order.getString("promoter4");
                        joiningdate = separated[0];
                    }
                    return_value = "NODATA";
                } else {
                    return_value = "NODATA";
                }
            } catch (Exception e) {
                return_value = "NODATA";
            }
            return return_value;

        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            progressDialog.dismiss();
            // The form is filled only in edit mode. Because the source fields are static, they can
            // still hold values set before this fetch if it returned no rows.
            if (!mid.equalsIgnoreCase("0")) {
                edtEstname.setText(MerchantStaticVariables.estname);

                edtPromoter1.setText(MerchantStaticVariables.promotername1);

                edtAddress.setText(MerchantStaticVariables.address);
                edtCity.setText(MerchantStaticVariables.city);
                edtPin.setText(MerchantStaticVariables.pincode);
                edtState.setText(MerchantStaticVariables.state);
                edtBc.setText(MerchantStaticVariables.category);
                edtContactpersonname.setText(MerchantStaticVariables.contactperson);
                edtEmail.setText(MerchantStaticVariables.emailID);
                edtMobile.setText(MerchantStaticVariables.mobileno);
                edtGst.setText(MerchantStaticVariables.gstno);
                edtPan.setText(MerchantStaticVariables.panno);
                edtWeb.setText(MerchantStaticVariables.web);

                edtPromoter2.setText(MerchantStaticVariables.promotername2);
                edtPromoter3.setText(MerchantStaticVariables.promotername3);
                edtPromoter4.setText(MerchantStaticVariables.promotername4);
                // esttype and customer_status are restored directly because setChecked on the
                // radios below does not fire their click listeners.
                esttype = MerchantStaticVariables.esttype;
                customer_status = MerchantStaticVariables.status;
                // indexOf maps the stored names to positions. A changed selection fires the
                // spinner listeners, which set category and shoparea again and geocode the city.
                spinner.setSelection(categorylist.indexOf(MerchantStaticVariables.category));
                spinnerCity.setSelection(searchablespinner_list.indexOf(MerchantStaticVariables.shoparea));
                if (autocompleteFragment != null) {
                    autocompleteFragment.setText(MerchantStaticVariables.shoparea);
                }

                // Only Yes values are applied. setChecked fires the checkbox listeners, which then
                // set the matching Yes strings.
                if (MerchantStaticVariables.selfphoto.equalsIgnoreCase("Yes")) {
                    checkPhoto.setChecked(true);
                }
                if (MerchantStaticVariables.pancardcert.equalsIgnoreCase("Yes")){
                    checkPan.setChecked(true);
                }
                if (MerchantStaticVariables.gstcertificate.equalsIgnoreCase("Yes")){
                    checkGst.setChecked(true);
                }
                if (MerchantStaticVariables.cheque.equalsIgnoreCase("Yes")){
                    checkCheque.setChecked(true);
                }

                // Compared case-insensitively with the strings the radios store. A custom Other
                // text matches none of these, unless it is literally Others, and leaves every
                // radio as it was.
                if (MerchantStaticVariables.esttype.equalsIgnoreCase("Partnership Firm")){
                    radioPartnership.setChecked(true);
                    radioLlp.setChecked(false);
                    radioOther.setChecked(false);
                    radioProprietorship.setChecked(false);
                    radioPublicltd.setChecked(false);
                    radioPvtltd.setChecked(false);
                } else if (MerchantStaticVariables.esttype.equalsIgnoreCase("Proprietorship Firm")){
                    radioPartnership.setChecked(false);
                    radioLlp.setChecked(false);
                    radioOther.setChecked(false);
                    radioProprietorship.setChecked(true);
                    radioPublicltd.setChecked(false);
                    radioPvtltd.setChecked(false);
                }else if (MerchantStaticVariables.esttype.equalsIgnoreCase("L.L.P")){
                    radioPartnership.setChecked(false);
                    radioLlp.setChecked(true);
                    radioOther.setChecked(false);
                    radioProprietorship.setChecked(false);
                    radioPublicltd.setChecked(false);
                    radioPvtltd.setChecked(false);
                } else if (MerchantStaticVariables.esttype.equalsIgnoreCase("Private Limited Co.")){
                    radioPartnership.setChecked(false);
                    radioLlp.setChecked(false);
                    radioOther.setChecked(false);
                    radioProprietorship.setChecked(false);
                    radioPublicltd.setChecked(false);
                    radioPvtltd.setChecked(true);
                }else if (MerchantStaticVariables.esttype.equalsIgnoreCase("Public Limited Co.")){
                    radioPartnership.setChecked(false);
                    radioLlp.setChecked(false);
                    radioOther.setChecked(false);
                    radioProprietorship.setChecked(false);
                    radioPublicltd.setChecked(true);
                    radioPvtltd.setChecked(false);
                }else if (MerchantStaticVariables.esttype.equalsIgnoreCase("Others")){
                    radioPartnership.setChecked(false);
                    radioLlp.setChecked(false);
                    radioOther.setChecked(true);
                    radioProprietorship.setChecked(false);
                    radioPublicltd.setChecked(false);
                    radioPvtltd.setChecked(false);
                }

                // Only exactly "0" shows inactive; any other status, including an empty one, shows
                // active.
                if (MerchantStaticVariables.status.equals("0")){
                    radio_active.setChecked(false);
                    radio_inactive.setChecked(true);
                }else {
                    radio_active.setChecked(true);
                    radio_inactive.setChecked(false);
                }
            }

            // Drops the first ten characters of imageEncoded and appends the rest to
            // StaticVariables.imgURLhost. A non-empty value shorter than ten characters makes
            // substring throw here.
            if (!imageEncoded.equals("")) {
                Glide.with(NearbyActivity.this)
                        .load(StaticVariables.imgURLhost + imageEncoded.substring(10))
                        .placeholder(R.drawable.profile_placeholder2)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgProfImage);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            performPost("MerchantID=" + formValue(mid));
            return "";
        }
    }
}
