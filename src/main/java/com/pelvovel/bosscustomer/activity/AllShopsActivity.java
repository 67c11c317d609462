/*
 * Shows the shops of one business category. onCreate reads the category from the "id" extra, shows
 * it as the title and, when a network is up, runs GetAllMerchants. That task downloads every
 * merchant off the UI thread and keeps only those whose BussinessCategory matches the category,
 * ignoring case. It collects them in merchantlist, the field its background and UI steps share.
 * onPostExecute then lists them with AllShopsListAdapter, or shows the "not found" text when none
 * matched.
 */
package com.pelvovel.bosscustomer.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.AllShopsListAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.MerchantModel;
import com.pelvovel.bosscustomer.utils.GlobalMethods;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shops of the category whose "id" extra NearbyShopsAdapter passes: every shop from
 * GetAllMerchants whose BussinessCategory is that category.
 */
public class AllShopsActivity extends AppCompatActivity {

    Button btnBack;
    TextView txtTitle, notfound;
    RecyclerView recyclerView;
    String id;
    /**
     * Filled by the background step and read by onPostExecute; onPreExecute swaps in a fresh list
     * before each run, so rows from an earlier run are not shown twice.
     */
    List<MerchantModel> merchantlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_shops);
        btnBack = findViewById(R.id.btn_back);
        txtTitle = findViewById(R.id.txt_title);
        notfound = findViewById(R.id.notfound);
        recyclerView = findViewById(R.id.recyclerview);

        // The category name serves as both the title and the filter. With no "id" extra it is
        // null, equalsIgnoreCase(null) is false, so no shop matches and "not found" shows.
        id = getIntent().getStringExtra("id");
        txtTitle.setText(id);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Offline, the task never runs, so neither the list nor the "not found" text is touched;
        // only the toast appears.
        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetAllMerchants().execute();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public class GetAllMerchants extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(AllShopsActivity.this);

        /**
         * POSTs the given body, filters the reply rows into merchantlist and returns "NODATA" on
         * every path, so the outcome is judged only from the list.
         */
        private String performPost(String content) {
            try {
                URL url = new URL("http://api.example/bossadmin.asmx/GetAllMerchants");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(content.getBytes());
                os.flush();
                os.close();
                // Any status other than 200 adds nothing, which ends as the "not found" text.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder content1 = new StringBuilder();
                    String buffer;
                    while ((buffer = in.readLine()) != null) {
                        content1.append(buffer);
                    }
                    // The joined reply goes through ExtractfromReply.parseData and must then parse
                    // as a JSON object holding a "Table" array. A parse error or missing field
                    // jumps to the catch, and the rows added before it stay in the list.
                    JSONArray jsonArray = new JSONObject(ExtractfromReply.parseData(content1)).getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Example: with id "grocery", rows whose category is "Grocery" or
                        // "GROCERY" are kept and all others are skipped.
                        if (object.getString("BussinessCategory").equalsIgnoreCase(id)) {
                            merchantlist.add(new MerchantModel(object.getString("EstName"), object.getString("CityShopAre"), object.getString("Email"), object.getString("Mobile"), object.getString("Status"), object.getString("MerchantID"), object.getString("City"), object.getString("State"), object.getString("Photo"), object.getString("Web"), object.getString("Latitude"), object.getString("Longitude")));
                        }
                    }
                }
                return "NODATA";
            } catch (Exception e) {
                return "NODATA";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            merchantlist = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The body is empty, so the whole merchant table comes back and the filtering happens
            // here on the device.
            performPost("");
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed whatever the outcome, before the list or the "not found" text is shown.
            progressDialog.dismiss();
            if (merchantlist.size() > 0) {
                notfound.setVisibility(View.GONE);
                recyclerView.setAdapter(new AllShopsListAdapter(AllShopsActivity.this, merchantlist));
                recyclerView.setLayoutManager(new LinearLayoutManager(AllShopsActivity.this));
            } else {
                notfound.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
