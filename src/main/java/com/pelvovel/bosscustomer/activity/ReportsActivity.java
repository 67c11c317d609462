/*
 * Loads and shows one of nine customer income reports, chosen by the "page" string in the
 * launching intent. onCreate matches that key to a title and, when a network check passes, starts
 * the matching AsyncTask subclass. Each task POSTs the current customer ID to its own web-service
 * path on a background thread, turns every object in the reply's "Table" array into a
 * ViewReportsModel added to the activity's reports_list, and then, back on the main thread, either
 * binds that list to the RecyclerView or shows the not-found text. All nine tasks run the same
 * request, parse and display steps and differ only in the service path they call.
 */
package com.pelvovel.bosscustomer.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.ReportsAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.ViewReportsModel;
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
 * The task classes below are non-static inner classes, so they read and write this activity's
 * fields directly; that shared state is how background results reach the views.
 */
public class ReportsActivity extends AppCompatActivity {
    /**
     * Rows are added here from the running task's background thread. The list starts empty for
     * each activity instance and nothing in this class clears it, so onPostExecute shows whatever
     * that one task appended, including rows parsed before a failure.
     */
    List<ViewReportsModel> reports_list = new ArrayList<>();
    /**
     * Gets an adapter and layout manager only after a task finishes with at least one row.
     */
    RecyclerView recyclerView;

    /**
     * Clickable header area; a tap goes back.
     */
    RelativeLayout relativeLayout;
    LinearLayout linearLayout;
    /**
     * Report key taken from the intent extra "page". It is compared case-insensitively, so "Card"
     * and "card" pick the same report.
     */
    String page;
    /**
     * txtNotFound becomes visible when a finished task produced no rows; txtTitle gets the report
     * name set in onCreate.
     */
    TextView txtNotFound,txtTitle;
    /**
     * A new adapter around reports_list is assigned whenever a task finishes with rows.
     */
    ReportsAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);


        // Views can only be found after setContentView, because findViewById searches the layout
        // that call inflated.
        relativeLayout = findViewById(R.id.relative);
        linearLayout = findViewById(R.id.layout);
        recyclerView = findViewById(R.id.recyclerview);
        txtTitle = findViewById(R.id.txt_title);
        txtNotFound = findViewById(R.id.txt_notfound);

        // A tap on the header runs the same path as the system back button, which ends in finish
        // below.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If the extra is absent, getStringExtra returns null and the first equalsIgnoreCase
        // throws NullPointerException. The catch at the end prints the trace, the title keeps its
        // layout text and no task starts.
        try{
            if (getIntent()!=null){
                page=getIntent().getStringExtra("page");
                // Each branch sets the title and then starts its task only if the network check
                // passes; otherwise a short toast appears and the list stays empty. Because this
                // is an else-if chain, at most one task starts per onCreate, and a key that
                // matches no branch leaves the screen with no request at all.
                if (page.equalsIgnoreCase("cashbag")){
                    txtTitle.setText("Lifetime Profit Sharing Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        // The empty string passed to execute is ignored; doInBackground builds its
                        // own request body.
                        new ViewcashBagReport().execute("");
                    }

                    else {
                        // Without a network no task runs, so txtNotFound is not made visible by
                        // this branch either.
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if(page.equalsIgnoreCase("card")){
                    // The "card" key loads the CardReport service path through ViewCardReport.
                    txtTitle.setText("Re-Purchase Income Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewCardReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if (page.equalsIgnoreCase("chairman")){
                    // The "chairman" key loads the ChairmanReport service path.
                    txtTitle.setText("Promoter Income Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewChairmanReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if (page.equalsIgnoreCase("director")){
                    // The "director" key loads the DirectorReport service path.
                    txtTitle.setText("Growth Income Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewDirectorReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if(page.equalsIgnoreCase("level")){
                    // The "level" key loads the LevelReport service path.
                    txtTitle.setText("Level Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewLevelReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if(page.equalsIgnoreCase("referral")){
                    // The "referral" key loads the ReferralReport service path.
                    txtTitle.setText("Referral Income Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewReferralReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if(page.equalsIgnoreCase("selfcard")){
                    // This branch is tested before the "self" one, but equalsIgnoreCase compares
                    // whole strings, so "selfcard" never matches "self" and the order of these two
                    // branches does not change which runs.
                    txtTitle.setText("Merchant Profit Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewSelfcardReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if(page.equalsIgnoreCase("self")){
                    // Only the exact key "self", in any letter case, reaches this branch.
                    txtTitle.setText("Self Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewSelfReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }else if (page.equalsIgnoreCase("rupay")){
                    // The "rupay" key loads the RupayReport service path through ViewrupayReport.
                    txtTitle.setText("Online/Offline Shoppping Report");
                    if (GlobalMethods.isNetworkAvailable(ReportsActivity.this))
                    {
                        new ViewrupayReport().execute("");
                    }

                    else {
                        Toast.makeText(ReportsActivity.this,getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * finish runs whatever super.onBackPressed did, so back always closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the CashbagReport rows for the "cashbag" key. The work is split across AsyncTask's
     * threads: doInBackground makes the HTTP call and fills reports_list, and onPostExecute, which
     * runs on the main thread only after doInBackground returns, chooses between the list and the
     * empty message.
     */
    public class ViewcashBagReport extends AsyncTask<String, String, String> {
        /**
         * Sends uid as the raw POST body, reads the reply only on HTTP 200, and appends one
         * ViewReportsModel per element of "Table". Each path returns "NODATA", so the useful
         * result is what was added to reports_list.
         */
        private String performPost(String uid) {
            // Logs the outgoing body at error level under the tag "Values".
            Log.e("Values", uid);
            try {
                URL url = new URL("http://reports.example/bossadmin.asmx/CashbagReport");
                // openConnection only builds the connection object; the network exchange starts
                // when the output stream is requested below.
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                // getOutputStream is allowed only because setDoOutput(true) ran first; it
                // connects, and the body bytes are sent through this stream.
                OutputStream outputStream = connection.getOutputStream();
                // getBytes with no argument encodes with the platform default charset.
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                // getResponseCode waits for the server's status; any code other than 200 skips
                // reading and parsing, so no rows are added.
                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    // readLine strips line terminators, so a multi-line reply is joined into one
                    // string with no separators; JSON allows this because whitespace between
                    // tokens is optional.
                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    // The joined reply goes through ExtractfromReply.parseData, and its result
                    // must parse as a JSON object holding a "Table" array, or a JSONException is
                    // thrown and caught below.
                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    // Rows are appended in array order. If a later row lacks a key, getString
                    // throws and the rows already added stay in the list.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        // Full name is first and last name joined by one space, e.g. "A" and "B"
                        // give "A B".
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        // Keeps the text before the first "T": a value shaped as a date, then "T",
                        // then a time yields only the date part, and a value containing no "T" is
                        // kept whole.
                        String date_show=date.split("T")[0];
                        // Argument order is name, phone, customer ID, amount, date, and must line
                        // up with the ViewReportsModel constructor.
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Any failure, such as an I/O error or a JSON error, ends here without rethrowing,
                // leaving reports_list with whatever rows were added before it.
                return "NODATA";
            }

        }

        /**
         * Runs on the main thread before doInBackground and adds nothing beyond the base call.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // The body is form-style text built from the globally held customer ID, e.g. an ID of
            // 42 gives "CustomerID=42".
            String uid= "CustomerID="+ StaticVariables.customerID ;
            // performPost runs synchronously on this background thread, so every row is in
            // reports_list before this method returns and onPostExecute starts.
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty list covers a non-200 reply, an exception before the first row and an empty
            // "Table" alike; all three show the same not-found text.
            if (reports_list.size()>0){
                // reports_list itself is handed to the adapter, so the adapter and this activity
                // work on one list object.
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                // Only the message is shown; the RecyclerView is left without an adapter.
                txtNotFound.setVisibility(View.VISIBLE);
            }

        }
    }



    /**
     * Same steps as the cash-bag task, aimed at the CardReport path and started for the "card"
     * key; it fills the same reports_list and sets the same adapter field.
     */
    public class ViewCardReport extends AsyncTask<String, String, String> {
        /**
         * Builds no state of its own: rows go into the activity's list, and the returned string is
         * "NODATA" on each path.
         */
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // Only the final path segment differs from the other tasks; host and service
                // prefix are written out in each of the nine URLs.
                URL url = new URL("http://reports.example/bossadmin.asmx/CardReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                // Every report request carries this fixed User-Agent header.
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                // This call waits for the reply headers; a non-200 status falls through to the
                // else branch with the list unchanged.
                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    // Parsing begins only after the reader is closed and the connection released,
                    // so a JSON error cannot leave the stream open.
                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        // Splitting on "T" cuts the time off the timestamp; only the first piece
                        // is passed on.
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Reached for network and JSON failures alike; onPostExecute then decides by list
                // size alone.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // The customer ID is read when the task runs, not when it is created.
            String uid= "CustomerID="+ StaticVariables.customerID ;
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // With at least one row, a fresh adapter and a vertical LinearLayoutManager are
            // attached to the RecyclerView.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                // The not-found text is the only feedback for a failed or empty CardReport
                // request.
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Fetches the ChairmanReport rows for the "chairman" key, through the same POST, parse and
     * display steps as the other tasks.
     */
    public class ViewChairmanReport extends AsyncTask<String, String, String> {
        /**
         * Writes into the activity's reports_list; because only one task is started per onCreate,
         * the list holds rows from this path alone.
         */
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // ChairmanReport is the only part of this request that differs from the other
                // tasks.
                URL url = new URL("http://reports.example/bossadmin.asmx/ChairmanReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                // The body is written and the stream closed before the status is read; reversing
                // that order would stop the body from being sent.
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                // Only HTTP 200 leads to parsing; other statuses leave the list empty.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    // getJSONArray throws if "Table" is missing or not an array, which sends
                    // control to the catch with no rows added.
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        // Missing "Firstname" or "Lastname" throws here, ending the loop at this
                        // row.
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Exceptions are swallowed here, so onPostExecute still runs and shows the
                // not-found text when no rows were added.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Same form-style body as every other task: "CustomerID=" followed by the current ID.
            String uid= "CustomerID="+ StaticVariables.customerID ;
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Rows present means a new adapter; none means only the message is made visible.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the DirectorReport rows for the "director" key; the flow matches the other tasks
     * step for step.
     */
    public class ViewDirectorReport extends AsyncTask<String, String, String> {
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // The DirectorReport path is the only difference from the other tasks' requests.
                URL url = new URL("http://reports.example/bossadmin.asmx/DirectorReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                // Opening the output stream sends the request; the body must be complete before
                // getResponseCode is called.
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    // Lines are joined with no separator, since readLine removes the line breaks.
                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    // Each array element becomes one list row, in server order.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        // Only the text before the first "T" in "datecreated" is shown.
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Network or parse failures are silently absorbed; onPostExecute then sees
                // whatever rows had been appended.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            // The ID comes from StaticVariables at run time; nothing is passed in through execute.
            String uid= "CustomerID="+ StaticVariables.customerID ;
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter and layout manager are attached only when there is something to show.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Fetches the LevelReport rows for the "level" key, using the shared list, adapter field and
     * views of the activity.
     */
    public class ViewLevelReport extends AsyncTask<String, String, String> {
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // LevelReport is this task's service path; the rest of the request is the same as
                // in the other tasks.
                URL url = new URL("http://reports.example/bossadmin.asmx/LevelReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                // Any status except 200 leaves reports_list untouched and returns at once.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    // parseData receives the StringBuilder holding the whole joined body.
                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    // The loop bound is re-read from the array on each pass; every element must be
                    // a JSON object or getJSONObject throws.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        // A timestamp without "T" is shown whole, since split then returns the
                        // full string as its only piece.
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // No rows are removed on failure; earlier appends from this response remain.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String uid= "CustomerID="+ StaticVariables.customerID ;
            // The body is sent as plain bytes; this call blocks until the reply is parsed or
            // fails.
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty Level report and a failed request look the same to the user.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fetches the ReferralReport rows for the "referral" key, with the same background and
     * main-thread split as the other tasks.
     */
    public class ViewReferralReport extends AsyncTask<String, String, String> {
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // Path ReferralReport; host, method, header and body format match every other
                // task.
                URL url = new URL("http://reports.example/bossadmin.asmx/ReferralReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                // setDoOutput(true) just above is what permits this body stream.
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                // The reply body is read only for HTTP 200.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    // Each element of "Table" must carry Firstname, Lastname, datecreated,
                    // total_amount, Phone and CustomerID as keys.
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        // total_amount is kept as text exactly as the server sent it; no number
                        // parsing happens here.
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Any exception ends the fetch here; the UI step still follows.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String uid= "CustomerID="+ StaticVariables.customerID ;
            // Completes before onPostExecute, which AsyncTask calls only after doInBackground
            // returns.
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The list size decides the view: adapter for one or more rows, message for none.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Fetches the SelfCardReport rows for the "selfcard" key; steps and shared state match the
     * other tasks.
     */
    public class ViewSelfcardReport extends AsyncTask<String, String, String> {
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // Path SelfCardReport; the rest of the URL is the same as in the other tasks.
                URL url = new URL("http://reports.example/bossadmin.asmx/SelfCardReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                // Reading the status code forces completion of the request written above.
                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    // The reply must reduce to JSON with a "Table" array for any row to appear.
                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        // Date text is cut at the first "T", dropping the time part.
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Swallowed failures mean the user sees only the not-found text when no row was
                // added.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String uid= "CustomerID="+ StaticVariables.customerID ;
            // The current customer's ID is posted as "CustomerID=<id>".
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // One or more rows attach a new adapter over reports_list; otherwise the message
            // shows.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the SelfReport rows for the "self" key, through the same steps as the other tasks.
     */
    public class ViewSelfReport extends AsyncTask<String, String, String> {
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // SelfReport is the only part of this request that is unique to the task.
                URL url = new URL("http://reports.example/bossadmin.asmx/SelfReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                // Status 200 is the only case that reads and parses the body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    // "Table" is the one array read from the parsed reply; other top-level keys
                    // are ignored.
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        // Names are joined first, space, last.
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // The catch covers every step from URL creation to the last row.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String uid= "CustomerID="+ StaticVariables.customerID ;
            // Blocks the background thread until the exchange ends.
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Rows found attach the list; otherwise only the not-found text appears.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the RupayReport rows for the "rupay" key, the last of the nine tasks and identical
     * in flow to the rest.
     */
    public class ViewrupayReport extends AsyncTask<String, String, String> {
        private String performPost(String uid) {
            Log.e("Values", uid);
            try {
                // Path RupayReport; method, header and body match the other tasks.
                URL url = new URL("http://reports.example/bossadmin.asmx/RupayReport");
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();

                connection.setRequestMethod("POST");

                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // send the post request
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                byte[] output = uid.getBytes();
                outputStream.write(output);
                outputStream.flush();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                StringBuilder result1;
                // A non-200 status skips parsing, so no rows come from this reply.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                    result1 = new StringBuilder();
                    String line;

                    while ((line = in.readLine()) != null) {
                        result1.append(line);
                    }
                    in.close();
                    connection.disconnect();

                    String output1=ExtractfromReply.parseData(result1);
                    JSONObject jsonObject=new JSONObject(output1);
                    // A missing or non-array "Table" throws and is caught below.
                    JSONArray jsonArray=jsonObject.getJSONArray("Table");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        String customer_name=jsonObject1.getString("Firstname")+" "+jsonObject1.getString("Lastname");
                        String date=jsonObject1.getString("datecreated");
                        String amount=jsonObject1.getString("total_amount");
                        String phone=jsonObject1.getString("Phone");
                        String customer_id=jsonObject1.getString("CustomerID");
                        // Only the date part before "T" is stored for display.
                        String date_show=date.split("T")[0];
                        reports_list.add(new ViewReportsModel(customer_name,phone,customer_id,amount,date_show));
                    }
                    return "NODATA";
                } else {
                    return "NODATA";
                }

            } catch (Exception e) {
                // Failures end silently here; onPostExecute decides by list size alone.
                return "NODATA";
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            String uid= "CustomerID="+ StaticVariables.customerID ;
            // The body is "CustomerID=" plus the current ID, sent as raw bytes.
            performPost(uid);

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // With rows, a new ReportsAdapter and vertical layout fill the RecyclerView; without
            // them, txtNotFound is shown.
            if (reports_list.size()>0){
                adapter=new ReportsAdapter(ReportsActivity.this,reports_list);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReportsActivity.this));
            }else {
                txtNotFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
