package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The clinic API's order routes: each user's orders (for appointments and packages), listed by
 * date and paid or not, one order with a payment URL for the channel chosen, and the payment page
 * of the gateway. The page takes no payment: it sends the browser back to the return URL with
 * vnp_ResponseCode 24 (the customer cancelled), and with 00 only once the test's own
 * approvePayment call has paid the order, as the gateway would report it.
 */
public class OrderRoutes {

    private final ClinicServer server;
    /** Each user's orders by user key, oldest first, with the keys the app reads. */
    final Map<String, List<JsonObject>> byUser = new ConcurrentHashMap<>();

    OrderRoutes(ClinicServer server) {
        this.server = server;
        server.route("POST", "patient/order", call -> server.json(create(call.user(), call.json())));
        server.route("GET", "patient/order/my-orders", this::myOrders);
        server.route("GET", "patient/order/{code}", call -> {
            JsonObject order = owned(call.user(), call.path("code"));
            String bankCode = call.query.get("bank_code");
            if (bankCode != null) {
                order.addProperty("bank_code", bankCode);
                order.addProperty("payment_method", "GATEWAY");
                order.addProperty("payment_url", paymentUrl(order, bankCode));
            }
            return server.json(order);
        });
        server.route("GET", "patient/order/get-by-ref-code/{ref_code}", call -> {
            for (JsonObject order : orders(call.user())) {
                if (call.path("ref_code").equals(string(order, "ref_key"))
                        && call.query.get("order_type").equals(string(order, "order_type"))) {
                    return server.json(order);
                }
            }
            if ("PACKAGE".equals(call.query.get("order_type"))) {
                return server.json(server.packages.order(call.user(), call.path("ref_code")));
            }
            throw new ClinicServer.HttpError(404, "message", "No order for " + call.path("ref_code"));
        });
        server.route("GET", "gateway/pay/{order_key}", call -> {
            JsonObject order = find(call.path("order_key"));
            String code = order != null && isPaid(order) ? "00" : "24";
            return server.redirect(server.url() + "/patient/order/return?vnp_TxnRef=" + call.path("order_key")
                    + "&vnp_ResponseCode=" + code);
        });
        server.route("GET", "patient/order/return", call -> server.html("<html><body>"
                + ("00".equals(call.query.get("vnp_ResponseCode")) ? "Paid" : "Not paid") + "</body></html>"));
    }

    /**
     * A new unpaid order of the user, from the fields the app sends (customer, amounts,
     * order_type APPT or PACKAGE, ref_key ...): booking and package routes call it too.
     */
    JsonObject create(ClinicServer.User user, JsonObject fields) {
        JsonObject order = fields.deepCopy();
        order.addProperty("order_key", server.newKey(8));
        order.addProperty("order_time", server.now());
        order.addProperty("cancel", false);
        order.remove("payment");
        if (order.has("bank_code")) {
            order.addProperty("payment_url", paymentUrl(order, order.get("bank_code").getAsString()));
        }
        orders(user).add(order);
        return order;
    }

    /** The gateway's page where the order is paid through the bank's channel. */
    private String paymentUrl(JsonObject order, String bankCode) {
        return server.url() + "/gateway/pay/" + key(order) + "?vnp_TmnCode=MEDIHOME&bank_code=" + bankCode;
    }

    /** For tests: an order of total amount for the user of the phone, described so, made at orderTime. */
    public String createOrder(String phone, String description, double total, long orderTime) {
        JsonObject fields = new JsonObject();
        fields.addProperty("description", description);
        fields.addProperty("order_type", "APPT");
        fields.addProperty("customer_phone", phone);
        fields.addProperty("total_amounts", total);
        fields.addProperty("real_amounts", total);
        JsonObject order = create(server.usersByPhone.get(phone), fields);
        order.addProperty("order_time", orderTime);
        return key(order);
    }

    /** For tests: the gateway reports the order paid, and the appointment it pays for reads paid. */
    public void approvePayment(String orderKey) {
        JsonObject payment = new JsonObject();
        payment.addProperty("vnp_response_code", "00");
        JsonObject order = find(orderKey);
        order.add("payment", payment);
        for (BookingRoutes.Appointment appointment : server.booking.appointments) {
            if ("APPT".equals(string(order, "order_type")) && appointment.json.get("key").getAsString().equals(string(order, "ref_key"))) {
                appointment.json.addProperty("payment_status", true);
            }
        }
    }

    /** The order of the key, or null. */
    JsonObject find(String orderKey) {
        for (List<JsonObject> orders : byUser.values()) {
            for (JsonObject order : orders) {
                if (key(order).equals(orderKey)) {
                    return order;
                }
            }
        }
        return null;
    }

    private List<JsonObject> orders(ClinicServer.User user) {
        return byUser.computeIfAbsent(user.userKey, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private JsonObject owned(ClinicServer.User user, String orderKey) {
        for (JsonObject order : orders(user)) {
            if (key(order).equals(orderKey)) {
                return order;
            }
        }
        throw new ClinicServer.HttpError(404, "message", "No order " + orderKey);
    }

    /** Finished orders (paid, cancelled or free) or the others, from the day 'from' up to before 'to', newest first. */
    private ClinicServer.Reply myOrders(ClinicServer.Call call) {
        boolean finished = Boolean.parseBoolean(call.query.get("is_finished"));
        String from = call.query.get("from");
        String to = call.query.get("to");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders(call.user())) {
            String date = day.format(order.get("order_time").getAsLong());
            boolean done = isPaid(order) || order.get("cancel").getAsBoolean() || order.get("total_amounts").getAsDouble() == 0;
            if (done == finished && (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) < 0)) {
                found.add(0, order);
            }
        }
        int page = Integer.parseInt(call.query.getOrDefault("page_number", "0"));
        int size = Integer.parseInt(call.query.getOrDefault("page_size", "20"));
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            content.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("content_page", content);
        reply.addProperty("page_number", page);
        reply.addProperty("page_size", size);
        reply.addProperty("total_elements", found.size());
        return server.json(reply);
    }

    static boolean isPaid(JsonObject order) {
        return order.has("payment") && "00".equals(string(order.getAsJsonObject("payment"), "vnp_response_code"));
    }

    private static String key(JsonObject order) {
        return order.get("order_key").getAsString();
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }
}
