package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;

/**
 * Water bill payment (home tile 7): ElectricityPayActivity with its own operators
 * and codes.
 */
public class WaterPayActivity extends ElectricityPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOperators(new String[]{"Delhi Jal Board", "Bangalore Water Supply (BWSSB)", "Municipal Corporation of Gurugram"},
                new String[]{"731", "732", "733"});
    }
}
