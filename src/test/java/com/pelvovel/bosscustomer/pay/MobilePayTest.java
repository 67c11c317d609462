/*
 * Tests the mobile recharge screen and supplies the static helpers that the bill tests import. The
 * screen helpers build an activity with Robolectric and run pending work. They also set spinner
 * selections, fill the number and amount fields and tap pay, then read back texts, icon resource
 * ids and the next started activity. The backend helpers query AppTestBase's backend() and read
 * the "Table" array of its JSON replies. The tests cover switching between the prepaid and
 * postpaid lists, the form checks, the low-balance redirect, the balance, commission and token
 * effects of a paid recharge, and refusals by the backend or a dead network.
 */
package com.pelvovel.bosscustomer.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AddMoneyActivity;
import com.pelvovel.bosscustomer.activity.MobilePayActivity;
import com.pelvovel.bosscustomer.activity.TransHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Mobile recharge, paid from the wallet. */
public class MobilePayTest extends AppTestBase {

    static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen through its full lifecycle, lets its startup requests finish, and
        // drops any starts made along the way. Afterwards, startedScreen reports only what a
        // test's own taps start.
        T activity = Robolectric.buildActivity(screen).setup().get();
        settle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Picks an operator in a spinner as a person would, and lets the selection be handled. */
    static void pick(Activity screen, int spinnerId, int position) {
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        // Running the main looper delivers any selection callback still queued; only then do the
        // icon and labels reflect the picked operator.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the number and amount and taps the pay button. */
    static void pay(Activity screen, String number, String amount) {
        ((EditText) screen.findViewById(R.id.edt_mobileno)).setText(number);
        ((EditText) screen.findViewById(R.id.edt_amount)).setText(amount);
        screen.findViewById(R.id.btn_recharge).performClick();
        // settle lets the request sent by the button, and its reply, be handled before the caller
        // checks toasts or the backend.
        settle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int icon(Activity screen, int id) {
        // Robolectric's drawable shadow remembers the resource a drawable was loaded from, so the
        // icon can be compared with an R.drawable id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String startedScreen(Activity screen) {
        // Consumes the pending start, so two calls in a row return the class name and then null.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The customer's payments as the backend keeps them, latest last. */
    static JSONArray payments(String customerId) throws Exception {
        return new JSONObject(backend().call("RechargeGet", "CustomerID=" + customerId)).getJSONArray("Table");
    }

    static JSONObject lastPayment(String customerId) throws Exception {
        JSONArray rows = payments(customerId);
        // The newest payment is the last element. With no payments, index -1 makes getJSONObject
        // throw.
        return rows.getJSONObject(rows.length() - 1);
    }

    static int reportRows(String report, String customerId) throws Exception {
        // Counts the rows of any report queried by customer ID. The tests call it before and after
        // a payment to see that exactly one row was added.
        return new JSONObject(backend().call(report, "CustomerID=" + customerId)).getJSONArray("Table").length();
    }

    /** Ravi's boss tokens, as his login row carries them. */
    static double tokens() throws Exception {
        // Reads the token count by logging in again with the same credentials and taking BossToken
        // from the first row.
        return new JSONObject(backend().call("CustomerLogin", "Username=ravi&Password=ravi123"))
                .getJSONArray("Table").getJSONObject(0).getDouble("BossToken");
    }

    static String balance(String customerId) throws Exception {
        return new JSONObject(backend().call("WalletBalance", "CustomerID=" + customerId))
                .getJSONArray("Table").getJSONObject(0).getString("balance");
    }

    @Test
    public void operatorsSwitchAndShortBalanceSendsToAddMoney() {
        loginAs("ravi", "ravi123");
        MobilePayActivity screen = open(MobilePayActivity.class);
        assertEquals("Wallet Balance: ₹5000", text(screen, R.id.txt_wallet));

        Spinner prepaid = screen.findViewById(R.id.spinner);
        // The prepaid list holds eight operators, and picking position 4 must select the named
        // item and its icon.
        assertEquals(8, prepaid.getCount());
        pick(screen, R.id.spinner, 4);
        assertEquals("Jio", prepaid.getSelectedItem().toString());
        assertEquals(R.drawable.jio, icon(screen, R.id.img));

        screen.findViewById(R.id.radio_postpaid).performClick();
        // The radio click's effects are checked only after queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner postpaid = screen.findViewById(R.id.spinner2);
        // Postpaid hides the prepaid spinner's layout and shows a second spinner of five
        // operators, which drives the same R.id.img icon.
        assertEquals(View.GONE, screen.findViewById(R.id.layoutspinner1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutspinner2).getVisibility());
        assertEquals(5, postpaid.getCount());
        pick(screen, R.id.spinner2, 1);
        assertEquals("BSNL Postpaid", postpaid.getSelectedItem().toString());
        assertEquals(R.drawable.bsnl, icon(screen, R.id.img));

        pay(screen, "", "50");
        assertEquals("Mobile Number is empty", ShadowToast.getTextOfLatestToast());
        pay(screen, "9876543210", "");
        assertEquals("Amount is empty", ShadowToast.getTextOfLatestToast());
        // Neither refused form started another screen.
        assertNull(startedScreen(screen));

        // 5000.5 is just above the 5000 shown, so the screen sends the customer to add money and
        // finishes itself instead of paying.
        pay(screen, "9876543210", "5000.5");
        assertEquals("Available balance is low", ShadowToast.getTextOfLatestToast());
        assertEquals(AddMoneyActivity.class.getName(), startedScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void coveredAmountIsPaidWithCommissionsAndTokensFromHundred() throws Exception {
        loginAs("ravi", "ravi123");
        int cashbag = reportRows("CashbagReport", "2"), referral = reportRows("ReferralReport", "1");
        double tokens = tokens();
        MobilePayActivity screen = open(MobilePayActivity.class);
        screen.findViewById(R.id.radio_postpaid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3 of the postpaid list is expected to be stored under operator code "168".
        pick(screen, R.id.spinner2, 3);

        pay(screen, "9000000001", "99");
        JSONObject paid = lastPayment("2");
        assertEquals("Jio Postpaid", paid.getString("DishCompany"));
        assertEquals("168", paid.getString("Operatorid"));
        assertEquals("9000000001", paid.getString("MobileDishID"));
        assertEquals("1", paid.getString("status"));
        // 5000 - 99 = 4901: the wallet is debited by the amount. The payer's cashbag report and
        // customer 1's referral report each gain a row, while a 99 payment earns no tokens.
        assertEquals("4901", balance("2"));
        assertEquals("Recharge done successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(TransHomeActivity.class.getName(), startedScreen(screen));
        assertEquals(cashbag + 1, reportRows("CashbagReport", "2"));
        assertEquals(referral + 1, reportRows("ReferralReport", "1"));
        assertEquals(tokens, tokens(), 0.001);

        pay(screen, "9000000001", "100");
        // 4901 - 100 = 4801, and this 100 payment adds 10 tokens.
        assertEquals("4801", balance("2"));
        assertEquals(tokens + 10, tokens(), 0.001);
    }

    @Test
    public void refusedPaymentSaysFailedAndClearsTheFields() throws Exception {
        loginAs("ravi", "ravi123");
        MobilePayActivity screen = open(MobilePayActivity.class);
        // The wallet is spent elsewhere after the screen read the balance.
        backend().call("RechargeSet", "ID=0&MobileDishName=Airtel&MobileDishNo=1&OperatorCode=1&Amount=4950&CustomerID=2&Debit=4950");

        // The backend call above left 5000 - 4950 = 50, but the screen still holds 5000. A 200
        // payment therefore passes the screen's own check and is refused by the backend. The
        // screen clears both fields and stays put, and the wallet keeps 50.
        pay(screen, "9876543210", "200");
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.edt_mobileno));
        assertEquals("", text(screen, R.id.edt_amount));
        assertNull(startedScreen(screen));
        assertEquals("50", balance("2"));
    }

    @Test
    public void failedRechargeAfterASuccessSaysFailedAndAnUnloadedWalletIsNoCrash() throws Exception {
        loginAs("ravi", "ravi123");
        MobilePayActivity screen = open(MobilePayActivity.class);
        pay(screen, "9000000001", "99");
        assertEquals(TransHomeActivity.class.getName(), startedScreen(screen));

        // Once the network is down, the screen opened earlier still has its balance and reports
        // the failed request. A newly opened screen has no balance and refuses to pay.
        networkDown();
        pay(screen, "9000000001", "99");
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(screen));
        pay(open(MobilePayActivity.class), "9000000001", "99");
        assertEquals("Wallet balance not loaded", ShadowToast.getTextOfLatestToast());
    }
}
