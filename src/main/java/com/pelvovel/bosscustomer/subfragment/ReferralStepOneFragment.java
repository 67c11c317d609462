/*
 * Shows six referral level rows in a RecyclerView. The rows are built from fixed values each time
 * the view is created, not loaded from any source. onCreateView clears referralModels before
 * refilling it because the list is a field that outlives the view: recreating the view, for
 * example after a back-stack return, would otherwise append six more rows. Each call creates a new
 * ReferralAdapter over the same list instance and attaches a vertical LinearLayoutManager.
 */
package com.pelvovel.bosscustomer.subfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.ReferralAdapter;
import com.pelvovel.bosscustomer.model.ReferralModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReferralStepOneFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReferralStepOneFragment extends Fragment {
    /**
     * These are the keys onCreate reads from the arguments Bundle. newInstance attaches an empty
     * Bundle, so mParam1 and mParam2 stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    RecyclerView recyclerView;
    /**
     * This list is created once per fragment instance and reused across view recreations, which is
     * why onCreateView clears it first.
     */
    List<ReferralModel> referralModels = new ArrayList<>();
    ReferralAdapter adapter;
    public ReferralStepOneFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ReferralStepOneFragment.
     */

    public static ReferralStepOneFragment newInstance() {
        ReferralStepOneFragment fragment = new ReferralStepOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
      View view = inflater.inflate(R.layout.fragment_referral_step_one, container, false);
      recyclerView = view.findViewById(R.id.recyclerview);
      referralModels.clear();
      // The constructor order is number, total, level, grand total. Only the level text differs
      // between the six rows; every other value is "10".
      referralModels.add(new ReferralModel("10","10","Level 1","10"));
        referralModels.add(new ReferralModel("10","10","Level 2","10"));
        referralModels.add(new ReferralModel("10","10","Level 3","10"));
        referralModels.add(new ReferralModel("10","10","Level 4","10"));
        referralModels.add(new ReferralModel("10","10","Level 5","10"));
        referralModels.add(new ReferralModel("10","10","Level 6","10"));

        // The adapter gets the same list object, so a later change to referralModels shows up only
        // after the adapter is notified.
        adapter = new ReferralAdapter(getContext(),referralModels);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      return view;
    }
}
