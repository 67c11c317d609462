package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.fragment.BankDetailsFragment;
import com.pelvovel.bosscustomer.fragment.PersonalDetailsFragment;

/**
 * The profile: Personal Details and Bank Details as two tabs. The save on the bank tab sends both.
 */
public class PofileActivity extends AppCompatActivity {
    Button btnBack;
    TabLayout tabLayout;
    ViewPager viewPager;
    private String tabTitles[] = new String[]{"Personal Details", "Bank Details"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pofile);
        btnBack = findViewById(R.id.btn_back);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new PersonalDetailsFragment();
                }
                return BankDetailsFragment.newInstance();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
