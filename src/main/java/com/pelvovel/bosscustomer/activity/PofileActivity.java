package com.pelvovel.bosscustomer.activity;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.fragment.BankDetailsFragment;
import com.pelvovel.bosscustomer.fragment.PersonalDetailsFragment;

/**
 * The profile: Personal Details and Bank Details as two tabs. The save on the bank tab sends both.
 */
public class PofileActivity extends TabsActivity {

    @Override
    protected String getScreenTitle() {
        return "Profile";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"Personal Details", "Bank Details"};
    }

    @Override
    protected Fragment getTab(int position) {
        if (position == 0) {
            return new PersonalDetailsFragment();
        }
        return BankDetailsFragment.newInstance();
    }
}
