package com.pelvovel.bosscustomer.fragment;

import android.os.Bundle;

/**
 * The Franchise tab (nav_bag): the bag items of BagFragment under the name MainActivity uses.
 */
public class FranchiseFragment extends BagFragment {

    public static FranchiseFragment newInstance() {
        FranchiseFragment fragment = new FranchiseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
