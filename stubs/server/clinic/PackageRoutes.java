package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The clinic API's special-package routes: the packages each site sells with their items (paged,
 * searched by name) and one of them; a package bought for one of the user's records, unpaid until
 * its order (made through OrderRoutes, ref_key the package's key) is paid, with a session per unit
 * of each item; a record's bought packages; a referral code applied once to a paid package (the
 * clinic's referrers are its doctors, so a code is a doctor's code); and a session of a paid package
 * booked with a doctor's free slot, which uses the session up.
 */
public class PackageRoutes {

    private final ClinicServer server;
    private int lastId = 7000;
    /** The packages each site sells, as the app reads them (site and items included). */
    final List<JsonObject> catalogue = new CopyOnWriteArrayList<>();
    /** Bought packages, as the app reads them, with their owner. */
    private final List<Bought> bought = new CopyOnWriteArrayList<>();

    private static class Bought {
        final ClinicServer.User owner;
        final JsonObject json;

        Bought(ClinicServer.User owner, JsonObject json) {
            this.owner = owner;
            this.json = json;
        }
    }

    PackageRoutes(ClinicServer server) {
        this.server = server;
        seed();
        server.route("GET", "utils/site-special-package/all", call -> {
            String search = call.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
            return server.json(SiteRoutes.page(call, "page_number", "page_size", catalogue, item ->
                    item.getAsJsonObject("site").get("code").getAsString().equals(call.query.get("site_code"))
                            && item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search)));
        });
        // one path for a site's package (package_code, site_code) and a bought one (key)
        server.route("GET", "patient/patient-special-package/get-details", call -> {
            if (call.query.containsKey("key")) {
                return server.json(status(owned(call.user(), call.query.get("key"))));
            }
            return server.json(sold(call.query.get("site_code"), call.query.get("package_code")));
        });
        server.route("POST", "patient/patient-special-package/buy", call -> server.json(buy(call.user(), call.json())));
        server.route("GET", "patient/patient-special-package/find-all-by-patient-record-code", call -> {
            ClinicServer.User user = call.user();
            List<JsonObject> mine = new ArrayList<>();
            for (Bought item : bought) {
                if (item.owner == user && item.json.getAsJsonObject("patient_record").get("code").getAsString()
                        .equals(call.query.get("patient_record_code"))) {
                    mine.add(0, status(item));
                }
            }
            return server.json(SiteRoutes.page(call, "page_number", "page_size", mine, item -> true));
        });
        server.route("POST", "doctor/appointment/create-from-package", this::bookSession);
        server.route("POST", "patient/patient-special-package/update-referral-code", call -> {
            JsonObject item = status(owned(call.user(), call.query.get("key")));
            String code = call.query.get("referral_code");
            synchronized (this) {
                if (item.get("status").getAsString().equals("UNPAID") || item.has("referral_code")) {
                    throw new ClinicServer.HttpError(400, "message", "A referral code applies once, to a paid package");
                }
                boolean known = false;
                for (JsonObject doctor : server.sites.doctors) {
                    known |= doctor.get("doctor_code").getAsString().equals(code);
                }
                if (!known) {
                    throw new ClinicServer.HttpError(404, "message", "Unknown referral code " + code);
                }
                item.addProperty("referral_code", code);
            }
            return server.json(item);
        });
    }

    private void seed() {
        JsonObject checkUp = addPackage("1015", "GOI-TQ", "Gói khám sức khỏe tổng quát", 1500000, 100000);
        addItem(checkUp, "KHAM-NOI", "Khám nội tổng quát", "OFFLINE_SERVICE", 2, 500000);
        addItem(checkUp, "TU-VAN", "Tư vấn kết quả trực tuyến", "ONLINE_SERVICE", 1, 300000);
        addItem(checkUp, "XN-MAU", "Xét nghiệm máu tại nhà", "HOMECARE_SERVICE", 1, 300000);
        JsonObject diabetes = addPackage("1015", "GOI-TD", "Gói chăm sóc tiểu đường", 2400000, 0);
        addItem(diabetes, "KHAM-TD", "Khám nội tiết", "OFFLINE_SERVICE", 4, 450000);
        addItem(diabetes, "TU-VAN-TD", "Tư vấn dinh dưỡng trực tuyến", "ONLINE_SERVICE", 3, 200000);
        JsonObject heart = addPackage("1016", "GOI-TM", "Gói tầm soát tim mạch", 2000000, 0);
        addItem(heart, "KHAM-TM", "Khám tim mạch", "OFFLINE_SERVICE", 2, 1000000);
    }

    private JsonObject addPackage(String siteCode, String code, String name, double amount, double discount) {
        JsonObject item = new JsonObject();
        item.addProperty("id", catalogue.size() + 1);
        item.addProperty("code", code);
        item.addProperty("name", name);
        item.addProperty("description", name + " tại phòng khám MediHome.");
        item.addProperty("details", "Các dịch vụ trong gói được thực hiện theo lịch hẹn.");
        item.addProperty("note", "Dùng trong 12 tháng kể từ ngày mua.");
        item.addProperty("package_type", "SPECIAL");
        item.addProperty("amount", amount);
        item.addProperty("discount_amount", discount);
        item.addProperty("real_amounts", amount + discount);
        item.addProperty("currency", "VND");
        item.add("site", server.sites.site(siteCode));
        item.add("site_special_package_details", new JsonArray());
        catalogue.add(item);
        return item;
    }

    private void addItem(JsonObject pack, String code, String name, String type, int qty, double amount) {
        JsonArray items = pack.getAsJsonArray("site_special_package_details");
        JsonObject item = new JsonObject();
        item.addProperty("id", pack.get("id").getAsInt() * 100 + items.size() + 1);
        item.addProperty("sequence", items.size() + 1);
        item.addProperty("item_code", code);
        item.addProperty("item_name", name);
        item.addProperty("type", type);
        item.addProperty("qty", qty);
        item.addProperty("amount", amount);
        item.addProperty("calculated_amount", amount * qty);
        item.addProperty("currency", "VND");
        item.add("special_package_id", pack.get("id"));
        items.add(item);
    }

    // ---- what other routes and tests read

    /** The packages the user of the phone bought, oldest first, as the app reads them. */
    public List<JsonObject> boughtBy(String phone) {
        List<JsonObject> mine = new ArrayList<>();
        for (Bought item : bought) {
            if (item.owner.phone.equals(phone)) {
                mine.add(status(item));
            }
        }
        return mine;
    }

    /** A new order of the user for a package bought, which has none yet (OrderRoutes asks when the app pays it). */
    synchronized JsonObject order(ClinicServer.User user, String key) {
        JsonObject item = owned(user, key).json;
        JsonObject fields = new JsonObject();
        fields.addProperty("order_type", "PACKAGE");
        fields.addProperty("ref_key", key);
        fields.add("description", item.get("package_name"));
        fields.add("customer_name", item.getAsJsonObject("patient_record").get("patient_name"));
        fields.add("customer_phone", item.getAsJsonObject("patient_record").get("patient_phone_number"));
        fields.add("total_amounts", item.get("amount"));
        fields.add("discount_amounts", item.get("discount_amount"));
        fields.addProperty("real_amounts", item.get("amount").getAsDouble() + item.get("discount_amount").getAsDouble());
        fields.add("site_code", item.getAsJsonObject("site").get("code"));
        fields.add("site_name", item.getAsJsonObject("site").get("name"));
        return server.orders.create(user, fields);
    }

    /** The package of the code that the site sells; 404 if none. */
    JsonObject sold(String siteCode, String code) {
        for (JsonObject item : catalogue) {
            if (item.get("code").getAsString().equals(code) && item.getAsJsonObject("site").get("code").getAsString().equals(siteCode)) {
                return item;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No package " + code + " at site " + siteCode);
    }

    // ---- routes

    /** The user buys the package for one of the user's records: unpaid, one pending session per unit of each item. */
    private synchronized JsonObject buy(ClinicServer.User user, JsonObject asked) {
        JsonElement recordId = asked.has("patient_record") ? asked.getAsJsonObject("patient_record").get("id") : null;
        RecordRoutes.Record record = recordId == null ? null : server.records.find(user, recordId.getAsString());
        if (record == null) {
            throw new ClinicServer.HttpError(404, "message", "No such patient record");
        }
        JsonObject pack = sold(asked.getAsJsonObject("site").get("code").getAsString(), asked.get("package_code").getAsString());
        LocalDate today = Instant.ofEpochMilli(server.now()).atZone(ZoneId.systemDefault()).toLocalDate();
        JsonObject item = new JsonObject();
        item.addProperty("key", server.newKey(8));
        for (String key : new String[]{"amount", "discount_amount", "currency", "description", "details", "note", "package_type", "site"}) {
            item.add(key, pack.get(key));
        }
        item.add("package_code", pack.get("code"));
        item.add("package_name", pack.get("name"));
        item.add("patient_record", record.json.deepCopy());
        item.addProperty("last_update_date", today.toString());
        JsonArray details = new JsonArray();
        for (JsonElement sold : pack.getAsJsonArray("site_special_package_details")) {
            JsonObject detail = sold.getAsJsonObject().deepCopy();
            detail.addProperty("id", ++lastId);
            detail.addProperty("last_updated_date", today.toString());
            JsonArray sessions = new JsonArray();
            for (int i = 1; i <= detail.get("qty").getAsInt(); i++) {
                JsonObject session = new JsonObject();
                session.addProperty("id", ++lastId);
                session.addProperty("sequence", i);
                session.add("patient_special_package_detail_id", detail.get("id"));
                session.addProperty("status", "PENDING");
                session.addProperty("expected_date", today.plusWeeks(i).toString());
                sessions.add(session);
            }
            detail.add("patient_special_package_detail_implements", sessions);
            details.add(detail);
        }
        item.add("patient_special_package_details", details);
        item.addProperty("status", "UNPAID");
        bought.add(new Bought(user, item));
        return item;
    }

    /**
     * Books the session that the booking names, of a paid package of the user, as an appointment
     * with the doctor's free slot (BookingRoutes keeps it with the others): the session is used.
     */
    private synchronized ClinicServer.Reply bookSession(ClinicServer.Call call) throws Exception {
        ClinicServer.User user = call.user();
        JsonObject booking = call.json();
        String id = booking.getAsJsonArray("appointment_used_services").get(0).getAsJsonObject()
                .get("patient_special_package_detail_implement_id").getAsString();
        for (Bought item : bought) {
            for (JsonElement detail : item.json.getAsJsonArray("patient_special_package_details")) {
                for (JsonElement session : detail.getAsJsonObject().getAsJsonArray("patient_special_package_detail_implements")) {
                    if (item.owner == user && session.getAsJsonObject().get("id").getAsString().equals(id)) {
                        if (status(item).get("status").getAsString().equals("UNPAID") || session.getAsJsonObject().has("appt_key")) {
                            throw new ClinicServer.HttpError(400, "message", "Only an unused session of a paid package can be booked");
                        }
                        JsonObject appointment = server.booking.book(user, booking);
                        session.getAsJsonObject().add("appt_key", appointment.get("key"));
                        return server.json(appointment);
                    }
                }
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No session " + id);
    }

    private Bought owned(ClinicServer.User user, String key) {
        for (Bought item : bought) {
            if (item.owner == user && item.json.get("key").getAsString().equals(key)) {
                return item;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No package " + key);
    }

    /** The package with its status: UNPAID until its order is paid, then PENDING, IN_PROGRESS once a session is booked. */
    private synchronized JsonObject status(Bought item) {
        boolean paid = false;
        for (JsonObject order : server.orders.byUser.getOrDefault(item.owner.userKey, new ArrayList<>())) {
            paid |= "PACKAGE".equals(string(order, "order_type")) && item.json.get("key").getAsString().equals(string(order, "ref_key"))
                    && OrderRoutes.isPaid(order);
        }
        boolean used = false;
        for (JsonElement detail : item.json.getAsJsonArray("patient_special_package_details")) {
            for (JsonElement session : detail.getAsJsonObject().getAsJsonArray("patient_special_package_detail_implements")) {
                used |= session.getAsJsonObject().has("appt_key");
            }
        }
        item.json.addProperty("status", !paid ? "UNPAID" : used ? "IN_PROGRESS" : "PENDING");
        return item.json;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
