/*
 * Supplies the two pages of a tabbed pager: a wallet page at position 0 and a transactions page at
 * position 1, titled from tabTitles. getCount fixes the page total at 2, so the pager asks getItem
 * and getPageTitle only for positions 0 and 1.
 */
package com.pelvovel.bosscustomer.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvovel.bosscustomer.subfragment.TransOneFragment;
import com.pelvovel.bosscustomer.subfragment.TransTwoFragment;

public class TransPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private String tabTitles[] = new String[]{"Wallet", "Transactions"};


    public TransPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position, so each page is created here once and then reused.
        if (position == 0) {
            return new TransOneFragment();
        } else if (position == 1) {
            return new TransTwoFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array is read directly by position, so the titles and pages must stay in the same
        // order: index 0 is "Wallet" and index 1 is "Transactions".
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The count must equal both the number of getItem branches and the length of tabTitles.
        return 2;
    }
}
