/*
 * Shows the current customer's transactions as a list. When the view is created and a network is
 * available, an AsyncTask shows a progress dialog, posts the customer ID to the server on a
 * background thread, and parses the JSON "Table" array in the reply, keeping only rows whose
 * status is "1". Kept rows go into the fragment's shared list. onPostExecute then runs on the UI
 * thread, dismisses the dialog, switches between the not-found text and the RecyclerView, and
 * binds the list through a new adapter.
 */
package com.pelvovel.bosscustomer.subfragment;

import android.app.ProgressDialog;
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
import com.pelvovel.bosscustomer.adapter.TransactionTwoAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.TransactionModelTwo;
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

public class TransTwoFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Shared between the fragment and its TransactionsReport task: cleared in onCreateView,
     * appended to in the background, then handed to the adapter.
     */
    List<TransactionModelTwo> transactionModelTwos = new ArrayList<>();

    RecyclerView recyclerview;
    TextView txtNotFound;
    TransactionTwoAdapter transactionTwoAdapter;

    public TransTwoFragment() {

    }

    /**
     * The argument Bundle is empty, so getArguments() in onCreate is non-null but carries nothing.
     */
    public static TransTwoFragment newInstance() {
        TransTwoFragment fragment = new TransTwoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trans_two, container, false);

        recyclerview=rootView.findViewById(R.id.recyclerview);
        txtNotFound=rootView.findViewById(R.id.txt_notfound);
        // Cleared before each fetch so that re-creating the view does not append a second copy of
        // the rows.
        transactionModelTwos.clear();

        // Without a network no task runs, so the views keep their layout defaults and only a toast
        // is shown.
        if(GlobalMethods.isNetworkAvailable(getContext())){
            TransactionsReport transactionsReport=new TransactionsReport();
            transactionsReport.execute();
        }else {
            Toast.makeText(getContext(),R.string.no_internet,Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }


    /**
     * A non-static inner class, so its callbacks can reach the fragment's list and views directly.
     */
    public class TransactionsReport extends AsyncTask<String,String,String>{
        /**
         * Built when the task is constructed, so the fragment must already be attached for
         * getContext() to supply a context.
         */
        ProgressDialog progressDialog=new ProgressDialog(getContext());

        @Override
        protected String doInBackground(String... strings) {

            // Form-encoded body, e.g. CustomerID=42 when customerID is "42"; if the static was
            // never set, string concatenation sends CustomerID=null.
            String customerid="CustomerID="+StaticVariables.customerID;

            performPost("http://demo-server.example/bossadmin.asmx/RechargeGet", customerid);

            // onPostExecute ignores this string; the parsed rows reach it through
            // transactionModelTwos instead.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();
            // An empty list covers both a reply with no status-1 rows and a request that failed,
            // since either leaves nothing added.
            if (transactionModelTwos.isEmpty()){
                txtNotFound.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }else{
                txtNotFound.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
            }
            // A new adapter is created and attached on every run, even when the list is empty.
            transactionTwoAdapter=new TransactionTwoAdapter(getContext(),transactionModelTwos);
            recyclerview.setAdapter(transactionTwoAdapter);
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        /**
         * Sends requestbody as the POST body. Only on HTTP 200 does it read the reply, unwrap it
         * with ExtractfromReply.parseData, and parse the result as a JSON object holding a Table
         * array.
         */
        private String performPost(String url, String requestbody) {
            try {
                URL object = new URL(url);

                HttpURLConnection httpURLConnection = (HttpURLConnection) object.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                // The connection must be marked for output before getOutputStream() so that it can
                // carry a request body.
                httpURLConnection.setDoOutput(true);

                OutputStream os = httpURLConnection.getOutputStream();
                os.write(requestbody.getBytes());
                os.flush();
                os.close();

                // Any status other than 200 skips parsing and leaves the list unchanged.
                int responseCode = httpURLConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        // readLine strips line breaks, so the reply is joined into one line before
                        // it is parsed.
                        builder.append(line);
                    }
                    in.close();
                    httpURLConnection.disconnect();

                    String s= ExtractfromReply.parseData(builder);

                    JSONObject jsonObject=new JSONObject(s);

                    JSONArray jsonArray=jsonObject.getJSONArray("Table");

                    if (jsonArray.length()>0){

                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object1=jsonArray.getJSONObject(i);

                            // getString throws if the key is missing, which jumps to the catch and
                            // ends the loop; rows added before that stay in the list.
                            Log.e("TAG",object1.getString("name"));

                            // only transactions with status "1" are listed
                            if (object1.getString("status").equals("1")){
                                TransactionModelTwo transactionModelTwo=new TransactionModelTwo(object1.getString("id"),object1.getString("DishCompany"),object1.getString("Operatorid"),object1.getString("Customerid"),
                                        object1.getString("Amount"),object1.getString("datecreated"),object1.getString("MobileDishID"),object1.getString("Txnid"),
                                        object1.getString("status"),object1.getString("name"));

                                transactionModelTwos.add(transactionModelTwo);
                            }
                        }

                    }
                }

            } catch (Exception e) {
            }
            // Every path returns NODATA, whether rows were found or the request failed.
            return "NODATA";
        }

    }

}
