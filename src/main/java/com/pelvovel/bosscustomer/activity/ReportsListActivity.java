/*
 * Menu of report categories, where each of nine rows opens the same ReportsActivity and tells it
 * which report to show. Every row's click handler builds a fresh Intent in the shared intent field
 * and adds one string extra under the key "page", naming the category. The nine values are
 * cashbag, card, chairman, director, level, referral, selfcard, self and rupay. The back button
 * goes through onBackPressed, which finishes the activity.
 */
package com.pelvovel.bosscustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.R;

public class ReportsListActivity extends AppCompatActivity {
    /**
     * Each row below maps to exactly one "page" value, and a row that is not found in the layout
     * would fail on its setOnClickListener call.
     */
    LinearLayout layoutCashbag, layoutChairman, layoutDirector, layoutCard, layoutselfCard, layoutself,
            layoutReferral, layoutLevel, layoutRupay;
    Button btnBack;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout named as a fragment is used here as the whole content of the activity; every id
        // looked up below must exist in it.
        setContentView(R.layout.fragment_reports);

        layoutCashbag = findViewById(R.id.cashbagreport);
        layoutCard = findViewById(R.id.cardreport);
        layoutChairman = findViewById(R.id.chairmanreport);
        layoutDirector = findViewById(R.id.directorreport);
        // The field and id names are paired by hand: layoutself goes with selfreport and
        // layoutselfCard with selfcardreport, so swapping them would swap the two reports.
        layoutself = findViewById(R.id.selfreport);
        layoutselfCard = findViewById(R.id.selfcardreport);
        layoutReferral = findViewById(R.id.referralreport);
        layoutLevel = findViewById(R.id.levelreport);
        layoutRupay = findViewById(R.id.rupayreport);
        btnBack = findViewById(R.id.btn_back);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layoutCashbag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is rebuilt on each click rather than reused, so an extra left over
                // from an earlier tap never reaches the new screen.
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                // The category travels as a plain string under the key "page". This key and each
                // value are the only contract with ReportsActivity, so a spelling change on either
                // side fails without any compile error. For example, a tap on the cashbag row
                // arrives with page = "cashbag".
                intent.putExtra("page", "cashbag");
                startActivity(intent);
            }
        });
        layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "card");
                startActivity(intent);
            }
        });
        layoutChairman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "chairman");
                startActivity(intent);
            }
        });
        layoutDirector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "director");
                startActivity(intent);
            }
        });
        layoutLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "level");
                startActivity(intent);
            }
        });
        layoutReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "referral");
                startActivity(intent);
            }
        });
        // The selfcard value is a separate category from self, even though both rows sit under the
        // self report ids.
        layoutselfCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "selfcard");
                startActivity(intent);
            }
        });
        layoutself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "self");
                startActivity(intent);
            }
        });
        // The last row follows the same pattern, so adding a report means a new field, a
        // findViewById lookup and one more handler with its own "page" value.
        layoutRupay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getApplicationContext(), ReportsActivity.class);
                intent.putExtra("page", "rupay");
                startActivity(intent);
            }
        });
    }

    /**
     * Both the system back key and btnBack land here; finish runs after the default back handling
     * to close this menu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
