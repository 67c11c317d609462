package com.pelvovel.bosscustomer.activity;

/**
 * The login screen under the name the rest of the app starts it by.
 */
public class LoginActivity extends NearbyLoginActivity {
}
