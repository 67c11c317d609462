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
import com.pelvovel.bosscustomer.subfragment.ReferralStepOneFragment;
import com.pelvovel.bosscustomer.subfragment.ReferralStepTwoFragment;

/**
 * Refer and earn: the referral levels (step one) and the categories (step two) as two tabs.
 */
public class ReferandearnActivity extends AppCompatActivity {
    Button btnBack;
    TabLayout tabLayout;
    ViewPager viewPager;
    private String tabTitles[] = new String[]{"Step 1", "Step 2"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referandearn);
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
                    return ReferralStepOneFragment.newInstance();
                }
                return ReferralStepTwoFragment.newInstance();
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
