package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The clinic API's notification inbox: a page of the user's notifications, newest first (the tab
 * groups the news apart: is_noti_group leaves them out, get-all-new lists them), the unread ones
 * counted by action, and a notification marked read by its uuid. The clinic sends one with send,
 * and the other routes send one on their events (an appointment booked, cancelled or finished, a
 * question answered, a doctor's comment).
 */
public class NotificationRoutes {

    private final ClinicServer server;

    NotificationRoutes(ClinicServer server) {
        this.server = server;
        server.route("GET", "utils/notification/get-all-by-user-key", call -> page(call,
                "true".equals(call.query.get("is_noti_group")) ? false : null));
        server.route("GET", "utils/notification/get-all-new-by-user-key", call -> page(call, true));
        server.route("GET", "utils/notification/count-by-user-key", call -> {
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (JsonObject notification : call.user().notifications) {
                if (!notification.get("read").getAsBoolean()) {
                    unread.merge(action(notification), 1, Integer::sum);
                }
            }
            JsonArray counts = new JsonArray();
            for (Map.Entry<String, Integer> entry : unread.entrySet()) {
                JsonObject count = new JsonObject();
                count.addProperty("id", counts.size() + 1);
                count.addProperty("action", entry.getKey());
                count.addProperty("count", entry.getValue());
                counts.add(count);
            }
            return server.json(counts);
        });
        server.route("POST", "utils/notification/read/{uuid}", call -> {
            for (JsonObject notification : call.user().notifications) {
                if (notification.getAsJsonObject("data").get("uuid").getAsString().equals(call.path("uuid"))) {
                    notification.addProperty("read", true);
                    return server.json(notification);
                }
            }
            throw new ClinicServer.HttpError(404, "message", "No such notification");
        });
    }

    /** A page of the user's notifications, newest first: all of them (news null), the news alone, or all but the news. */
    private ClinicServer.Reply page(ClinicServer.Call call, Boolean news) {
        List<JsonObject> inbox = new java.util.ArrayList<>();
        for (JsonObject notification : call.user().notifications) {
            if (news == null || news.equals("NEWS".equals(action(notification)))) {
                inbox.add(0, notification);
            }
        }
        int size = Integer.parseInt(call.query.getOrDefault("page_size", "30"));
        int from = Integer.parseInt(call.query.getOrDefault("page_number", "0")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < inbox.size() && i < from + size; i++) {
            page.add(inbox.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("content_page", page);
        reply.addProperty("total_elements", inbox.size());
        return server.json(reply);
    }

    private static String action(JsonObject notification) {
        return notification.getAsJsonObject("data").get("action").getAsString();
    }

    /**
     * The clinic notifies the user of the phone (a push and a row in the inbox) about the object of
     * this id, e.g. APPOINTMENT_REMINDER_24 and an appointment's id; the JSON the app reads.
     */
    public JsonObject send(String phone, String action, int objectId, String title, String body) {
        return send(server.usersByPhone.get(phone), action, title, body, "id", objectId);
    }

    /** The notifications of the phone's user, oldest first (the JSON the app reads). */
    public List<JsonObject> of(String phone) {
        return server.usersByPhone.get(phone).notifications;
    }

    /** The clinic notifies the user about the object of these fields (name, value, ...), as another route's event does. */
    JsonObject send(ClinicServer.User user, String action, String title, String body, Object... fields) {
        JsonObject notification = new JsonObject();
        notification.add("notification", new JsonObject());
        notification.getAsJsonObject("notification").addProperty("title", title);
        notification.getAsJsonObject("notification").addProperty("body", body);
        JsonObject object = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            object.add((String) fields[i], new com.google.gson.Gson().toJsonTree(fields[i + 1]));
        }
        notification.add("data", new JsonObject());
        notification.getAsJsonObject("data").addProperty("action", action);
        notification.getAsJsonObject("data").addProperty("object", object.toString());
        notification.getAsJsonObject("data").addProperty("uuid", server.newKey(8));
        notification.addProperty("date_created", server.now());
        notification.addProperty("read", false);
        user.notifications.add(notification);
        return notification;
    }
}
