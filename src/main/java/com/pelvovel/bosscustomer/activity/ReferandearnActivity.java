package com.pelvovel.bosscustomer.activity;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.subfragment.ReferralStepOneFragment;
import com.pelvovel.bosscustomer.subfragment.ReferralStepTwoFragment;

/**
 * Refer and earn: the referral levels (step one) and the categories (step two) as two tabs.
 */
public class ReferandearnActivity extends TabsActivity {

    @Override
    protected String getScreenTitle() {
        return "Refer & Earn";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"Step 1", "Step 2"};
    }

    @Override
    protected Fragment getTab(int position) {
        if (position == 0) {
            return ReferralStepOneFragment.newInstance();
        }
        return ReferralStepTwoFragment.newInstance();
    }
}
