/*
 * Shows a list of merchants for the current customer in a RecyclerView, or a not-found layout when
 * that list is empty. onCreateView inflates the layout and finds both views. If the network is
 * available it starts GetCustomer; otherwise it only shows a toast. GetCustomer replaces
 * merchantlist on the UI thread, posts the customer id in the background, and parses each row of
 * the reply's "Table" array into merchantlist. On the UI thread it then binds AllShopsListAdapter
 * or reveals the empty layout. GetVendors follows the same pattern against a second endpoint,
 * filling vendorlist with the rows whose Pin matches the current pincode.
 */
package com.pelvovel.bosscustomer.subfragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.AllShopsListAdapter;
import com.pelvovel.bosscustomer.adapter.PartnerAdapter;
import com.pelvovel.bosscustomer.adapter.VendorListAdapter;
import com.pelvovel.bosscustomer.model.AddVendormodel;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.MerchantModel;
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
 * Use the {@link PartnersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PartnersFragment extends Fragment {
    /**
     * These are the keys onCreate looks up in the arguments Bundle. newInstance attaches an empty
     * Bundle, so both lookups return null for instances it creates.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    /**
     * recyclerView_partners receives the adapter from either task. It is assigned in onCreateView,
     * so a task must reach onPostExecute only after the view exists.
     */
    RecyclerView recyclerView,recyclerView_partners;
    /**
     * This layout is shown when no rows are available and hidden once a list is bound.
     */
    LinearLayout notfoundlayout;
    VendorListAdapter adapter;
    PartnerAdapter partnerAdapter;
    AllShopsListAdapter allShopsListAdapter;
    public PartnersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PartnersFragment.
     */

    public static PartnersFragment newInstance() {
        PartnersFragment fragment = new PartnersFragment();
        Bundle args = new Bundle();
        // Because an empty Bundle is attached, getArguments() is non-null in onCreate even though
        // no values were passed.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This branch is skipped only when the fragment was built with the bare constructor and no
        // arguments were set.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
      View view = inflater.inflate(R.layout.fragment_partners2, container, false);

      // Both ids must exist in the inflated layout. findViewById returns null otherwise, and the
      // later setAdapter or setVisibility calls would then throw.
      recyclerView_partners = view.findViewById(R.id.recyclerview_partners);
      notfoundlayout = view.findViewById(R.id.notfoundlayout);

        // The check runs on each view creation. On the toast path no request is made, and the
        // not-found layout keeps whatever visibility it was inflated with.
        if(GlobalMethods.isNetworkAvailable(getContext()))
        {
            // The empty-string argument is ignored, because doInBackground builds its own request
            // body.
            new GetCustomer().execute("");
        }else {
            Toast.makeText(getContext(),getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
      return view;
    }

    /**
     * The steps run in the standard AsyncTask order. onPreExecute shows the dialog and resets
     * merchantlist, doInBackground fills the list off the UI thread, and onPostExecute dismisses
     * the dialog and binds the rows. An AsyncTask instance can be executed only once.
     */
    public class GetCustomer extends AsyncTask<String,String,String>
    {
        /**
         * The dialog is built when the task object is constructed, so the fragment must already be
         * attached for getContext() to return a context.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        /**
         * Posts content as the request body and, on HTTP 200, parses the reply into merchantlist.
         * It returns "NODATA" on every path, exceptions included, so the outcome can be read only
         * from the size of merchantlist.
         */
        private String performPost(String content) {
            Log.e("Values", content);
            try {
                URL url = new URL("http://api.example/bossadmin.asmx/GetShoppersMember");

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                // getBytes() encodes with the platform default charset.
                os.write(content.getBytes());
                os.flush();
                os.close();
                // For any status other than 200 the body is not read, and merchantlist stays as
                // onPreExecute left it.
                if (connection.getResponseCode () == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder content1 = new StringBuilder();
                    String buffer = null;
                    while ((buffer = in.readLine()) != null) {
                        content1.append(buffer);
                    }
                    in.close();
                    String parsedData = ExtractfromReply.parseData(content1);
                    // The extracted text must be a JSON object holding a "Table" array. A parse
                    // error or a missing key throws and is handled by the catch below.
                    JSONObject response = new JSONObject(parsedData);
                    JSONArray jsonArray = response.getJSONArray("Table");
                    // Rows are appended in reply order. A row missing any of the twelve keys read
                    // below throws, which ends the loop while keeping the rows already added.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        merchantlist.add(new MerchantModel(object.getString("EstName"),object.getString("CityShopAre"),object.getString("Email"),object.getString("Mobile"),object.getString("Status"),object.getString("MerchantID"),object.getString("City"),object.getString("State"),object.getString("Photo"),object.getString("Web"),object.getString("Latitude"),object.getString("Longitude")));
                    }
                }
                connection.disconnect();
                return "NODATA";
            } catch (Exception e) {
                // Every failure is swallowed here, whether from the connection, the stream or the
                // JSON.
                return "NODATA";
            }
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The list size is the only success signal, because the value returned by performPost
            // is discarded.
            if(merchantlist.size()>0) {
                notfoundlayout.setVisibility(View.GONE);
                // A new adapter is created on every run instead of refreshing an existing one.
                allShopsListAdapter = new AllShopsListAdapter(getContext(),merchantlist);
                recyclerView_partners.setAdapter(allShopsListAdapter);
                recyclerView_partners.setLayoutManager(new LinearLayoutManager(getContext()));

            }else {
                notfoundlayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Replacing the list on the UI thread discards rows from any earlier run before the
            // background fill begins.
            merchantlist = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            // For example, if StaticVariables.customerID is 42 the body is MerchantID=42. The
            // value is concatenated as is, without URL encoding.
            String data = "MerchantID=" + StaticVariables.customerID;
            performPost(data);
            return "";
        }

    }

    List<AddVendormodel> vendorlist = new ArrayList<>();
    /**
     * GetCustomer.onPreExecute reassigns this list, so this initial empty list matters only before
     * the first run.
     */
    List<MerchantModel> merchantlist = new ArrayList<>();
    /**
     * These scratch fields are overwritten for each row GetVendors parses, so after the loop they
     * hold the last row's values. GetVendors.onPostExecute later tests status.
     */
    String VendorID,name,company,city,state,emailID,mobileNo,dob,gender,doorno,streetName,pincode,country,brand,commission,status,phpto,userName,password;

    /**
     * Follows the same lifecycle as GetCustomer, but posts an empty body to another endpoint,
     * fills vendorlist and binds VendorListAdapter.
     */
    public class GetVendors extends AsyncTask<String,String,String>
    {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        @Override
        protected String doInBackground(String... strings) {
            // The body is empty, so this request carries no parameters.
            String data = "";
            performPost(data);
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Both conditions must hold. status is the value from the last row parsed, whether or
            // not that row matched the pincode, and vendorlist needs at least one pincode match.
            if(status.equalsIgnoreCase("1") && vendorlist.size()>0)
            {
                adapter = new VendorListAdapter(getContext(),vendorlist);
                recyclerView_partners.setAdapter(adapter);
                recyclerView_partners.setLayoutManager(new LinearLayoutManager(getContext()));
                notfoundlayout.setVisibility(View.GONE);
            }else {
                // Unlike GetCustomer, the empty case also hides the RecyclerView itself.
                recyclerView_partners.setVisibility(View.GONE);
                notfoundlayout.setVisibility(View.VISIBLE);
            }
        }

        private String performPost(String content)
        {
            Log.e("Values",content);
            try{


                URL url = new URL("http://api.example/bossadmin.asmx/GetAllMerchants");

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(content.getBytes());
                os.flush();
                os.close();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder content1 = new StringBuilder();
                    String buffer = null;
                    while ((buffer = in.readLine()) != null) {
                        content1.append(buffer);
                    }
                    String parsedData = ExtractfromReply.parseData(content1);
                    JSONObject response = new JSONObject(parsedData);
                    JSONArray jsonArray = response.getJSONArray("Table");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Every field of a row is read before the pincode check. A row missing any
                        // of these keys therefore throws even when it would have been filtered
                        // out, and the rows after it are never parsed.
                        VendorID = object.getString("MerchantID");
                        name = object.getString("EstName");
                        company = object.getString("PromoterName");
                        brand = object.getString("PromoterName");
                        commission = object.getString("PromoterName");
                        dob = object.getString("PromoterName");
                        gender = object.getString("PromoterName");
                        mobileNo = object.getString("Mobile");
                        emailID = object.getString("Email");
                        doorno = object.getString("CityShopAre");
                        streetName = object.getString("CityShopAre");
                        city = object.getString("Address");
                        state = object.getString("State");
                        pincode= object.getString("Pin");
                        country = object.getString("State");
                        userName = object.getString("State");
                        password = object.getString("State");
                        status = object.getString("Status");
                        phpto = object.getString("Photo");
                        // only vendors in the current pincode are listed
                        if(StaticVariables.currentPincode.equalsIgnoreCase(object.getString("Pin"))) {

                            // For example, with currentPincode "560001" a row whose Pin is
                            // "560001" is added, and a row whose Pin is "560002" is skipped.
                            Log.e("Va", StaticVariables.currentPincode + "::" + object.getString("Pin"));
                            vendorlist.add(new AddVendormodel(VendorID, name, brand, city, country, emailID, mobileNo, VendorID, status, commission, phpto));
                        }
                    }
                }
                return "NODATA";
            }catch (Exception e)
            {
                return "NODATA";
            }
        }
    }

    String intentvalue;
}
