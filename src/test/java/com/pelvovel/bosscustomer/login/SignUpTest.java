/*
 * Checks RegisterActivity: the terms checkbox toggles the register button between gone and
 * visible, the button then starts MainActivity, and the login row starts LoginActivity.
 */
package com.pelvovel.bosscustomer.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The sign-up screen. */
public class SignUpTest extends AppTestBase {

    @Test
    public void termsShowRegisterWhichOpensMainAndTheLoginRowOpensLogin() {
        RegisterActivity s = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View register = s.findViewById(R.id.btnregister);
        CheckBox terms = s.findViewById(R.id.checktc);
        assertEquals(View.GONE, register.getVisibility());
        terms.performClick();
        assertEquals(View.VISIBLE, register.getVisibility());
        terms.performClick();
        assertEquals(View.GONE, register.getVisibility());
        // The third click leaves the box checked, so the register button is visible when it is
        // clicked next.
        terms.performClick();

        register.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.loginlayout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
