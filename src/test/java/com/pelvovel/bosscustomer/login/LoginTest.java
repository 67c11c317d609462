/*
 * Tests LoginActivity opened with two token extras that must be forwarded to MainActivity after a
 * successful login. fill types both fields, clicks login and settles, so each call is one complete
 * attempt. Results are read from StaticVariables, the latest toast and the started intent.
 */
package com.pelvovel.bosscustomer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login screen. */
public class LoginTest extends AppTestBase {

    private LoginActivity open() {
        // The two tokens differ, so swapping the extras on the way to MainActivity would fail the
        // assertions.
        Intent intent = new Intent().putExtra("bosstokencust", "7").putExtra("bosstokensponsor", "8");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void fill(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        settle();
    }

    @Test
    public void seededCustomerLogsInAndMainOpensWithTheTokens() {
        LoginActivity login = open();
        EditText password = login.findViewById(R.id.edtPassword);
        // The eye toggles: the first click removes the password mask and the second restores a
        // PasswordTransformationMethod.
        login.findViewById(R.id.imgEye).performClick();
        assertNull(password.getTransformationMethod());
        login.findViewById(R.id.imgEye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        fill(login, "ravi", "ravi123");

        // A successful login copies the seeded profile into StaticVariables, which later screens
        // read.
        assertEquals("2", StaticVariables.customerID);
        assertEquals("1", StaticVariables.sponsorid);
        assertEquals("Ravi Kumar", StaticVariables.firtname + " " + StaticVariables.lastname);
        assertEquals("9876543210", StaticVariables.phone);
        assertEquals("ABCDE1234F", StaticVariables.Pan);
        assertEquals("2020-06-15", StaticVariables.joiningdate);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("bosstokencust"));
        assertEquals("8", next.getStringExtra("bosstokensponsor"));
        assertTrue(login.isFinishing());

        // A tab that sent a guest to the login screen now opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        // Starts are cleared after MainActivity settles, so the null below means selecting the
        // orders tab launched nothing, such as a redirect to login.
        shadowOf(main).clearNextStartedActivities();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_orders);
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndWrongPasswordGiveAToastAndNoLogin() {
        LoginActivity login = open();
        // Each attempt has one fault. Blank username, blank password and wrong password each give
        // their own toast, and none logs in or starts an activity.
        fill(login, "", "ravi123");
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        fill(login, "ravi", "");
        assertEquals("Enter password", ShadowToast.getTextOfLatestToast());
        fill(login, "ravi", "wrong");
        assertEquals("Invalid Username or Password", ShadowToast.getTextOfLatestToast());
        assertNull(StaticVariables.customerID);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
