package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;

/**
 * Landline bill payment (home tile 6): ElectricityPayActivity with its own operators
 * and codes.
 */
public class LandlinePayActivity extends ElectricityPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOperators(new String[]{"Airtel Landline", "BSNL Landline", "MTNL Delhi Landline"},
                new String[]{"721", "722", "723"});
    }
}
