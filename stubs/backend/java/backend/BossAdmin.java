package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The methods of the stand-in backend (see {@link BossAdminServer}) over in-memory tables, one
 * list of rows per table of backend/seed.json: customers (a sponsor tree by sponsorid), tokens,
 * wallet (credits and debits; a balance is credits less debits), payments, ledger (the incomes
 * that the nine reports list, one Report kind each), bills, categories, shops (CustomerID is the
 * customer who brought the shop in), services (the home tiles) and imagekeys (uploaded images
 * waiting for SaveImage). Images are kept by file name; a stored photo path has the form
 * "../Images/<file>", as the adapters cut it (the Other home tiles use "Images/<file>", which
 * OthercategoryAdapter cuts at 7).
 *
 * Each method returns the payload that the app's caller parses: {"Table":[...]}, a bare array,
 * or for RechargeSet a value whose first quoted text is the message.
 */
final class BossAdmin {

    private static final String[] REPORTS = {"Cashbag", "Card", "Chairman", "Director", "Level",
            "Referral", "SelfCard", "Self", "Rupay"};
    private static final String REFUSED = "Please try again later";
    private static final double CASHBACK = 0.02, REFERRAL = 0.01;

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();

    void load() {
        try {
            JSONObject seed = new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
            tables.clear();
            images.clear();
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray rows = seed.getJSONArray(name);
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    list.add(row);
                    for (String field : new String[]{"Photo", "Image", "Bills"}) {
                        String path = row.optString(field, "");
                        if (!path.isEmpty()) {
                            String file = path.substring(path.lastIndexOf('/') + 1);
                            images.put(file, resource("images/" + file));
                        }
                    }
                }
                tables.put(name, list);
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend seed data: " + e, e);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BossAdmin.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) {
                throw new IOException("missing resource backend/" + name);
            }
            return in.readAllBytes();
        }
    }

    /** The payload of one method call, or null when there is no such method. */
    String run(String method, Map<String, String> f) throws Exception {
        switch (method) {
            case "CustomerLogin": {
                for (JSONObject c : tables.get("customers")) {
                    if (c.getString("Username").equalsIgnoreCase(f.getOrDefault("Username", ""))
                            && c.getString("Password").equals(f.get("Password"))) {
                        return table(customerRow(c));
                    }
                }
                return table();
            }
            case "GetCustomerProfile": {
                JSONObject c = find("customers", "CustomerID", f.get("CustomerID"));
                return c == null ? "[]" : new JSONArray().put(copy(c)).toString();
            }
            case "SponsorValidate": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : tables.get("customers")) {
                    if (c.getString("Username").equalsIgnoreCase(f.getOrDefault("Sponsorname", ""))) {
                        rows.add(customerRow(c));
                    }
                }
                return table(rows);
            }
            case "GetDownlines": {
                JSONObject s = find("customers", "CustomerID", f.get("CustomerID"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : tables.get("customers")) {
                    if (s != null && c.getLong("sponsorid") == s.getLong("CustomerID")) {
                        rows.add(customerRow(c));
                    }
                }
                return table(rows);
            }
            case "AddCustomer":
                return addCustomer(f);
            case "AddBossToken": {
                JSONObject c = find("customers", "CustomerID", f.get("CustomerID"));
                double tokens = num(f.get("TokenAmount"));
                if (c == null || Double.isNaN(tokens)) {
                    return table();
                }
                add("tokens", "TokenID", new JSONObject().put("CustomerID", c.getLong("CustomerID"))
                        .put("TokenAmount", tokens).put("Stats", f.getOrDefault("Stats", "")).put("Date", now()));
                return table(customerRow(c));
            }
            case "WalletBalance": {
                JSONObject c = find("customers", "CustomerID", f.get("CustomerID"));
                return c == null ? table() : table(new JSONObject().put("CustomerID", c.getLong("CustomerID"))
                        .put("balance", balance(c.getLong("CustomerID"))));
            }
            case "WalletSet": {
                JSONObject c = find("customers", "CustomerID", f.get("CustomerID"));
                double credit = num(f.getOrDefault("Credit", "0")), debit = num(f.getOrDefault("Debit", "0"));
                if (c == null || !(credit >= 0) || !(debit >= 0) || credit + debit == 0) {
                    return table();
                }
                return table(walletRow(add("wallet", "WalletID", new JSONObject()
                        .put("CustomerID", c.getLong("CustomerID")).put("Credit", credit).put("Debit", debit)
                        .put("Type", f.getOrDefault("Type", "")).put("Message", f.getOrDefault("Message", ""))
                        .put("Date", now()))));
            }
            case "WalletReport": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject w : rowsOf("wallet", "CustomerID", f.get("CustomerID"))) {
                    rows.add(walletRow(w));
                }
                return table(rows);
            }
            case "RechargeSet":
                return rechargeSet(f);
            case "RechargeGet": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject p : rowsOf("payments", "Customerid", f.get("CustomerID"))) {
                    rows.add(copy(p).put("name", fullName(find("customers", "CustomerID", p.getString("Customerid")))));
                }
                return table(rows);
            }
            case "CommisionSet":
            case "CommisionReferralSet": {
                JSONObject payer = find("customers", "CustomerID", f.get("CustomerID"));
                double amount = num(f.get("Amount"));
                boolean self = method.equals("CommisionSet");
                JSONObject earner = payer == null ? null
                        : self ? payer : find("customers", "CustomerID", payer.getString("sponsorid"));
                if (earner == null || !(amount > 0)) {
                    return table();
                }
                return table(reportRow(income(self ? "Cashbag" : "Referral", earner, payer,
                        Math.round(amount * (self ? CASHBACK : REFERRAL) * 100) / 100.0)));
            }
            case "GetBills": {
                List<JSONObject> rows = new ArrayList<>();
                JSONObject c = find("customers", "CustomerID", f.get("ID"));
                for (JSONObject b : rowsOf("bills", "CustomerID", f.get("ID"))) {
                    JSONObject row = copy(b);
                    for (String k : new String[]{"Firstname", "Lastname", "Phone", "EmailID", "City", "State", "Country"}) {
                        row.put(k, c.get(k));
                    }
                    rows.add(row.put("Datecreated1", c.get("Datecreated")));
                }
                return table(rows);
            }
            case "GetCategoryddl":
                return new JSONArray(copies(tables.get("categories"))).toString();
            case "GetAllMerchants":
                return table(copies(tables.get("shops")));
            case "GetShoppersMember": {
                JSONObject shop = find("shops", "MerchantID", f.get("MerchantID"));
                if (shop != null) {
                    return table(copy(shop));
                }
                boolean customer = find("customers", "CustomerID", f.get("MerchantID")) != null;
                return table(customer ? copies(rowsOf("shops", "CustomerID", f.get("MerchantID"))) : new ArrayList<>());
            }
            case "AddShoppers":
                return addShop(f);
            case "SearchImageValue": {
                if (decode(f.get("KeyValue")) == null) {
                    return table();
                }
                JSONObject key = add("imagekeys", "KeyId", new JSONObject().put("IDValue", f.getOrDefault("IDValue", ""))
                        .put("KeyType", f.getOrDefault("KeyType", "")).put("KeyValue", f.get("KeyValue")));
                return table(new JSONObject().put("KeyId", key.getLong("KeyId")));
            }
            case "SaveImage": {
                JSONObject key = find("imagekeys", "KeyId", f.get("KeyId"));
                if (key == null) {
                    return table();
                }
                boolean shop = key.getString("KeyType").equalsIgnoreCase("M");
                String file = (shop ? "M" : "C") + key.getString("IDValue") + "_" + key.getLong("KeyId") + ".jpg";
                images.put(file, decode(key.getString("KeyValue")));
                JSONObject owner = shop ? find("shops", "MerchantID", key.getString("IDValue"))
                        : find("customers", "CustomerID", key.getString("IDValue"));
                if (owner != null) {
                    owner.put("Photo", "../Images/" + file);
                }
                return table(new JSONObject().put("KeyId", key.getLong("KeyId")).put("Photo", "../Images/" + file));
            }
            case "GetHomeServices":
                return table(copies(tables.get("services")));
            default:
                for (String kind : REPORTS) {
                    if (method.equals(kind + "Report")) {
                        List<JSONObject> rows = new ArrayList<>();
                        for (JSONObject l : rowsOf("ledger", "CustomerID", f.get("CustomerID"))) {
                            if (l.getString("Report").equals(kind)) {
                                rows.add(reportRow(l));
                            }
                        }
                        return table(rows);
                    }
                }
                return null;
        }
    }

    /**
     * custId 0 adds a customer under the sponsor named by sponsorname (a customer id, a username,
     * or the "100"+id user id the app shows); another custId updates that customer with the
     * fields sent (its sponsor stays). A username that another customer has is refused: []. An
     * empty Pan is kept as null, which the app reads as "null", its mark of no PAN on record.
     */
    private String addCustomer(Map<String, String> f) throws Exception {
        String[][] fields = {{"firstname", "Firstname"}, {"lastname", "Lastname"}, {"username", "Username"},
                {"password", "Password"}, {"dob", "DOB"}, {"gender", "Gender"}, {"phone", "Phone"},
                {"emailid", "EmailID"}, {"doorno", "Doorno"}, {"street", "Street"}, {"city", "City"},
                {"state", "State"}, {"pincode", "Pincode"}, {"country", "Country"}, {"Bank", "Bank"},
                {"AccountName", "AccountName"}, {"AccountNo", "AccountNo"}, {"IFSC", "IFSC"},
                {"Branch", "Branch"}, {"Pan", "Pan"}, {"nominee", "nominee"},
                {"omineerelation", "omineerelation"}, {"nomineeage", "nomineeage"}, {"status", "Status"}};
        long custId = (long) num(f.getOrDefault("custId", "0"));
        JSONObject c;
        if (custId == 0) {
            JSONObject sponsor = sponsor(f.getOrDefault("sponsorname", ""));
            if (sponsor == null || f.getOrDefault("username", "").isEmpty()) {
                return "[]";
            }
            c = blank("customers").put("CustomerID", next("customers", "CustomerID", 0))
                    .put("sponsorid", sponsor.getLong("CustomerID")).put("Status", "1")
                    .put("Joiningdate", now()).put("Datecreated", now());
        } else {
            c = find("customers", "CustomerID", String.valueOf(custId));
            if (c == null) {
                return "[]";
            }
            c = copy(c);
        }
        for (String[] k : fields) {
            if (f.containsKey(k[0])) {
                c.put(k[1], f.get(k[0]));
            }
        }
        if (c.optString("Pan", "").isEmpty()) {
            c.put("Pan", JSONObject.NULL);
        }
        for (JSONObject other : tables.get("customers")) {
            if (other.getLong("CustomerID") != c.getLong("CustomerID")
                    && other.getString("Username").equalsIgnoreCase(c.getString("Username"))) {
                return "[]";
            }
        }
        c.put("Photo", photo(f.get("photo"), c.getString("Photo"), "C" + c.getLong("CustomerID") + ".jpg"));
        List<JSONObject> customers = tables.get("customers");
        JSONObject old = find("customers", "CustomerID", String.valueOf(c.getLong("CustomerID")));
        if (old == null) {
            customers.add(c);
        } else {
            customers.set(customers.indexOf(old), c);
        }
        return new JSONArray().put(customerRow(c)).toString();
    }

    private JSONObject sponsor(String name) throws Exception {
        JSONObject s = find("customers", "CustomerID", name);
        for (JSONObject c : tables.get("customers")) {
            if (s == null && c.getString("Username").equalsIgnoreCase(name.trim())) {
                s = c;
            }
        }
        return s != null || !name.startsWith("100") ? s : find("customers", "CustomerID", name.substring(3));
    }

    /**
     * Pays from the wallet: when the balance covers the debit, the debit goes to the wallet, the
     * payment is stored done (status "1") with a Self report income, and the reply is
     * ["Recharge done successfully"]; otherwise nothing is stored and the reply is
     * "Please try again later" (a bare JSON string, so DTHPayActivity, which reads the reply as an
     * array, does not take it for a done payment either).
     */
    private String rechargeSet(Map<String, String> f) throws Exception {
        JSONObject c = find("customers", "CustomerID", f.get("CustomerID"));
        double amount = num(f.get("Amount"));
        double debit = f.containsKey("Debit") ? num(f.get("Debit")) : amount;
        if (c == null || !(amount > 0) || !(debit >= 0)) {
            return JSONObject.quote(REFUSED);
        }
        long id = c.getLong("CustomerID");
        if (balance(id) < debit) {
            return JSONObject.quote(REFUSED);
        }
        String name = f.getOrDefault("MobileDishName", ""), number = f.getOrDefault("MobileDishNo", "");
        long pid = next("payments", "id", 0);
        JSONObject p = add("payments", "id", new JSONObject().put("DishCompany", name)
                .put("Operatorid", f.getOrDefault("OperatorCode", "")).put("Customerid", id).put("Amount", amount)
                .put("datecreated", now()).put("MobileDishID", number).put("Txnid", "TXN" + (100000 + pid))
                .put("status", "1"));
        add("wallet", "WalletID", new JSONObject().put("CustomerID", id).put("Credit", 0).put("Debit", debit)
                .put("Type", "Recharge").put("Message", name + " " + number).put("Date", p.getString("datecreated")));
        income("Self", c, c, amount);
        return new JSONArray().put("Recharge done successfully").toString();
    }

    /**
     * MerchantID 0 adds a shop (brought in by no customer: the form names none); another id
     * updates that shop with the fields sent.
     */
    private String addShop(Map<String, String> f) throws Exception {
        String[] fields = {"EstName", "EstType", "PromoterName", "Address", "City", "Pin", "State", "CityShopAre",
                "GSTno", "PANno", "ContactPerson", "Mobile", "Email", "Web", "PhotoDoc", "PanDoc", "GSTDoc",
                "ChequeDoc", "BussinessCategory", "Status", "Latitude", "Longitude"};
        long mid = (long) num(f.getOrDefault("MerchantID", "0"));
        JSONObject shop;
        if (mid == 0) {
            shop = blank("shops").put("MerchantID", next("shops", "MerchantID", 100)).put("CustomerID", 0)
                    .put("Joiningdate", now());
            tables.get("shops").add(shop);
        } else {
            shop = find("shops", "MerchantID", String.valueOf(mid));
            if (shop == null) {
                return table();
            }
        }
        for (String k : fields) {
            if (f.containsKey(k)) {
                shop.put(k, f.get(k));
            }
        }
        for (int i = 2; i <= 4; i++) {
            if (f.containsKey("PromoterName" + i)) {
                shop.put("promoter" + i, f.get("PromoterName" + i));
            }
        }
        shop.put("Photo", photo(f.get("Photo"), shop.getString("Photo"), "M" + shop.getLong("MerchantID") + ".jpg"));
        return table(copy(shop));
    }

    /**
     * The photo path to keep for a sent photo value: a path as it is, image data (base64) stored
     * as the given file, nothing (empty or "null") the current path.
     */
    private String photo(String sent, String current, String file) {
        if (sent == null || sent.isEmpty() || sent.equals("null")) {
            return current;
        }
        if (sent.startsWith("../") || sent.startsWith("Images/") || sent.contains("://")) {
            return sent;
        }
        byte[] bytes = decode(sent);
        if (bytes == null) {
            return current;
        }
        images.put(file, bytes);
        return "../Images/" + file;
    }

    /** A new row with the fields of the table's first row, each "". */
    private JSONObject blank(String table) throws Exception {
        JSONObject row = new JSONObject();
        for (Iterator<String> it = tables.get(table).get(0).keys(); it.hasNext(); ) {
            row.put(it.next(), "");
        }
        return row;
    }

    private static byte[] decode(String base64) {
        if (base64 == null || base64.isEmpty() || base64.equals("null")) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private double balance(long customerId) throws Exception {
        double sum = 0;
        for (JSONObject w : rowsOf("wallet", "CustomerID", String.valueOf(customerId))) {
            sum += w.getDouble("Credit") - w.getDouble("Debit");
        }
        return Math.round(sum * 100) / 100.0;
    }

    private JSONObject income(String kind, JSONObject earner, JSONObject from, double amount) throws Exception {
        return add("ledger", "ID", new JSONObject().put("Report", kind).put("CustomerID", earner.getLong("CustomerID"))
                .put("FromID", from.getLong("CustomerID")).put("total_amount", amount).put("datecreated", now()));
    }

    /** A customer as the lists and the login show it: every field but the password, with the tokens. */
    private JSONObject customerRow(JSONObject c) throws Exception {
        double tokens = 0;
        for (JSONObject t : rowsOf("tokens", "CustomerID", c.getString("CustomerID"))) {
            tokens += t.getDouble("TokenAmount");
        }
        JSONObject row = copy(c);
        row.remove("Password");
        return row.put("BossToken", tokens);
    }

    private JSONObject walletRow(JSONObject w) throws Exception {
        return copy(w).put("Name", fullName(find("customers", "CustomerID", w.getString("CustomerID"))));
    }

    /** A report row: the income with the name, phone and id of the customer it came from. */
    private JSONObject reportRow(JSONObject l) throws Exception {
        JSONObject from = find("customers", "CustomerID", l.getString("FromID"));
        return new JSONObject().put("ID", l.getLong("ID")).put("CustomerID", l.getLong("FromID"))
                .put("Firstname", from.getString("Firstname")).put("Lastname", from.getString("Lastname"))
                .put("Phone", from.getString("Phone")).put("total_amount", l.get("total_amount"))
                .put("datecreated", l.getString("datecreated"));
    }

    private static String fullName(JSONObject c) throws Exception {
        return c == null ? "" : c.getString("Firstname") + " " + c.getString("Lastname");
    }

    private JSONObject find(String table, String key, String id) {
        List<JSONObject> rows = rowsOf(table, key, id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows whose numeric key equals id (none when id is not a number). */
    private List<JSONObject> rowsOf(String table, String key, String id) {
        List<JSONObject> rows = new ArrayList<>();
        double n = num(id);
        for (JSONObject row : tables.get(table)) {
            if (!Double.isNaN(n) && row.optDouble(key, Double.NaN) == n) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds a row under the next free key, which it puts first. */
    private JSONObject add(String table, String key, JSONObject fields) throws Exception {
        JSONObject row = new JSONObject().put(key, next(table, key, 0));
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String k = it.next();
            row.put(k, fields.get(k));
        }
        tables.get(table).add(row);
        return row;
    }

    private long next(String table, String key, long floor) {
        long max = floor;
        for (JSONObject row : tables.get(table)) {
            max = Math.max(max, row.optLong(key, 0));
        }
        return max + 1;
    }

    private static double num(String s) {
        try {
            return s == null ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static JSONObject copy(JSONObject row) throws Exception {
        return new JSONObject(row.toString());
    }

    private static List<JSONObject> copies(List<JSONObject> rows) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            out.add(copy(row));
        }
        return out;
    }

    private static String table(JSONObject... rows) throws Exception {
        return table(java.util.Arrays.asList(rows));
    }

    private static String table(List<JSONObject> rows) throws Exception {
        return new JSONObject().put("Table", new JSONArray(rows)).toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
