/*
 * Tests the shop form in NearbyActivity in two modes chosen by its intent extras. "view" "1" with
 * "mid" "0" and no image adds a shop; "view" "2" with a shop id and image address edits one, as a
 * row click in AllShopsActivity produces. Each test fills or changes the form, taps save and lets
 * the request finish with settle. It then looks the shop up by establishment name in the backend's
 * GetAllMerchants list to check what was stored: category, establishment type, city, document
 * flags, status and photo path. Validation, the terms dialog and the choice among the form's three
 * photo views are covered too.
 */
package com.pelvovel.bosscustomer.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AllShopsActivity;
import com.pelvovel.bosscustomer.activity.NearbyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Adding a shop in NearbyActivity, and editing one from its row. */
public class ShopsTest extends AppTestBase {

    /** NearbyActivity as MainActivity's menu entry "Add Nearby Shop" starts it. */
    private static NearbyActivity open(Intent intent) {
        // Builds the activity with the given extras and lets its startup requests finish before
        // the test reads the form.
        NearbyActivity s = Robolectric.buildActivity(NearbyActivity.class, intent).setup().get();
        settle();
        return s;
    }

    private static Intent addShop() {
        // Extras for a new shop: mode "1", shop id "0" and an empty image.
        return new Intent().putExtra("view", "1").putExtra("mid", "0").putExtra("image", "");
    }

    private static void type(Activity s, int id, String text) {
        ((EditText) s.findViewById(id)).setText(text);
    }

    private static boolean checked(Activity s, int id) {
        return ((CompoundButton) s.findViewById(id)).isChecked();
    }

    /**
     * Fills the five required text fields with valid values. The validation test calls this and
     * then blanks one field at a time.
     */
    private static void fill(NearbyActivity s) {
        type(s, R.id.edt_estname, "Green Leaf");
        type(s, R.id.edt_promoter1, "Latha Nair");
        type(s, R.id.edt_address, "7 MG Road");
        type(s, R.id.edt_mobile, "9811100007");
        type(s, R.id.edt_email, "greenleaf@mail.example");
    }

    private static void save(Activity s) {
        s.findViewById(R.id.btnAdd).performClick();
        settle();
    }

    /** The backend's shops (GetAllMerchants) by name. */
    private static JSONObject shop(String name) throws Exception {
        // Searches every shop the backend returns for a matching EstName. It returns null when no
        // name matches, which the validation test uses to show nothing was stored.
        JSONArray shops = new JSONObject(backend().call("GetAllMerchants", "")).getJSONArray("Table");
        for (int i = 0; i < shops.length(); i++) {
            if (shops.getJSONObject(i).getString("EstName").equals(name)) {
                return shops.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void aValidShopIsStoredWithItsCategoryTypeDocumentsAndPhoto() throws Exception {
        NearbyActivity s = open(addShop());
        Spinner categories = s.findViewById(R.id.spinner);
        // There are four categories, with "Pharmacy" at position 1; the selection is stored as
        // BussinessCategory.
        assertEquals(4, categories.getCount());
        assertEquals("Pharmacy", categories.getItemAtPosition(1));
        categories.setSelection(1);
        settle();

        s.findViewById(R.id.radio_llp).performClick();
        s.findViewById(R.id.radio_other).performClick();
        // The establishment types act as one group. Choosing other unticks the earlier choice and
        // shows a free-text field, whose value becomes EstType.
        assertFalse(checked(s, R.id.radio_llp));
        assertEquals(View.VISIBLE, s.findViewById(R.id.edt_otherestname).getVisibility());
        type(s, R.id.edt_otherestname, "Trust");

        s.findViewById(R.id.check_terms).performClick();
        // Ticking the terms box opens a dialog, and that dialog's save button closes it.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btn_save).performClick();
        assertFalse(terms.isShowing());

        // Supplies the shop photo through AppTestBase's gallery helper, so the stored Photo gets a
        // new name under ../Images/M.
        pickFromGallery(s, R.id.img_camera, "shop102.png");

        fill(s);
        // Only the GST box is ticked here, so GSTDoc is stored as "Yes".
        s.findViewById(R.id.check_gst).performClick();
        save(s);
        assertEquals("Shop details submitted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());

        JSONObject stored = shop("Green Leaf");
        assertEquals("Pharmacy", stored.getString("BussinessCategory"));
        assertEquals("Trust", stored.getString("EstType"));
        // No city was chosen, so the stored city is the first entry of the form's place list.
        assertEquals(s.getResources().getStringArray(R.array.india_top_places)[0], stored.getString("CityShopAre"));
        assertEquals("9811100007", stored.getString("Mobile"));
        assertEquals("Yes", stored.getString("GSTDoc"));
        // A newly added shop is stored with status "0".
        assertEquals("0", stored.getString("Status"));
        assertTrue(stored.getString("Photo"), stored.getString("Photo").startsWith("../Images/M"));
    }

    @Test
    public void eachMissingFieldAndUntickedTermsGiveTheirToastAndSendNothing() throws Exception {
        NearbyActivity s = open(addShop());
        int[] fields = {R.id.edt_estname, R.id.edt_promoter1, R.id.edt_address, R.id.edt_mobile, R.id.edt_email};
        String[] toasts = {"Please enter Establishment Name", "Please enter Promoter Name", "Please enter Address",
                "Please enter Mobile Number", "Please enter Email ID"};
        // Each round refills every field and blanks the i-th one, so the toast must name exactly
        // that field. The field and message arrays must stay in the same order.
        for (int i = 0; i < fields.length; i++) {
            fill(s);
            type(s, fields[i], "");
            save(s);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        fill(s);
        // The box is clicked, the dialog is dismissed without its save button, and the box is
        // clicked again. The terms must still count as unaccepted, so saving is refused, the
        // screen stays open and no shop is stored.
        s.findViewById(R.id.check_terms).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        s.findViewById(R.id.check_terms).performClick();
        save(s);
        assertEquals("Please accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        assertEquals(null, shop("Green Leaf"));
    }

    @Test
    public void aShopOpenedFromItsRowFillsTheFormAndSavingUpdatesIt() throws Exception {
        AllShopsActivity list = Robolectric.buildActivity(AllShopsActivity.class,
                new Intent().putExtra("id", "Pharmacy")).setup().get();
        settle();
        RecyclerView shops = list.findViewById(R.id.recyclerview);
        // The first row is created and bound by hand from the adapter. Its click is expected to
        // start NearbyActivity in edit mode, with the shop's id and image address.
        RecyclerView.ViewHolder holder = shops.getAdapter().createViewHolder(shops, 0);
        shops.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Care Pharmacy", ((TextView) holder.itemView.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Inactive", ((TextView) holder.itemView.findViewById(R.id.txtstatus)).getText().toString());
        holder.itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("2", edit.getStringExtra("view"));
        assertEquals("103", edit.getStringExtra("mid"));
        assertEquals("http://demo-server.example/images/shop103.png", edit.getStringExtra("image"));

        NearbyActivity s = open(edit);
        // Edit mode must load the stored shop into the form: title, texts, category, document
        // boxes, and the type and status radios.
        assertEquals("Edit Shop", ((TextView) s.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Care Pharmacy", ((EditText) s.findViewById(R.id.edt_estname)).getText().toString());
        assertEquals("Anil Mehta", ((EditText) s.findViewById(R.id.edt_promoter1)).getText().toString());
        assertEquals("carepharmacy@mail.example", ((EditText) s.findViewById(R.id.edt_email)).getText().toString());
        assertEquals("Pharmacy", ((Spinner) s.findViewById(R.id.spinner)).getSelectedItem());
        assertFalse(checked(s, R.id.check_photo));
        assertTrue(checked(s, R.id.check_pan) && checked(s, R.id.check_gst) && checked(s, R.id.check_cheque));
        assertTrue(checked(s, R.id.radio_pvtltd) && checked(s, R.id.radio_inactive));

        // Only the mobile number and status change. The checks after saving show that the
        // untouched fields keep their loaded values, and that an edit without a new photo stores
        // the existing file name under ../Images/.
        type(s, R.id.edt_mobile, "9000000999");
        s.findViewById(R.id.radio_active).performClick();
        save(s);
        JSONObject stored = shop("Care Pharmacy");
        assertEquals("9000000999", stored.getString("Mobile"));
        assertEquals("1", stored.getString("Status"));
        assertEquals("Private Limited Co.", stored.getString("EstType"));
        assertEquals("Pharmacy", stored.getString("BussinessCategory"));
        assertEquals("Bengaluru", stored.getString("CityShopAre"));
        assertEquals("No", stored.getString("PhotoDoc"));
        assertEquals("Yes", stored.getString("ChequeDoc"));
        assertEquals("../Images/shop103.png", stored.getString("Photo"));
    }

    @Test
    public void onlyThePhotoPickedForTheShopIsSentAsItsPhoto() throws Exception {
        NearbyActivity s = open(addShop());
        int[] views = {R.id.imgShopArea, R.id.img_camera, R.id.imgCheckbox};
        for (int i = 0; i < views.length; i++) {
            // Each of the three image views opens the photo dialog. A camera result comes back
            // holding a bitmap that is 20, 21 and 22 pixels wide in turn.
            s.findViewById(views[i]).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_take_photo).performClick();
            Intent camera = shadowOf(s).getNextStartedActivityForResult().intent;
            Bitmap taken = Bitmap.createBitmap(20 + i, 20, Bitmap.Config.ARGB_8888);
            shadowOf(s).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        }
        fill(s);
        save(s);
        String photo = shop("Green Leaf").getString("Photo");
        assertTrue(photo, photo.startsWith("../Images/M"));
        // substring(10) drops the ten characters of "../Images/" so the file can be fetched from
        // the image server. A width of 21 shows that the stored photo came from img_camera, the
        // second view.
        try (InputStream in = new URL("http://demo-server.example/images/" + photo.substring(10)).openStream()) {
            assertEquals(21, BitmapFactory.decodeStream(in).getWidth());
        }
    }
}
