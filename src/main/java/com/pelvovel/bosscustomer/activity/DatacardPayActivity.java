package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;

/**
 * Datacard recharge (home tile 4): ElectricityPayActivity with its own operators
 * and codes.
 */
public class DatacardPayActivity extends ElectricityPayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOperators(new String[]{"Airtel Datacard", "BSNL Datacard", "Jio Datacard", "Vodafone Datacard"},
                new String[]{"711", "712", "713", "714"});
    }
}
