/*
 * Exercises AddCustomerActivity in its add and edit modes while logged in as the seeded sponsor
 * ravi. Add mode is reached through fromMenu, which opens MainActivity, taps its menu anchor and
 * fires the matching popup item. Edit mode is opened directly with from, cid and image extras.
 * Each test fills fields through type and fillNew, submits with save, and then checks the latest
 * toast. It also queries backend() with CustomerLogin and GetCustomerProfile to confirm what was
 * stored. TeamTest calls fromMenu too, so the method is not private.
 */
package com.pelvovel.bosscustomer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AddCustomerActivity;
import com.pelvovel.bosscustomer.activity.SuperTeamActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Adding a customer under the logged-in sponsor, and editing one. */
public class CustomerTest extends AppTestBase {

    /** Picks a title in MainActivity's menu and returns the intent it starts. */
    static Intent fromMenu(String title) {
        // Setup runs the whole lifecycle. Clearing started activities after settle() means the
        // intent returned at the end is the one the menu item launched, not anything MainActivity
        // started while creating itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.relative).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Every item whose title equals the argument is clicked through the shadow's listener. If
        // no title matches, nothing is started and getNextStartedActivity returns null.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The intent's extras decide add or edit mode. settle() runs before the form is handed back,
     * so tests read it after its start-up work.
     */
    private static AddCustomerActivity open(Intent intent) {
        AddCustomerActivity s = Robolectric.buildActivity(AddCustomerActivity.class, intent).setup().get();
        settle();
        return s;
    }

    private static void type(Activity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    /**
     * Gives one valid value to each field the form checks, so a test can blank one field
     * afterwards and see only that field's error.
     */
    private static void fillNew(AddCustomerActivity s) {
        type(s, R.id.txtFName, "Kiran");
        type(s, R.id.txtSName, "Rao");
        type(s, R.id.txtMobile, "9811122233");
        type(s, R.id.txtEmail, "kiran@mail.example");
        type(s, R.id.txtusername, "kiran");
        type(s, R.id.txtpwd, "kiran123");
    }

    /**
     * One full submit: click, then settle() so the toast and any started activity exist before the
     * assertions.
     */
    private static void save(Activity s) {
        s.findViewById(R.id.btnAdd).performClick();
        settle();
    }

    /**
     * Reads the colour of the bitmap's middle pixel. The cast assumes the view currently holds a
     * BitmapDrawable and throws ClassCastException if it does not.
     */
    private static int centre(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void newCustomerIsStoredUnderTheSponsorWithPhotoAndBirthDate() throws Exception {
        loginAs("ravi", "ravi123");
        AddCustomerActivity s = open(fromMenu("Login/Registration"));

        s.findViewById(R.id.txtDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so year 1995, month 4, day 20 shows as 20-05-1995 in
        // the day-month-year field.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("20-05-1995", ((TextView) s.findViewById(R.id.txtDOB)).getText().toString());

        pickFromGallery(s, R.id.relative, "customer3.png");

        fillNew(s);
        save(s);
        assertEquals("Customer added Successfully", ShadowToast.getTextOfLatestToast());
        // Saving starts the team screen. Built from that intent, its list has three rows: the two
        // seeded downlines TeamTest sees for ravi plus Kiran.
        SuperTeamActivity team = Robolectric.buildActivity(SuperTeamActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = team.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());

        JSONObject row = new JSONObject(backend().call("CustomerLogin", "Username=kiran&Password=kiran123"))
                .getJSONArray("Table").getJSONObject(0);
        // sponsorid 2 is ravi's customer ID (LoginTest reads customerID 2 after his login), so the
        // new customer is filed under the logged-in user.
        assertEquals(2, row.getInt("sponsorid"));
        JSONObject profile = new JSONArray(backend().call("GetCustomerProfile", "CustomerID=" + row.get("CustomerID"))).getJSONObject(0);
        assertEquals("20-05-1995", profile.getString("DOB"));
        // The photo string is passed as the failure message, so a wrong path is shown if the
        // prefix check fails.
        assertTrue(profile.getString("Photo"), profile.getString("Photo").startsWith("../Images/C"));
    }

    @Test
    public void eachMissingFieldAndATakenUsernameGiveTheirToast() {
        loginAs("ravi", "ravi123");
        AddCustomerActivity s = open(fromMenu("Login/Registration"));
        // The arrays are parallel. Blanking field i after a full fill must give toast i, so each
        // check isolates one missing field.
        int[] fields = {R.id.txtFName, R.id.txtSName, R.id.txtMobile, R.id.txtEmail, R.id.txtusername, R.id.txtpwd};
        String[] toasts = {"Enter First Name", "Enter Last Name", "Enter Mobile number", "Enter Email Address",
                "Enter Username", "Enter password"};
        for (int i = 0; i < fields.length; i++) {
            fillNew(s);
            type(s, fields[i], "");
            save(s);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        fillNew(s);
        // meena is a seeded username (customer 3 in the edit tests), so the duplicate is the only
        // fault left.
        type(s, R.id.txtusername, "meena");
        save(s);
        assertEquals("Username already exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void editFillsTheFormWithPhotoAndSavesTheChange() {
        loginAs("ravi", "ravi123");
        // Opens customer 3 for editing with an empty image extra. The form fills from the stored
        // profile, and her photo arrives later.
        Intent edit = new Intent().putExtra("from", "edit").putExtra("cid", "3").putExtra("image", "");
        AddCustomerActivity s = open(edit);
        assertEquals("Meena", ((EditText) s.findViewById(R.id.txtFName)).getText().toString());
        assertEquals("meena", ((EditText) s.findViewById(R.id.txtusername)).getText().toString());
        // Her stored photo (../Images/customer3.png, purple) replaces the placeholder.
        ImageView photo = s.findViewById(R.id.img_ProfImage);
        // The photo appears after open returns, so the loop settles up to 100 more times until the
        // centre pixel has the expected colour. The assertion after it makes a timeout fail
        // clearly.
        for (int i = 0; i < 100 && centre(photo) != 0xFF8E24AA; i++) {
            settle();
        }
        assertEquals(0xFF8E24AA, centre(photo));

        type(s, R.id.txtMobile, "9000012345");
        save(s);
        assertEquals("Customer updated Successfully", ShadowToast.getTextOfLatestToast());
        // The login response for meena now carries the new mobile, so the update reached the
        // backend, not just the screen.
        assertTrue(backend().call("CustomerLogin", "Username=meena&Password=meena123").contains("9000012345"));
    }

    @Test
    public void aRefusedSaveSaysSoAndANewCustomerTakesNothingOfAnother() throws Exception {
        loginAs("ravi", "ravi123");
        AddCustomerActivity s = open(new Intent().putExtra("from", "edit").putExtra("cid", "3").putExtra("image", ""));
        // Renaming Meena to ravi, a username another customer holds, makes the save fail with the
        // generic toast while the form stays open.
        type(s, R.id.txtusername, "ravi");
        save(s);
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(false, s.isFinishing());

        // Registered with a photo but no birth date or gender, after editing Meena.
        s = open(fromMenu("Login/Registration"));
        // This fresh add-mode form follows the edit form. The checks below show it carries over
        // none of Meena's birth date, gender or identity.
        pickFromGallery(s, R.id.relative, "customer2.png");
        fillNew(s);
        save(s);
        assertEquals("Customer added Successfully", ShadowToast.getTextOfLatestToast());
        Object id = new JSONObject(backend().call("CustomerLogin", "Username=kiran&Password=kiran123"))
                .getJSONArray("Table").getJSONObject(0).get("CustomerID");
        JSONObject profile = new JSONArray(backend().call("GetCustomerProfile", "CustomerID=" + id)).getJSONObject(0);
        // Concatenating both fields checks in one assertion that each is empty.
        assertEquals("", profile.getString("DOB") + profile.getString("Gender"));
        JSONObject meena = new JSONArray(backend().call("GetCustomerProfile", "CustomerID=3")).getJSONObject(0);
        assertEquals("meena", meena.getString("Username"));
        // Meena keeps her username and photo after both the refused save and the later add.
        assertEquals("../Images/customer3.png", meena.getString("Photo"));
    }
}
