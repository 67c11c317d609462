/*
 * Lists the city names from the india_top_places string array. Tapping one starts MainActivity
 * with that name as "location" and "status" "1" and closes this screen. The back button just
 * leaves, sending nothing.
 */
package com.pelvovel.bosscustomer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;

/**
 * A list of cities; the picked one goes back to MainActivity as its "location" with "status" "1".
 */
public class ChooseLocationActivity extends AppCompatActivity {

    Button btnBack;
    ListView listView;
    String[] places;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);
        btnBack = findViewById(R.id.btn_back);
        listView = findViewById(R.id.listview);

        places = getResources().getStringArray(R.array.india_top_places);
        // The adapter wraps the same places array, so the tapped position i indexes places
        // directly.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, places));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ChooseLocationActivity.this, MainActivity.class);
                // CLEAR_TOP removes whatever sits above a MainActivity already in the task, this
                // screen included, so the back stack does not gain a second MainActivity on top of
                // the first.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("status", "1");
                intent.putExtra("location", places[i]);
                startActivity(intent);
                finish();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
