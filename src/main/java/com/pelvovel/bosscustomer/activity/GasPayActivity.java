package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;

/**
 * Gas bill payment (home tile 3): ElectricityPayActivity with its own operators
 * and codes.
 */
public class GasPayActivity extends ElectricityPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOperators(new String[]{"Adani Gas", "Gujarat Gas", "Indraprastha Gas", "Mahanagar Gas"},
                new String[]{"701", "702", "703", "704"});
    }
}
