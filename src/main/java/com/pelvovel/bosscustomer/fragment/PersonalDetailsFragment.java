/*
 * Binds a profile form of sixteen text fields and copies values between those fields and a set of
 * public static strings, in both directions. onCreateView stores the inflated EditTexts in static
 * references. showPersonalDetails writes the strings into the fields, and getPersonalDetails reads
 * the fields back into the strings. Both act on whichever view was created last, and both need
 * onCreateView to have run first.
 */
package com.pelvovel.bosscustomer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelvovel.bosscustomer.R;

/**
 * The personal half of the profile. BankDetailsFragment loads the profile into its static fields and
 * shows them here, and calls getPersonalDetails() before it sends them with the bank details.
 */
public class PersonalDetailsFragment extends Fragment {

    /**
     * Profile values shared through static state. profilepic, userName, passWord, photo and
     * sponsorid are never read or written by this class. address, pin and tehsil are only written,
     * as copies of other fields.
     */
    public static String firstname, lastname, email, dob, gender, profilepic, mobile, nomineeage, nomineename,
            nomineerelation, pan, address, pin, state, city, tehsil, userName, passWord, photo, doorNo, street,
            pinCode, Country, sponsorid;

    /**
     * These are static so the static methods can reach them. They hold the views of the latest
     * onCreateView and stay null until it first runs.
     */
    static EditText edtFirstname, edtLastname, edtEmail, edtMobile, edtDob, edtGender, edtDoorno, edtStreet,
            edtCity, edtState, edtPincode, edtCountry, edtPan, edtNominee, edtNomineeRelation, edtNomineeAge;

    private static final String TAG = "PersonalDetailsFragmen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View vg = inflater.inflate(R.layout.fragment_personal_details, container, false);
        edtFirstname = vg.findViewById(R.id.edtfirstname);
        edtLastname = vg.findViewById(R.id.edtlastname);
        edtEmail = vg.findViewById(R.id.edtemail);
        edtMobile = vg.findViewById(R.id.edtmobile);
        edtDob = vg.findViewById(R.id.edtdob);
        edtGender = vg.findViewById(R.id.edtgender);
        edtDoorno = vg.findViewById(R.id.edtdoorno);
        edtStreet = vg.findViewById(R.id.edtstreet);
        edtCity = vg.findViewById(R.id.edtcity);
        edtState = vg.findViewById(R.id.edtstate);
        edtPincode = vg.findViewById(R.id.edtpincode);
        edtCountry = vg.findViewById(R.id.edtcountry);
        edtPan = vg.findViewById(R.id.edtpan);
        edtNominee = vg.findViewById(R.id.edtnominee);
        edtNomineeRelation = vg.findViewById(R.id.edtnomineerelation);
        edtNomineeAge = vg.findViewById(R.id.edtnomineeage);

        return vg;
    }

    /**
     * Copies each field's current text into its static string, turning the Editable into a String.
     * If the views do not exist yet, the first getText throws a NullPointerException. The catch
     * then logs it, and every string keeps its earlier value.
     */
    public static void getPersonalDetails() {
        try {
            firstname = String.valueOf(edtFirstname.getText());
            lastname = String.valueOf(edtLastname.getText());
            email = String.valueOf(edtEmail.getText());
            mobile = String.valueOf(edtMobile.getText());
            dob = String.valueOf(edtDob.getText());
            gender = String.valueOf(edtGender.getText());
            doorNo = String.valueOf(edtDoorno.getText());
            // The street text is stored under both names, so address and street always match after
            // this call.
            address = street = String.valueOf(edtStreet.getText());
            city = String.valueOf(edtCity.getText());
            state = String.valueOf(edtState.getText());
            // pin and pinCode both get the pincode field's text.
            pinCode = pin = String.valueOf(edtPincode.getText());
            // tehsil takes the same text as Country, because the form has no field of its own for
            // it.
            tehsil = Country = String.valueOf(edtCountry.getText());
            pan = String.valueOf(edtPan.getText());
            nomineename = String.valueOf(edtNominee.getText());
            nomineerelation = String.valueOf(edtNomineeRelation.getText());
            nomineeage = String.valueOf(edtNomineeAge.getText());
        } catch (Exception e) {
            Log.d(TAG, "getPersonalDetails: Exception: " + e);
        }
    }

    /**
     * Shows the details that BankDetailsFragment's LoadProfile has put in the static fields.
     */
    public static void showPersonalDetails() {
        // There is no catch here, so a call before onCreateView throws a NullPointerException to
        // the caller. A null string shows as an empty field.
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
