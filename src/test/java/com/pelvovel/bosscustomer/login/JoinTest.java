/*
 * Drives NearbyUserRegisterActivity after entering it through one of LoginActivity's join options,
 * which open it in user or partner mode. join builds the login screen, clicks the option and
 * builds the registration screen from the started intent. fillUser gives a complete valid user
 * form, and register clicks the button and settles. Successful joins are confirmed by logging in,
 * or by backend() listing the new shop. Failures are confirmed by toasts and by CustomerLogin
 * returning an empty Table.
 */
package com.pelvovel.bosscustomer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.activity.NearbyUserRegisterActivity;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Joining as a user or a partner from the login screen. */
public class JoinTest extends AppTestBase {

    /** Taps one of the login screen's join options and opens the screen it starts. */
    private static NearbyUserRegisterActivity join(int option) {
        // Built without extras. The intent the option click starts decides which layout the
        // registration screen shows first.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(option).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(NearbyUserRegisterActivity.class, started).setup().get();
    }

    private static void type(NearbyUserRegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Every user field is valid, the passwords match and the terms box is checked, so a test can
     * change one value to isolate one error. The reference ID ravi is a seeded username.
     */
    private static void fillUser(NearbyUserRegisterActivity s) {
        type(s, R.id.edtFNameUser, "Kiran");
        type(s, R.id.edtLNameUser, "Rao");
        type(s, R.id.edtMobNOUser, "9811122233");
        type(s, R.id.edtEmailUser, "kiran@mail.example");
        type(s, R.id.edtPasswordUser, "kiran123");
        type(s, R.id.edtConfirmPasswordUser, "kiran123");
        type(s, R.id.edtReferenceIDUser, "ravi");
        ((CheckBox) s.findViewById(R.id.checktc)).setChecked(true);
    }

    private static void register(NearbyUserRegisterActivity s) {
        s.findViewById(R.id.btnregister).performClick();
        settle();
    }

    @Test
    public void userJoinsAndCanThenLogIn() {
        NearbyUserRegisterActivity s = join(R.id.layoutUserJoin);
        assertEquals(View.VISIBLE, s.findViewById(R.id.userlayout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.partnerlayout).getVisibility());
        // The radio buttons switch the visible layout whichever join option opened the screen.
        s.findViewById(R.id.radiopartner).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.userlayout).getVisibility());
        s.findViewById(R.id.radiouser).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.userlayout).getVisibility());

        // The eye icon unmasks only the first password field, leaving the confirmation masked.
        s.findViewById(R.id.imgUserPassHide).performClick();
        assertNull(((EditText) s.findViewById(R.id.edtPasswordUser)).getTransformationMethod());
        assertTrue(((EditText) s.findViewById(R.id.edtConfirmPasswordUser)).getTransformationMethod()
                instanceof PasswordTransformationMethod);

        fillUser(s);
        register(s);
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());

        // The mobile number serves as the login name. sponsorid 2 shows that the reference ID ravi
        // resolved to his customer ID.
        loginAs("9811122233", "kiran123");
        assertEquals("Kiran", StaticVariables.firtname);
        assertEquals("2", StaticVariables.sponsorid);
    }

    @Test
    public void partnerJoinsAndTheShopIsListed() {
        NearbyUserRegisterActivity s = join(R.id.layoutJoinPartner);
        assertEquals(View.VISIBLE, s.findViewById(R.id.partnerlayout).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.userlayout).getVisibility());

        // Choosing gallery in the upload dialog starts an ACTION_PICK for result. Only that
        // request is checked; no image is returned, and registration still succeeds without one.
        s.findViewById(R.id.imgPanUpload).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.txt_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(s).getNextStartedActivityForResult().intent.getAction());

        type(s, R.id.edtFNamePartner, "Gopal");
        type(s, R.id.edtLNamePartner, "Shetty");
        type(s, R.id.edtShopName, "Gopal Sweets");
        type(s, R.id.edtShopAddress, "4 Temple Street");
        type(s, R.id.edtPartnerMob, "9822233344");
        type(s, R.id.edtPartnerEmail, "gopal@mail.example");
        type(s, R.id.edtPartnerPassword, "gopal123");
        type(s, R.id.edtPartnerConfirmPassword, "gopal123");
        ((CheckBox) s.findViewById(R.id.checktc)).setChecked(true);
        register(s);
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        // The partner has no reference ID field filled, yet the shop appears in the merchant list
        // after registering.
        assertTrue(backend().call("GetAllMerchants", "").contains("Gopal Sweets"));
    }

    @Test
    public void eachMistakeGivesItsToastAndNothingIsRegistered() {
        NearbyUserRegisterActivity s = join(R.id.layoutUserJoin);
        fillUser(s);
        // Each mistake is introduced, checked and then corrected before the next, so every toast
        // comes from a single fault.
        type(s, R.id.edtLNameUser, "");
        register(s);
        assertEquals("Enter Last Name", ShadowToast.getTextOfLatestToast());
        type(s, R.id.edtLNameUser, "Rao");
        type(s, R.id.edtConfirmPasswordUser, "kiran124");
        register(s);
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        type(s, R.id.edtConfirmPasswordUser, "kiran123");
        ((CheckBox) s.findViewById(R.id.checktc)).setChecked(false);
        register(s);
        assertEquals("Please accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        ((CheckBox) s.findViewById(R.id.checktc)).setChecked(true);
        // With all else valid, an unknown reference ID passes the form checks, but the
        // registration call fails.
        type(s, R.id.edtReferenceIDUser, "nobody");
        register(s);
        assertEquals("Registration failed", ShadowToast.getTextOfLatestToast());

        // Switching to partner mode validates the still-empty partner form, which stops at its
        // first name.
        s.findViewById(R.id.radiopartner).performClick();
        register(s);
        assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());

        assertFalse(s.isFinishing());
        // The exact empty-Table response shows none of the failed attempts stored a user for that
        // mobile and password.
        assertEquals("{\"Table\":[]}", backend().call("CustomerLogin", "Username=9811122233&Password=kiran123"));
    }
}
