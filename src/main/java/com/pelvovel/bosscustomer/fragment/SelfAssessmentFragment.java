/*
 * Shows a menu of nine report tiles and opens ReportsActivity for whichever one is tapped.
 * onCreateView inflates the layout, looks up each tile by id and gives it a click listener. Each
 * listener builds an Intent with a "page" extra naming its report, one of "cashbag", "card",
 * "chairman", "director", "level", "referral", "selfcard", "self" and "rupay", then starts the
 * activity. The "page" string is the only thing that differs between the nine launches.
 */
package com.pelvovel.bosscustomer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.ReportsActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelfAssessmentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelfAssessmentFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Shared by all nine listeners and replaced on each click, so it only ever holds the most
     * recent launch.
     */
    Intent intent;
    /**
     * Each must match a view id in fragment_self_assessment; a missing id leaves the field null
     * and the matching setOnClickListener call below throws.
     */
    LinearLayout layoutReferral,layoutDirector,layoutChairman,layoutCashbag,layoutLevel,layoutCard,layoutself,
    layoutselfCard,layoutRupay;
    public SelfAssessmentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SelfAssessmentFragment.
     */
    public static SelfAssessmentFragment newInstance() {
        SelfAssessmentFragment fragment = new SelfAssessmentFragment();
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_self_assessment, container, false);
        layoutCashbag=view.findViewById(R.id.cashbagreport);
        layoutCard=view.findViewById(R.id.cardreport);
        layoutChairman=view.findViewById(R.id.chairmanreport);
        layoutDirector=view.findViewById(R.id.directorreport);
        layoutself=view.findViewById(R.id.selfreport);
        layoutselfCard=view.findViewById(R.id.selfcardreport);
        layoutReferral=view.findViewById(R.id.referralreport);
        layoutLevel=view.findViewById(R.id.levelreport);
        layoutRupay=view.findViewById(R.id.rupayreport);
        // Each listener builds a fresh Intent at click time, so getContext() is read when the tile
        // is tapped, not when the view is created.
        layoutCashbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","cashbag");
                startActivity(intent);
            }
        });
        // The exact string is sent, so "card", "selfcard" and "self" are three separate values
        // that share no meaning by prefix.
        layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","card");
                startActivity(intent);
            }
        });
        layoutChairman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","chairman");
                startActivity(intent);
            }
        });
        layoutDirector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","director");
                startActivity(intent);
            }
        });
        layoutLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","level");
                startActivity(intent);
            }
        });
        // To add another report, add a tile to the layout, a field, a lookup and a listener like
        // these with its own "page" value.
        layoutReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","referral");
                startActivity(intent);
            }
        });
        layoutselfCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","selfcard");
                startActivity(intent);
            }
        });
        layoutself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","self");
                startActivity(intent);
            }
        });
        layoutRupay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), ReportsActivity.class);
                intent.putExtra("page","rupay");
                startActivity(intent);
            }
        });

        // The listeners are attached to views inside this returned tree, so they live and die with
        // it.
        return view;
    }
}
