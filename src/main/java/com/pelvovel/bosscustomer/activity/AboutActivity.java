/*
 * Shows the app's About screen, where five social-media icons each try to open the matching
 * installed app and otherwise open that service's website in a browser. The two text links open
 * the privacy-policy and terms screens inside the app. All click handlers are wired in onCreate,
 * so the views must be found before any listener is attached. The five icon handlers share the
 * launchIntent field, and each click overwrites it. getFacebookPageURL separately builds a
 * Facebook link whose form depends on the installed app's version.
 */
package com.pelvovel.bosscustomer.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.R;

public class AboutActivity extends AppCompatActivity {
    Button btnBack;
    ImageView imgFB,imgTwitter,imgYoutube,imgInsta,imgLn;
    TextView txtPP,txtTC;
    /**
     * Each icon click reassigns this from its own package lookup before reading it, so it only
     * ever holds the latest lookup and keeps nothing between clicks.
     */
    Intent launchIntent;
    /**
     * getFacebookPageURL builds its deep links and its web fallback from these two public static
     * values.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/YourPageName";
    public static String FACEBOOK_PAGE_ID = "YourPageName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        btnBack = findViewById(R.id.btn_back);
        imgFB = findViewById(R.id.imgfb);
        imgTwitter = findViewById(R.id.imgtwitter);
        imgYoutube = findViewById(R.id.imgyoutube);
        imgInsta = findViewById(R.id.imginsta);
        imgLn = findViewById(R.id.imglinkedin);
        txtPP = findViewById(R.id.txtpp);
        txtTC = findViewById(R.id.txttc);

        // The back button goes through onBackPressed, so it gets the same finish() as the system
        // back key.
        btnBack.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        imgFB.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Log.e("TAG", "onClick: GV" );
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launchable activity. A null result skips the try block and
                        // goes to the browser branch below.
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                        if(launchIntent!= null)
                        {
                            // This try covers a lookup that succeeds but whose activity still
                            // cannot be started. In that case the handler also falls back to the
                            // website.
                            try {
                                startActivity(launchIntent);
                            } catch (ActivityNotFoundException e) {
                                Uri uri = Uri.parse("http://www.facebook.com");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(browserIntent);
                                e.printStackTrace();
                                Log.e("EX",e.getMessage());
                            }




                        }
                        else{

                            // An ACTION_VIEW intent on an http URI lets the system choose
                            // whichever app handles web links.
                            Uri uri = Uri.parse("http://www.facebook.com");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browserIntent);
                        }
                    }
                });

        imgTwitter.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // This handler follows the same app-first, website-second pattern as the
                        // Facebook icon, with the Twitter package and site.
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.twitter.android");
                        if(launchIntent!= null)
                        {
                            try { startActivity(launchIntent);
                            } catch (ActivityNotFoundException e) {
                                Uri uri = Uri.parse("http://www.twitter.com");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(browserIntent);
                                e.printStackTrace();

                            }

                        }


                        else{

                            Uri uri = Uri.parse("http://www.twitter.com");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browserIntent);
                        }
                    }
                });

        imgYoutube.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // This handler uses the same app-or-website fallback for YouTube.
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
                        if(launchIntent!= null)
                        {
                            try { startActivity(launchIntent);
                            } catch (ActivityNotFoundException e) {

                                Uri uri = Uri.parse("http://www.youtube.com");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(browserIntent);
                                e.printStackTrace();

                            }

                        }

                        else{
                            Uri uri = Uri.parse("http://www.youtube.com");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browserIntent);
                        }
                    }
                });

        imgInsta.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // This handler uses the same app-or-website fallback for Instagram.
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
                        if(launchIntent!= null)
                        {
                            try { startActivity(launchIntent);
                            } catch (ActivityNotFoundException e) {

                                Uri uri = Uri.parse("http://www.instagram.com");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(browserIntent);
                                e.printStackTrace();

                            }

                        }

                        else{
                            Uri uri = Uri.parse("http://www.instagram.com");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browserIntent);
                        }
                    }
                });

        imgLn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // This handler uses the same app-or-website fallback for LinkedIn.
                        launchIntent = getPackageManager().getLaunchIntentForPackage("com.linkedin.android");
                        if(launchIntent!= null)
                        {
                            try { startActivity(launchIntent);
                            } catch (ActivityNotFoundException e) {

                                Uri uri = Uri.parse("http://www.linkedin.com");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(browserIntent);
                                e.printStackTrace();

                            }

                        }

                        else{
                            Uri uri = Uri.parse("http://www.linkedin.com");
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(browserIntent);
                        }
                    }
                });

        // These two links start in-app activities rather than external pages. AboutActivity stays
        // underneath them, so pressing back from either one returns here.
        txtPP.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutActivity.this,PrivacyPolicyActivity.class);
                        startActivity(intent);
                    }
                });

        txtTC.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutActivity.this,TCActivity.class);
                        startActivity(intent);
                    }
                });
    }

    public String getFacebookPageURL(AboutActivity facebookActivity) {
        PackageManager packageManager = facebookActivity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed. The
            // catch below turns that into the web-URL result.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }
    /**
     * The default handling is followed by finish(), so leaving this screen by the back key or by
     * btnBack ends the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
