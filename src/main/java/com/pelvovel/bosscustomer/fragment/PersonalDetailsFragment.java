package com.pelvovel.bosscustomer.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.utils.GlobalMethods;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The personal half of the profile. Its static fields hold the loaded details; BankDetailsFragment
 * calls getPersonalDetails() before it sends them with the bank details.
 */
public class PersonalDetailsFragment extends Fragment {

    public static String firstname, lastname, email, dob, gender, profilepic, mobile, nomineeage, nomineename,
            nomineerelation, pan, address, pin, state, city, tehsil, userName, passWord, photo, doorNo, street,
            pinCode, Country, sponsorid;

    static EditText edtFirstname, edtLastname, edtEmail, edtMobile, edtDob, edtGender, edtDoorno, edtStreet,
            edtCity, edtState, edtPincode, edtCountry, edtPan, edtNominee, edtNomineeRelation, edtNomineeAge;

    private static final String TAG = "PersonalDetailsFragmen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vg = inflater.inflate(R.layout.fragment_personal_details, container, false);
        edtFirstname = (EditText) vg.findViewById(R.id.edtfirstname);
        edtLastname = (EditText) vg.findViewById(R.id.edtlastname);
        edtEmail = (EditText) vg.findViewById(R.id.edtemail);
        edtMobile = (EditText) vg.findViewById(R.id.edtmobile);
        edtDob = (EditText) vg.findViewById(R.id.edtdob);
        edtGender = (EditText) vg.findViewById(R.id.edtgender);
        edtDoorno = (EditText) vg.findViewById(R.id.edtdoorno);
        edtStreet = (EditText) vg.findViewById(R.id.edtstreet);
        edtCity = (EditText) vg.findViewById(R.id.edtcity);
        edtState = (EditText) vg.findViewById(R.id.edtstate);
        edtPincode = (EditText) vg.findViewById(R.id.edtpincode);
        edtCountry = (EditText) vg.findViewById(R.id.edtcountry);
        edtPan = (EditText) vg.findViewById(R.id.edtpan);
        edtNominee = (EditText) vg.findViewById(R.id.edtnominee);
        edtNomineeRelation = (EditText) vg.findViewById(R.id.edtnomineerelation);
        edtNomineeAge = (EditText) vg.findViewById(R.id.edtnomineeage);

        if (GlobalMethods.isNetworkAvailable(getContext()))
            new LoadProfile().execute();
        else
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        return vg;
    }

    public static void getPersonalDetails() {
        try {
            firstname = String.valueOf(edtFirstname.getText());
            lastname = String.valueOf(edtLastname.getText());
            email = String.valueOf(edtEmail.getText());
            mobile = String.valueOf(edtMobile.getText());
            dob = String.valueOf(edtDob.getText());
            gender = String.valueOf(edtGender.getText());
            doorNo = String.valueOf(edtDoorno.getText());
            address = street = String.valueOf(edtStreet.getText());
            city = String.valueOf(edtCity.getText());
            state = String.valueOf(edtState.getText());
            pinCode = pin = String.valueOf(edtPincode.getText());
            tehsil = Country = String.valueOf(edtCountry.getText());
            pan = String.valueOf(edtPan.getText());
            nomineename = String.valueOf(edtNominee.getText());
            nomineerelation = String.valueOf(edtNomineeRelation.getText());
            nomineeage = String.valueOf(edtNomineeAge.getText());
        } catch (Exception e) {
            Log.d(TAG, "getPersonalDetails: Exception: " + e);
        }
    }

    public class LoadProfile extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        private String performPost(String param) {
            try {

                URL url = new URL("http://api.example/bossadmin.asmx/GetCustomerProfile");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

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

                    JSONArray array = new JSONArray(ExtractfromReply.parseData(response));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        firstname = object.getString("Firstname");
                        lastname = object.getString("Lastname");
                        email = object.getString("EmailID");
                        mobile = object.getString("Phone");
                        dob = object.getString("DOB");
                        gender = object.getString("Gender");
                        doorNo = object.getString("Doorno");
                        address = street = object.getString("Street");
                        city = object.getString("City");
                        state = object.getString("State");
                        pinCode = pin = object.getString("Pincode");
                        tehsil = Country = object.getString("Country");
                        pan = object.getString("Pan");
                        nomineename = object.getString("nominee");
                        nomineerelation = object.getString("omineerelation");
                        nomineeage = object.getString("nomineeage");
                    }
                }
            } catch (Exception ex) {
                Log.d(TAG, "performPost: Exception: " + ex);
            }
            return "NODATA";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return performPost("CustomerID=" + StaticVariables.customerID);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            edtFirstname.setText(firstname);
            edtLastname.setText(lastname);
            edtEmail.setText(email);
            edtMobile.setText(mobile);
            edtDob.setText(dob);
            edtGender.setText(gender);
            edtDoorno.setText(doorNo);
            edtStreet.setText(street);
            edtCity.setText(city);
            edtState.setText(state);
            edtPincode.setText(pinCode);
            edtCountry.setText(Country);
            edtPan.setText(pan);
            edtNominee.setText(nomineename);
            edtNomineeRelation.setText(nomineerelation);
            edtNomineeAge.setText(nomineeage);
        }
    }
}
