/*
 * Loads the logged-in customer's wallet history from a web service and lists it. onCreateView
 * checks connectivity and starts WalletReport. That task shows a progress dialog, then posts the
 * customer id from StaticVariables on a background thread. It parses the reply into WalletModel
 * rows appended to this fragment's list. Back on the main thread, it either shows a not-found
 * label or fills the RecyclerView. Without a network only a toast is shown, and the list gets no
 * adapter.
 */
package com.pelvovel.bosscustomer.subfragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.WalletAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.WalletModel;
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

public class TransOneFragment extends Fragment {

    /**
     * Rows are appended by performPost on the background thread and read only afterwards, in
     * onPostExecute.
     */
    List<WalletModel> walletModels = new ArrayList<>();

    RecyclerView recyclerview;
    TextView txtNotFound;
    WalletAdapter walletAdapter;

    public TransOneFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trans_one, container, false);

        recyclerview=rootView.findViewById(R.id.recyclerview);
        txtNotFound=rootView.findViewById(R.id.txt_notfound);

        if(GlobalMethods.isNetworkAvailable(getContext())){
            WalletReport walletReport=new WalletReport();
            walletReport.execute();
        }else {
            Toast.makeText(getContext(),R.string.no_internet,Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }


    public class WalletReport extends AsyncTask<String,String,String>{
        /**
         * Built with the fragment's context when the task object is created, which happens inside
         * onCreateView while the fragment is attached.
         */
        ProgressDialog progressDialog=new ProgressDialog(getContext());

        @Override
        protected String doInBackground(String... strings) {

            // The request body is the single pair CustomerID=<id>.
            String customerid="CustomerID="+StaticVariables.customerID;

            performPost("http://demo-server.example/bossadmin.asmx/WalletReport", customerid);

            // performPost's return value is dropped, so the outcome reaches onPostExecute only
            // through walletModels.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // An empty list covers both a reply with no rows and a failure before any row was
            // added.
            if (walletModels.size()==0){
                txtNotFound.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }else{
                txtNotFound.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
            }
            // The adapter is set even when the list is empty, so the list view is wired up in both
            // branches.
            walletAdapter=new WalletAdapter(getContext(),walletModels);
            recyclerview.setAdapter(walletAdapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        private String performPost(String url, String requestbody) {
            try {
                URL object = new URL(url);

                HttpURLConnection httpURLConnection = (HttpURLConnection) object.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setDoOutput(true);

                OutputStream os = httpURLConnection.getOutputStream();
                os.write(requestbody.getBytes());
                os.flush();
                os.close();

                int responseCode = httpURLConnection.getResponseCode();

                // Any status other than 200 is skipped without a message and leaves the list as it
                // was.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        builder.append(line);
                    }

                    // parseData's result must be a JSON object holding a Table array; otherwise
                    // the constructor or getJSONArray throws, and the catch ends the request with
                    // no rows.
                    String s= ExtractfromReply.parseData(builder);

                    JSONObject jsonObject=new JSONObject(s);

                    JSONArray jsonArray=jsonObject.getJSONArray("Table");

                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object1=jsonArray.getJSONObject(i);
                        // Constructor order is WalletID, CustomerID, Credit, Debit, Type, Message,
                        // Date, Name. A missing key throws and ends the loop, but rows added
                        // before it stay in the list.
                        walletModels.add(new WalletModel(object1.getString("WalletID"),object1.getString("CustomerID"),object1.getString("Credit"),
                                object1.getString("Debit"),object1.getString("Type"),object1.getString("Message"),object1.getString("Date"),object1.getString("Name")));
                    }
                }

            } catch (Exception e) {
            }
            return "NODATA";
        }

    }

}
