/*
 * Checks the profile screen against the test backend: fields load for the logged-in customer,
 * personal and bank fields are saved by one button, an empty bank field blocks the save, and a
 * failed save can be retried. Screens are built from the intent the main menu produces. A
 * successful save shows up as the screen starting a new profile screen, which is then built to
 * read back the saved values. Where the screen cannot show whether anything was sent, the
 * backend's GetCustomerProfile response for customer 2 is the reference.
 */
package com.pelvovel.bosscustomer.business;

import static com.pelvovel.bosscustomer.business.BusinessTest.menu;
import static com.pelvovel.bosscustomer.business.BusinessTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.activity.PofileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The profile: personal and bank details load, are checked, saved together and shown again. */
public class ProfileTest extends AppTestBase {

    /**
     * Builds the screen from the given intent and calls settle() before returning, so callers read
     * fields only after loading.
     */
    private static PofileActivity open(Intent intent) {
        PofileActivity profile = Robolectric.buildActivity(PofileActivity.class, intent).setup().get();
        settle();
        return profile;
    }

    private static EditText field(PofileActivity profile, int id) {
        return profile.findViewById(id);
    }

    @Test
    public void profileLoadsSavesBothHalvesAndShowsTheSavedValues() {
        loginAs("ravi", "ravi123");
        // menu gives the intent the main menu starts for the entry; it must target the profile
        // screen before it is used to build one.
        Intent intent = menu("Profile");
        assertEquals(PofileActivity.class.getName(), intent.getComponent().getClassName());
        PofileActivity profile = open(intent);

        // Personal fields and bank fields are both filled from one customer's stored profile.
        assertEquals("Ravi", text(profile, R.id.edtfirstname));
        assertEquals("ravi@mail.example", text(profile, R.id.edtemail));
        assertEquals("ABCDE1234F", text(profile, R.id.edtpan));
        assertEquals("Lakshmi Kumar", text(profile, R.id.edtnominee));
        assertEquals("Ravi Kumar", text(profile, R.id.edtname));
        assertEquals("State Bank of India", text(profile, R.id.edtbank));
        assertEquals("30012345678", text(profile, R.id.edtaccno));
        assertEquals("SBIN0000813", text(profile, R.id.edtifsc));
        assertEquals("MG Road", text(profile, R.id.edtbranch));

        // One personal field and every bank field are changed, so the reloaded screen shows
        // whether both parts went out in the same save.
        field(profile, R.id.edtcity).setText("Mysuru");
        field(profile, R.id.edtbank).setText("Canara Bank");
        field(profile, R.id.edtaccno).setText("11122233344");
        field(profile, R.id.edtifsc).setText("CNRB0000123");
        field(profile, R.id.edtbranch).setText("Jayanagar");
        // Queued intents are cleared first, so the next started intent can only come from the save
        // click.
        shadowOf(profile).clearNextStartedActivities();
        profile.findViewById(R.id.btn_edit).performClick();
        settle();

        // A successful save starts the profile screen again, and a fresh screen built from that
        // intent must show the edited values.
        Intent reopened = shadowOf(profile).getNextStartedActivity();
        assertEquals(PofileActivity.class.getName(), reopened.getComponent().getClassName());
        PofileActivity again = open(reopened);
        assertEquals("Mysuru", text(again, R.id.edtcity));
        // The first name was never edited and must come back unchanged after the save.
        assertEquals("Ravi", text(again, R.id.edtfirstname));
        assertEquals("Canara Bank", text(again, R.id.edtbank));
        assertEquals("11122233344", text(again, R.id.edtaccno));
        assertEquals("CNRB0000123", text(again, R.id.edtifsc));
        assertEquals("Jayanagar", text(again, R.id.edtbranch));
    }

    @Test
    public void anEmptyBankFieldIsMarkedAndNothingIsSent() {
        loginAs("ravi", "ravi123");
        PofileActivity profile = open(menu("Profile"));
        // The stored record before any attempt, kept for comparison at the end.
        String stored = backend().call("GetCustomerProfile", "CustomerID=2");
        shadowOf(profile).clearNextStartedActivities();

        // Each bank field is emptied in turn while the others keep their values; its value is put
        // back after the check, so only one field is ever empty at a time.
        for (int id : new int[]{R.id.edtbank, R.id.edtaccno, R.id.edtifsc, R.id.edtbranch}) {
            String value = text(profile, id);
            // The city is changed on every pass, so any save that did go out would show up in the
            // backend record.
            field(profile, R.id.edtcity).setText("Mysuru");
            field(profile, id).setText("");
            profile.findViewById(R.id.btn_edit).performClick();
            settle();
            // The emptied field gets the error text and no screen starts, which shows the save
            // stopped at the field check.
            assertEquals("Please fill this field", String.valueOf(field(profile, id).getError()));
            assertNull(shadowOf(profile).getNextStartedActivity());
            field(profile, id).setText(value);
        }
        // The record is unchanged and the city is still Bengaluru, so none of the four attempts
        // reached the backend.
        assertEquals(stored, backend().call("GetCustomerProfile", "CustomerID=2"));
        assertTrue(stored.contains("\"City\":\"Bengaluru\""));
    }

    @Test
    public void aFailedSaveStaysWithAToastAndTheHolderNameIsSaved() throws Exception {
        loginAs("ravi", "ravi123");
        PofileActivity profile = open(menu("Profile"));
        // The holder name field is stored by the backend as AccountName, which is checked at the
        // end.
        field(profile, R.id.edtname).setText("R Kumar");
        shadowOf(profile).clearNextStartedActivities();
        // With the network down, the click stays on this screen and shows the failure toast
        // instead of reopening the profile.
        networkDown();
        profile.findViewById(R.id.btn_edit).performClick();
        settle();
        assertNull(shadowOf(profile).getNextStartedActivity());
        assertEquals("Update failed, please try again later", ShadowToast.getTextOfLatestToast());

        // Pointing http.proxyPort at the backend's port lets the second click reach it; the same
        // edited screen is reused, so the holder name typed before the failure is what gets saved.
        System.setProperty("http.proxyPort", String.valueOf(backend().getPort()));
        profile.findViewById(R.id.btn_edit).performClick();
        settle();
        assertTrue(backend().call("GetCustomerProfile", "CustomerID=2").contains("\"AccountName\":\"R Kumar\""));
    }
}
