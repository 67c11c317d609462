/*
 * Shows the logged-in customer's downline members above a PartnersFragment. onCreate puts the
 * fragment in frame_partners and then, if a network is up, runs GetDownlines. That task POSTs the
 * customer id from StaticVariables and turns each reply row into a TeamModel in mdata, the state
 * its background and UI steps share. Back on the UI thread, it lists the members with TeamAdapter
 * or shows the "not found" text.
 */
package com.pelvovel.bosscustomer.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.TeamAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.TeamModel;
import com.pelvovel.bosscustomer.subfragment.PartnersFragment;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;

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
 * The team: the customer's downlines, and below them the partner shops (PartnersFragment).
 */
public class SuperTeamActivity extends AppCompatActivity {

    Button btnBack;
    RecyclerView recyclerView;
    TextView notfound;
    TeamAdapter adapter;
    /**
     * Never cleared, so rows would build up across runs; onCreate starts the task only once per
     * screen.
     */
    List<TeamModel> mdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_superteam);

        btnBack = findViewById(R.id.btnBack);
        recyclerView = findViewById(R.id.recyclerview);
        notfound = findViewById(R.id.notfound);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Placed before the network check, so the partners part appears even offline.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_partners, PartnersFragment.newInstance()).commit();

        if (GlobalMethods.isNetworkAvailable(getApplicationContext())) {
            new GetDownlines().execute();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public class GetDownlines extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(SuperTeamActivity.this);

        private String performPost(String param) {
            try {

                URL url = new URL("http://api.example/bossadmin.asmx/GetDownlines");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(param.getBytes());
                os.flush();
                os.close();

                // A non-200 reply adds nothing and ends as the "not found" text.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputline;
                    StringBuilder response = new StringBuilder();

                    while ((inputline = in.readLine()) != null) {
                        response.append(inputline);
                    }

                    // The reply goes through ExtractfromReply.parseData and must parse as a JSON
                    // object whose "Table" array holds one row per member.
                    JSONObject obj = new JSONObject(ExtractfromReply.parseData(response));
                    JSONArray array = obj.getJSONArray("Table");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // Fields are joined as they come. A missing Lastname throws and ends the
                        // loop, and an empty City, State and Country leave just ",," as the
                        // address.
                        String fullname = object.getString("Firstname") + " " + object.getString("Lastname");
                        String address = object.getString("City") + "," + object.getString("State") + "," + object.getString("Country");
                        // Keeps the text before the first "T" of Datecreated, which is the day
                        // part of a timestamp written as day, "T", time. A value with no "T" is
                        // kept whole.
                        String date = object.getString("Datecreated").split("T")[0];
                        // The day string goes to TeamModel twice, in the sixth and ninth places.
                        TeamModel member = new TeamModel(object.getString("Photo"), fullname, object.getString("EmailID"), object.getString("Phone"), address, date, object.getString("Status"), "", date, "", "", "");
                        member.setId(object.getString("CustomerID"));
                        mdata.add(member);
                    }
                }
            } catch (Exception ex) {
                // Failures are logged under the tag "EX"; the screen then shows whatever rows were
                // added before the error.
                Log.e("EX", "" + ex.getMessage());
            }
            // Returns "NODATA" whether or not rows were read; onPostExecute judges only by the
            // size of mdata.
            return "NODATA";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (mdata.size() > 0) {
                adapter = new TeamAdapter(SuperTeamActivity.this, mdata);
                recyclerView.setLayoutManager(new LinearLayoutManager(SuperTeamActivity.this));
                recyclerView.setAdapter(adapter);
                notfound.setVisibility(View.GONE);
            } else {
                notfound.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The body is form-encoded, so customer id 42 gives "CustomerID=42". The value is not
            // URL-encoded, and a null id is sent as the text "null".
            performPost("CustomerID=" + StaticVariables.customerID);
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
