/*
 * Tests the add-money screen: the form checks, then a run through the PaySdkPG gateway. The
 * gateway's result is shown in an AlertDialog and, when the payment is captured, credited to the
 * wallet of customer 2. open builds the screen and clears pending starts. pay fills the amount,
 * sets the LIVE box and taps pay. resultDialog, balance and walletEntries read the outcome from
 * the shown dialogs and the backend. Calling PaySdkPG.answerPaidForTest turns the cancelled answer
 * seen in the first test into a captured payment.
 */
package com.pelvovel.bosscustomer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AddMoneyActivity;
import com.telrofen.sdk.PaySdkPG;
import com.telrofen.util.PayResParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Adding money to the wallet through the payment gateway. */
public class AddMoneyTest extends AppTestBase {

    static AddMoneyActivity open() {
        AddMoneyActivity screen = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
        settle();
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    static void pay(AddMoneyActivity screen, String amount, boolean live) {
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(live);
        screen.findViewById(R.id.btnpay).performClick();
        settle();
    }

    /** The message of the last gateway result dialog shown, or null when none was. */
    static String resultDialog() {
        String message = null;
        // Scans every dialog shown so far and keeps the message of the last AlertDialog, ignoring
        // dialogs of other kinds; it returns null if no AlertDialog was shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog) {
                message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return message;
    }

    static String balance() throws Exception {
        return new JSONObject(backend().call("WalletBalance", "CustomerID=2"))
                .getJSONArray("Table").getJSONObject(0).getString("balance");
    }

    static JSONArray walletEntries() throws Exception {
        return new JSONObject(backend().call("WalletReport", "CustomerID=2")).getJSONArray("Table");
    }

    @Test
    public void checksTheFormAndTheUnpaidGatewayLeavesTheWalletAlone() throws Exception {
        loginAs("ravi", "ravi123");
        AddMoneyActivity screen = open();
        assertEquals("₹5000 is available in your bag",
                ((TextView) screen.findViewById(R.id.txt_available)).getText().toString());
        int entries = walletEntries().length();

        pay(screen, "", true);
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        pay(screen, "500", false);
        assertEquals("Please click the LIVE option", ShadowToast.getTextOfLatestToast());
        // In both refused cases the screen only toasts, so no gateway result dialog exists yet.
        assertNull(resultDialog());

        pay(screen, "500", true);
        String shown = resultDialog();
        assertTrue(shown, shown.startsWith("ResponseMsg:>Transaction canceled by user!"));
        // The amount goes to the gateway in paisa: 500 × 100 = 50000.
        assertTrue(shown, shown.endsWith("Amount (in paisa) :>50000"));
        // A cancelled payment leaves the balance at 5000, adds no wallet entry and starts nothing.
        assertEquals("5000", balance());
        assertEquals(entries, walletEntries().length());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void paidGatewayCreditsTheWalletAndOpensHome() throws Exception {
        loginAs("ravi", "ravi123");
        AddMoneyActivity screen = open();
        PaySdkPG.answerPaidForTest();

        pay(screen, "250", true);
        String shown = resultDialog();
        assertTrue(shown, shown.startsWith("Status :>Captured"));
        assertTrue(shown, shown.contains("Amount (in paisa):>25000"));
        // 5000 + 250 = 5250, with the gateway showing 250 × 100 = 25000 paisa. The newest wallet
        // entry records the 250 credit, and home opens with extra "cstatus" "2".
        assertEquals("5250", balance());
        JSONArray entries = walletEntries();
        JSONObject added = entries.getJSONObject(entries.length() - 1);
        assertEquals(250, added.getDouble("Credit"), 0);
        assertEquals("RazorPay", added.getString("Type"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("cstatus"));
    }

    @Test
    public void onlyACapturedPaymentThatIsStoredCreditsTheWallet() throws Exception {
        loginAs("ravi", "ravi123");
        AddMoneyActivity screen = open();
        pay(screen, "99999999", true);
        // An amount this large is refused on the form, before any gateway call.
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());

        pay(screen, "250", true);
        // onActivityResult is protected on Activity, so reflection delivers a failed gateway
        // result by hand under request code 1011. A non-captured status must leave the balance
        // untouched.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(screen, 1011, Activity.RESULT_OK, new Intent().putExtra("pg_result",
                new PayResParams("Failed", "", "", "1", "Declined", "05", "25000", "")));
        settle();
        assertEquals("5000", balance());

        PaySdkPG.answerPaidForTest();
        // A captured payment whose storing request fails, because the network is down, toasts that
        // no fund was added and opens nothing.
        networkDown();
        pay(screen, "250", true);
        assertEquals("Fund not added", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
