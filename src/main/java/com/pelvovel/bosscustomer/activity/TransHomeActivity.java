/*
 * Shows tabs paged by TransPagerAdapter, which is given the fragment manager and this activity.
 * setupWithViewPager then takes the tab labels from that adapter's page titles.
 */
package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.TransPagerAdapter;

public class TransHomeActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_home);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TransPagerAdapter(getSupportFragmentManager(), this));
        // Comes after setAdapter, so the tabs are built from the adapter already on the pager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
