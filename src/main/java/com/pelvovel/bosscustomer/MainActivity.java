/*
 * Runs the app's main screen: a fragment container switched by a bottom navigation bar, a title
 * that shows the current city, a popup menu of account features, and a blinking icon that opens a
 * document. onCreate finds the views, creates a location Tracker, shows the home fragment and then
 * calls onpageload, which reads intent extras, attaches the listeners and may start two background
 * posts that credit token amounts to the sponsor and the customer. The Tracker is connected in
 * onResume and disconnected in onPause. The first location that geocodes to an address fills
 * StaticVariables with city, postal code and coordinates, and then updates stop. Most menu and tab
 * actions open the login screen while StaticVariables.customerID is empty.
 */
package com.pelvovel.bosscustomer;

import static com.pelvovel.bosscustomer.utils.GlobalMethods.formValue;

import android.Manifest.permission;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovel.bosscustomer.activity.AboutActivity;
import com.pelvovel.bosscustomer.activity.AddCustomerActivity;
import com.pelvovel.bosscustomer.activity.ChooseLocationActivity;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.activity.NearbyActivity;
import com.pelvovel.bosscustomer.activity.PofileActivity;
import com.pelvovel.bosscustomer.activity.ReferandearnActivity;
import com.pelvovel.bosscustomer.activity.SuperTeamActivity;
import com.pelvovel.bosscustomer.activity.TransHomeActivity;
import com.pelvovel.bosscustomer.fragment.BusinessFragment;
import com.pelvovel.bosscustomer.fragment.FranchiseFragment;
import com.pelvovel.bosscustomer.fragment.HomeFragment;
import com.pelvovel.bosscustomer.fragment.OrderNewFragment;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.StaticVariables;
import com.pelvovel.bosscustomer.utils.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.testfairy.TestFairy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives fixes through Tracker.LocationCallback; the map callback only configures my_map when a
 * map is handed to it.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,OnMapReadyCallback, Tracker.LocationCallback {

    /**
     * Static, so each new instance overwrites it with its own intent's "cstatus" extra (null when
     * absent), and the value outlives the activity.
     */
    public static String cstatus;
    BottomNavigationView navigation;
    LinearLayout linearLayout;
    /**
     * Both come from intent extras; when status is "1", location becomes the title and
     * StaticVariables.currentCity.
     */
    String status,location;
    GoogleMap my_map;
    LatLng current_latLng;
    Geocoder geocoder;
    /**
     * Filled by the geocoder with at most one result, because maxResults is 1.
     */
    List<Address> addresses;
    String city, country;
    Double latitude, longitude;
    TextView txtTitle;
    /**
     * Set false when the intent supplies a chosen city and true on the first geocoded fix; each
     * path checks it right before writing the title.
     */
    boolean locationflag = false;
    ImageView imgNotification;
    /**
     * Created in onCreate with this activity as both context and callback; connected and
     * disconnected with the visible lifecycle.
     */
    private Tracker tracker;
    String user_id;
    RelativeLayout relativeLayout;
    /**
     * The private "MyPref" file that sign-out wipes through editor.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Reset to null on every tab tap; it stays null for tabs that open another screen, so no
     * fragment transaction runs for them.
     */
    Fragment selectedFragment;

    /**
     * Token amounts from intent extras; both must be non-null for the credit posts to start.
     */
    String btcust, btsponsor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_main);
        TestFairy.begin(this, "TESTFAIRY_APP_TOKEN");
        // The same preferences file is cleared at sign-out, so anything stored here lasts only
        // until the user signs out.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        navigation = findViewById(R.id.navigation);
        relativeLayout = findViewById(R.id.relative);
        linearLayout = findViewById(R.id.linear_download);
        txtTitle = findViewById(R.id.txt_title);
        imgNotification = findViewById(R.id.img_noti);


        // Fades from opaque to transparent in 200 ms and, with REVERSE, back again in the next 200
        // ms, so one full blink takes 400 ms and repeats until the view is gone.
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        imgNotification.startAnimation(anim);

        // Only constructed here; location updates start when onResume connects the client.
        tracker = new Tracker(this, this);

        // txtTitle must already be found, because beginTransction writes the "Searching for
        // GPS..." title before swapping in the fragment.
        beginTransction(new HomeFragment());

        // Runs after the views exist so the listeners can attach, and may replace the searching
        // title with a city passed in the intent.
        onpageload(savedInstanceState);
    }

    private void onpageload(Bundle savedInstanceState) {

        try {
            if (getIntent() != null) {
                // getStringExtra returns null for a missing key, so a plain launch leaves both
                // token fields null and no credit post starts.
                btcust = getIntent().getStringExtra("bosstokencust");
                btsponsor = getIntent().getStringExtra("bosstokensponsor");
                cstatus = getIntent().getStringExtra("cstatus");
                Log.e("BTInitial", btcust + "::" + btsponsor+"::"+cstatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tokens are credited once, when the activity is started with them, not again when it is re-created
        if (savedInstanceState == null && btcust != null && btsponsor != null) {
            // The sponsor credit sends StaticVariables.sponsorid with Stats=2 and the customer
            // credit sends StaticVariables.customerID with Stats=1; each task shows and dismisses
            // its own progress dialog.
            AddBossTokenSponsor addBossTokenSponsor = new AddBossTokenSponsor();
            addBossTokenSponsor.execute();

            AddBossTokennewCust addBossTokennewCust = new AddBossTokennewCust();
            addBossTokennewCust.execute();
        }

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is anchored to the tapped layout and inflated again on every tap.
                PopupMenu popup = new PopupMenu(MainActivity.this, relativeLayout);
                popup.getMenuInflater().inflate(R.menu.popupmenu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Items are matched by their visible title text, so a title changed in the
                        // menu resource no longer reaches its branch, although the click is still
                        // consumed.
                        if (item.getTitle().equals("Logout")) {
                            SignOutConfirmationAlert().show();
                        } else if (item.getTitle().equals("Refer & Earn")) {
                            // With no customer ID the user goes to login with both token extras
                            // set to "0"; otherwise the feature screen opens. The later items
                            // follow the same pattern.
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(MainActivity.this, ReferandearnActivity.class);
                                startActivity(intent1);
                            }

                        } else if (item.getTitle().equals("Profile")) {
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(MainActivity.this, PofileActivity.class);
                                startActivity(intent1);
                            }

                        } else if (item.getTitle().equals("Login/Registration")) {
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                // A signed-in user opens the customer form in "add" mode with cid
                                // "0" and an empty image.
                                Intent intent1 = new Intent(MainActivity.this, AddCustomerActivity.class);
                                intent1.putExtra("image", "");
                                intent1.putExtra("from", "add");
                                intent1.putExtra("cid", "0");
                                startActivity(intent1);
                            }
                        } else if (item.getTitle().equals("Nearby User Login")) {

                            // Both branches open the login screen, and neither passes token
                            // extras.
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }

                        } else if (item.getTitle().equals("Mobile Recharge")) {
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(MainActivity.this, TransHomeActivity.class);
                                startActivity(intent1);
                            }

                        } else if (item.getTitle().equals("Affiliate Partners")) {
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(MainActivity.this, SuperTeamActivity.class);
                                startActivity(intent1);
                            }

                        } else if (item.getTitle().equals("Contact Us")) {
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(MainActivity.this, AboutActivity.class);
                                startActivity(intent1);
                            }

                        } else if (item.getTitle().equals("Add Nearby Shop")) {
                            if (TextUtils.isEmpty(StaticVariables.customerID)) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                intent.putExtra("bosstokencust", "0");
                                intent.putExtra("bosstokensponsor", "0");
                                startActivity(intent);
                            } else {
                                // Opens the shop screen with view "1", mid "0" and an empty image.
                                Intent intent1 = new Intent(MainActivity.this, NearbyActivity.class);
                                intent1.putExtra("view", "1");
                                intent1.putExtra("mid", "0");
                                intent1.putExtra("image", "");
                                startActivity(intent1);
                            }

                        }

                        // Returning true marks the click as handled for every item, matched or
                        // not.
                        return true;
                    }
                });

                popup.show();
            }
        });

        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen city can come back through a fresh intent whose status and location
                // extras onpageload reads.
                Intent intent1 = new Intent(MainActivity.this, ChooseLocationActivity.class);
                startActivity(intent1);
            }
        });

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Cleared first so that a tab which only launches login or a browser leaves
                // nothing to commit.
                selectedFragment = null;

                switch (item.getItemId()) {
                    case R.id.nav_home:
                        // The home tab needs no login. city holds the last geocoded locality and
                        // stays null until a fix arrives; TextView shows null as empty text.
                        selectedFragment = HomeFragment.newInstance("1");

                        txtTitle.setText(city);
                        break;
                    case R.id.nav_orders:
                        if (TextUtils.isEmpty(StaticVariables.customerID)) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("bosstokencust", "0");
                            intent.putExtra("bosstokensponsor", "0");
                            startActivity(intent);
                        } else {
                            selectedFragment = OrderNewFragment.newInstance();
                            txtTitle.setText("Orders");
                        }
                        break;
                    case R.id.nav_earn:
                        if (TextUtils.isEmpty(StaticVariables.customerID)) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("bosstokencust", "0");
                            intent.putExtra("bosstokensponsor", "0");
                            startActivity(intent);
                        } else {
                            // Opens the site in an external browser instead of a fragment, so
                            // selectedFragment stays null.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-site.example/"));
                            startActivity(browserIntent);
                        }
                        break;
                    case R.id.nav_business:
                        if (TextUtils.isEmpty(StaticVariables.customerID)) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("bosstokencust", "0");
                            intent.putExtra("bosstokensponsor", "0");
                            startActivity(intent);
                        } else {
                            selectedFragment = BusinessFragment.newInstance();
                            txtTitle.setText("Business");
                        }
                        break;
                    case R.id.nav_bag:
                        if (TextUtils.isEmpty(StaticVariables.customerID)) {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            intent.putExtra("bosstokencust", "0");
                            intent.putExtra("bosstokensponsor", "0");
                            startActivity(intent);
                        } else {
                            selectedFragment = FranchiseFragment.newInstance();
                            txtTitle.setText("Franchise Packages");
                        }
                        break;
                }
                // Unlike beginTransction, tab switches are not added to the back stack, so Back
                // does not step through earlier tabs.
                if (selectedFragment != null) {
                    FragmentManager manager = getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame_container, selectedFragment);
                    transaction.commit();
                }

                // Returning true shows the tapped tab as selected, even when the login screen was
                // opened instead of a fragment.
                return true;
            }
        });

        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Handed to whatever app can view the document through ACTION_VIEW.
                Uri uri = Uri.parse("http://backend.example/images/BossBusinessPlan.pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        try {
            if (getIntent() != null) {
                status = getIntent().getStringExtra("status");
                location = getIntent().getStringExtra("location");

                // location and status may be null here, and string concatenation prints them as
                // "null".
                Log.e("Location",location+"::"+status+"::"+locationflag);

                // When the status extra is absent, status is null, and the exception thrown here
                // is caught below, so the title keeps its earlier text.
                if (status.equals("1")){

                    // Example: status "1" and location "Pune" make both the title and
                    // StaticVariables.currentCity "Pune" until the first geocoded fix writes its
                    // own city over them.
                    locationflag = false;
                    StaticVariables.currentCity = location;
                    if(!locationflag) {
                        txtTitle.setText(location);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the searching title, then replaces the container's fragment and records the change on
     * the back stack. Any exception, such as a commit after the state has been saved, is only
     * logged, and the old fragment stays.
     */
    public void beginTransction(Fragment fragment) {
        try {
            txtTitle.setText("Searching for GPS...");
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a confirmation dialog. Sign Out closes this screen, opens login with both token
     * extras set to "0", wipes MyPref and clears the customer ID; cancel only dismisses the
     * dialog.
     */
    private AlertDialog SignOutConfirmationAlert() {
        return new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Do you really want to Sign out?")

                .setPositiveButton("Sign Out", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // finish only schedules the close, so the steps after it still run in this
                        // callback.
                        finish();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.putExtra("bosstokencust", "0");
                        intent.putExtra("bosstokensponsor", "0");
                        startActivity(intent);

                        // clear removes every key in MyPref, and commit writes to disk
                        // synchronously before it returns.
                        editor.clear();
                        editor.commit();
                        // With the ID null, every TextUtils.isEmpty check in this screen sends the
                        // user to login again.
                        StaticVariables.customerID = null;
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).create();
    }

    /**
     * Counts fixes that were resolved to an address; only while it is zero is a fix processed.
     */
    int count = 0;

    /**
     * Only the first fix that resolves fully is used. It is reverse-geocoded to one address, and
     * locality, postal code and coordinates go into StaticVariables. If geocoding throws or
     * returns an empty list, addresses.get(0) fails, the exception is caught, count stays 0 and
     * the next fix tries again. Example: a fix at 18.52, 73.85 stores CurrentLat "18.52" and
     * CurrentLng "73.85".
     */
    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {
            try {
                if (count == 0) {
                    locationflag = true;
                    current_latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    Log.e("LAT", latitude + " " + longitude);

                    // The default locale makes the geocoder return place names in the device's
                    // language.
                    geocoder = new Geocoder(this, Locale.getDefault());

                    addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    country = addresses.get(0).getCountryName();
                    city = addresses.get(0).getLocality();


                    String pin = addresses.get(0).getPostalCode();
                    // City and postal code may be null when the address lacks them, and they are
                    // stored as given.
                    StaticVariables.currentCity = city;
                    StaticVariables.currentPincode = pin;
                    StaticVariables.CurrentLat = String.valueOf(latitude);
                    StaticVariables.CurrentLng = String.valueOf(longitude);
                    Log.e("ADDRESS", String.valueOf(pin));

                    if(locationflag) {
                        txtTitle.setText(city);
                    }
                    Log.e("CCC", city + " " + country);
                    // Incremented only after every step above succeeded, so a partial failure
                    // never stops the updates.
                    count++;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Updates go on until a fix has been resolved to an address
            if (count > 0) {
                tracker.stopLocationUpdates();
            }
        }
    }

    /**
     * Sets the hybrid type, which shows satellite imagery with roads and labels. The my-location
     * layer is enabled only when fine or coarse location permission is already granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        my_map = googleMap;

        Log.e("Map Ready", "test");
        my_map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // No location permission: leave the map without the my-location layer
            return;
        }
        my_map.setMyLocationEnabled(true);
        // Hides the toolbar that opens directions in a separate maps app when a marker is tapped.
        my_map.getUiSettings().setMapToolbarEnabled(false);
    }

    /**
     * Initializes the Maps SDK with the application context; failures are only logged, with a
     * fixed suffix added to the message.
     */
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
        // Connects on every resume and pairs with the disconnect in onPause, so fixes are
        // requested only while the screen is in front.
        tracker.connectClient();

    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.disConnectClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back on the home screen leaves the app instead of popping its first fragment
        if (getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment) {
            finish();
        } else {
            // Any other fragment gets the default handling, which pops the fragment back stack or,
            // when the stack is empty, finishes the activity.
            super.onBackPressed();
        }
    }

    /**
     * Posts the sponsor's token credit off the main thread. The progress dialog is shown in
     * onPreExecute and dismissed in onPostExecute on the main thread, whatever the request
     * returned.
     */
    public class AddBossTokenSponsor extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

        String nodata = "NODATA";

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
            // The body has three form fields: CustomerID taken from StaticVariables.sponsorid,
            // TokenAmount from btsponsor, and Stats fixed at 2.
            String post_data = "CustomerID=" + formValue(StaticVariables.sponsorid) + "&" + "TokenAmount=" + formValue(btsponsor) + "&" + "Stats=2";

            performPost(post_data);
            // The result of performPost is discarded; the task matters only for the POST it sends.
            return "";
        }

        /**
         * Writes the body, then reads the reply only on HTTP 200, joining its lines.
         * ExtractfromReply pulls JSON out of it, and that JSON must hold a "Table" array. Every
         * path returns nodata, and any network or JSON failure ends in the catch.
         */
        private String performPost(String post_data) {

            try {
                URL url = new URL("http://backend.example/bossadmin.asmx/AddBossToken");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // setDoOutput must be set before getOutputStream, which opens the connection.
                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                os.write(post_data.getBytes());
                os.flush();
                os.close();

                // Sends the request and blocks until the status line arrives.
                int responseCode = urlConnection.getResponseCode();

                StringBuilder result = new StringBuilder();
                String line;

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // readLine drops line breaks, so the reply reaches parseData as a single line.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    urlConnection.disconnect();

                    String data = ExtractfromReply.parseData(result);
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    }
                }
            } catch (Exception e) {
                // Failures are not retried and the screen is not told of them; the dialog still
                // closes in onPostExecute.
                return nodata;
            }
            return nodata;
        }
    }


    /**
     * Same flow as the sponsor task, but it credits the customer who opened this screen.
     */
    public class AddBossTokennewCust extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);

        String nodata = "NODATA";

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
            // StaticVariables.customerID is read when the background thread runs, not when the
            // task is created; Stats is fixed at 1 here.
            String post_data = "CustomerID=" + formValue(StaticVariables.customerID) + "&" + "TokenAmount=" + formValue(btcust) + "&" + "Stats=1";

            performPost(post_data);
            return "";
        }

        private String performPost(String post_data) {

            try {
                // Same endpoint as the sponsor credit; only the body distinguishes the two.
                URL url = new URL("http://backend.example/bossadmin.asmx/AddBossToken");

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");

                urlConnection.setDoOutput(true);
                OutputStream os = urlConnection.getOutputStream();
                os.write(post_data.getBytes());
                os.flush();
                os.close();

                int responseCode = urlConnection.getResponseCode();

                StringBuilder result = new StringBuilder();
                String line;

                // Any status other than 200 skips reading the reply and falls through to return
                // nodata.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                    reader.close();
                    urlConnection.disconnect();

                    String data = ExtractfromReply.parseData(result);
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    }
                }
            } catch (Exception e) {
                return nodata;
            }
            return nodata;
        }
    }
    /**
     * Handles drawer items by returning false, which leaves the tapped item shown as unselected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return false;
    }
}
