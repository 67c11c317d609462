/*
 * Builds the home tab. onCreateView fills the bill-payment grid from a fixed list of eight tiles,
 * then, with a network, starts GetHomeServices and GetCategory. GetHomeServices loads service
 * tiles and sorts them by their Category into five lists, each shown in its own 4-column grid.
 * GetCategory loads the shop categories into a 3-column grid. Each task replaces its lists in
 * onPreExecute, fills them in the background and attaches adapters in onPostExecute, so the lists
 * are the state both threads share.
 */
package com.pelvovel.bosscustomer.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovel.bosscustomer.R;
import com.pelvovel.bosscustomer.adapter.MobileRechargeAdapter;
import com.pelvovel.bosscustomer.adapter.NearbyShopsAdapter;
import com.pelvovel.bosscustomer.adapter.OthercategoryAdapter;
import com.pelvovel.bosscustomer.adapter.RechargeAdapter;
import com.pelvovel.bosscustomer.adapter.ShoppingAdapter;
import com.pelvovel.bosscustomer.adapter.TicketAdapter;
import com.pelvovel.bosscustomer.adapter.TravelAdapter;
import com.pelvovel.bosscustomer.model.ExtractfromReply;
import com.pelvovel.bosscustomer.model.MobileRechargeModel;
import com.pelvovel.bosscustomer.model.NearbyShopsModel;
import com.pelvovel.bosscustomer.model.RechargeModel;
import com.pelvovel.bosscustomer.utils.GlobalMethods;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home tab: the bill-payment grid, the service tiles from the backend split by their Category,
 * and the nearby-shop categories.
 */
public class HomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Read from the "param1" argument in onCreate when arguments are present; it stays null for a
     * fragment made without newInstance.
     */
    private String mParam1;
    RecyclerView recyclerBills, recyclerRecharge, recyclerShopping, recyclerTravel, recyclerTicket, recyclerOther, recyclerShops;
    /**
     * Holds the eight bill tiles. It is cleared and refilled on every onCreateView, so returning
     * to the tab does not duplicate them.
     */
    List<MobileRechargeModel> billlist = new ArrayList<>();
    /**
     * This and the next four lists are replaced in GetHomeServices.onPreExecute and filled by its
     * background step.
     */
    List<RechargeModel> rechargelist = new ArrayList<>();
    List<RechargeModel> shoppinglist = new ArrayList<>();
    List<RechargeModel> travellist = new ArrayList<>();
    List<RechargeModel> ticketlist = new ArrayList<>();
    List<RechargeModel> otherlist = new ArrayList<>();
    List<NearbyShopsModel> shoplist = new ArrayList<>();

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerBills = view.findViewById(R.id.recyclerview_bills);
        recyclerRecharge = view.findViewById(R.id.recyclerview_recharge);
        recyclerShopping = view.findViewById(R.id.recyclerview_shopping);
        recyclerTravel = view.findViewById(R.id.recyclerview_travel);
        recyclerTicket = view.findViewById(R.id.recyclerview_ticket);
        recyclerOther = view.findViewById(R.id.recyclerview_other);
        recyclerShops = view.findViewById(R.id.recyclerview_shops);

        // MobileRechargeAdapter routes a tap by position: this order is the one its comment names.
        billlist.clear();
        billlist.add(new MobileRechargeModel(R.drawable.ic_mobile, "Mobile"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_dth, "DTH"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_electricity, "Electricity"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_gas, "Gas"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_datacard, "Datacard"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_insurance, "Insurance"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_landline, "Landline"));
        billlist.add(new MobileRechargeModel(R.drawable.ic_water, "Water"));
        recyclerBills.setAdapter(new MobileRechargeAdapter(getContext(), billlist));
        // Four columns put the eight tiles in two rows.
        recyclerBills.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Offline, no task runs, so the service and shop grids get no adapter and stay empty.
        if (GlobalMethods.isNetworkAvailable(getContext())) {
            // execute() queues tasks on AsyncTask's shared serial executor, so GetCategory's
            // request starts after GetHomeServices' background step ends.
            new GetHomeServices().execute();
            new GetCategory().execute();
        } else {
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public class GetHomeServices extends AsyncTask<String, String, String> {

        /**
         * Made from getContext() when the task object is created in onCreateView, while the
         * fragment is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        private String performPost(String requestData) {
            try {
                URL url = new URL("http://api.example/bossadmin.asmx/GetHomeServices");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setDoOutput(true);
                OutputStream os = con.getOutputStream();
                os.write(requestData.getBytes());
                os.flush();
                os.close();
                // A non-200 reply leaves all five lists empty; the grids still get their adapters.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    // The reply goes through ExtractfromReply.parseData and must parse as a JSON
                    // object with a "Table" array. A parse error or missing field drops the
                    // remaining rows but keeps those already sorted.
                    JSONArray jsonArray = new JSONObject(ExtractfromReply.parseData(response)).getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Each row becomes one tile from Image, Name and Web; a row missing any of
                        // these, or Category, ends the loop.
                        RechargeModel model = new RechargeModel(object.getString("Image"), object.getString("Name"), object.getString("Web"));
                        String category = object.getString("Category");
                        // Matching ignores case, so "recharge" or "RECHARGE" land in rechargelist.
                        // Any category outside the four names, such as "Bills" or an empty one,
                        // goes to otherlist.
                        if (category.equalsIgnoreCase("Recharge")) {
                            rechargelist.add(model);
                        } else if (category.equalsIgnoreCase("Shopping")) {
                            shoppinglist.add(model);
                        } else if (category.equalsIgnoreCase("Travel")) {
                            travellist.add(model);
                        } else if (category.equalsIgnoreCase("Ticket")) {
                            ticketlist.add(model);
                        } else {
                            otherlist.add(model);
                        }
                    }
                }
                // The result is always "NODATA" and nothing reads it; onPostExecute works from the
                // lists.
                return "NODATA";
            } catch (Exception e) {
                return "NODATA";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Fresh lists replace the old ones before the background step fills them, so a rerun
            // does not append to tiles already shown.
            rechargelist = new ArrayList<>();
            shoppinglist = new ArrayList<>();
            travellist = new ArrayList<>();
            ticketlist = new ArrayList<>();
            otherlist = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            performPost("");
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before the adapters are set, whether the request succeeded or not.
            progressDialog.dismiss();
            // All five grids get an adapter even when their list is empty, so an empty section
            // simply shows no tiles.
            recyclerRecharge.setAdapter(new RechargeAdapter(getContext(), rechargelist));
            recyclerRecharge.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerShopping.setAdapter(new ShoppingAdapter(getContext(), shoppinglist));
            recyclerShopping.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerTravel.setAdapter(new TravelAdapter(getContext(), travellist));
            recyclerTravel.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerTicket.setAdapter(new TicketAdapter(getContext(), ticketlist));
            recyclerTicket.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerOther.setAdapter(new OthercategoryAdapter(getContext(), otherlist));
            recyclerOther.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }
    }

    /**
     * Loads the shop categories with no progress dialog; its grid fills in quietly once the reply
     * arrives.
     */
    public class GetCategory extends AsyncTask<String, String, String> {

        private String performPost(String values) {
            try {
                // Served by a different host from the other request in this file.
                URL url = new URL("http://shopapi.example/bossadmin.asmx/GetCategoryddl");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0");
                conn.setDoOutput(true);
                // The output stream is opened and closed with nothing written, so the request goes
                // with an empty body.
                OutputStream wr = conn.getOutputStream();
                wr.flush();
                wr.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    // Unlike GetHomeServices, the parsed reply must be a top-level JSON array,
                    // with one object per category carrying Name and Image.
                    JSONArray json = new JSONArray(ExtractfromReply.parseData(sb));
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject order = json.getJSONObject(i);
                        // A shop keeps its category by name (NearbyActivity sends the Name as its
                        // BussinessCategory), so the name is the id that AllShopsActivity matches.
                        shoplist.add(new NearbyShopsModel(order.getString("Name"), order.getString("Name"), order.getString("Image")));
                    }
                }
                return "NODATA";
            } catch (Exception e) {
                return "NODATA";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaced before the request, so categories do not repeat across runs.
            shoplist = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            performPost("");
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            recyclerShops.setAdapter(new NearbyShopsAdapter(getContext(), shoplist));
            // Three columns, unlike the four of the service grids.
            recyclerShops.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }
    }
}
