/*
 * Shows the privacy policy layout with a back button that calls onBackPressed, closing the screen
 * like the system back key; nothing is loaded or sent.
 */
package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.R;

/**
 * The privacy policy as text, with a back button.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Looked up after setContentView, since the button exists only once the layout is set.
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
