/*
 * Opens SuperTeamActivity through CustomerTest.fromMenu with Affiliate Partners. It checks the
 * downline list, the partner shop list and the not-found views for a user with a team and one
 * without. row binds a fresh view holder to read one row's four texts joined by bars, whatever is
 * laid out on screen.
 */
package com.pelvovel.bosscustomer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AddCustomerActivity;
import com.pelvovel.bosscustomer.activity.SuperTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The team screen, reached from the menu's "Affiliate Partners". */
public class TeamTest extends AppTestBase {

    private static SuperTeamActivity openTeam() {
        SuperTeamActivity team = Robolectric.buildActivity(SuperTeamActivity.class,
                CustomerTest.fromMenu("Affiliate Partners")).setup().get();
        settle();
        return team;
    }

    /** The texts of one row as the adapter binds it. */
    private static String row(RecyclerView list, int position) {
        // Creating a holder with view type 0 and binding it yields the row exactly as the adapter
        // fills it. The bar-joined text lets one regex check name, mobile, join date and status
        // together.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        View v = holder.itemView;
        return ((TextView) v.findViewById(R.id.txt_name)).getText() + "|" + ((TextView) v.findViewById(R.id.txt_mobile)).getText()
                + "|" + ((TextView) v.findViewById(R.id.txtjoindate)).getText() + "|" + ((TextView) v.findViewById(R.id.txtstatus)).getText();
    }

    @Test
    public void downlinesWithBadgesAndThePartnerShops() {
        loginAs("ravi", "ravi123");
        SuperTeamActivity team = openTeam();
        RecyclerView list = team.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Join dates and Arjun's mobile are matched by pattern only, so only Meena's name, mobile
        // and the status badges are fixed values.
        assertTrue(row(list, 0), row(list, 0).matches("Meena Devi\\|9876500003\\|\\d{4}-\\d\\d-\\d\\d\\|Active"));
        assertTrue(row(list, 1), row(list, 1).matches("Arjun Singh\\|\\d+\\|\\d{4}-\\d\\d-\\d\\d\\|Inactive"));
        assertEquals(View.GONE, team.findViewById(R.id.notfound).getVisibility());
        RecyclerView shops = team.findViewById(R.id.recyclerview_partners);
        assertTrue(shops.getAdapter().getItemCount() > 0);

        // Tapping Meena's row opens the edit form with the same from and cid extras CustomerTest
        // passes by hand, plus her stored photo path as image.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(team).getNextStartedActivity();
        assertEquals(AddCustomerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Arrays.asList("edit", "3", "../Images/customer3.png"),
                Arrays.asList(edit.getStringExtra("from"), edit.getStringExtra("cid"), edit.getStringExtra("image")));
    }

    @Test
    public void aCustomerWithoutTeamOrShopsSeesTheNotFoundViews() {
        // sita is a seeded customer with no downlines and no partner shops, so both not-found
        // views show.
        loginAs("sita", "sita123");
        SuperTeamActivity team = openTeam();
        assertEquals(View.VISIBLE, team.findViewById(R.id.notfound).getVisibility());
        assertEquals(View.VISIBLE, team.findViewById(R.id.notfoundlayout).getVisibility());
    }
}
