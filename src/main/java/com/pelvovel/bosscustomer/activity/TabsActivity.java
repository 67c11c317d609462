/*
 * Base for screens made of tabs. onCreate sets the shared activity_tabs layout and shows
 * getScreenTitle(). It then builds a pager whose pages come from getTab and whose labels and count
 * come from getTabTitles, and binds the TabLayout to it. Subclasses supply only those three
 * methods.
 */
package com.pelvovel.bosscustomer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvovel.bosscustomer.R;

/**
 * A screen of tabs under a title and a back button; each screen names its title and its tabs.
 */
public abstract class TabsActivity extends AppCompatActivity {
    Button btnBack;
    TextView txtTitle;
    TabLayout tabLayout;
    ViewPager viewPager;

    protected abstract String getScreenTitle();

    protected abstract String[] getTabTitles();

    /**
     * Must return a fragment for every position below getTabTitles().length. The pager asks for a
     * page only when the fragment manager holds none for that position yet.
     */
    protected abstract Fragment getTab(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        btnBack = findViewById(R.id.btn_back);
        txtTitle = findViewById(R.id.txt_title);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);

        txtTitle.setText(getScreenTitle());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getTab(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getTabTitles is called anew for every label and for the count, so it must return
                // the same titles each time.
                return getTabTitles()[position];
            }

            @Override
            public int getCount() {
                return getTabTitles().length;
            }
        });
        // Comes after setAdapter, so the tabs are built from this adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }
}
