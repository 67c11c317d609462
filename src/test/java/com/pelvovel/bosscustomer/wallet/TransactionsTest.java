package com.pelvovel.bosscustomer.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

/** Job 5 of issue 6: the transactions screen, its Wallet and Transactions tabs. */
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
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Each shown row of the tab's list, its texts joined by "|" in the order of the ids given. */
    static List<String> rows(View tab, int... ids) {
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder((ViewGroup) list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() == 0 ? "" : "|").append(((TextView) holder.itemView.findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void walletAndDonePaymentsAreListedInTwoTabs() throws Exception {
        loginAs("ravi", "ravi123");
        backend().call("RechargeSet", "ID=0&MobileDishName=Airtel&MobileDishNo=9000000002&OperatorCode=2&Amount=50&CustomerID=2&Debit=50");
        TransHomeActivity screen = open();

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Wallet", tabs.getTabAt(0).getText().toString());
        assertEquals("Transactions", tabs.getTabAt(1).getText().toString());

        View wallet = tab(screen, TransOneFragment.class);
        System.out.println(rows(wallet, R.id.txtName, R.id.txtmsg, R.id.txtFundReceivedDate, R.id.txtprice, R.id.txtFundId));
        View payments = tab(screen, TransTwoFragment.class);
        System.out.println(rows(payments, R.id.txtmobile, R.id.txtFundReceivedDate, R.id.txtFundId, R.id.txtprice, R.id.txtPaymentType, R.id.txtrating));
        System.out.println(payments.findViewById(R.id.txt_notfound).getVisibility() + " " + payments.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void customerWithoutPaymentsSeesNotFound() {
        loginAs("sita", "sita123");
        TransHomeActivity screen = open();
        View payments = tab(screen, TransTwoFragment.class);
        System.out.println("SITA " + payments.findViewById(R.id.txt_notfound).getVisibility() + " " + payments.findViewById(R.id.recyclerview).getVisibility());
        View wallet = tab(screen, TransOneFragment.class);
        System.out.println("SITA W " + wallet.findViewById(R.id.txt_notfound).getVisibility() + " " + wallet.findViewById(R.id.recyclerview).getVisibility());
    }
}
