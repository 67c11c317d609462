/*
 * Checks main-screen rules that depend on state: location permission and lifecycle, logout
 * confirmation, token crediting across recreation, retrying a fix that had no address, and leaving
 * with back. Helpers simulate a GPS fix on the activity's LocationManager shadow, read the title
 * text, and read the customer's token total from the backend's login response. Geocoder answers
 * come from HomeTest.CityGeocoder, whose static list each location test sets before its first fix.
 * The MyPref preferences and StaticVariables carry the login that logout must clear.
 */
package com.pelvovel.bosscustomer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Locale;

/** The rules and branches that the main screen's features rest on. */
public class HomeRulesTest extends AppTestBase {

    /**
     * Simulates a GPS fix at fixed coordinates, timestamped with the current time, then settles
     * before callers assert on the title.
     */
    static void fix(MainActivity main) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
    }

    /**
     * The title shows the located or picked city and reads Searching for GPS... until one is
     * known.
     */
    static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    @Config(shadows = HomeTest.CityGeocoder.class)
    public void locationIsUsedOnlyWithPermissionAndWhileResumed() {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Pune");
        address.setPostalCode("411004");
        HomeTest.CityGeocoder.addresses = Collections.singletonList(address);

        // With no location permission the fix is ignored: the title keeps its searching text and
        // no city is stored.
        MainActivity denied = Robolectric.buildActivity(MainActivity.class).setup().get();
        fix(denied);
        assertEquals("Searching for GPS...", title(denied));
        assertNull(StaticVariables.currentCity);

        // Coarse location permission alone is granted here, and it is enough for a fix to be used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // While the screen is paused, a fix still does not reach the title; only after resume does
        // a fix set the city and pincode from the geocoder.
        controller.pause();
        fix(controller.get());
        assertEquals("Searching for GPS...", title(controller.get()));
        controller.resume();
        fix(controller.get());
        assertEquals("Pune", title(controller.get()));
        assertEquals("411004", StaticVariables.currentPincode);
    }

    @Test
    public void logoutAsksFirstAndConfirmingClearsPreferencesAndTheLogin() {
        // MyPref holds the login; a username is written so that logout has something to clear.
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        pref.edit().putString("username", "ravi").commit();
        // A customer ID marks the session as logged in.
        StaticVariables.customerID = "2";
        MainActivity main = HomeTest.startMain(HomeTest.launcher());

        HomeTest.pick(HomeTest.openMenu(main), "Logout");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels: the dialog closes, the activity stays, no screen starts and
        // the stored username remains.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
        assertNull(HomeTest.next());
        assertEquals("ravi", pref.getString("username", null));

        // Confirming with the positive button finishes the main screen, opens login and empties
        // MyPref.
        HomeTest.pick(HomeTest.openMenu(main), "Logout");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
        HomeTest.assertOpens(LoginActivity.class);
        assertTrue(pref.getAll().isEmpty());

        // On a fresh main screen after logout the Orders tab opens login again, showing the login
        // itself was cleared and not only the preferences.
        main = HomeTest.startMain(HomeTest.launcher());
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_orders);
        HomeTest.assertOpens(LoginActivity.class);
    }

    @Test
    @Config(shadows = HomeTest.CityGeocoder.class)
    public void tokensAreCreditedOnceAndBackLeavesAndAFixWithoutAddressIsRetried() throws Exception {
        // No address at first, so the first fix cannot resolve a city.
        HomeTest.CityGeocoder.addresses = Collections.emptyList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        loginAs("ravi", "ravi123");
        // The token total before the extras are applied.
        double tokens = tokens();
        // The extras credit 5 customer tokens and 0 sponsor tokens; recreate runs the activity
        // again with the same intent, yet the total must grow by exactly 5, for example from 100
        // to 105 and not to 110.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                HomeTest.launcher().putExtra("bosstokencust", "5").putExtra("bosstokensponsor", "0")).setup();
        settle();
        controller.recreate();
        settle();
        // The 0.001 delta allows for rounding when comparing doubles.
        assertEquals(tokens + 5, tokens(), 0.001);

        MainActivity main = controller.get();
        // This fix finds no address, so the title stays at its searching text.
        fix(main);
        assertEquals("Searching for GPS...", title(main));
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Pune");
        HomeTest.CityGeocoder.addresses = Collections.singletonList(address);
        // After the address list changes, a later fix, 20,000,000,000 ns or 20 s of elapsed time
        // on, must be handled anew and now resolve to Pune.
        Location later = new Location(LocationManager.GPS_PROVIDER);
        later.setElapsedRealtimeNanos(20_000_000_000L); // after the tracker's 10 s interval
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(later);
        settle();
        assertEquals("Pune", title(main));

        // Back on the main screen leaves it: the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Calls the backend's CustomerLogin for ravi and reads BossToken from the first Table row, so
     * the total is the backend's stored value and not what the screen shows.
     */
    static double tokens() throws Exception {
        return new JSONObject(backend().call("CustomerLogin", "Username=ravi&Password=ravi123"))
                .getJSONArray("Table").getJSONObject(0).getDouble("BossToken");
    }
}
