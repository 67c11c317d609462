/*
 * Shows the signed-in customer's summary taken from StaticVariables (name, phone, an ID string,
 * joining date and PAN status) and stamps the current device time as the last login. A tap on the
 * text layout copies a referral string to the clipboard. onCreateView then starts GetDownlines,
 * which posts the customer ID, reads the "Table" array from the reply and shows its length as the
 * team size, or shows a toast when the request fails.
 */
package com.pelvovel.bosscustomer.fragment;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessFragment extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private TextView txtUserId;
    private TextView txtMobile;
    private TextView txtName;
    private TextView txtReferID;
    private TextView txtJoining;
    private TextView txtpan;
    private TextView txtLastLoginDate;
    String user_id;
    private ImageView imgPanAvaiable;
    LinearLayout textlayout;
    TextView txtTeam;
    /**
     * Written by performPost on the background thread and read by onPostExecute on the main
     * thread; AsyncTask publishes values set in the background to onPostExecute.
     */
    int teamsize;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private static final String TAG = "BusinessFragment";


    public BusinessFragment() {
    }

    /**
     * The Bundle is empty, so onCreate leaves mParam1 and mParam2 null.
     */
    public static BusinessFragment newInstance() {
        BusinessFragment fragment = new BusinessFragment();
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
        // Inflate the layout for this fragment
        View vg = inflater.inflate(R.layout.fragment_business, container, false);
        pref = getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        txtLastLoginDate = vg.findViewById(R.id.txtLastLoginDate);
        txtUserId = vg.findViewById(R.id.txtUserId);
        txtJoining = vg.findViewById(R.id.txtJoining);
        imgPanAvaiable = vg.findViewById(R.id.imgPanAvaiable);
        textlayout = vg.findViewById(R.id.textlayout);
        txtReferID = vg.findViewById(R.id.txtReferID);
        txtMobile = vg.findViewById(R.id.txtmobile);
        txtName = vg.findViewById(R.id.txtname);
        txtTeam = vg.findViewById(R.id.txt_teamsiz);
        txtpan = vg.findViewById(R.id.txtpan);

        // Gives a two-digit day, month and year, a 12-hour hour and minutes, then the AM/PM marker
        // after a colon. The time is the device clock at view creation, not a value from the
        // server.
        DateFormat df = new SimpleDateFormat("dd/MM/yy hh:mm:a");
        Date date = new Date();
        Log.d(TAG, "onCreateView: "+df.format(date));
        txtLastLoginDate.setText("Last login : "+df.format(date));

        txtMobile.setText(StaticVariables.phone);
        txtName.setText(StaticVariables.firtname + " " + StaticVariables.lastname);
        // This is string concatenation, not addition: customerID 57 shows as "10057".
        txtUserId.setText("100" + StaticVariables.customerID);
        txtJoining.setText(StaticVariables.joiningdate);

        // Pan is compared with the text "null". If Pan is itself a Java null, equalsIgnoreCase
        // throws, the catch prints the trace, and the icon and text keep their layout defaults.
        try {
            if (!StaticVariables.Pan.equalsIgnoreCase("null")) {
                imgPanAvaiable.setImageResource(R.drawable.tickiconpng);
                // Tints the tick icon green.
                imgPanAvaiable.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(11, 209, 0)));
                txtpan.setText("Pan Verified");
            } else {
              imgPanAvaiable.setImageResource(R.drawable.clock);
              txtpan.setText("Pan Pending");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        textlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the label's current text, then ":100", then the customer ID;
                // for ID 57 it ends in ":10057".
                clipboard.setText(txtReferID.getText() + ":100" + StaticVariables.customerID);
                Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        // Runs without the network check that BankDetailsFragment makes, so offline the request
        // fails and the "NODATA" toast appears.
        new GetDownlines().execute();
        return vg;

    }

    public class GetDownlines extends AsyncTask<String, String, String> {

        /**
         * Created when the task object is built, so the task must be constructed while the
         * fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        /**
         * Returns an empty string only when the server answers HTTP 200 and the reply parses to an
         * object with a "Table" array whose elements all carry the keys read below; every other
         * case returns "NODATA".
         */
        private String performPost(String param) {
            try {

                URL url = new URL("http://api.example/bossadmin.asmx/GetDownlines");
                HttpURLConnection connection = null;
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                os.write(param.getBytes());
                os.flush();
                os.close();

                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputline;
                    StringBuilder response = new StringBuilder();

                    while ((inputline = in.readLine()) != null) {
                        response.append(inputline);
                    }
                    in.close();
                    connection.disconnect();

                    JSONObject obj = new JSONObject(ExtractfromReply.parseData(response));
                    JSONArray array = null;
                    array = obj.getJSONArray("Table");
                    // Set before the loop, so teamsize already holds the count if a later element
                    // throws. In that case the method still returns "NODATA" and the count is not
                    // shown.
                    teamsize = array.length();
                    Log.e("PP",""+array.length());
                    // Every element must carry each key read here; a missing one throws, and the
                    // catch turns the result into "NODATA".
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = null;
                        object = array.getJSONObject(i);

                        String fname = object.getString("Firstname");
                        String lname = object.getString("Lastname");
                        String phone = object.getString("Phone");
                        String emailid = object.getString("EmailID");
                        String address = object.getString("City") + "," + object.getString("State") + "," + object.getString("Country");
                        // A value of the form date, "T", time keeps only the date part before the
                        // first "T"; with no "T" the whole string is kept.
                        String[] dateParts = object.getString("Datecreated").split("T");
                        String fullname = fname + " " + lname;
                        String date = dateParts[0];
                        String status = object.getString("Status");
                        String profilepic = object.getString("Photo");

                    }

                    return "";

                }
            } catch (Exception ex) {
            }
            return "NODATA";
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // Only the exact string "NODATA" counts as failure; an empty string shows the team
            // size.
            if (s.equals("NODATA")) {
                Toast.makeText(getContext(), "Team not loaded, please try again later", Toast.LENGTH_SHORT).show();
            } else {
                txtTeam.setText(String.valueOf(teamsize));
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
            // The ID is not URL-encoded; for customerID 42 the body is "CustomerID=42".
            String custId = "CustomerID=" + StaticVariables.customerID;

            return performPost(custId);
        }
    }

}
