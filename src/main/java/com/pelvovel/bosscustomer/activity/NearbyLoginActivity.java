package com.pelvovel.bosscustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.R;

/**
 * Login screen. Both join options open NearbyUserRegisterActivity and differ only in the "user"
 * extra they pass.
 */
public class NearbyLoginActivity extends AppCompatActivity {

    LinearLayout layoutJoinPartner;
    LinearLayout layoutUserJoin;
    EditText edtUsername;
    EditText edtPassword;
    ImageView imgEye;
    /**
     * Password visibility flag. "0" means masked, which is the starting state, and "1" means
     * shown. Only the eye icon's listener changes it.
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

        imgEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("0")){
                    status = "1";
                    imgEye.setImageResource(R.drawable.eye1);
                    // A null transformation method shows the password as typed. The other branch
                    // puts masking back.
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
                // "1" makes the register screen open on the user form.
                objIntent.putExtra("user","1");
                startActivity(objIntent);
            }
        });

        layoutJoinPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent objIntent = new Intent(NearbyLoginActivity.this,NearbyUserRegisterActivity.class);
                // Any value other than "1" opens the partner form there. This one sends "2".
                objIntent.putExtra("user","2");
                startActivity(objIntent);
            }
        });
    }
}
