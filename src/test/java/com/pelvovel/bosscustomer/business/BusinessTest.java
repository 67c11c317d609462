/*
 * Drives the Business, Orders and Franchise tabs and the Refer & Earn screen after logging in
 * through the login screen. It checks text, visibility, clipboard, downloads and dialogs against
 * what the local backend serves for two customers: one with PAN, team, reports and bills, and one
 * with none. Helpers open a fresh MainActivity per check and pick a popup-menu item. They bind
 * every adapter row off-screen, so counts do not depend on what fits on screen. Each test relies
 * on the base class resetting backend and static state, and on settle after each step that starts
 * loading.
 */
package com.pelvovel.bosscustomer.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.ReferandearnActivity;
import com.pelvovel.bosscustomer.activity.ReportsActivity;
import com.pelvovel.bosscustomer.activity.ReportsListActivity;
import com.pelvovel.bosscustomer.subfragment.ReferralStepOneFragment;
import com.pelvovel.bosscustomer.subfragment.ReferralStepTwoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Business tab and its reports, the Orders and Franchise tabs, and Refer & Earn. */
public class BusinessTest extends AppTestBase {

    /** Opens MainActivity and taps a bottom tab, as a person would after logging in. */
    static MainActivity openTab(int tab) {
        // No intent extras are passed, so what the activity loads comes from the state loginAs
        // left behind.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This first settle finishes the start-up loads before the tab switch; the second finishes
        // the loads that the selected tab starts.
        settle();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(tab);
        settle();
        return main;
    }

    /** Picks an item of MainActivity's menu by its title and returns the screen it starts. */
    static Intent menu(String title) {
        // The menu opens from the view with id relative. A title that matches no item triggers
        // nothing, and the returned intent is then null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.relative).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().equals(title)) {
                // Calls the item listener directly, as a tap on that item would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        // Only the started intent is returned. The target activity is not built, so callers build
        // it from this intent.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The rows a list shows, each bound by its adapter. */
    static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A missing adapter yields an empty list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * A missing id makes getText throw a NullPointerException, and a view that is not a TextView
     * fails the cast.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so views inside the activity's fragments are found too.
     */
    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void businessTabShowsTheCustomerAndCopiesTheReferral() {
        loginAs("ravi", "ravi123");
        MainActivity main = openTab(R.id.nav_business);

        assertEquals("Ravi Kumar", text(main, R.id.txtname));
        assertEquals("9876543210", text(main, R.id.txtmobile));
        assertEquals("1002", text(main, R.id.txtUserId));
        assertEquals("2020-06-15", text(main, R.id.txtJoining));
        // Only the prefix is fixed by this test; the date after it is not checked.
        assertTrue(text(main, R.id.txtLastLoginDate).startsWith("Last login : "));
        assertEquals("Pan Verified", text(main, R.id.txtpan));
        assertEquals("2", text(main, R.id.txt_teamsiz));

        // Tapping the referral layout must put the prefixed user id on the clipboard and confirm
        // with a toast.
        main.findViewById(R.id.textlayout).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Referral ID:1002", clipboard.getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyReportTileOpensItsReportWithTheCustomersRows() {
        loginAs("ravi", "ravi123");
        MainActivity main = openTab(R.id.nav_business);
        // ReportsListActivity carries the same tiles. Each tile must start the same report page
        // from both screens.
        ReportsListActivity list = Robolectric.buildActivity(ReportsListActivity.class).setup().get();
        // Each entry holds the tile id, the report title, the expected row count, then the name,
        // amount and date on the first row.
        Object[][] tiles = {
                {R.id.cashbagreport, "Lifetime Profit Sharing Report", 2, "Ravi Kumar", "₹3.98", "2023-01-06"},
                {R.id.cardreport, "Re-Purchase Income Report", 1, "Ravi Kumar", "₹250", "2023-02-20"},
                {R.id.chairmanreport, "Promoter Income Report", 1, "Meena Devi", "₹75", "2023-03-01"},
                {R.id.directorreport, "Growth Income Report", 1, "Arjun Singh", "₹60", "2023-03-05"},
                {R.id.levelreport, "Level Report", 2, "Meena Devi", "₹40", "2023-03-08"},
                {R.id.referralreport, "Referral Income Report", 1, "Meena Devi", "₹12.5", "2023-03-12"},
                {R.id.selfcardreport, "Merchant Profit Report", 1, "Ravi Kumar", "₹150", "2023-02-25"},
                {R.id.selfreport, "Self Report", 2, "Ravi Kumar", "₹199", "2023-01-06"},
                {R.id.rupayreport, "Online/Offline Shoppping Report", 1, "Ravi Kumar", "₹899", "2023-03-15"}};
        // The code field of a report row shows the phone of the person named in that row.
        Map<String, String> phones = new HashMap<>();
        phones.put("Ravi Kumar", "9876543210");
        phones.put("Meena Devi", "9876500003");
        phones.put("Arjun Singh", "9876500004");
        for (Object[] tile : tiles) {
            // A tap only records the started intent in the shadow; no report runs until
            // ReportsActivity is built from it below.
            main.findViewById((int) tile[0]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            list.findViewById((int) tile[0]).performClick();
            // Both screens must send the same page extra, and the title check below shows this
            // extra picks the report.
            assertEquals(intent.getStringExtra("page"), shadowOf(list).getNextStartedActivity().getStringExtra("page"));

            ReportsActivity report = Robolectric.buildActivity(ReportsActivity.class, intent).setup().get();
            settle();
            assertEquals(tile[1], text(report, R.id.txt_title));
            List<View> rows = rows(report.findViewById(R.id.recyclerview));
            // The title is the failure message, so a wrong count names its tile.
            assertEquals(tile[1].toString(), tile[2], rows.size());
            assertEquals(tile[3], text(rows.get(0), R.id.txtName));
            assertEquals(tile[4], text(rows.get(0), R.id.txtprice));
            assertEquals(tile[5], text(rows.get(0), R.id.txtDate));
            assertEquals(phones.get(tile[3]), text(rows.get(0), R.id.txtCode));
            // With rows present, the not-found label must be gone.
            assertEquals(View.GONE, report.findViewById(R.id.txt_notfound).getVisibility());
        }
    }

    @Test
    public void ordersTabListsTheBillsAndATapDownloadsAndShowsOne() {
        loginAs("ravi", "ravi123");
        MainActivity main = openTab(R.id.nav_orders);

        // The empty-state view must be hidden when bills exist.
        assertEquals(View.GONE, main.findViewById(R.id.notfound).getVisibility());
        List<View> rows = rows(main.findViewById(R.id.recyclerview));
        assertEquals(2, rows.size());
        View bill = rows.get(0);
        assertEquals("Ravi Kumar", text(bill, R.id.txt_name));
        assertEquals("9876543210", text(bill, R.id.txt_mobile));
        assertEquals("ravi@mail.example", text(bill, R.id.txt_email));
        assertEquals("Bengaluru,Karnataka,India", text(bill, R.id.txt_address));
        assertEquals("2023-03-10", text(bill, R.id.txtjoindate));
        assertEquals("1", text(bill, R.id.txtstatus));
        // The second bill has no order date: its row shows the customer's join date.
        assertEquals("2020-06-15", text(rows.get(1), R.id.txtjoindate));

        // One tap on a bill both queues a download and opens a details dialog.
        bill.findViewById(R.id.layout).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The URL is the image base plus the stored relative path, joined as text with the '..'
        // segment left unresolved.
        assertEquals("http://demo-server.example/images/../Images/bill1.png",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("Bill downloaded successfully...", ShadowToast.getTextOfLatestToast());
        // getLatestDialog returns the most recently created dialog, which here is the one the tap
        // opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Shopping Site: Shop Mart", ((TextView) dialog.findViewById(R.id.txt_shopingsite)).getText().toString());
        assertEquals("Amount: ₹1499", ((TextView) dialog.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("Product Name: Wireless Earphones", ((TextView) dialog.findViewById(R.id.txt_pdt)).getText().toString());
    }

    @Test
    public void franchiseTabShowsTheBagItems() {
        loginAs("ravi", "ravi123");
        MainActivity main = openTab(R.id.nav_bag);

        assertEquals("Franchise Packages", text(main, R.id.txt_title));
        List<View> rows = rows(main.findViewById(R.id.recyclerview));
        // Four fixed tiles in this order, each showing zero and the same link text. Only the first
        // tile's subtitle and image are checked.
        String[] titles = {"Earning", "Commission", "Hold", "Unclear"};
        assertEquals(titles.length, rows.size());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(rows.get(i), R.id.txt_title));
            assertEquals("₹0", text(rows.get(i), R.id.txt_amount));
            assertEquals("View Details", text(rows.get(i), R.id.txt_details));
        }
        assertEquals("Available in BOSS wallet", text(rows.get(0), R.id.txt_content));
        // getCreatedFromResId checks that the drawable came from that exact resource, not merely
        // that an image is set.
        assertEquals(R.drawable.bag, shadowOf(((ImageView) rows.get(0).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void referAndEarnShowsTheSixLevelsAndTheSixCategories() {
        loginAs("ravi", "ravi123");
        // Refer & Earn is reached through the popup menu, and its intent must name
        // ReferandearnActivity.
        Intent intent = menu("Refer & Earn");
        assertEquals(ReferandearnActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity refer = Robolectric.buildActivity(ReferandearnActivity.class, intent).setup().get();
        settle();

        List<View> levels = null, categories = null;
        // Both step fragments are found by type among the activity's fragments. If either is
        // missing, its list stays null and the size check below throws.
        for (Fragment page : refer.getSupportFragmentManager().getFragments()) {
            if (page instanceof ReferralStepOneFragment) {
                levels = rows(page.getView().findViewById(R.id.recyclerview));
            } else if (page instanceof ReferralStepTwoFragment) {
                categories = rows(page.getView().findViewById(R.id.recyclerview));
            }
        }
        String[] names = {"Utilities", "Shopping", "Insurance", "Medicine", "Travel", "Other"};
        assertEquals(6, levels.size());
        assertEquals(names.length, categories.size());
        // Levels are numbered from 1, and categories follow the order of the names array.
        for (int i = 0; i < 6; i++) {
            assertEquals("Level " + (i + 1), text(levels.get(i), R.id.txtlevel));
            assertEquals(names[i], text(categories.get(i), R.id.txt_title));
        }
    }

    @Test
    public void aCustomerWithoutPanTeamReportsOrBillsSeesPendingAndNotFound() {
        // This customer has no PAN, no team, no self-report rows and no bills.
        loginAs("sita", "sita123");
        MainActivity business = openTab(R.id.nav_business);
        assertEquals("Pan Pending", text(business, R.id.txtpan));
        // A pending PAN must change the icon to the clock drawable as well as the text.
        assertEquals(R.drawable.clock, shadowOf(((ImageView) business.findViewById(R.id.imgPanAvaiable)).getDrawable()).getCreatedFromResId());
        assertEquals("0", text(business, R.id.txt_teamsiz));

        business.findViewById(R.id.selfreport).performClick();
        ReportsActivity report = Robolectric.buildActivity(ReportsActivity.class,
                shadowOf(business).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(View.VISIBLE, report.findViewById(R.id.txt_notfound).getVisibility());
        // With no rows the list gets no adapter at all, not an empty one.
        assertNull(((RecyclerView) report.findViewById(R.id.recyclerview)).getAdapter());

        // openTab builds a new MainActivity, so the Orders tab here loads independently of the
        // Business one above.
        MainActivity orders = openTab(R.id.nav_orders);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.notfound).getVisibility());
        assertNull(((RecyclerView) orders.findViewById(R.id.recyclerview)).getAdapter());
    }

    @Test
    public void aFailedTeamLoadShowsAToastAndNoTeamSize() throws Exception {
        loginAs("ravi", "ravi123");
        // Called after login so the login still reaches the backend; only the loads that follow it
        // fail.
        networkDown();
        MainActivity main = openTab(R.id.nav_business);
        // The team size stays empty text, not "0", when its load fails.
        assertEquals("", text(main, R.id.txt_teamsiz));
        assertEquals("Team not loaded, please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReCreatedViewListsItsRowsOnce() {
        loginAs("ravi", "ravi123");
        // For the Orders and Franchise tabs, the view is destroyed and rebuilt on the same
        // fragment instance. The list must then show two bills or four tiles, not a repeated set.
        for (int tab : new int[]{R.id.nav_orders, R.id.nav_bag}) {
            MainActivity main = openTab(tab);
            recreateView(main, main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
            assertEquals(tab == R.id.nav_bag ? 4 : 2, rows(main.findViewById(R.id.recyclerview)).size());
        }
        FragmentActivity refer = Robolectric.buildActivity(ReferandearnActivity.class, menu("Refer & Earn")).setup().get();
        settle();
        // Iterates a snapshot of the fragments taken before any view is recreated.
        for (Fragment page : new ArrayList<>(refer.getSupportFragmentManager().getFragments())) {
            recreateView(refer, page);
            // Each Refer & Earn page must still list six rows after its view is rebuilt.
            assertEquals(6, rows(page.getView().findViewById(R.id.recyclerview)).size());
        }
    }
}
