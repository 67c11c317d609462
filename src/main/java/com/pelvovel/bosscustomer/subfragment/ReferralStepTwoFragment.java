/*
 * Shows six referral category rows in a RecyclerView, built from fixed drawables, labels and
 * values each time the view is created. onCreateView clears referralTwoModels before refilling it
 * because the list is a field that survives view recreation; without the clear, returning to the
 * fragment would double the rows. A new ReferralTwoAdapter over the same list is attached with a
 * vertical LinearLayoutManager on every call.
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
import com.pelvovel.bosscustomer.adapter.ReferralTwoAdapter;
import com.pelvovel.bosscustomer.model.ReferralTwoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReferralStepTwoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReferralStepTwoFragment extends Fragment {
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
     * This list is created once per fragment instance and reused each time the view is inflated,
     * which is why onCreateView clears it before adding rows.
     */
    List<ReferralTwoModel> referralTwoModels = new ArrayList<>();
    ReferralTwoAdapter adapter;
    public ReferralStepTwoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ReferralStepTwoFragment.
     */

    public static ReferralStepTwoFragment newInstance() {
        ReferralStepTwoFragment fragment = new ReferralStepTwoFragment();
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
      View view = inflater.inflate(R.layout.fragment_referral_step_two, container, false);
     recyclerView = view.findViewById(R.id.recyclerview);
     referralTwoModels.clear();
     // Each row passes a drawable resource, a label and the text "10". The rows appear in the
     // order they are added, from Utilities through Other.
     referralTwoModels.add(new ReferralTwoModel(R.drawable.bag,"Utilities","10"));
        referralTwoModels.add(new ReferralTwoModel(R.drawable.shoppingbag,"Shopping","10"));
        referralTwoModels.add(new ReferralTwoModel(R.drawable.insurance,"Insurance","10"));
        referralTwoModels.add(new ReferralTwoModel(R.drawable.medicine,"Medicine","10"));
        referralTwoModels.add(new ReferralTwoModel(R.drawable.traveler,"Travel","10"));
        referralTwoModels.add(new ReferralTwoModel(R.drawable.portfolio,"Other","10"));
      // The adapter gets the same list object, so a later change to referralTwoModels shows up
      // only after the adapter is notified.
      adapter = new ReferralTwoAdapter(getContext(),referralTwoModels);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      return view;
    }
}
