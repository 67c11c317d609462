/*
 * Lets the customer view and edit bank account details, then saves them together with the whole
 * customer profile. When the view is created and a network is available, LoadProfile posts the
 * customer ID, parses the JSON reply into static fields of StaticVariables and
 * PersonalDetailsFragment, fills the edit texts and asks PersonalDetailsFragment to show its
 * fields. The btn_edit button copies the edit texts back into StaticVariables, checks four of them
 * for emptiness, calls PersonalDetailsFragment.getPersonalDetails and runs UpdateProfile.
 * UpdateProfile URL-encodes every static profile field into one form body, posts it, and opens
 * PofileActivity when the server answers HTTP 200. All state the two tasks exchange sits in static
 * fields, so every instance and both fragments read and write the same values.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.PofileActivity;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankDetailsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    EditText edtAccholdename;
    /**
     * Static so the static getBankDetails can reach them; they point at the views of whichever
     * instance inflated its layout most recently. The holder name field is not static, and
     * getBankDetails never reads it.
     */
    static EditText edtAccno, edtbank, edtbranch, edtIFSC;
    private Button btn_edit;
    String holdername, accno, bankname, branchname, ifsc;
    private String mParam1;
    private String mParam2;

    private static final String TAG = "BankDetailsFragment";


    /**
     * The Bundle is empty, so onCreate leaves mParam1 and mParam2 null.
     */
    public static BankDetailsFragment newInstance() {
        BankDetailsFragment fragment = new BankDetailsFragment();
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
        View vg = inflater.inflate(R.layout.fragment_bank_details, container, false);
        edtAccholdename = vg.findViewById(R.id.edtname);

        edtAccno = vg.findViewById(R.id.edtaccno);

        edtbank = vg.findViewById(R.id.edtbank);

        edtbranch = vg.findViewById(R.id.edtbranch);

        edtIFSC = vg.findViewById(R.id.edtifsc);
        btn_edit = vg.findViewById(R.id.btn_edit);

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are stored before validation, so a rejected click still leaves the
                // typed text, empty strings included, in StaticVariables.
                StaticVariables.bankName = String.valueOf(edtbank.getText());
                StaticVariables.accNo = String.valueOf(edtAccno.getText());
                StaticVariables.iFSCCode = String.valueOf(edtIFSC.getText());
                StaticVariables.bankBranch = String.valueOf(edtbranch.getText());
                StaticVariables.holdernmae = String.valueOf(edtAccholdename.getText());

                // Only the first empty field in the order bank, account number, IFSC, branch gets
                // an error, and the holder name is not checked. Example: bank filled, account and
                // IFSC empty, so only the account field shows the error.
                if (String.valueOf(StaticVariables.bankName).isEmpty()){
                    edtbank.setError("Please fill this field");
                }else if (String.valueOf(StaticVariables.accNo).isEmpty()){
                    edtAccno.setError("Please fill this field");
                } else if (String.valueOf(StaticVariables.iFSCCode).isEmpty()){
                    edtIFSC.setError("Please fill this field");
                }else if (String.valueOf(StaticVariables.bankBranch).isEmpty()){
                edtbranch.setError("Please fill this field");
                }else {
                    Log.d(TAG, "onClick: bankBranch: "+ StaticVariables.bankBranch);
                    // Called before UpdateProfile starts, because UpdateProfile's doInBackground
                    // reads PersonalDetailsFragment's static fields when it builds the request
                    // body.
                    PersonalDetailsFragment.getPersonalDetails();
                    new BankDetailsFragment.UpdateProfile().execute("");
                }
            }
        });

        // Without a network no request is made, and the edit texts keep their layout defaults,
        // since they are filled only in LoadProfile.onPostExecute.
        if (GlobalMethods.isNetworkAvailable(getContext()))
            new LoadProfile().execute();
        else
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        return vg;
    }

    public class LoadProfile extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is created, so the task must be constructed while the
         * fragment is attached and getContext returns a context.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());


        /**
         * Sends param as the raw body, joins the reply lines without their line breaks, and parses
         * the text returned by ExtractfromReply.parseData as a JSON array. Each element overwrites
         * the same static fields, so with several elements the last one wins. It returns "NODATA"
         * on every path, and a failure leaves the static fields at their earlier values.
         */
        private String performPost(String param) {
            try {

                URL url = new URL("http://api.example/bossadmin.asmx/GetCustomerProfile");
                HttpURLConnection connection = null;
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                connection.setDoOutput(true);

                OutputStream os = connection.getOutputStream();
                // String.getBytes() uses the platform default charset.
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

                    JSONArray array = null;
                    array = new JSONArray(ExtractfromReply.parseData(response));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = null;

                        object = array.getJSONObject(i);

                        // getString throws JSONException when a key is absent. The catch below
                        // then swallows it, so fields assigned before that key keep the new values
                        // and later ones keep the old.
                        StaticVariables.accNo = object.getString("AccountNo");
                        StaticVariables.bankName = object.getString("Bank");
                        StaticVariables.bankBranch = (object.getString("Branch"));
                        StaticVariables.iFSCCode = object.getString("IFSC");
                        StaticVariables.holdernmae = object.getString("AccountName");

                        // These are static fields of PersonalDetailsFragment, so this task fills
                        // that fragment's state even when that fragment has no view.
                        PersonalDetailsFragment.firstname = object.getString("Firstname");
                        PersonalDetailsFragment.lastname = object.getString("Lastname");
                        PersonalDetailsFragment.email = object.getString("EmailID");
                        PersonalDetailsFragment.dob = (object.getString("DOB"));
                        PersonalDetailsFragment.gender = object.getString("Gender");
                        PersonalDetailsFragment.profilepic = object.getString("Photo");
                        PersonalDetailsFragment.mobile = (object.getString("Phone"));
                        PersonalDetailsFragment.nomineeage = object.getString("nomineeage");
                        PersonalDetailsFragment.nomineename = object.getString("nominee");
                        PersonalDetailsFragment.nomineerelation = (object.getString("omineerelation"));
                        PersonalDetailsFragment.pan = object.getString("Pan");
                        // address and street both come from "Street", pin and pinCode from
                        // "Pincode", and profilepic and photo from "Photo". UpdateProfile sends
                        // address as street and pinCode as pincode.
                        PersonalDetailsFragment.address = object.getString("Street");
                        PersonalDetailsFragment.pin = object.getString("Pincode");
                        PersonalDetailsFragment.state = object.getString("State");
                        PersonalDetailsFragment.city = object.getString("City");
                        // tehsil is filled from "Country", and UpdateProfile sends tehsil back as
                        // country, so the value makes the round trip unchanged.
                        PersonalDetailsFragment.tehsil = object.getString("Country");
                        PersonalDetailsFragment.userName = object.getString("Username");
                        PersonalDetailsFragment.passWord = object.getString("Password");
                        PersonalDetailsFragment.photo = object.getString("Photo");
                        PersonalDetailsFragment.doorNo = (object.getString("Doorno"));
                        PersonalDetailsFragment.street = object.getString("Street");
                        PersonalDetailsFragment.pinCode = object.getString("Pincode");
                        PersonalDetailsFragment.Country = object.getString("Country");
                        PersonalDetailsFragment.sponsorid = object.getString("sponsorid");
                    }
                    connection.disconnect();

                    return "NODATA";

                }
            } catch (Exception ex) {
            }
            return "NODATA";
        }

        /**
         * Runs on the main thread whether or not the request worked and does not look at s. It
         * shows whatever StaticVariables now holds, which after a failure is the previously stored
         * values.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            edtAccno.setText(StaticVariables.accNo);
            edtbank.setText(StaticVariables.bankName);
            edtbranch.setText(StaticVariables.bankBranch);
            edtIFSC.setText(StaticVariables.iFSCCode);
            edtAccholdename.setText(StaticVariables.holdernmae);
            PersonalDetailsFragment.showPersonalDetails();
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

            performPost(custId);

            // The result of performPost is discarded, so onPostExecute always receives an empty
            // string.
            return "";
        }
    }

    /**
     * Posts the full profile and uses the returned string to choose the outcome: "NODATA" shows a
     * failure toast and keeps the user here, and any other value opens PofileActivity.
     */
    public class UpdateProfile extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d(TAG, "onPostExecute: Completion Response: " + s);
            if (s.equals("NODATA")) {
                Toast.makeText(getContext(), "Update failed, please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getContext(), PofileActivity.class);
            startActivity(intent);
        }

        /**
         * Returns an empty string only for HTTP 200. The reply body is read but not used, and any
         * other status or an exception yields "NODATA".
         */
        private String performPost(String param) {
            // The request body holds the password, so only its size is logged
            Log.e("BPM", "performPost: body length: " + param.length());
            try {

                URL url = new URL("http://api.example/bossadmin.asmx/AddCustomer");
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
                Log.d(TAG, "performPost: Response Code: " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputline;
                    StringBuilder response = new StringBuilder();

                    while ((inputline = in.readLine()) != null) {
                        response.append(inputline);
                    }
                    in.close();
                    connection.disconnect();
                    return "";

                } else {
                    Log.d(TAG, "performPost: Error: ");
                    connection.disconnect();
                }
            } catch (Exception ex) {
                Log.d(TAG, "performPost: Exception : " + ex);
            }
            return "NODATA";
        }

        /**
         * Form-encodes String.valueOf(value) as UTF-8, so spaces become "+" and "&" becomes "%26";
         * "A&B Bank" is sent as "A%26B+Bank". A null field is sent as the text "null". UTF-8 is a
         * charset Java must always support, so the fallback branch is not reached.
         */
        private String encode(Object value) {
            try {
                return URLEncoder.encode(String.valueOf(value), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return String.valueOf(value);
            }
        }

        @Override
        protected String doInBackground(String... params) {


            // Every value passes through encode so that an "&" or "=" inside a name cannot split
            // or shift the form fields. sponsorname carries the customer ID, and status is always
            // "1".
            String custInfo = "custId=" + encode(StaticVariables.customerID) + "&sponsorname=" + encode(StaticVariables.customerID) +
                    "&firstname=" + encode(PersonalDetailsFragment.firstname) + "&lastname=" + encode(PersonalDetailsFragment.lastname) +
                    "&username=" + encode(PersonalDetailsFragment.userName) + "&password=" + encode(PersonalDetailsFragment.passWord) +
                    "&photo=" + encode(PersonalDetailsFragment.photo) + "&dob=" + encode(PersonalDetailsFragment.dob) +
                    "&gender=" + encode(PersonalDetailsFragment.gender) + "&phone=" + encode(PersonalDetailsFragment.mobile) +
                    "&emailid=" + encode(PersonalDetailsFragment.email) +
                    "&doorno=" + encode(PersonalDetailsFragment.doorNo) + "&street=" + encode(PersonalDetailsFragment.address) +
                    "&city=" + encode(PersonalDetailsFragment.city) + "&state=" + encode(PersonalDetailsFragment.state) +
                    "&pincode=" + encode(PersonalDetailsFragment.pinCode) + "&country=" + encode(PersonalDetailsFragment.tehsil) +
                    "&Bank=" + encode(StaticVariables.bankName) + "&AccountName=" + encode(StaticVariables.holdernmae) +
                    "&AccountNo=" + encode(StaticVariables.accNo) + "&IFSC=" + encode(StaticVariables.iFSCCode) +
                    "&Branch=" + encode(StaticVariables.bankBranch) +
                    "&Pan=" + encode(PersonalDetailsFragment.pan) + "&nominee=" + encode(PersonalDetailsFragment.nomineename)+
                    "&omineerelation="+encode(PersonalDetailsFragment.nomineerelation)+"&nomineeage="+encode(PersonalDetailsFragment.nomineeage) +
                    "&status=" + "1";

            // The string from performPost is passed on to onPostExecute, which branches on
            // "NODATA".
            return performPost(custInfo);
        }
    }

    /**
     * Static so other screens can pull the current bank inputs without a reference to this
     * fragment; it copies four fields but not the holder name. If this fragment's views were never
     * created the static fields are null, and the resulting exception is caught and logged.
     */
    public static void getBankDetails(){
       try{
           StaticVariables.bankName = String.valueOf(edtbank.getText());
           StaticVariables.accNo = String.valueOf(edtAccno.getText());
           StaticVariables.iFSCCode = String.valueOf(edtIFSC.getText());
           StaticVariables.bankBranch = String.valueOf(edtbranch.getText());
       }catch (Exception e) {
           Log.d(TAG, "getBankDetails: Exception: "+e);
       }
    }

}
