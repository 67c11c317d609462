package com.pelvovel.bosscustomer.backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.ElectricityPayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The backend stand-in's reading of request bodies, where no screen's own test reaches it. */
public class BackendTest extends AppTestBase {

    /** The pay screens send their values raw: an operator name with '&' in it arrives whole. */
    @Test
    public void rawValueWithAmpersandArrivesWhole() throws Exception {
        loginAs("ravi", "ravi123");
        ElectricityPayActivity screen = Robolectric.buildActivity(ElectricityPayActivity.class).setup().get();
        settle();
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(17);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edt_mobileno)).setText("CN-5512");
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("120");
        screen.findViewById(R.id.btn_recharge).performClick();
        settle();

        JSONArray payments = new JSONObject(backend().call("RechargeGet", "CustomerID=2")).getJSONArray("Table");
        JSONObject paid = payments.getJSONObject(payments.length() - 1);
        assertEquals("DNHPDCL - DADRA & NAGAR HAVELI", paid.getString("DishCompany"));
        assertEquals("513", paid.getString("Operatorid"));
        assertEquals("CN-5512", paid.getString("MobileDishID"));
        assertEquals("120", paid.getString("Amount"));
    }
}
