/*
 * Drives the DTH, electricity, insurance, gas, datacard, landline and water payment screens
 * through Robolectric, reusing the package-private helpers of MobilePayTest to open a screen, pick
 * an operator, fill and submit the form, and read toasts, icons and the next started screen. Each
 * successful payment is checked against the backend: assertPaid reads the customer's newest stored
 * payment and expects the success toast and a jump to the transactions screen. The tests also
 * switch the network off. A screen opened earlier then reports a failed payment, while a screen
 * opened afterwards cannot load its wallet and only says so.
 */
package com.pelvovel.bosscustomer.pay;

import static com.pelvovel.bosscustomer.pay.MobilePayTest.icon;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.lastPayment;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.open;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.pay;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.pick;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.reportRows;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.startedScreen;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.text;
import static com.pelvovel.bosscustomer.pay.MobilePayTest.tokens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.DTHPayActivity;
import com.pelvovel.bosscustomer.activity.DatacardPayActivity;
import com.pelvovel.bosscustomer.activity.ElectricityPayActivity;
import com.pelvovel.bosscustomer.activity.GasPayActivity;
import com.pelvovel.bosscustomer.activity.InsurancePayActivity;
import com.pelvovel.bosscustomer.activity.LandlinePayActivity;
import com.pelvovel.bosscustomer.activity.TransHomeActivity;
import com.pelvovel.bosscustomer.activity.WaterPayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** DTH, electricity, insurance, and the bills reached from the home tiles. */
public class BillPayTest extends AppTestBase {

    /**
     * Shared success check. The newest row stored for customer ID "2" must carry the chosen
     * operator name, its operator code and status "1". The screen must also toast success and
     * start TransHomeActivity. startedScreen consumes that pending start, so a later check sees
     * only what the next payment starts.
     */
    private static void assertPaid(Activity screen, String operator, String code) throws Exception {
        JSONObject paid = lastPayment("2");
        assertEquals(operator, paid.getString("DishCompany"));
        assertEquals(code, paid.getString("Operatorid"));
        assertEquals("1", paid.getString("status"));
        assertEquals("Recharge done successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(TransHomeActivity.class.getName(), startedScreen(screen));
    }

    @Test
    public void dthOperatorSetsItsFieldsAndIsPaidWithTokensFromHundred() throws Exception {
        loginAs("ravi", "ravi123");
        double tokens = tokens();
        DTHPayActivity screen = open(DTHPayActivity.class);
        assertEquals("Wallet Balance: ₹5000", text(screen, R.id.txt_wallet));
        // Position 3 of the DTH spinner must update the operator label and the input header, show
        // the tip text and swap the operator icon.
        pick(screen, R.id.spinner, 3);
        assertEquals("TATA Sky", text(screen, R.id.txt_operator));
        assertEquals("Registered Mobile No./ Subscriber ID", text(screen, R.id.txt_header));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_tip).getVisibility());
        assertEquals(R.drawable.tatasky, icon(screen, R.id.imgop));

        // An empty subscriber ID is refused on the screen, before anything is sent.
        pay(screen, "", "300");
        assertEquals("Subscriber ID empty", ShadowToast.getTextOfLatestToast());
        pay(screen, "1012345678", "300");
        assertPaid(screen, "TATA Sky", "19");
        // A 300 payment earns 10 tokens, in line with the rule that MobilePayTest shows with 99
        // and 100.
        assertEquals(tokens + 10, tokens(), 0.001);

        // Back from the transactions, the screen still shows the balance it read before paying.
        pay(screen, "1012345678", "4800");
        // The backend now holds 5000 - 300 = 4700, which is less than 4800. The screen still
        // compares against the 5000 it read, so only the backend refuses: the toast reports
        // failure and no screen is started.
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(screen));
    }

    @Test
    public void electricityBillIsPaidWithCommissions() throws Exception {
        loginAs("ravi", "ravi123");
        int cashbag = reportRows("CashbagReport", "2");
        ElectricityPayActivity screen = open(ElectricityPayActivity.class);
        assertEquals("Wallet Balance: ₹5000", text(screen, R.id.txt_wallet));
        // Position 8 of the electricity spinner is the operator expected below under code "107".
        pick(screen, R.id.spinner, 8);

        pay(screen, "", "250");
        assertEquals("Consumer Number is empty", ShadowToast.getTextOfLatestToast());
        pay(screen, "CN-4471", "250");
        assertPaid(screen, "BEST", "107");
        // A paid bill adds one row to customer 2's cashbag report, counted against the baseline
        // taken before the screen opened.
        assertEquals(cashbag + 1, reportRows("CashbagReport", "2"));
    }

    @Test
    public void insurancePremiumIsPaid() throws Exception {
        loginAs("ravi", "ravi123");
        InsurancePayActivity screen = open(InsurancePayActivity.class);
        assertEquals("Wallet Balance: ₹5000", text(screen, R.id.txt_wallet));
        pick(screen, R.id.spinner, 1);
        // The insurance screen shows its icon in R.id.img, the view the mobile screen uses, not in
        // the DTH screen's R.id.imgop.
        assertEquals(R.drawable.insurance1, icon(screen, R.id.img));

        pay(screen, "", "500");
        assertEquals("Policy Number is empty", ShadowToast.getTextOfLatestToast());
        pay(screen, "POL-889", "500");
        assertPaid(screen, "Max New York", "156");
    }

    @Test
    public void homeTilesOpenGasDatacardLandlineAndWaterWithTheirOwnOperators() throws Exception {
        loginAs("ravi", "ravi123");
        // Each row holds four things: the tile's adapter position in the home bills list, the
        // screen it must start, that screen's operators in spinner order, and the operator code
        // expected when the last operator is paid.
        Object[][] tiles = {
                {3, GasPayActivity.class, new String[]{"Adani Gas", "Gujarat Gas", "Indraprastha Gas", "Mahanagar Gas"}, "704"},
                {4, DatacardPayActivity.class, new String[]{"Airtel Datacard", "BSNL Datacard", "Jio Datacard", "Vodafone Datacard"}, "714"},
                {6, LandlinePayActivity.class, new String[]{"Airtel Landline", "BSNL Landline", "MTNL Delhi Landline"}, "723"},
                {7, WaterPayActivity.class, new String[]{"Delhi Jal Board", "Bangalore Water Supply (BWSSB)", "Municipal Corporation of Gurugram"}, "733"},
        };
        MainActivity main = open(MainActivity.class);
        RecyclerView bills = main.findViewById(R.id.recyclerview_bills);
        for (Object[] tile : tiles) {
            bills.findViewHolderForAdapterPosition((Integer) tile[0]).itemView.performClick();
            // The intent that the tile click starts is taken from MainActivity and used to build
            // the screen, so the screen gets whatever extras the tile put on it.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(((Class<?>) tile[1]).asSubclass(Activity.class), intent).setup().get();
            settle();
            // Clears starts made during setup, so that assertPaid's startedScreen sees only the
            // start caused by the payment.
            shadowOf(screen).clearNextStartedActivities();

            String[] operators = (String[]) tile[2];
            Spinner spinner = screen.findViewById(R.id.spinner);
            assertEquals(operators.length, spinner.getCount());
            for (int i = 0; i < operators.length; i++) {
                assertEquals(operators[i], spinner.getItemAtPosition(i));
            }
            // Paying with the last operator checks two things: that the spinner index maps to the
            // right name, and that its code reaches the backend.
            pick(screen, R.id.spinner, operators.length - 1);
            pay(screen, "1100220033", "120");
            assertPaid(screen, operators[operators.length - 1], (String) tile[3]);
        }
    }

    @Test
    public void billFailedAfterASuccessSaysFailedAndAnUnloadedWalletIsNoCrash() throws Exception {
        loginAs("ravi", "ravi123");
        // Both screens read the wallet while the network is up. Each pays once, so the later
        // failure follows a success on the same screen.
        ElectricityPayActivity electricity = open(ElectricityPayActivity.class);
        InsurancePayActivity insurance = open(InsurancePayActivity.class);
        pay(electricity, "CN-4471", "250");
        assertEquals(TransHomeActivity.class.getName(), startedScreen(electricity));
        pay(insurance, "POL-889", "500");
        assertEquals(TransHomeActivity.class.getName(), startedScreen(insurance));

        networkDown();
        pay(electricity, "CN-4471", "250");
        assertEquals("Recharge failed", ShadowToast.getTextOfLatestToast());
        pay(insurance, "POL-889", "500");
        // The insurance screen reports the failed request with a longer message than the
        // electricity screen.
        assertEquals("Recharge failed, please try again later", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(insurance));
        // Screens opened after the network went down never load a balance, so paying only toasts
        // that the wallet is not loaded.
        pay(open(ElectricityPayActivity.class), "CN-4471", "250");
        assertEquals("Wallet balance not loaded", ShadowToast.getTextOfLatestToast());
        pay(open(InsurancePayActivity.class), "POL-889", "500");
        assertEquals("Wallet balance not loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dthPayWithALonePointOrWithoutABalanceShowsAToast() throws Exception {
        loginAs("ravi", "ravi123");
        DTHPayActivity screen = open(DTHPayActivity.class);
        // A lone decimal point is not empty but cannot be read as an amount, and the screen
        // answers with a toast.
        pay(screen, "1012345678", ".");
        assertEquals("Amount is invalid", ShadowToast.getTextOfLatestToast());

        // With the network down, the freshly opened screen has no balance, so a valid 300 payment
        // stops at the wallet check.
        networkDown();
        screen = open(DTHPayActivity.class);
        pay(screen, "1012345678", "300");
        assertEquals("Wallet balance not loaded", ShadowToast.getTextOfLatestToast());
    }
}
