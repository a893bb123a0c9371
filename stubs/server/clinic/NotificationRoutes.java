package clinic;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The clinic API's notification inbox: a page of the user's notifications, newest first (the routes of the jobs
 * that notify a user add to User.notifications).
 */
class NotificationRoutes {

    NotificationRoutes(ClinicServer server) {
        server.route("GET", "utils/notification/get-all-by-user-key", call -> {
            List<JsonObject> inbox = call.user().notifications;
            int size = Integer.parseInt(call.query.getOrDefault("page_size", "30"));
            int from = Integer.parseInt(call.query.getOrDefault("page_number", "0")) * size;
            JsonArray page = new JsonArray();
            for (int i = inbox.size() - 1 - from; i >= 0 && i > inbox.size() - 1 - from - size; i--) {
                page.add(inbox.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("content_page", page);
            reply.addProperty("total_elements", inbox.size());
            return server.json(reply);
        });
    }
}
