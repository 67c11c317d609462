/*
 * Shows four fixed wallet rows (Earning, Commission, Hold and Unclear) in a vertical list, each
 * with a zero rupee amount, a subtitle that only Earning fills, a "View Details" label and an
 * icon. onCreateView builds the row list and hands it to BagAdapter, and the RecyclerView draws it
 * with a LinearLayoutManager.
 */
package com.pelvovel.bosscustomer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.BagAdapter;
import com.pelvovel.bosscustomer.model.BagModel;

import java.util.ArrayList;
import java.util.List;

public class BagFragment extends Fragment {

    RecyclerView recyclerView;
    BagAdapter adapter;
    /**
     * Lives as long as the fragment instance, not its view, so it survives view recreation;
     * onCreateView empties it before refilling.
     */
    List<BagModel> baglist = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * The Bundle is empty, so both getString calls in onCreate leave mParam1 and mParam2 null.
     */
    public static BagFragment newInstance() {
        BagFragment fragment = new BagFragment();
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
        View vg=inflater.inflate(R.layout.fragment_bag, container, false);
        recyclerView=vg.findViewById(R.id.recyclerview);
        // onCreateView runs again whenever the view is rebuilt, for example on return from the
        // back stack; without this clear the four rows would be appended again, giving eight.
        baglist.clear();
        baglist.add(new BagModel("Earning","₹0","Available in BOSS wallet","View Details",R.drawable.bag));
        baglist.add(new BagModel("Commission","₹0","","View Details",R.drawable.money));
        baglist.add(new BagModel("Hold","₹0","","View Details",R.drawable.holdamt));
        baglist.add(new BagModel("Unclear","₹0","","View Details",R.drawable.unclearmoney));
        // The adapter receives this same list object rather than a copy made here.
        adapter=new BagAdapter(getContext(),baglist);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return vg;
    }
}
