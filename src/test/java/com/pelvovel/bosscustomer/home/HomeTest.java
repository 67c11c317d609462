/*
 * Drives the main screen and the screens it opens inside Robolectric, checking lists, tabs, menu
 * entries and the intents each click starts. Helpers build activities with setup() and then
 * settle(), read started intents from the application's shadow queue one at a time through next(),
 * and render RecyclerView rows by calling the adapter directly. Expected list contents are read
 * from the test backend's responses rather than written into the tests. The CityGeocoder shadow
 * returns addresses that a test sets before a fix. A customer ID in StaticVariables decides
 * whether clicks reach their screens or the login screen.
 */
package com.pelvovel.bosscustomer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvovel.bosscustomer.AppTestBase;
import com.pelvovel.bosscustomer.MainActivity;
import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.activity.AboutActivity;
import com.pelvovel.bosscustomer.activity.AddCustomerActivity;
import com.pelvovel.bosscustomer.activity.AllShopsActivity;
import com.pelvovel.bosscustomer.activity.ChooseLocationActivity;
import com.pelvovel.bosscustomer.activity.DTHPayActivity;
import com.pelvovel.bosscustomer.activity.DatacardPayActivity;
import com.pelvovel.bosscustomer.activity.ElectricityPayActivity;
import com.pelvovel.bosscustomer.activity.GasPayActivity;
import com.pelvovel.bosscustomer.activity.InsurancePayActivity;
import com.pelvovel.bosscustomer.activity.LandlinePayActivity;
import com.pelvovel.bosscustomer.activity.LoginActivity;
import com.pelvovel.bosscustomer.activity.MobilePayActivity;
import com.pelvovel.bosscustomer.activity.MobileRechargeActivity;
import com.pelvovel.bosscustomer.activity.NearbyActivity;
import com.pelvovel.bosscustomer.activity.PofileActivity;
import com.pelvovel.bosscustomer.activity.PrivacyPolicyActivity;
import com.pelvovel.bosscustomer.activity.ReferandearnActivity;
import com.pelvovel.bosscustomer.activity.SuperTeamActivity;
import com.pelvovel.bosscustomer.activity.TCActivity;
import com.pelvovel.bosscustomer.activity.TransHomeActivity;
import com.pelvovel.bosscustomer.activity.WaterPayActivity;
import com.pelvovel.bosscustomer.fragment.BusinessFragment;
import com.pelvovel.bosscustomer.fragment.FranchiseFragment;
import com.pelvovel.bosscustomer.fragment.HomeFragment;
import com.pelvovel.bosscustomer.fragment.OrderNewFragment;
import com.pelvovel.bosscustomer.utils.StaticVariables;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The main screen: one test per feature. */
public class HomeTest extends AppTestBase {

    /**
     * Popup titles in the menu's own order; pick finds an item by its index in this list, so the
     * order must match the menu exactly, and Logout must stay last because
     * tabsAndMenuNeedLoginThenOpenTheirScreens skips the last entry with subList(0, size - 1).
     */
    static final List<String> MENU = Arrays.asList("Profile", "Refer & Earn", "Login/Registration", "Nearby User Login",
            "Mobile Recharge", "Affiliate Partners", "Contact Us", "Add Nearby Shop", "Logout");

    /** Geocoder answers with the addresses a test gives (the app makes its own Geocoder per fix). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static, so it is shared by every test that uses this shadow and keeps its value between
         * them; each such test assigns it before its first fix, and an empty list means a fix with
         * no address.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Ignores the coordinates and the result limit and returns the configured list as it is,
         * so the title depends only on what the test put in addresses.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    /**
     * Runs the activity through setup() and then calls settle() before returning, so callers
     * assert on the screen after its startup loading.
     */
    static MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /**
     * A plain launcher intent with no extras, as when the app is started from the home screen.
     */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Pops the oldest started-activity intent from the application's shadow, so each call uses up
     * one; it returns null when none is queued, which tests use to show that a click started
     * nothing.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Uses up one queued intent and compares its target class by name.
     */
    static void assertOpens(Class<? extends Activity> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The row at a position, bound by the list's own adapter, as the list shows it. */
    static View row(RecyclerView list, int position) {
        // Creating and binding a fresh holder through the adapter does not depend on RecyclerView
        // layout, so rows can be read and clicked even when the list has never been measured.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type is asked for each position, so an adapter with more than one row layout
        // gets the matching holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Reads the text view with textId from every row in adapter order; a list with no adapter
     * gives an empty list, because the loop condition checks for null before counting.
     */
    static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /**
     * The name must be the text of one of the rows; its index in names() is the adapter position
     * passed to row.
     */
    static View rowNamed(RecyclerView list, int textId, String name) {
        return row(list, names(list, textId).indexOf(name));
    }

    /**
     * Clicking the view with id relative shows the popup, and the shadow then returns the most
     * recently shown PopupMenu.
     */
    static PopupMenu openMenu(MainActivity main) {
        main.findViewById(R.id.relative).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the popup's click listener directly with the item at title's index in MENU, without
     * any popup interaction.
     */
    static void pick(PopupMenu popup, String title) {
        Menu menu = popup.getMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(MENU.indexOf(title)));
    }

    @Test
    public void startOpensHomeTabWithTabsAndMenu() {
        MainActivity main = startMain(launcher());

        // The fragment in frame_container shows which tab is active.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            titles.add(tabs.getItem(i).getTitle().toString());
        }
        assertEquals(Arrays.asList("Home", "Orders", "Earn", "Business", "Franchise"), titles);
        Menu menu = openMenu(main).getMenu();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            entries.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(MENU, entries);
    }

    @Test
    public void homeTabShowsBillGridServiceTilesAndShopCategories() throws Exception {
        MainActivity main = startMain(launcher());

        RecyclerView bills = list(main, R.id.recyclerview_bills);
        assertEquals(Arrays.asList("Mobile", "DTH", "Electricity", "Gas", "Datacard", "Insurance", "Landline", "Water"),
                names(bills, R.id.txt_name));
        // With no customer ID set, the first bill tile opens login instead of its pay screen.
        row(bills, 0).performClick();
        assertOpens(LoginActivity.class);
        // Once a customer ID is set, each of the eight tiles, in grid order, must open the pay
        // screen at the same index in the list below.
        StaticVariables.customerID = "2";
        List<Class<?>> screens = Arrays.asList(MobilePayActivity.class, DTHPayActivity.class, ElectricityPayActivity.class,
                GasPayActivity.class, DatacardPayActivity.class, InsurancePayActivity.class, LandlinePayActivity.class,
                WaterPayActivity.class);
        for (int i = 0; i < 8; i++) {
            row(bills, i).performClick();
            assertEquals(screens.get(i).getName(), next().getComponent().getClassName());
        }

        // Expected tile names for each category in backend order; the LinkedHashMap keeps the five
        // categories in the order they are put.
        Map<String, List<String>> kinds = new LinkedHashMap<>();
        Map<String, String> web = new LinkedHashMap<>();
        for (String kind : new String[]{"Recharge", "Shopping", "Travel", "Ticket", "Other"}) {
            kinds.put(kind, new ArrayList<>());
        }
        // Each GetHomeServices row gives a Category, a Name and a Web address; names are grouped
        // by category, and addresses are kept by name for the shopping click below.
        JSONArray services = new JSONObject(backend().call("GetHomeServices", "")).getJSONArray("Table");
        for (int i = 0; i < services.length(); i++) {
            JSONObject s = services.getJSONObject(i);
            kinds.get(s.getString("Category")).add(s.getString("Name"));
            web.put(s.getString("Name"), s.getString("Web"));
        }
        assertEquals(kinds.get("Recharge"), names(list(main, R.id.recyclerview_recharge), R.id.txt_name));
        assertEquals(kinds.get("Shopping"), names(list(main, R.id.recyclerview_shopping), R.id.txt_name));
        assertEquals(kinds.get("Travel"), names(list(main, R.id.recyclerview_travel), R.id.txt_name));
        assertEquals(kinds.get("Ticket"), names(list(main, R.id.recyclerview_ticket), R.id.txt_name));
        assertEquals(kinds.get("Other"), names(list(main, R.id.recyclerview_other), R.id.txt_name));

        RecyclerView recharge = list(main, R.id.recyclerview_recharge);
        rowNamed(recharge, R.id.txt_name, "Mobile Recharge").performClick();
        Intent mobile = next();
        assertEquals(MobileRechargeActivity.class.getName(), mobile.getComponent().getClassName());
        // The status extra chooses what the operator screen shows: 1 for mobile and 2 for DTH, as
        // operatorGridShowsMobileOrDthOperators checks.
        assertEquals("1", mobile.getStringExtra("status"));
        rowNamed(recharge, R.id.txt_name, "DTH Recharge").performClick();
        assertEquals("2", next().getStringExtra("status"));
        // The first shopping tile's name is looked up in web, and clicking that tile must start an
        // ACTION_VIEW intent with exactly that address.
        String shop = kinds.get("Shopping").get(0);
        row(list(main, R.id.recyclerview_shopping), 0).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(web.get(shop), view.getDataString());

        List<String> categories = new ArrayList<>();
        // GetCategoryddl answers with a bare JSON array rather than an object with a Table, and
        // the category row texts must follow its Name order.
        JSONArray rows = new JSONArray(backend().call("GetCategoryddl", ""));
        for (int i = 0; i < rows.length(); i++) {
            categories.add(rows.getJSONObject(i).getString("Name"));
        }
        assertEquals(categories, names(list(main, R.id.recyclerview_shops), R.id.txt_catname));
    }

    @Test
    public void operatorGridShowsMobileOrDthOperators() {
        MobileRechargeActivity mobile = Robolectric.buildActivity(MobileRechargeActivity.class,
                new Intent().putExtra("status", "1")).setup().get();
        assertEquals("Mobile Recharge", ((TextView) mobile.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Arrays.asList("Aircel", "Airtel", "Bsnl", "Docomo", "MTS", "MTNL", "TATA", "Uninor", "Videocon", "Vodafone"),
                names(list(mobile, R.id.recyclerview), R.id.txt_name));
        // No customer ID has been set in this test yet, so tapping an operator goes to login.
        row(list(mobile, R.id.recyclerview), 0).performClick();
        assertOpens(LoginActivity.class);

        MobileRechargeActivity dth = Robolectric.buildActivity(MobileRechargeActivity.class,
                new Intent().putExtra("status", "2")).setup().get();
        assertEquals("DTH Recharge", ((TextView) dth.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Arrays.asList("Airtel TV", "Reliance Big TV", "Sun Direct", "Videocon d2h", "TATA Sky"),
                names(list(dth, R.id.recyclerview), R.id.txt_name));
        // With a customer ID set, the second DTH operator opens the DTH pay screen.
        StaticVariables.customerID = "2";
        row(list(dth, R.id.recyclerview), 1).performClick();
        assertOpens(DTHPayActivity.class);
    }

    @Test
    public void categoryListsItsShopsOrNotFound() throws Exception {
        MainActivity main = startMain(launcher());
        RecyclerView categories = list(main, R.id.recyclerview_shops);

        rowNamed(categories, R.id.txt_catname, "Grocery").performClick();
        // The shop list screen is built from the intent the category click started, so it gets the
        // same extras the main screen sent.
        AllShopsActivity grocery = Robolectric.buildActivity(AllShopsActivity.class, next()).setup().get();
        settle();
        // Expected shops are the GetAllMerchants rows whose BussinessCategory is Grocery, taken by
        // EstName in backend order.
        List<String> expected = new ArrayList<>();
        JSONArray shops = new JSONObject(backend().call("GetAllMerchants", "")).getJSONArray("Table");
        for (int i = 0; i < shops.length(); i++) {
            if (shops.getJSONObject(i).getString("BussinessCategory").equals("Grocery")) {
                expected.add(shops.getJSONObject(i).getString("EstName"));
            }
        }
        // Requires two grocery shops in the backend data, so the list comparison below cannot pass
        // on two empty lists.
        assertEquals(2, expected.size());
        assertEquals(expected, names(list(grocery, R.id.recyclerview), R.id.txt_name));
        assertEquals(View.GONE, grocery.findViewById(R.id.notfound).getVisibility());

        rowNamed(categories, R.id.txt_catname, "Electronics").performClick();
        AllShopsActivity electronics = Robolectric.buildActivity(AllShopsActivity.class, next()).setup().get();
        settle();
        // Electronics has no matching shop, so the not-found view shows and the list is left
        // without an adapter.
        assertEquals(View.VISIBLE, electronics.findViewById(R.id.notfound).getVisibility());
        assertNull(list(electronics, R.id.recyclerview).getAdapter());
    }

    @Test
    @Config(shadows = CityGeocoder.class)
    public void locationFixAndPickedCityBecomeTheTitle() {
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Bengaluru");
        address.setPostalCode("560001");
        address.setCountryName("India");
        CityGeocoder.addresses = Collections.singletonList(address);
        // Fine location permission is granted before the main screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain(launcher());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        settle();
        TextView title = main.findViewById(R.id.txt_title);
        assertEquals("Bengaluru", title.getText().toString());
        // A fix stores the city, the pincode and the coordinates as strings, so latitude 12.97 and
        // longitude 77.59 come back as "12.97" and "77.59".
        assertEquals(Arrays.asList("Bengaluru", "560001", "12.97", "77.59"), Arrays.asList(StaticVariables.currentCity,
                StaticVariables.currentPincode, StaticVariables.CurrentLat, StaticVariables.CurrentLng));

        title.performClick();
        ChooseLocationActivity choose = Robolectric.buildActivity(ChooseLocationActivity.class, next()).setup().get();
        ListView places = choose.findViewById(R.id.listview);
        // The position of Pune in the india_top_places array is used for the clicked view and as
        // both its position and its id.
        int pune = Arrays.asList(choose.getResources().getStringArray(R.array.india_top_places)).indexOf("Pune");
        places.performItemClick(places.getAdapter().getView(pune, null, places), pune, pune);
        // The list click starts the main screen again, and starting it from that intent shows the
        // picked city in place of the located one.
        MainActivity picked = startMain(next());
        assertEquals("Pune", ((TextView) picked.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Pune", StaticVariables.currentCity);
    }

    @Test
    public void tabsAndMenuNeedLoginThenOpenTheirScreens() {
        MainActivity main = startMain(launcher());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // Each tab other than Home, tapped while logged out, opens login.
        for (int tab : new int[]{R.id.nav_orders, R.id.nav_earn, R.id.nav_business, R.id.nav_bag}) {
            navigation.setSelectedItemId(tab);
            assertOpens(LoginActivity.class);
        }
        // Every menu entry except the last, Logout, also needs login.
        for (String entry : MENU.subList(0, MENU.size() - 1)) {
            pick(openMenu(main), entry);
            assertOpens(LoginActivity.class);
        }

        loginAs("ravi", "ravi123");
        // Drops the oldest queued intent, so that later assertOpens calls read intents started by
        // the main screen.
        next();
        main = startMain(launcher());
        navigation = main.findViewById(R.id.navigation);
        // Once logged in, the Orders, Business and Franchise tabs swap fragments inside
        // frame_container instead of starting screens; Earn is checked in
        // planIconAndEarnTabOpenTheirAddresses.
        navigation.setSelectedItemId(R.id.nav_orders);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OrderNewFragment);
        navigation.setSelectedItemId(R.id.nav_business);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BusinessFragment);
        navigation.setSelectedItemId(R.id.nav_bag);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FranchiseFragment);
        // Screens for the first eight MENU entries in the same order; the shared index ties each
        // entry to the screen it must open.
        List<Class<?>> screens = Arrays.asList(PofileActivity.class, ReferandearnActivity.class, AddCustomerActivity.class,
                LoginActivity.class, TransHomeActivity.class, SuperTeamActivity.class, AboutActivity.class, NearbyActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            pick(openMenu(main), MENU.get(i));
            Intent intent = next();
            // MENU.get(i) is the assertion message, naming the entry whose screen did not match.
            assertEquals(MENU.get(i), screens.get(i).getName(), intent.getComponent().getClassName());
            // The Login/Registration entry opens AddCustomerActivity with its from extra set to
            // add.
            if (screens.get(i) == AddCustomerActivity.class) {
                assertEquals("add", intent.getStringExtra("from"));
            }
        }
    }

    @Test
    public void planIconAndEarnTabOpenTheirAddresses() {
        MainActivity main = startMain(launcher());
        // The plan icon needs no login and opens the plan PDF address with a view intent.
        main.findViewById(R.id.img_noti).performClick();
        Intent plan = next();
        assertEquals(Intent.ACTION_VIEW, plan.getAction());
        assertEquals("http://backend.example/images/BossBusinessPlan.pdf", plan.getDataString());

        // Earn needs a customer ID, and with one it opens the partner site with a view intent.
        StaticVariables.customerID = "2";
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_earn);
        Intent earn = next();
        assertEquals(Intent.ACTION_VIEW, earn.getAction());
        assertEquals("http://www.partner-site.example/", earn.getDataString());
    }

    @Test
    public void contactUsOpensAppsOrPagesAndPolicyScreens() {
        // Only Instagram is registered with the package manager, with a launcher filter, so its
        // button must launch that app; Facebook is not registered, so its button opens the web
        // page.
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.imginsta).performClick();
        assertEquals("com.instagram.android", next().getComponent().getPackageName());
        about.findViewById(R.id.imgfb).performClick();
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.facebook.com", page.getDataString());

        // The privacy and terms screens are built from the intents About starts, and each back
        // button must finish its screen.
        about.findViewById(R.id.txtpp).performClick();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next()).setup().get();
        policy.findViewById(R.id.btn_back).performClick();
        assertTrue(policy.isFinishing());
        about.findViewById(R.id.txttc).performClick();
        TCActivity terms = Robolectric.buildActivity(TCActivity.class, next()).setup().get();
        terms.findViewById(R.id.btn_back).performClick();
        assertTrue(terms.isFinishing());
    }

    @Test
    public void noNetworkShowsToastAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection: the main screen then shows the no_internet
        // toast and never gives the recharge or shop lists an adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = startMain(launcher());

        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(list(main, R.id.recyclerview_recharge).getAdapter());
        assertNull(list(main, R.id.recyclerview_shops).getAdapter());
    }
}
