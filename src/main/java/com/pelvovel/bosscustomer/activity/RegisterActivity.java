/*
 * Registration screen that wires its buttons to navigation and shows the register button only
 * while the terms checkbox is ticked. The register button opens MainActivity, the login row opens
 * LoginActivity, and the back button closes this screen. Both launch handlers reuse the single
 * intent field, replacing it on each click.
 */
package com.pelvovel.bosscustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;

public class RegisterActivity extends AppCompatActivity {
    Button btnRegister, btnBack;
    LinearLayout loginlayout;
    CheckBox checktc;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to run before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);

        btnRegister = findViewById(R.id.btnregister);
        loginlayout = findViewById(R.id.loginlayout);
        btnBack = findViewById(R.id.btn_back);
        checktc = findViewById(R.id.checktc);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only launches MainActivity; nothing typed on this screen is read or
                // passed along with the intent.
                intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loginlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // The register button is only shown once the terms are accepted
        checktc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btnRegister.setVisibility(View.VISIBLE);
                } else {
                    // GONE also frees the button's space in the layout, so the views around it
                    // close up while it is hidden.
                    btnRegister.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The on-screen back button calls this too, so both the system back key and the button close
     * this screen the same way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
