/*
 * Loads the current customer's bills from a remote service and lists them, or shows a "not found"
 * view when none arrive. onCreateView clears the shared mdata list and, when a network is
 * available, starts GetDownlines. That task shows a progress dialog and posts the customer ID on a
 * worker thread. It turns each row of the reply's "Table" array into a TeamModel appended to
 * mdata. Back on the UI thread, it binds an OrderNewAdapter over mdata or reveals the notfound
 * view, and the two steps share only mdata, which the UI step reads after the background step
 * returns.
 */
package com.pelvovel.bosscustomer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.OrderNewAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.TeamModel;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderNewFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderNewFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    OrderNewAdapter adapter;
    private String mParam1;
    private String mParam2;
    Intent intent;

    RecyclerView recyclerView;
    /**
     * Filled by the background task and read by onPostExecute; it lives on the fragment rather
     * than on the view, so it outlasts a destroyed view.
     */
    List<TeamModel> mdata=new ArrayList<>();
    TextView notfound;
    /**
     * Overwritten for every row parsed, so after a load these hold the last row's values.
     */
    String amount,site,product;
    public OrderNewFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment OrderNewFragment.
     */
    public static OrderNewFragment newInstance() {
        OrderNewFragment fragment = new OrderNewFragment();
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
        View view = inflater.inflate(R.layout.fragment_ordernew, container, false);
        recyclerView=view.findViewById(R.id.recyclerview);
        notfound=view.findViewById(R.id.notfound);
        // Without this, recreating the view on the same fragment instance would append a second
        // copy of every row.
        mdata.clear();
        // Offline, no task runs: the list stays empty and neither the adapter nor notfound is
        // touched, so only the toast tells the user.
        if (GlobalMethods.isNetworkAvailable(getContext())) {
            new GetDownlines().execute();
        }else {
            Toast.makeText(getContext(),getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Runs in AsyncTask order: onPreExecute on the UI thread, doInBackground on a worker thread,
     * then onPostExecute on the UI thread.
     */
    public class GetDownlines extends AsyncTask<String, String, String> {

        /**
         * Built when the task is constructed in onCreateView, so getContext() here is the context
         * the fragment is attached to at that moment.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        /**
         * Sends the body, parses the reply and appends rows to mdata as a side effect; it returns
         * "NODATA" on every path, so success is judged only by whether mdata gained rows.
         */
        private String performPost(String requestData) {
            try {

                String url = "http://api.example/bossadmin.asmx/GetBills";

                URL obj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();

                //add request header
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");

                // Must be set before getOutputStream so the connection accepts a request body.
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                byte[] input = requestData.getBytes();
                os.write(input);
                os.flush();
                os.close();
                // A status other than 200 skips parsing and leaves mdata unchanged.
                int responseCode = con.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(con.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    // readLine drops line breaks, so the reply is joined into one line; JSON
                    // parsing does not depend on them.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    con.disconnect();

                    // The text from parseData must be a JSON object holding a "Table" array;
                    // otherwise the exception goes to the catch with no rows added.
                    String data = ExtractfromReply.parseData(response);
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    // If a row lacks any key, getString throws mid-loop; rows added before it stay
                    // in mdata and are still shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String fname=object.getString("Firstname");
                        String lname=object.getString("Lastname");
                        String phone=object.getString("Phone");
                        String mail=object.getString("EmailID");
                        // City "A", State "B" and Country "C" give the address "A,B,C".
                        String address=object.getString("City")+","+object.getString("State")+","+
                                object.getString("Country");
                        String order=object.getString("Orderdate");
                        // A value of the form "<date>T<time>" keeps only "<date>" at index 0; with
                        // no "T" the whole string is kept.
                        String[] ordersplit=order.split("T");

                        String name=fname+" "+lname;
                        String orderdate=ordersplit[0];

                        String binaryreset="";
                        String create=object.getString("Datecreated1");
                        String[] createsplit=create.split("T");
                        String datejoin=createsplit[0];
                        String status=object.getString("Status");
                        String billnumber=object.getString("Bills");
                        amount=object.getString("Amount");
                        site=object.getString("Shopsite");
                        product=object.getString("Productname");
                        // All twelve arguments are Strings, so TeamModel relies purely on this
                        // order; swapping two still compiles but misplaces data.
                        mdata.add(new TeamModel(billnumber,name,mail,phone,address,orderdate,status,binaryreset,datejoin,amount,site,product));
                    }
                    return "NODATA";


                } else {
                    con.disconnect();
                    return "NODATA";

                }
            } catch (Exception e) {
                // Network, I/O and JSON failures all end here and are reported the same way as an
                // empty reply.
                Log.e("EX:",e.getMessage());
                return "NODATA";

            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();
            // An empty list, whether from no rows, a non-200 reply or a failure, shows notfound
            // instead of the list.
            if(mdata.size()>0) {
                adapter=new OrderNewAdapter(getContext(),mdata);
                recyclerView.setAdapter(adapter);

                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                notfound.setVisibility(View.GONE);
            }else {
                notfound.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Dismissed in onPostExecute once the background work returns.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }


        @Override
        protected String doInBackground(String... params) {

            // For a customerID of 42 the request body is "ID=42".
            String data = "ID=" + StaticVariables.customerID;
            this.performPost(data);
            // This empty string is what onPostExecute receives; it checks mdata rather than this
            // value.
            return "";
        }
    }
}
