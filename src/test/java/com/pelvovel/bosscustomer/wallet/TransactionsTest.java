/*
 * Tests the transactions screen, whose tab layout holds a Wallet tab shown by TransOneFragment and
 * a Transactions tab shown by TransTwoFragment. tab finds a fragment by class and returns its
 * view. rows binds every adapter position of that view's recycler list to a new holder and joins
 * the chosen texts, so each row can be compared as one string. The data is what the backend holds
 * for the logged-in customer, plus one payment the first test adds at run time.
 */
package com.pelvovel.bosscustomer.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.TransHomeActivity;
import com.pelvovel.bosscustomer.subfragment.TransOneFragment;
import com.pelvovel.bosscustomer.subfragment.TransTwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The transactions screen, its Wallet and Transactions tabs. */
public class TransactionsTest extends AppTestBase {

    static TransHomeActivity open() {
        TransHomeActivity screen = Robolectric.buildActivity(TransHomeActivity.class).setup().get();
        settle();
        return screen;
    }

    static View tab(TransHomeActivity screen, Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        // Failing here names the missing fragment, instead of letting a null view fail later.
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Each shown row of the tab's list, its texts joined by "|" in the order of the ids given. */
    static List<String> rows(View tab, int... ids) {
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A new holder of view type 0 is made and bound for each position, so rows are read
            // whether or not the list has laid them out.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Texts are joined in the order of the ids given. With no ids, each row is an
                // empty string and only the count matters.
                row.append(row.length() == 0 ? "" : "|").append(((TextView) holder.itemView.findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void walletEntriesAndEveryDonePaymentAreListedInTwoTabs() throws Exception {
        loginAs("ravi", "ravi123");
        backend().call("RechargeSet", "ID=0&MobileDishName=Airtel&MobileDishNo=9000000002&OperatorCode=2&Amount=50&CustomerID=2&Debit=50");
        TransHomeActivity screen = open();

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Wallet", tabs.getTabAt(0).getText().toString());
        assertEquals("Transactions", tabs.getTabAt(1).getText().toString());

        List<String> wallet = rows(tab(screen, TransOneFragment.class), R.id.txtName, R.id.txtmsg, R.id.txtprice);
        assertEquals(5, wallet.size());
        assertEquals("Ravi Kumar|Fund added successfully|₹3000", wallet.get(0));
        // The payment added above appears as the fifth wallet row.
        assertEquals("Ravi Kumar|Airtel 9000000002|₹0", wallet.get(4));

        View payments = tab(screen, TransTwoFragment.class);
        assertEquals(View.GONE, payments.findViewById(R.id.txt_notfound).getVisibility());
        List<String> done = rows(payments, R.id.txtmobile, R.id.txtFundReceivedDate, R.id.txtFundId, R.id.txtprice);
        assertEquals(3, done.size());
        assertEquals("9876543210|2023-01-06|Jio|₹199", done.get(0));
        assertEquals("1234567890|2023-02-03|TATA Sky|₹301", done.get(1));
        // The added payment carries the date it was made, so only the shape of that date is
        // checked.
        assertTrue(done.get(2), done.get(2).matches("9000000002\\|\\d{4}-\\d\\d-\\d\\d\\|Airtel\\|₹50"));
    }

    @Test
    public void customerWithoutPaymentsSeesTheNotFoundTexts() {
        loginAs("sita", "sita123");
        TransHomeActivity screen = open();
        View payments = tab(screen, TransTwoFragment.class);
        assertEquals(View.VISIBLE, payments.findViewById(R.id.txt_notfound).getVisibility());
        // A customer with no payments or wallet entries sees the not-found text in both tabs, and
        // neither tab has rows.
        assertEquals(0, rows(payments).size());
        View wallet = tab(screen, TransOneFragment.class);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.txt_notfound).getVisibility());
        assertEquals(0, rows(wallet).size());
    }

    @Test
    public void aReCreatedTransactionsViewListsEachPaymentOnce() {
        loginAs("ravi", "ravi123");
        TransHomeActivity screen = open();
        // Loops over a copy of the fragment list, so the loop does not depend on the manager's
        // list staying unchanged while a view is recreated.
        for (Fragment f : new ArrayList<>(screen.getSupportFragmentManager().getFragments())) {
            if (f instanceof TransTwoFragment) {
                recreateView(screen, f);
            }
        }
        // After the view is recreated, the Transactions tab must list the customer's two stored
        // payments once each.
        assertEquals(2, rows(tab(screen, TransTwoFragment.class)).size());
    }
}
